package com.zentavio.bean;

/**
 * 当同一个手机多次请求进行快速验证码登录时，返回的实体包装
 */
public class RegistNextBean {
	/**
	 * type is a String code, so compare with "0", not 0.
	 */
	public String type;//0:请求成功，已发送验证码到手机  1:手机号已注册  2：手机号未注册
	public String mobile;//手机号
	public String response;
}
