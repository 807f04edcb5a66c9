/*
 * Carries favorites split into three age lists that share the FavoriteItem type, plus a page count
 * and integer amount, discount and shortage values. Each item keeps its price, market price and
 * status as server strings.
 */
package com.zentavio.bean;

import java.util.List;

public class CNewFavoriteBean
{
	public String response;
	public int totalpage;
	
	public List<FavoriteItem> lastOneMonth_favorite_pictext;//最近一个月 
	public List<FavoriteItem> lastThrMonth_favorite_pictext;//最近3个月
	public List<FavoriteItem> thrMonthAgo_favorite_pictext;
	
	public int amount;
	public int discount;
	public int shortage;

	public static class FavoriteItem {
		public String pic;
		public String time;
		public String price;
		public String name;
		public String productid;
		public String type;
		public String activeid;
		public String marketprice;// 市场价格
		public String commodityStatus;// F 商品已经下架
		public String reductionPrice;// 文字
	}
}
