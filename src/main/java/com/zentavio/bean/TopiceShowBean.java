/*
 * Holds one key/value pair naming which page a topic image opens, with value kept as a string.
 */
package com.zentavio.bean;

/**
 * @Description 专题秀美图片跳转页面
 *
 */
public class TopiceShowBean {

	/**
	 “key”: “topic_type”,		//默认值：topic_link_tpye
			“value”:			可以从1到8
			1：专题页面
			2：品牌街页面
			3：商品详情页面
			4：商品列表页面
			5：优惠活动详情页面
			6：购物车列表页面
			7：我的订单列表页面
			8：广告页面（H5页面）
	 */
	public String key;
	public String value;
}
