/*
 * Fetches a login's security question.
 */
package com.unionpay.upomp.lthj.plugin.model;

/** Body of GetSecureQuestion.Req and its reply. */
public class GetSecureQuestion extends Data {
	public String loginName, mobileMac, mobileNumber, secureQuestion, validateCode;
}
