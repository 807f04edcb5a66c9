/*
 * Holds one product row of the one-hour sale list, with every value, prices included, kept as a
 * display string.
 */
package com.zentavio.bean;

public class SleepingOneHourDetailBean {
	public String commodity_no ;
	public String commodity_name;
	public String commodity_image ;
	public String brand_icon_image ;
	public String market_price ;
	public String phone_price;
	@Override
	public String toString() {
		// Log lines carry the prefix OneHourDetailBean, so search logs for that text.
		return "OneHourDetailBean [commodity_no=" + commodity_no
				+ ", commodity_name=" + commodity_name + ", commodity_image="
				+ commodity_image + ", brand_icon_image=" + brand_icon_image
				+ ", market_price=" + market_price + ", phone_price="
				+ phone_price + "]";
	}
}
