package com.zentavio.bean;

/**
 * 礼券兑换的bean
 */
public class ExchangecouponBean {
    /**
     * The result codes listed below are carried by code, not by response.
     */
    public String response;

    public String message;

    /**
     * code说明 1.兑换成功 2.兑换的用户不存在 3.礼券已经过期或已被领取完 4.兑换所需的积分不够 5.扣除积分失败 6.分配礼券失败
     * 7.礼券不存在兑换规则之中 null.未知异常
     */
    public String code;

}
