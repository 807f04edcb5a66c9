/*
 * Every field starts as an empty string, so unset values read as "" rather than null; the
 * serialVersionUID of 1 keeps stored copies readable when fields are added.
 */
package com.zentavio.bean;

import java.io.Serializable;

/**
 * 存储订单提交所需的固定参数
 * 
 */
public class PaymentStaticBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 收货人信息 */
	public String recipientInfo = "";
	/** 收货地址id */
	public String addressId = "";
	/** 收货人 */
	public String name = "";
	/** 联系电话 */
	public String mobilephone = "";
	/** 收货地址 */
	public String recipientAddr = "";
	/** 省对应id */
	public String provinceId = "";
	/** 市对应id */
	public String cityId = "";
	/** 地区对应id */
	public String areaId = "";
	/** 详细地址 */
	public String detail = "";
}
