/*
 * Groups two lists of CouponsCardBean, couponcard and epcouponcard, with a coupon count, a gift
 * card count, a response and a type, all assigned through setters.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 封装所有二维码列表
 *
 */
public class CouponVo implements Serializable {
    /**
     * The counts are strings held apart from the lists; nothing here derives them from list sizes,
     * so they can disagree with couponcard or epcouponcard.
     */
    private String couponCardCount;

    /**
     * The lists are not initialized and stay null until set, so callers must null-check before
     * iterating.
     */
    private List<CouponsCardBean> couponcard;

    private List<CouponsCardBean> epcouponcard;

    private String giftCardCount;

    private String response;

    private String type;

    public String getCouponCardCount() {
        return couponCardCount;
    }

    public List<CouponsCardBean> getCouponcard() {
        return couponcard;
    }

    public List<CouponsCardBean> getEpcouponcard() {
        return epcouponcard;
    }

    public String getGiftCardCount() {
        return giftCardCount;
    }

    public String getResponse() {
        return response;
    }

    public String getType() {
        return type;
    }

    public void setCouponCardCount(String couponCardCount) {
        this.couponCardCount = couponCardCount;
    }

    public void setCouponcard(List<CouponsCardBean> couponcard) {
        this.couponcard = couponcard;
    }

    public void setEpcouponcard(List<CouponsCardBean> epcouponcard) {
        this.epcouponcard = epcouponcard;
    }

    public void setGiftCardCount(String giftCardCount) {
        this.giftCardCount = giftCardCount;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setType(String type) {
        this.type = type;
    }

}
