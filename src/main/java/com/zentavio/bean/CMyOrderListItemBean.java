/*
 * Carries one page of the order list: the response code, the total page count, an invoice flag,
 * the main orders and the cancel reasons offered. Each main order holds display strings, flags for
 * the comment, cancel, logistics, pay and buy-again actions, its sub-orders and a togetherProduct
 * list. Each sub-order holds status codes and its own product lines. The nested classes are
 * static, so they can be created without an outer instance.
 */
package com.zentavio.bean;

import java.util.List;

public class CMyOrderListItemBean
{
	public String response;
	public int totalpage;
	public boolean isInvoice;// 订单是否可以开发票
	public List<OrdersListItem> mainOrders;
	public List<CancleResons> cancleResons;

	public static class OrdersListItem {
		public String time;
		public String price;
		public String statusStr;
		public String orderid;
		public String payment;
		public int subOrderNum;// 判断是单个还是多个包裹
		public boolean isCanComment;// 是否可以评论
		public boolean isCanCancelOrder;// 是否可以取消订单
		public boolean isCanLookLogistics;// 是否可以查看物流
		public boolean isCanPay;// 是否可以去支付
		public boolean isCanBuyAgain;// 是否可以再次购买

		public List<PicListItem> subOrders;
		public int hPosition;// 用来定位需要展开的listView索引;
		public List<Orderdetail_productlist> togetherProduct;

		@Override
		public String toString() {
			return "OrdersListItem{" +
					"time='" + time + '\'' +
					", price='" + price + '\'' +
					", statusStr='" + statusStr + '\'' +
					", orderid='" + orderid + '\'' +
					", payment='" + payment + '\'' +
					", subOrderNum=" + subOrderNum +
					", isCanComment=" + isCanComment +
					", isCanCancelOrder=" + isCanCancelOrder +
					", isCanLookLogistics=" + isCanLookLogistics +
					", isCanPay=" + isCanPay +
					", isCanBuyAgain=" + isCanBuyAgain +
					", subOrders=" + subOrders +
					", hPosition=" + hPosition +
					", togetherProduct=" + togetherProduct +
					'}';
		}
	}

	public static class PicListItem {
		public String baseStatus;// 订单操作状态
		public String suborderid;
		public String deliveryStatus;// 物流态,1未发货,2已发货,3部分发货 null 全额退款
		public String payStatus;// =Y,N 即Y已付款，N未付款，存在未付的单子时，不能申请退货
		public List<Orderdetail_productlist> orderdetail_productlist;
		public boolean isJiTuanSubOrder;
	}

	/**
	 * Serves both a sub-order's orderdetail_productlist and a main order's togetherProduct, so a
	 * change here affects both lists.
	 */
	public static class Orderdetail_productlist {
		public String type;
		public String pic;
		public String id;
		public String number;
		public String name;
		public String productid;

	}

	public static class CancleResons {
		public String message;
		public String order;
	}
}
