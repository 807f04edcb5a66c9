/*
 * Reply of a response, an int type, an int state, a message and a Coupon list; type and state have
 * setters only, so they are read through the public fields.
 */
package com.zentavio.bean;

import java.util.List;

public class RedPacketCoupon {
	public String response;
	public int type;
	public int state;
	public String message;
	public List<Coupon> coupons;

	public void setResponse(String response) { this.response = response; }
	public void setType(int type) { this.type = type; }
	public void setState(int state) { this.state = state; }
	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
	public List<Coupon> getCoupons() { return coupons; }
	public void setCoupons(List<Coupon> coupons) { this.coupons = coupons; }
}
