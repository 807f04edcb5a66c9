/*
 * Pairs a tracking message with its time, both as strings, and is used as
 * LogisticsListItemBean.logistics.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class LogisticsTimeInfo implements Serializable{
    private static final long serialVersionUID = 9181495327285827141L;
    public String info;
    public String time;
}
