/*
 * Changes a login's mobile number.
 */
package com.unionpay.upomp.lthj.plugin.model;

/** Body of UpdateMobileNumber.Req. */
public class MobileNumUpdate extends Data {
	public String loginName, password, mobileNumber, newMobileNumber, mobileMac;
}
