/*
 * Checks whether a login name is already taken.
 */
package com.unionpay.upomp.lthj.plugin.model;

/** Body of CheckUserExist.Req; checkType in the reply is "0" free, "1" taken. */
public class CheckUserExist extends Data {
	public String loginName, checkType;
}
