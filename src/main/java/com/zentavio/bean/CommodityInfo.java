/*
 * Holds one ordered item's display data (color, image path, name, quantity, size and order number)
 * as plain strings behind getters and setters, with no checks or conversion.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class CommodityInfo implements Serializable{
	/**
	 * A fixed serialVersionUID keeps already serialized instances readable after compatible field
	 * changes; changing it makes older streams fail to deserialize.
	 */
	private static final long serialVersionUID = 2283281184525641951L;
	private String commidityColor;// 商品的颜色
	private String commidityImage;// 商品图片的路径
	private String commidityName;// 商品的名称
	/**
	 * Quantity is kept as text, so any numeric parsing or validation falls to the caller.
	 */
	private String commidityNum;// 商品的数量
	private String commiditySize;// 商品的尺码
	private String orderNo;// 订单号

	public String getCommidityColor() {
		return commidityColor;
	}

	public String getCommidityImage() {
		return commidityImage;
	}

	public String getCommidityName() {
		return commidityName;
	}

	public String getCommidityNum() {
		return commidityNum;
	}

	public String getCommiditySize() {
		return commiditySize;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setCommidityColor(String commidityColor) {
		this.commidityColor = commidityColor;
	}

	public void setCommidityImage(String commidityImage) {
		this.commidityImage = commidityImage;
	}

	public void setCommidityName(String commidityName) {
		this.commidityName = commidityName;
	}

	public void setCommidityNum(String commidityNum) {
		this.commidityNum = commidityNum;
	}

	public void setCommiditySize(String commiditySize) {
		this.commiditySize = commiditySize;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

}
