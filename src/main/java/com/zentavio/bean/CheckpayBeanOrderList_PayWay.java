/*
 * One payment way, as an id and a description.
 */
package com.zentavio.bean;

public class CheckpayBeanOrderList_PayWay {
	public String id;
	public String desc;
	@Override
	public String toString() {
		return "CheckpayBeanOrderList_PayWay [id=" + id + ", desc=" + desc
				+ "]";
	}
	
}
