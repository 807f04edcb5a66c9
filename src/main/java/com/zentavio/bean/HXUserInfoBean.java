/*
 * One-string reply whose code is read through getCode.
 */
package com.zentavio.bean;

public class HXUserInfoBean {
	public String code;

	public String getCode() { return code; }
}
