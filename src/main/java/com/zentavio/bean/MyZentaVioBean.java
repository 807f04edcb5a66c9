/*
 * Holds the user-center data: login and membership flags, display strings and links, a list of
 * Module entries, and nested objects for phone verification, order counts and wallet counts. The
 * counts in the nested classes are strings, not numbers, and every nested reference stays null
 * until assigned.
 */
package com.zentavio.bean;

import java.util.List;

public class MyZentaVioBean {

    /** response */
    public String response;
    /** hasLogin */
    public String hasLogin;
    /** isPlus */
    public boolean isPlus;
    /** username */
    public String username;
    /** levelName */
    public String levelName;
    /** userCenter */
    public String userCenter;
    /** integralMall */
    public String integralMall;
    /** openCustom */
    public boolean openCustom;
    /** customUrl */
    public String customUrl;
    //绑定的手机信息
    public Mobileverify mobileverify;
    /** orderinfo */
    public Orderinfo orderinfo;
    /** walletinfo */
    public Walletinfo walletinfo;
//    评价有礼分享地址,App端优先使用该值作为分享地址
    public String dividendShareLink;

    //模块
    public List<Module> module;
    

    /**
     * Counts of orders waiting for a comment and for payment, kept as strings.
     */
    public static class Orderinfo {

        /** 待评价订单数量 */
        public String noCommentTotalNum;

        /** 待付款数量 */
        public String nopaynum;
    }

    public static class Walletinfo {

        /** 积分 */
        public String usableIntegral;

        /** 可用优惠券数量. */
        public String couponCardTotalCount;

        /** 可用金额卡数量. */
        public String giftCardTotalCount;
    }

    /**
     * The explicit no-arg constructor sets nothing, so both fields start null.
     */
    public static class Mobileverify {
        /**Default Constructor*/
        public Mobileverify() {
            
        }
        /** 是否进行验证 */
        public String isverify;
        /** 手机验证title */
        public String title;
    }

    /**
     * String fields are printed in quotes. Nested objects print with Object's default toString,
     * because none of the nested classes override it. isPlus is printed last, even though it is
     * declared earlier.
     */
    @Override
    public String toString() {
        return "MyZentaVioBean{" +
                "response='" + response + '\'' +
                ", hasLogin='" + hasLogin + '\'' +
                ", username='" + username + '\'' +
                ", levelName='" + levelName + '\'' +
                ", userCenter='" + userCenter + '\'' +
                ", integralMall='" + integralMall + '\'' +
                ", openCustom=" + openCustom +
                ", customUrl='" + customUrl + '\'' +
                ", mobileverify=" + mobileverify +
                ", orderinfo=" + orderinfo +
                ", walletinfo=" + walletinfo +
                ", dividendShareLink='" + dividendShareLink + '\'' +
                ", module=" + module +
                ", isPlus=" + isPlus +
                '}';
    }
}
