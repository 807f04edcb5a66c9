/*
 * Holds the reply to requesting a verification code for a new phone number: a verify flag, a
 * response code and a success message.
 */
package com.zentavio.bean;

import java.io.Serializable;

/**
 * 
 * @Title: 输入新手机号获取验证码 bean
 *
 * @Package com.zentavio.bean
 */
public class EditNewGetVerify implements Serializable{

	private static final long serialVersionUID = -3029868218461055581L;
	
	/** 是否验证 true 已验证 ,false 未验证*/
	public String mobileverify;
	/**
	 * Fields are public and also have getters and setters, so both access paths read and write the
	 * same value.
	 */
	public String response;
	public String succmsg;
	public String getMobileverify() {
		return mobileverify;
	}
	public String getResponse() {
		return response;
	}
	public String getSuccmsg() {
		return succmsg;
	}
	public void setMobileverify(String mobileverify) {
		this.mobileverify = mobileverify;
	}
	public void setResponse(String response) {
		this.response = response;
	}
	public void setSuccmsg(String succmsg) {
		this.succmsg = succmsg;
	}
	
}
