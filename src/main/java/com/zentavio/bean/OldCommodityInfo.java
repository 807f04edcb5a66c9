/*
 * Holds one ordered item's order number, name, image, size, color and quantity as private strings
 * behind plain getters and setters. It implements Serializable so that instances can go through
 * Java serialization.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class OldCommodityInfo implements Serializable {
    private static final long serialVersionUID = -7425268886134393956L;
    private String orderNo;
    private String commidityName;
    private String commidityImage;
    private String commiditySize;
    private String commidityColor;
    /**
     * The quantity is a string, so it must be parsed before any arithmetic.
     */
    private String commidityNum;
    /**
     * Getters return the stored values as they are, and every field stays null until its setter
     * runs.
     */
    public String getCommidityNum() {
        return commidityNum;
    }
    public void setCommidityNum(String commidityNum) {
        this.commidityNum = commidityNum;
    }
    public String getOrderNo() {
        return orderNo;
    }
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    public String getCommidityName() {
        return commidityName;
    }
    public void setCommidityName(String commidityName) {
        this.commidityName = commidityName;
    }
    public String getCommidityImage() {
        return commidityImage;
    }
    public void setCommidityImage(String commidityImage) {
        this.commidityImage = commidityImage;
    }
    public String getCommiditySize() {
        return commiditySize;
    }
    public void setCommiditySize(String commiditySize) {
        this.commiditySize = commiditySize;
    }
    public String getCommidityColor() {
        return commidityColor;
    }
    public void setCommidityColor(String commidityColor) {
        this.commidityColor = commidityColor;
    }

}
