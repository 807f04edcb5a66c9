/*
 * Serializable address record with public fields. Province, city and area each appear twice, plain
 * and as a ...Name field, next to detail, contact numbers and default and delivery flags.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class AddressBean implements Serializable {
	public String id;
	public String name;
	public String province;
	public String city;
	public String area;
	public String provinceName;
	public String cityName;
	public String areaName;
	public String detail;
	public String mobile;
	public String phone;
	public String zip;
	public String location;
	public boolean defaultaddress;
	public boolean isdelivery;
}
