/*
 * Single-string result read through getIsCancelSuc, stored as text rather than a boolean.
 */
package com.zentavio.bean;

public class CancelSaleApplyBean {
	public String isCancelSuc;

	public String getIsCancelSuc() { return isCancelSuc; }
}
