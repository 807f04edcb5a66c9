/*
 * Result of checking whether a currency can be used: a message, an ispay flag and two
 * PaymentTypeBean arrays. toString prints each array's elements, or "null" when an array is unset.
 */
package com.zentavio.bean;

import java.util.Arrays;

/**
 * 检验币种是否可用
 *
 */
public class CheckpayBean {
	public String message;
	public boolean ispay;
	public PaymentTypeBean[] paymentTypeBeans = null;
	public PaymentTypeBean[] pay_way;
	
	@Override
	public String toString() {
		return "CheckpayBean{" +
				"message='" + message + '\'' +
				", ispay=" + ispay +
				", paymentTypeBeans=" + Arrays.toString(paymentTypeBeans) +
				", pay_way=" + Arrays.toString(pay_way) +
				'}';
	}
}
