/*
 * Fields for a full user registration, including the mobile number and its check code.
 */
package com.unionpay.upomp.lthj.plugin.model;

/** Body of UserRegister.Req. */
public class UserRegister extends Data {
	public String loginName, password, mobileNumber, mobileMac, validateCode, email, welcome, secureQuestion,
			secureAnswer;
}
