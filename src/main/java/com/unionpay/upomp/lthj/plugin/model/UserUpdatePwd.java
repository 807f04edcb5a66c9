/*
 * Login name, old and new password, and mobile details for a password change.
 */
package com.unionpay.upomp.lthj.plugin.model;

/** Body of UserUpdatePwd.Req. */
public class UserUpdatePwd extends Data {
	public String loginName, oldPassword, newPassword, mobileNumber, mobileMac;
}
