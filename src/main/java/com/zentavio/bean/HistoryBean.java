/*
 * Stores one history entry's name, id, prices, url, size, comment count and number as strings.
 */
package com.zentavio.bean;

public class HistoryBean {
    public String name;
    public String id;//3-标签 4-优惠券
    public String saledPrice;//标签无有效销售价
    public String marketPrice;//标签无市场价
    public String url;//标签无url
    public String size;//标签无size
    public String commentCount;//标签无commentCount
    public String number;//标签无number

    /**
     * Sets every field except number to an empty string; number stays null, so toString prints
     * number=null for a fresh entry.
     */
    public HistoryBean() {
        super();
        this.name = "";
        this.id = "";
        this.saledPrice = "";
        this.marketPrice = "";
        this.url = "";
        this.size = "";
        this.commentCount = "";
    }


    @Override
    public String toString() {
        return "HistoryBean [name=" + name + ", id=" + id + ", saledPrice="
                + saledPrice + ", marketPrice=" + marketPrice + ", url=" + url
                + ", size=" + size + ", commentCount=" + commentCount
                + ", number=" + number + "]";
    }


}
