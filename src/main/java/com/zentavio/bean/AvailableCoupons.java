/*
 * Serializable coupon offered on an order, with every field a string: id, type, channel,
 * condition, denomination, description, use window, days, platform and an app-only flag.
 */
package com.zentavio.bean;

import java.io.Serializable;

/**
 * 订单：可用优惠券
 */
public class AvailableCoupons implements Serializable {
    private static final long serialVersionUID = 34993483498934L;

    public String id;
    public String type;
    public String channel;
    public String condition;
    public String denomination;
    public String description;
    public String useStartTime;
    public String useEndTime;
    public String days;
    public String platform;
    public String isOnlyForApp;
}
