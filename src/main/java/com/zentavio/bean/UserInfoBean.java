/*
 * Wraps one UserInfo, read through getUserinfo and null unless set.
 */
package com.zentavio.bean;

public class UserInfoBean {
	public UserInfo userinfo;

	public UserInfo getUserinfo() { return userinfo; }
}
