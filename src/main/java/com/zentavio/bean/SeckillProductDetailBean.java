/*
 * Extends ProductDetailBean with flash-sale fields: remaining seconds, an id, a price name and
 * value, and start and end times.
 */
package com.zentavio.bean;

public class SeckillProductDetailBean extends ProductDetailBean {

	public Long leftsecond;
	
	public String skillid;

	public String priceSkillName;

	public String priceSkillValue;

	public String startTime;

	public String endTime;

	

	@Override
	public String toString() {
		return super.toString() + " startTime = " + priceSkillName
				+ ", priceSkillValue=" + priceSkillValue + ", number="
				+ number + ", leftsecond" + leftsecond;
	}
}
