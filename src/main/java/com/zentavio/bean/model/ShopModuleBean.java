/*
 * Serializable data holder for one product in a seckill custom module, with public fields and a
 * toString that prints every field.
 */
package com.zentavio.bean.model;

import java.io.Serializable;

/**
 * 秒杀 自定义 商品模块
 */
public class ShopModuleBean implements Serializable {
	/**
	 * Fixed value, so serialized instances stay compatible while the field set is unchanged.
	 */
	public static final long serialVersionUID = -5982446257L;

	/**
	 * 商品编码
	 */
	public String skuNo;
	/**
	 * 商品类型
	 */
	public int skuType;
	/**
	 * 商品主图
	 */
	public String skuImg;
	/**
	 * 商品热卖指数
	 */
	public double saleHotIndex;
	/**
	 *促销展示 标签
	 */
	public int priceTag;
	/**
	 * 商品销售价
	 */
	public int salePrice;
	/**
	 * 库存
	 */
	public int inventory;
	/**
	 * 秒杀状态
	 */
	public int secState;

	/**
	 * String fields are quoted in the output; numeric fields are not.
	 */
	@Override
	public String toString() {
		return "ShopModuleBean{" +
				"skuNo='" + skuNo + '\'' +
				", skuType=" + skuType +
				", skuImg='" + skuImg + '\'' +
				", saleHotIndex=" + saleHotIndex +
				", priceTag=" + priceTag +
				", salePrice=" + salePrice +
				", inventory=" + inventory +
				", secState=" + secState +
				'}';
	}
}
