/*
 * Every String field starts as an empty string and isGift as false, so an unset field reads as ""
 * rather than null.
 */
package com.zentavio.bean;

/**
 * 订单支付页面商品Bean项
 * 
 */
public class PaymentProductBean {

	public String id = "";
	public String name = "";
	public String number = "";
	public String price = "";
	public String color = "";
	public String size = "";
	public boolean isGift = false;
	public String productId = "";	
	public String imgUrl = "";
	public String imgUrl2 = "";
}
