/*
 * One home-page block: a title, a style code and the list of items it shows.
 */
package com.zentavio.bean;

import java.util.List;

/**
 * 首页板块
 */
public class HomePlateBean {

	public List<HomeShowBean> homeDetails;

	public String             homeTitle;
	public String             homeStyle;// 样式,"1":6格 ,"2":4格 ,"3":竖着三格

}
