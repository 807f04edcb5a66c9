/*
 * Holds a one-hour sale response: status and title strings for the round, plus the product entries
 * in onehour_details, each a SleepingOneHourDetailBean. All fields are public and stay null until
 * something assigns them.
 */
package com.zentavio.bean;

import java.util.ArrayList;

/**
 * 休眠商品列表bean
 *
 */
public class SleepingOneHourBean {
	/**
	 * response : code
	 * active_status : 活动状态
	 * active_time : “09:00-9:59”
	 * notice_time : “20:00-20:59”
	 * sub_title : 该活动暂每天两轮,生产有限,秒完即止
	 * title : 小鹅偏爱的T恤衫,据说H家这么美
	 * onehour_details : [优购通用模型]
	 */
	public String response;
	public String active_status;
	public String active_time;
	public String notice_time;
	public String sub_title;
	public String title;

	/**
	 * "commodity_no":"141201-00295"
	 * "commodity_image":"http://图片地址.jpg",
	 * "brand_icon_image":"http://logo图片地址.jpg",
	 * "market_price":"¥888",
	 * "phone_price":"¥199",
	 */
	public ArrayList<SleepingOneHourDetailBean> onehour_details;
}
