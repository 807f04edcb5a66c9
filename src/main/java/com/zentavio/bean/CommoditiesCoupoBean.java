/*
 * One page of coupon commodities: account, title, total pages and response code, plus a list of
 * BaseProductBean items that stays null until assigned.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 优惠券商品集合
 *
 */
public class CommoditiesCoupoBean implements Serializable {

	private static final long serialVersionUID = 198382372637L;

	/**
	 * 最大价格
	 */
	public String account;
	/**
	 * 标题
	 */
	public String title;
	/**
	 * 总页数
	 */
	public int totalpage;
	/**
	 * 正常标识
	 */
	public String response;

	/**
	 * 返回的商品集合
	 */
	public ArrayList<BaseProductBean> commodities;

}
