/*
 * Describes one coupon with string fields for name, id, validity, minimum spend, face value,
 * platform, dates and scope text, read and written through getters and setters. The no-argument
 * constructor leaves every field null, while the boolean constructor fills in a fixed preset
 * coupon. toString prints every field for logging.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class Coupon implements Serializable {

    private String couponName;//礼券名字
    private String id;//礼券ID
    private String validDays;
    private String lowestPay;
    private String parValue;//优惠的金额
    private String platform;
    private String useEnddate;
    private String useScopeStatement;
    private String useStartdate;

    public Coupon() {
    }

    /**
     * Sets name, id, minimum spend, face value, platform and both dates to fixed values; validDays
     * and useScopeStatement are not assigned and stay null.
     */
    public Coupon(boolean isEquity){
        couponName = "优惠券10";
        id = "b177f81a1f98462a968d9f97f1c636e8";
        lowestPay =  "0";
        // Face value is stored as text, so callers must parse it before comparing or adding
        // amounts.
        parValue ="10000";
        platform = "ALL";
        // Both dates are kept as raw strings; nothing here parses or orders them, so
        // start-before-end is not enforced.
        useEnddate = "2036-6-26";
        useStartdate = "2018-6-25";
    }

    public String getCouponName() {
        return couponName;
    }

    public String getId() {
        return id;
    }

    public String getLowestPay() {
        return lowestPay;
    }

    public String getParValue() {
        return parValue;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUseEnddate() {
        return useEnddate;
    }

    public String getUseScopeStatement() {
        return useScopeStatement;
    }

    public String getUseStartdate() {
        return useStartdate;
    }

    public String getValidDays() {
        return validDays;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLowestPay(String lowestPay) {
        this.lowestPay = lowestPay;
    }

    public void setParValue(String parValue) {
        this.parValue = parValue;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUseEnddate(String useEnddate) {
        this.useEnddate = useEnddate;
    }

    public void setUseScopeStatement(String useScopeStatement) {
        this.useScopeStatement = useScopeStatement;
    }

    public void setUseStartdate(String useStartdate) {
        this.useStartdate = useStartdate;
    }

    public void setValidDays(String validDays) {
        this.validDays = validDays;
    }

    @Override
    public String toString() {
        // validDays appears under the label valiydate, so log searches for that value must use
        // this label; null fields print as the word null.
        return "Coupon{" +
                "couponName='" + couponName + '\'' +
                ", id='" + id + '\'' +
                ", valiydate='" + validDays + '\'' +
                ", lowestPay='" + lowestPay + '\'' +
                ", parValue='" + parValue + '\'' +
                ", platform='" + platform + '\'' +
                ", useEnddate='" + useEnddate + '\'' +
                ", useScopeStatement='" + useScopeStatement + '\'' +
                ", useStartdate='" + useStartdate + '\'' +
                '}';
    }
}
