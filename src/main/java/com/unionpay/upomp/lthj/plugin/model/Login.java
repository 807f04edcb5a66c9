/*
 * Login request and its reply fields.
 */
package com.unionpay.upomp.lthj.plugin.model;

/** Body of UserLogin.Req and its reply. */
public class Login extends Data {
	public String loginName, password, validateCode, mobileNumber, email, welcome;
}
