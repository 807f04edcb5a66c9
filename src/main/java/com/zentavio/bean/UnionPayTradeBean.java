/*
 * Holds the outcome of a UnionPay trade, including the coupon fields shown after payment, as one
 * shared instance.
 */
package com.zentavio.bean;

import android.content.Context;

public class UnionPayTradeBean {
	public String info;
	public String orderid;
	public String nopaynum;
	public boolean success;
	public String msg;
	public String time;
	public String value;
	public String name;
	public String ispay;

	/** 付款方式    7:银联支付成功，获得优惠券*/
	public String payway;
	/** 获得优惠券图片*/
	public String redbag_img_url;
	/** 获得优惠券图片是否显示，优购前端判断 1 显示 0 不显示*/
	public String redbag_is_show;

	private static UnionPayTradeBean payTradeBean;

	/**
	 * Lazily creates the shared instance under a class lock; values from a previous trade remain
	 * until overwritten.
	 */
	public static synchronized UnionPayTradeBean getInstatnce(
			Context context) {
		if (payTradeBean == null) {
			payTradeBean = new UnionPayTradeBean();
		}
		return payTradeBean;
	}

}
