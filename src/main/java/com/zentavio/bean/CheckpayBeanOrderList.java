/*
 * Pay check result for the order list: a message, an ispay flag and the available payment ways.
 */
package com.zentavio.bean;

public class CheckpayBeanOrderList {
	public String message;
	public boolean ispay;
	public CheckpayBeanOrderList_PayWay[] pay_way;
	
	@Override
	public String toString() {
		return "CheckpayBeanOrderList [message=" + message + ", ispay="
				+ ispay + ", pay_way=" + pay_way + "]";
	}
}
