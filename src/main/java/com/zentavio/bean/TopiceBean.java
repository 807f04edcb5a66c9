package com.zentavio.bean;

public class TopiceBean {
	/**
	 * Declares both id and name; the trailing comment describes id.
	 */
	public String id, name;// 活动或专题id
	//
	public String price1Name;// 市场价 标题
	public String price1Value;// 市场价的值
	//
	public String price2Name;// 会员价标题
	public String price2Value;// 会员价值
	//
	public String totalflag;// 团抢已经参加人数
	//
	public String number;// 活动参与人数
	public String type;// 广告点击类型
	public String isOffShelf;// 是否下架
	public String titleName;// 活动专题的标题
	public String account;// 活动参与人数（多少人购买）
	public String rebate;// 立即购买时比列换算结果
	public String pic;// 背景图片
	public String merchant;

	public String isDisplayGift;
	public String is4Mobile;// 是否适用于手机专享
	public String commodityStatus;//商品状态 RECOMMEND(推荐级) , AVAILABLE（可售商品级）, INACTIVE（非活动可售商品级）

	public String	activeId;

	/**
	 * Joins only four fields with no separator, so output reads like id=5name=Xprice1Name=...
	 */
	@Override
	public String toString() {
		return "id=" + id + "name=" + name + "price1Name=" + price1Name
				+ "price1Value=" + price1Value;

	}

}
