/*
 * Serializable order summary whose amounts, times, status and day fields are all Strings, so any
 * arithmetic on them needs parsing first; toString prints every field.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class OrderBean implements Serializable{
	
	/**
	 * Fixed at 1, so adding fields keeps older serialized copies readable, with the added fields
	 * arriving as null.
	 */
	private static final long serialVersionUID = 1L;
	public String id;           //订单id
	public String mainOrderNo;      //订单编号
	public String totalPrice;       //总价
	public String premiumPrice;
	public String paidPrice;        //已支付金额
	public String unPaidPrice;      //未支付金额
	public String pubTime;          //提交时间
	public String price;
	public String status;
	public String creatTime;
	public String house;
	public String minDay;
	public String maxDay;
	@Override
	public String toString() {
		return "OrderBean [id=" + id + ", mainOrderNo=" + mainOrderNo
				+ ", totalPrice=" + totalPrice + ", premiumPrice="
				+ premiumPrice + ", paidPrice=" + paidPrice + ", unPaidPrice="
				+ unPaidPrice + ", pubTime=" + pubTime + ", price=" + price
				+ ", status=" + status + ", creatTime=" + creatTime + ", house="
				+ house + ", minDay=" + minDay + ", maxDay=" + maxDay + "]";
	}
	
	
	
}
