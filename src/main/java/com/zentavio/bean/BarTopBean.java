/*
 * Serializable holder for one top-bar activity or topic entry. It keeps its display text, two
 * images, jump type and argument, optional H5 link and button state code, all as strings.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class BarTopBean implements Serializable {
	public String	id;			// 活动/专题ID
	public String	title;		// 活动/专题名称
	public String	type_id;	// 跳转类型：1001--首页；1002--搜索列表；1007--活动；1008--抢购
	public String	type_argu;	// 跳转类型参数：1001--首页；1002--关键字搜索列表（首字符串）；1007--活动；1008--抢购
	public String	html;		// 跳转链接参数（若html非空，则点击触发打开H5处理）
	public String	pic;		// 图片
	public String	button_typle;// 专题：-1---即将推出，0---马上触发，1---马上开始，2---正在抢购，3---已经结束；活动：-1---即将推出，0---马上触发，1---正在进行，2---已经结束，3---登录可见
	public String	pic2;
}
