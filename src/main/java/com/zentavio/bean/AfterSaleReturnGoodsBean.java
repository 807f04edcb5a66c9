/*
 * Serializable data for a return request. It holds tip texts, contact mobiles, the payment way, a
 * sale number, a bind flag, and lists of banks and return reasons. The outer fields are private
 * behind getters and setters, while the two nested types expose public fields that include a
 * selection flag.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.List;

public class AfterSaleReturnGoodsBean implements Serializable {
    private static final long serialVersionUID = -5655701628414499244L;

    /**
     * The two known payWay values are online payment and cash on delivery; compare getPayWay()
     * against these constants.
     */
    public static final String PAYWAY_BANK = "ONLINE_PAYMENT";
    public static final String PAYWAY_COD = "CASH_ON_DELIVERY";

    private String account_tips;
    private String disposeMobile;
    private String mobile;
    private String payWay;
    private String rule_tips;
    private String verify_tips;
    private String saleNum;
    /**
     * Because the field is named isBind, the boolean accessors are isBind() and setBind().
     */
    private boolean isBind;
    private List<Bank> bankList;
    private List<Reason> reasonList;

    public String getAccount_tips() {
        return account_tips;
    }

    public List<Bank> getBankList() {
        return bankList;
    }

    public String getDisposeMobile() {
        return disposeMobile;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPayWay() {
        return payWay;
    }

    public List<Reason> getReasonList() {
        return reasonList;
    }

    public String getRule_tips() {
        return rule_tips;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public String getVerify_tips() {
        return verify_tips;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setAccount_tips(String account_tips) {
        this.account_tips = account_tips;
    }

    public void setBankList(List<Bank> bankList) {
        this.bankList = bankList;
    }

    public void setBind(boolean isBind) {
        this.isBind = isBind;
    }

    public void setDisposeMobile(String disposeMobile) {
        this.disposeMobile = disposeMobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setReasonList(List<Reason> reasonList) {
        this.reasonList = reasonList;
    }

    public void setRule_tips(String rule_tips) {
        this.rule_tips = rule_tips;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public void setVerify_tips(String verify_tips) {
        this.verify_tips = verify_tips;
    }


    /**
     * Bank is an inner class, not a static one, so each instance refers to its enclosing bean, and
     * serializing a Bank also writes that bean.
     */
    public class Bank implements Serializable {
        private static final long serialVersionUID = -9213726053083026698L;
        /**
         * bankCode identifies the bank, bankName is its display text, and is_selected marks the
         * chosen entry.
         */
        public String bankCode;
        public String bankName;// 银行名称
        public boolean is_selected;
    }

    /**
     * Reason has the same shape as Bank: an id, a display name and a selection flag. It is also an
     * inner class that carries its enclosing bean.
     */
    public class Reason implements Serializable {
        public String reason_id;
        public String reason_name;
        public boolean is_selected;
    }
}
