package com.zentavio.bean;

/**
 * Every field is text, so codes compare as strings, e.g. type "1" rather than 1.
 */
public class CheckloadBean
{
	public String response;
	// 广告类型 -- 1：强广告；2：弱广告
	public String type;
	// 广告内容
	public String title;
	// 广告图片的链接
	public String imgtype;
	// 停留时间
	public String staytime;
	// 启动图片
	public String starupimg;
	// 点击底层跳转，0：不跳转 1-外部URL
	public String defaultDisplayType;
	// 1,父类型（需选类型） 2,子类型，
	// 0,推荐（不需要选类型）
	public String type_argu;
	// 点击跳转的连接
	public String url;
}
