/*
 * Card type in the request; the bank lists come back as text.
 */
package com.unionpay.upomp.lthj.plugin.model;

/** Body of GetBankList.Req: bank ids and names come back joined with '|'. */
public class GetBankList extends Data {
	public String panType, panList, bankList;
}
