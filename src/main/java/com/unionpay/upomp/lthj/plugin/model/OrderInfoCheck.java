/*
 * Carries the merchant's signed order and public certificate.
 */
package com.unionpay.upomp.lthj.plugin.model;

/** Body of OrderInfoCheck.Req; also the order XML the merchant hands to the plug-in. */
public class OrderInfoCheck extends Data {
	public String merchantId, merchantOrderId, merchantOrderTime, sign, merchantName, merchantOrderAmt,
			merchantOrderDesc, transTimeout, backEndUrl, merchantPublicCert;
}
