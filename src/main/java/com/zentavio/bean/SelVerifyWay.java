/*
 * Reply with response, mobile and hasConsignee strings and a list of OrderConsignee entries, each
 * read through a getter.
 */
package com.zentavio.bean;

import java.util.List;

public class SelVerifyWay {
	public String response;
	public String mobile;
	public String hasConsignee;
	public List<OrderConsignee> orderConsignee;

	public String getResponse() { return response; }
	public String getMobile() { return mobile; }
	public String getHasConsignee() { return hasConsignee; }
	public List<OrderConsignee> getOrderConsignee() { return orderConsignee; }
}
