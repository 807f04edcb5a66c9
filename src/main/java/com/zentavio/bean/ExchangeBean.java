/*
 * Describes one coupon offered for points exchange, with its id, name, value range, points cost,
 * expiry and scope text, and logo.
 */
package com.zentavio.bean;

/**
 * 礼券兑换的bean
 */
public class ExchangeBean {
    public String couponid;
    public String couponname;
    public String min_parvalue;
    public String max_parvalue;
    public String integral;
    public String parexpire;
    public String parscope;
    public String logo;

    @Override
    public String toString() {
        // Prints every field, so nested logs of ExchangeCouponsGroup show full coupon details.
        return "ExchangeBean [couponid=" + couponid + ", couponname="
                + couponname + ", min_parvalue=" + min_parvalue
                + ", max_parvalue=" + max_parvalue + ", integral=" + integral
                + ", parexpire=" + parexpire + ", parscope=" + parscope
                + ", logo=" + logo + "]";
    }

}
