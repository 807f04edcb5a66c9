/*
 * Order status query: merchant order fields and settlement details.
 */
package com.unionpay.upomp.lthj.plugin.model;

/** Body of OrderQuery.Req and its reply. */
public class OrderQuery extends Data {
	public String loginName, mobileNumber, merchantName, merchantId, merchantOrderId, merchantOrderTime,
			commodityName, merchantOrderTimeout, merchantOrderAmt, merchantOrderDesc, settleDate,
			setlAmt, setlCurrency, converRate, cupsQid, cupsTraceNum, cupsTraceTime, cupsRespCode;
}
