/*
 * Bank verification result for a return: the response text plus a pass flag.
 */
package com.zentavio.bean;

public class BankVerifyForReturnGoodsBean {

	public String response;
	public String isPass;//是否通过(1,通过,否则,不通过)
}
