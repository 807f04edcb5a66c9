/*
 * Describes one order in the logistics list with its picture, price, status, id, time and product
 * count as strings, plus a nested LogisticsTimeInfo holding tracking text.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class LogisticsListItemBean implements Serializable{
    private static final long serialVersionUID = 8058371839474667982L;
    public boolean isJiTuanSubOrder;
    public String picUrl;
    public String price;
    public String status;
    public String orderid;
    public String time;
    public String productNum;
    public LogisticsTimeInfo logistics;
}
