/*
 * Both a single card and the whole bound-card list reply share these fields, so a field may hold
 * one value or several joined ones.
 */
package com.unionpay.upomp.lthj.plugin.model;

/** One bound card; as the body of GetPanBankBindList.Req the reply holds each field of all cards joined with '|'. */
public class GetBundleBankCardList extends Data {
	public String bindId, panType, panBank, panBankId, pan, mobileNumber, isDefault, loginName;
}
