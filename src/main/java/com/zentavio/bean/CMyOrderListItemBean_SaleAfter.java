/*
 * Carries one page of after-sale applications with its total page count. Each entry holds the
 * application and order identifiers, the product's name, picture, size and color, the count, and
 * status, cancel and type values, all as strings.
 */
package com.zentavio.bean;

import java.util.List;

public class CMyOrderListItemBean_SaleAfter
{
	public String response;
	public int totalpage;
	public List<OrdersListItem> applys_list;

	public static class OrdersListItem {
		public String applyId;
		public String orderNo;
		public String createTime;
		public String status;
		public String name;
		public String pic;
		public String size;
		public String color;
		public String applyCount;
		public String cancel;
		public String orderSubId;
		public String type;
	}
}
