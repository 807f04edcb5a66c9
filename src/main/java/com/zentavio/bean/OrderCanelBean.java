package com.zentavio.bean;

/**
 * Result of a cancel request. message matters only when tradesuccess is false.
 */
public class OrderCanelBean {
	public boolean tradesuccess;  // 取消成功或失败
	public String message;        // 取消失败 返回的提示	
}
