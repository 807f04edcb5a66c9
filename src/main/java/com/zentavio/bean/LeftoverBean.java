/*
 * Holds one clearance sale topic's times, id, ad picture, discount, countdown, logo and title as
 * strings.
 */
package com.zentavio.bean;

/**
 * 特卖尾货的bean
 */
public class LeftoverBean {
    public String starttime;
    public String topicsid;
    public String adspic;
    public String endtime;
    public String discount;
    public String leftsecond;//剩余倒计时
    public String logo;
    public String title;

}
