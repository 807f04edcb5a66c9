/*
 * Holds coupon details for a sale order as display strings (type, id, minimum spend, price,
 * status, time, tip and scope text), exposed through getters and setters without any validation.
 */
package com.zentavio.bean;

import java.io.Serializable;

/**
 * 这个bean类是包含相关特卖订单的优惠券信息喝服务条款内容
 */
public class CouponYbBean implements Serializable {
    private String couponCommodityType;// 优惠券的数据类型
    /**
     * salecoupon:代金券
     * buyofcoupon:买一送一
     * percent:折扣券
     */
    private String id;
    /**
     * Minimum spend is text; any threshold comparison against an order total needs parsing by the
     * caller.
     */
    private String lowestPay;
    /**
     * priceinfo, statusinfo and timeinfo are ready-made display strings, not numbers or dates, and
     * nothing here computes them.
     */
    private String priceinfo;
    private String statusinfo;
    private String timeinfo;
    private String tip;
    /**
     * The field and its accessors keep the underscore form use_scope_info; renaming either changes
     * the bean property name.
     */
    private String use_scope_info;

    public String getCouponCommodityType() {
        return couponCommodityType;
    }

    public String getId() {
        return id;
    }

    public String getLowestPay() {
        return lowestPay;
    }

    public String getPriceinfo() {
        return priceinfo;
    }

    public String getStatusinfo() {
        return statusinfo;
    }

    public String getTimeinfo() {
        return timeinfo;
    }

    public String getTip() {
        return tip;
    }

    public String getUse_scope_info() {
        return use_scope_info;
    }

    public void setCouponCommodityType(String couponCommodityType) {
        this.couponCommodityType = couponCommodityType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLowestPay(String lowestPay) {
        this.lowestPay = lowestPay;
    }

    public void setPriceinfo(String priceinfo) {
        this.priceinfo = priceinfo;
    }

    public void setStatusinfo(String statusinfo) {
        this.statusinfo = statusinfo;
    }

    public void setTimeinfo(String timeinfo) {
        this.timeinfo = timeinfo;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setUse_scope_info(String use_scope_info) {
        this.use_scope_info = use_scope_info;
    }

}
