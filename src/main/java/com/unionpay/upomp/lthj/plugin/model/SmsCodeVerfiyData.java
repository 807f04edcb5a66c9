/*
 * Typed SMS code, session ID and check value, kept together for validation.
 */
package com.unionpay.upomp.lthj.plugin.model;

/** The typed SMS code with the check value the gateway sent, for JniMethod.validateSMSCode. */
public class SmsCodeVerfiyData {
	public String smsCode, sessionID, codeMd5;
}
