package com.zentavio.bean;

import java.io.Serializable;

/**
 * One advert slot. skipType chooses where a tap goes, and extendCondition carries the parameter
 * that target needs, so its meaning depends on skipType.
 */
public class CategoryAdvertTopOrBottom implements Serializable {

	private static final long serialVersionUID = -6822017149872955344L;

	/**
	 * extendCondition 跳转参数条件<br>
	 * 品牌专柜类型：如883<br>
	 * 品牌skip_key 积分则为空<br>
	 * 站点productId:如2057<br>
	 * 分类二级ID 或分类三级ID<br>
	 * 店铺ID 或 品牌ID <br>
	 * 商品ID<br>
	 * 一级分类ID:001,002,003...如001表示体育用品：用户类型跳转表示积分活动
	 */
	private String extendCondition;

	/**
	 * Image of the advert; null until set.
	 */
	private String image;

	/**
	 * skipType：跳转类型<br>
	 * 品牌活动如 81<br>
	 * 降价促销如 803<br>
	 * 推荐转换率高的商品如 902<br>
	 * 站点会场开放如 71<br>
	 * 广告页 5 <br>
	 * 分类商品 51<br>
	 * 品牌馆 21 <br>
	 * 品牌馆首页 7<br>
	 * 单品详情 81<br>
	 * 活动类型 0<br>
	 * 积分乐园 8
	 */
	private String skipType;

	public String getExtendCondition() {
		return extendCondition;
	}

	public String getImage() {
		return image;
	}

	public String getSkipType() {
		return skipType;
	}

	public void setExtendCondition(String extendCondition) {
		this.extendCondition = extendCondition;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setSkipType(String skipType) {
		this.skipType = skipType;
	}
}
