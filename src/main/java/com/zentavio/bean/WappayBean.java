package com.zentavio.bean;

/**
 * wap版本需要检测的东西
 */
public class WappayBean {
	//微信二维码页面链接地址
	public String url;
	/**
	 * 有的页面没有显示二维码 type的值为2   wap付款类型 1微信 2支付宝支付
	 */
	public String type;
}
