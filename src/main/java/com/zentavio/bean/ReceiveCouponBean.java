/*
 * Serializable message, int error type and response; errorType starts at 0.
 */
package com.zentavio.bean;

import java.io.Serializable;

/**
 * 商品领取优惠券所需信息
 */
public class ReceiveCouponBean implements Serializable{
	private static final long serialVersionUID = 12454454532L;
	
	public String msg;
	public int errorType;
	public String response;
}
