/*
 * Serializable promotion with tag, detail, time, type, description, name and date strings, an int
 * is4Mobile, a member integral string, and three lists of gifts, commodities and PromotionShowBean
 * items.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PromotionBean implements Serializable {
	public String activitytag;
	public String tagDetail;
	public String lefttime;
	public String type;
	public String desc;
	public String name;
	public int is4Mobile;
	public String date;
	public String memberCommodityIntegral;
	public ArrayList<GiftInfo> infos;
	public ArrayList<CommodityListResult> listResults;
	public ArrayList<PromotionShowBean> promotionShow;

	public String getActivitytag() { return activitytag; }
	public String getTagDetail() { return tagDetail; }
	public String getLefttime() { return lefttime; }
	public String getType() { return type; }
	public String getDesc() { return desc; }
	public String getName() { return name; }
	public String getDate() { return date; }

	/**
	 * GiftInfo and CommodityListResult are inner, non-static classes, so each instance needs an
	 * enclosing PromotionBean and, when serialized, also writes that enclosing object.
	 */
	public class GiftInfo implements Serializable {
		public String giftName;
	}

	public class CommodityListResult implements Serializable {
		public String imgurl;
		public String productid;
		public String productname;
	}
}
