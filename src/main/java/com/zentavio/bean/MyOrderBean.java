/*
 * Holds one page of order summaries, with paging counts kept as strings.
 */
package com.zentavio.bean;

import java.util.ArrayList;

/**
 * 我的订单数据
 * 
 */
public class MyOrderBean {

	public String toatlPages; //总页数
	public String currentPage; //当前页
	public String totalCount; //总数
	public ArrayList<MyOrderItemBean> myOrderItemList = new ArrayList<MyOrderItemBean>();

	/**
	 * Prints all four fields but labels the list orderItemList.
	 */
	@Override
	public String toString() {
		return "MyOrderBean [toatlPages=" + toatlPages + ", currentPage="
				+ currentPage + ", totalCount=" + totalCount + ", orderItemList="
				+ myOrderItemList + "]";
	}
	
}
