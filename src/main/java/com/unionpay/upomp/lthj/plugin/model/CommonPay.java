/*
 * Largest message body: payer credentials, card data, the merchant order and the settlement
 * details.
 */
package com.unionpay.upomp.lthj.plugin.model;

/** Body of CommonPay.Req and its reply. */
public class CommonPay extends Data {
	public String payType, loginName, password, mobileNumber, pan, pin, panDate, cvn2, smsCode, validateCode,
			merchantId, merchantName, merchantOrderId, merchantOrderTime, merchantOrderAmt,
			merchantOrderDesc, commodityName, settleDate, setlAmt, setlCurrency, amount, cupsQid,
			cupsTraceNum, cupsTraceTime, cupsRespCode, converRate, cupsSettleDate;
}
