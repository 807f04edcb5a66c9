/*
 * Asks whether to offer quick registration after a pay.
 */
package com.unionpay.upomp.lthj.plugin.model;

/** Body of QuickRegisterFlag.Req: resultFlag "0" offers the quick registration. */
public class PayResult extends Data {
	public String merchantId, merchantOrderId, mobileNumber, resultFlag;
}
