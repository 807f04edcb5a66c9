/*
 * List of ReserveItem entries plus a totalPage string; each item holds buy time, colour, name,
 * picture, price, product number and type, set one by one.
 */
package com.zentavio.bean;

import java.util.ArrayList;

public class MyReserveListBean {
	public String totalPage;
	public ArrayList<ReserveItem> reserveList;

	public ArrayList<ReserveItem> getReserveList() { return reserveList; }

	/**
	 * ReserveItem is an inner, non-static class, so new items can only be created through an
	 * enclosing MyReserveListBean instance, as in outer.new ReserveItem().
	 */
	public class ReserveItem {
		public String buyTime;
		public String color;
		public String commodityName;
		public String picUrl;
		public String price;
		public String productNo;
		public String type;

		public void setBuyTime(String buyTime) { this.buyTime = buyTime; }
		public void setColor(String color) { this.color = color; }
		public void setCommodityName(String commodityName) { this.commodityName = commodityName; }
		public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
		public void setPrice(String price) { this.price = price; }
		public void setProductNo(String productNo) { this.productNo = productNo; }
		public void setType(String type) { this.type = type; }
	}
}
