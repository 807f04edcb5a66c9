/*
 * Holds one quota-query entry as set-only fields. Gson reads the private fields directly and uses
 * their names as JSON keys; unset fields stay null and are left out.
 */
package com.dorrafen.micropay.util.biz;

/**
 * One entry of a quota query (commonQueryIntegrateQuota), sent as JSON.
 */
public class OrderInfos {
	private String userId;
	private String operation;
	private String amount;
	private String currency;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}
}
