/*
 * Balance enquiry message; every field travels as one element of the message body.
 */
package com.unionpay.upomp.lthj.plugin.model;

/** Body of BalanceEnquiry.Req and its reply. */
public class BalanceQuery extends Data {
	public String loginName, mobileNumber, pan, pin, balance, currency, cupsQid, cupsTraceNum, cupsTraceTime,
			cupsRespCode;
}
