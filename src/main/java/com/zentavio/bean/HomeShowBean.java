/*
 * One clickable home-page item with a jump type and argument, an optional H5 link, images and
 * texts. Its toString reports only the title, id, type and type_argu.
 */
package com.zentavio.bean;

/**
 * 首页热点
 */
public class HomeShowBean {

	public String id;
	public String	title;// 活动/专题名称
	public String	type;// 跳转类型：1001--首页；1002--搜索列表；1007--活动；1008--抢购
	public String	type_argu;// 跳转类型参数：1001--首页；1002--关键字搜索列表（首字符串）；1007--活动；1008--抢购
	public String	html;// 跳转链接参数（若html非空，则点击触发打开H5处理）
	public String	pic;
	public String	subTitle;
	public String	pic2;
	public String	enable;
							
	public String	subjectDesc;	// 专题描述

	@Override
	public String toString() {
		return "HotspotBean[ title=" + title + " id=" + id
				+ " type=" + type + " type_argu=" + type_argu 
				+ " ]";

	}
}
