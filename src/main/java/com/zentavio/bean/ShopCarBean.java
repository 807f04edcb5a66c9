/*
 * Cart data: a message that starts empty, a payment statistics array and two product lists that
 * start null.
 */
package com.zentavio.bean;

import java.util.ArrayList;

/**
 * 购物车请求体
 */
public class ShopCarBean {
	
	public String msg = "";
	public PayStatisticBean[] payStatisticList;
	public ArrayList<ShopCarProductBean> shopCarProductList = null;
	public ArrayList<ShopCarProductBean> shopCarOfflineList = null;


	/**
	 * The array prints as its type and hash rather than its elements, and the offline list is left
	 * out.
	 */
	@Override
	public String toString() {
		return "ShopCarBean=["
				+ " payStatisticList=" + payStatisticList + ", List="
				+ shopCarProductList + "]";

	}

}
