/*
 * Holds the result of submitting an order and the payment details needed next, as one process-wide
 * instance from getInstatnce. Every string field starts empty rather than null, so readers can
 * compare without null checks unless a caller assigns null.
 */
package com.zentavio.bean;

import android.content.Context;

public class SubmitResultBean {

	public String username = "";
	public String password = "";
	public  String info = "";
	public String orderId = "";
	public String total = "";
	public String nopaynum = "";
	public String payWay = "";
	/**
	 * 异步接受通知
	 */
	public String notifyurl = "";
	/**
	 * 红包接口，如为 0 则为不显示，如为1 则显示
	 */
	public String ordertype = "";
	public String orderkey = "";
	public String ordervalue = "";
	public String msg	= "";

	private static SubmitResultBean submitResultBean;

	/**
	 * Creates the shared instance on the first call; synchronized so that two concurrent first
	 * calls cannot create two. Fields carry over between orders until overwritten.
	 */
	public static synchronized SubmitResultBean getInstatnce(Context context) {
		if (submitResultBean == null) {
			submitResultBean = new SubmitResultBean();
		}
		return submitResultBean;
	}

	@Override
	public String toString() {
		// info is printed under the label result, and msg is left out.
		return "SubmitResultBean [username=" + username + ", password="
				+ password + ", result=" + info + ", orderId="
				+ orderId + ", total=" + total + ", nopaynum=" + nopaynum
				+ ", payWay=" + payWay + ", notifyurl=" + notifyurl
				+ ", ordertype=" + ordertype + ", orderkey=" + orderkey
				+ ", ordervalue=" + ordervalue + "]";
	}

}
