/*
 * Removes one bound card by its bind id.
 */
package com.unionpay.upomp.lthj.plugin.model;

/** Body of PanDelete.Req. */
public class DeleteBankCard extends Data {
	public String loginName, mobileNumber, bindId, pan, isDefault;
}
