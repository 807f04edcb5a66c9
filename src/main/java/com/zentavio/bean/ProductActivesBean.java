package com.zentavio.bean;

import java.io.Serializable;

/**
 * type is an int code but activeStatus is a String code, so compare them differently.
 */
public class ProductActivesBean implements Serializable {
	
	public int		type;		//商品活动 类型  0团购商品 1预售商品 2积分商品
	public String	activeid;	//商品活动的id
	public String	activeStatus;	  //实际上 有 0未开始 1开始 2结束
	public String	activity_desc;
	
}
