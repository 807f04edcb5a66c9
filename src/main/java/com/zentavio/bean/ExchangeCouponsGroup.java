/*
 * Groups exchangeable coupons under one category id and name.
 */
package com.zentavio.bean;

import java.util.ArrayList;

/**
 * 表示礼券兑换礼券的实体
 *
 */
public class ExchangeCouponsGroup {
    public String categoryid;
    public String categoryname;
    /**
     * Starts as an empty list, so the group can be iterated before any coupon is added.
     */
    public ArrayList<ExchangeBean> coupons = new ArrayList<>();

    @Override
    public String toString() {
        return "ExchangeCouponsGroup [categoryid=" + categoryid
                + ", categoryname=" + categoryname + ", coupons=" + coupons
                + "]";
    }

}
