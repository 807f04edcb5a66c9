/*
 * Holds the Alipay login address returned with its response code.
 */
package com.zentavio.bean;

/**
 * @Description 支付宝登录地址
 */
public class ZhifubaoBean {
    public String response;
    public String loginurl;
}
