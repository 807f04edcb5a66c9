/*
 * Holds an unpaid count, a flag for whether to show a message, and the message text.
 */
package com.zentavio.bean;

/**
 * 自动登录时候需要的登录实体类
 */
public class AutologinBean {
	public String nopaynum;
	public boolean isshowmessage;
	public String message;
}
