/*
 * Three-string reply holder; type is public but has no getter.
 */
package com.zentavio.bean;

public class BindGifCouponsBean {
	public String response;
	public String type;
	public String message;

	public String getResponse() { return response; }
	public String getMessage() { return message; }
}
