/*
 * Id, name and picture triple; all fields start null.
 */
package com.zentavio.bean;

public class PromotionShowBean {
	//促销规则内层
	public String id;
	public String name;
	public String pic;
}
