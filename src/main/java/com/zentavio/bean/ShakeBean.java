package com.zentavio.bean;

/*
 *name： 名字 
 *pic： 图片
 *parvalue :奖品价值或积分
 *leftcount：剩余奖品数
 *message: 提示信息
 *timeinfo :提示时间
 * */
public class ShakeBean {
	public String name;
	public String pic;
	public int parvalue;
	public String leftcount;
	/**
	 * Boxed Boolean that may be null; avoid unboxing it directly.
	 */
	public Boolean ishave;
	public String timeinfo;
	public String Message;
	public int point;
	public String id;
}
