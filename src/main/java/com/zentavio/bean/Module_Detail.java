/*
 * Serializable item inside a Module: link type and argument, title, subtitle, image and placement
 * strings, an int flag, commodity, price and seckill details, and a SeckillModuleBean.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class Module_Detail implements Serializable {
	public String type;
	public String type_argu;
	public String title;
	public String subtitle;
	public String image;
	/**
	 * width, height, left and top are strings, so they must be parsed before any layout
	 * arithmetic.
	 */
	public String width;
	public String height;
	public String left;
	public String top;
	public int flag;
	public String detailPosition;
	public String channelId;
	public String commodityCode;
	public String commodityName;
	public String publicPrice;
	public String salePrice;
	public String secSkillStat;
	public String secSkillPrice;
	public String isNewSeason;
	public SeckillModuleBean sec;

	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getType_argu() { return type_argu; }
	public void setType_argu(String type_argu) { this.type_argu = type_argu; }
	public String getTitle() { return title; }
	public String getSubtitle() { return subtitle; }
	public String getImage() { return image; }
	public String getWidth() { return width; }
	public String getHeight() { return height; }
}
