/*
 * Login name, new password and security answer for a password reset.
 */
package com.unionpay.upomp.lthj.plugin.model;

/** Body of UserResetPwd.Req. */
public class UserResetPwd extends Data {
	public String loginName, password, secureAnswer;
}
