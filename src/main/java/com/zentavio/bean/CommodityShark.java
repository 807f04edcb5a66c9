/*
 * Serializable set of eight public product strings with no accessors, price and time included.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class CommodityShark implements Serializable {
	public String productid;
	public String productName;
	public String pic;
	public String price;
	public String type;
	public String pricename;
	public String time;
	public String promotionType;
}
