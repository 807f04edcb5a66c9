/*
 * Holds one page of brand listing data: the page count, the brands shown, the navigation titles
 * and the advert banners. The nested classes are inner classes, so each instance needs an
 * enclosing BrandCategoryBean.
 */
package com.zentavio.bean;

import java.util.ArrayList;

public class BrandCategoryBean {
	public String totalpage;
	public String catno;
	public String key;
	public ArrayList<BrandBean> bandnewBeanList;
	public ArrayList<BrandsTitles> brandsTitles;
	public ArrayList<AdvertBanner> advertBanner;
	public class BrandsTitles{
		public String id;
		public String name;
	}
	public class AdvertBanner{
		public String adType; //跳转类型：1001--首页；1002--搜索列表；1007--活动；1008--抢购;1003--品牌
		public String imageUrl;//图片路径
		public String extendCondition;//1007--活动ID；1008--抢购分类名称；1003--品牌队列ID
	}
}
