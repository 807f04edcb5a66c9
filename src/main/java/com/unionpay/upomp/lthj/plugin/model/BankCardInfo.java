/*
 * Bank lookup message for one card number, with its type and bank.
 */
package com.unionpay.upomp.lthj.plugin.model;

/** Body of GetBankInfo.Req and its reply. */
public class BankCardInfo extends Data {
	public String pan, validateCode, panType, panBank, payTips;
}
