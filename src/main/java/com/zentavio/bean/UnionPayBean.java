/*
 * Holds UnionPay start data. istest is a Boolean object, so it may be null.
 */
package com.zentavio.bean;

public class UnionPayBean {
	public String response;
	public Boolean istest;
	public String xml;
	public String spid;
	public String sysProvider;
}
