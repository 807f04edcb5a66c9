/*
 * Public-field result of a coupon exchange request, with error details and two daily exchange
 * counts.
 */
package com.zentavio.bean;

public class SecExchangeCouponBean {
    public String response;
    public String errorType;
    public String errorDesc;
    public int intradayCouponExchangeCount;//券当天兑换总数
    public int intradayExchangeCount;//所有当天兑换总数
}
