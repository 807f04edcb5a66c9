/*
 * Holds the parsed outcome of adding to the cart: the response text and the cart total.
 */
package com.zentavio.bean;

public class AddCarParseBean {
	/**
	 * 解析之后的数据
	 */
	public String responseStr;
	/**
	 * 购物车总数量
	 */
	public String carTotal;
}
