/*
 * Holds a shake activity result: integral flag, message, id, rule, response code, a have flag and
 * won coupon cards.
 */
package com.zentavio.bean;

import java.util.ArrayList;
import java.util.List;

public class GotoShakeBean {
    public Boolean isSendIntegral;
    public String Message;
    public String shakeid;
    public String rule;
    public String response;
    public boolean ishave;
    /**
     * Starts empty, so the list is non-null unless replaced.
     */
    public List<couponCardBean> couponcard = new ArrayList<>();


    public class couponCardBean {
        public String id;
        public String parvalue;
        public int weight;
    }

    /**
     * response:0=没有活动,1=获取失败,3=摇中奖品,4=已领取
     */
}
