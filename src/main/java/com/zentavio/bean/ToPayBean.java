/*
 * Maps a payment request reply, where status is a true/false string alongside statusMsg, a
 * timestamp string and tradeData.
 */
package com.zentavio.bean;

public class ToPayBean {
    public String status;             //	status		String		状态		true ||false；
    public String statusMsg;          //	statusMsg	String		请求信息	请求成功；
    public String time;               //	time        String		时间          时间戳；
    public String tradeData;

}
