/*
 * Card-binding message: login, mobile check code and the card's details.
 */
package com.unionpay.upomp.lthj.plugin.model;

/** Body of PanBankBind.Req. */
public class BankCardBundle extends Data {
	public String loginName, mobileNumber, mobileMac, validateCode, panType, panBankId, pan, pin, isDefault,
			panDate, cvn2;
}
