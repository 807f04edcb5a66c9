/*
 * Holds one after-sale application as plain serializable state: the item under repair, the
 * original item, the refund log entries, the reason, two money strings, the reply text, the status
 * and the type. Each private field has a matching getter and setter that copy the value in or out
 * with no checks, so null, empty or malformed strings pass straight through.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.List;

public class SaleApplyDetail implements Serializable {
	
	/**
	 * Fixed serialization version; changing it makes instances serialized earlier fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -2776857112296456690L;
	
	/** 返修商品信息 */
	private CommodityInfo commodityInfo;
	
	/** 原商品信息 */
	private OldCommodityInfo oldCommodityInfo ;
	
	/** 退款信息 */
	private List<OrderLog> orderLog;
	
	/** 申请原因 */
	private String reason;
	
	/** 原商品退款金额 */
	private String refundMoney;
	
	/** 返回信息描述 */
	private String response;
	
	/** 显示价格 */
	private String showRefundMoney;
	
	/** 订单状态 */
	private String status;
	
	/** 1=只退款 2=退货退款 */
	private String type;

	public CommodityInfo getCommodityInfo() {
		return commodityInfo;
	}

	public OldCommodityInfo getOldCommodityInfo() {
		return oldCommodityInfo;
	}

	public List<OrderLog> getOrderLog() {
		return orderLog;
	}

	public String getReason() {
		return reason;
	}

	/**
	 * Returned as the raw string and never parsed here, and nothing ties it to the value returned
	 * by getShowRefundMoney, so the two can disagree.
	 */
	public String getRefundMoney() {
		return refundMoney;
	}

	public String getResponse() {
		return response;
	}

	public String getShowRefundMoney() {
		return showRefundMoney;
	}

	public String getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	public void setCommodityInfo(CommodityInfo commodityInfo) {
		this.commodityInfo = commodityInfo;
	}

	public void setOldCommodityInfo(OldCommodityInfo oldCommodityInfo) {
		this.oldCommodityInfo = oldCommodityInfo;
	}

	public void setOrderLog(List<OrderLog> orderLog) {
		this.orderLog = orderLog;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setRefundMoney(String refundMoney) {
		this.refundMoney = refundMoney;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public void setShowRefundMoney(String showRefundMoney) {
		this.showRefundMoney = showRefundMoney;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}
	
}
