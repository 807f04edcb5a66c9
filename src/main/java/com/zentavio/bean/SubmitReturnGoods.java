/*
 * Return-request reply: a response string, an applyNo string and a primitive success flag, false
 * unless set, with accessors for the last two.
 */
package com.zentavio.bean;

public class SubmitReturnGoods {
	public String response;
	public String applyNo;
	public boolean success;

	public void setResponse(String response) { this.response = response; }
	public String getApplyNo() { return applyNo; }
	public void setApplyNo(String applyNo) { this.applyNo = applyNo; }
	public boolean isSuccess() { return success; }
	public void setSuccess(boolean success) { this.success = success; }
}
