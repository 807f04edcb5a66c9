/*
 * Extends SelectionBean with public coupon card fields, flags for the card kind and default
 * selection, and a toString for logging.
 */
package com.zentavio.bean;

import java.io.Serializable;

/**
 * 礼券
 */
public class CouponsCardBean extends SelectionBean implements Serializable {
    private static final long serialVersionUID = 1L;


    public String channel;

    public String commonCode;

    public String name;

    public String statusinfo;

    public String timeinfo;

    public String tip;

    public String use_scope_info;

    /**
     * null优惠券 或者 1-券 8-礼品卡 ,9-提货卡;
     */
    public String couponCommodityType;

    public String priceinfo;

    public String lowestPay;

    public String epurl;

    /**
     * This is a primitive flag, so it reads false until set.
     */
    public boolean isep;//isep表示是否为二维码

    public String schemeId;

    public String useLimit;

    public int couponType;//该优惠券是关联了产品的优惠券还是全部可用，0全部可用 1关联了产品
    public String qudao;//用来区分订单json的属性,availableCoupons当前可使用优惠券，unavailableCoupons不可使用优惠券

    /**
     * Starts as an empty string rather than null, so toString shows defaultCoupon= with nothing
     * after it.
     */
    public String defaultCoupon = "";

    @Override
    public String toString() {
        // id is not declared here and comes from SelectionBean.
        return "id=" + id + ",name=" + name + ",timeinfo=" + timeinfo
                + ",statusinfo=" + statusinfo + ",defaultCoupon=" + defaultCoupon;
    }
}
