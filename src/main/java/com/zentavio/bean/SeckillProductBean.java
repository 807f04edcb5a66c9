/*
 * Adds a flash-sale id, product id, count, remaining seconds and start time to BaseProductBean;
 * toString appends every one of these except startTime.
 */
package com.zentavio.bean;

public class SeckillProductBean extends BaseProductBean {
	private static final long serialVersionUID = 1L;

	public String skillid;

	public String productid;
	public String number;
	public Long leftsecond;

	public String startTime;

	@Override
	public String toString() {
		return super.toString() + " skillid = " + skillid + ", productid="
				+ productid + ", number=" + number + ", leftsecond"
				+ leftsecond;
	}

}
