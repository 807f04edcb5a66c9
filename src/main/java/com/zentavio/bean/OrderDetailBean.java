/*
 * Serializable sub-order record holding flags, ids, an integer tag list and the sub-order's cart
 * product list, each with a getter and setter. No serialVersionUID is declared, so the runtime
 * computes one from the class shape, and any change to its members makes older serialized copies
 * fail to load.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailBean implements Serializable {

	public boolean isJiTuanSubOrder;//是否是集团采购子订单
	
	public boolean logistics;//订单是否是物流三方配送，true表示有部分物流三方配送的
	
	public String suborderid; //子订单号code
	public String suborderkey;//子订单key
	public List<Integer> tag;//类型 0 线上线下共卖、1 只卖线下 2 只卖线上
	public String orderstatus;
	public List<ShopCarProductBean> shopCarProductBeans;
	
	/**
	 * The only private field, so reach it through getWarehouseCode and setWarehouseCode.
	 */
	private String warehouseCode;//区分线上子母仓
	
	public String getSuborderid() {
		return suborderid;
	}
	public void setSuborderid(String code) {
		this.suborderid = code;
	}
	public List<Integer> getTag() {
		return tag;
	}
	public void setTag(List<Integer> tags) {
		this.tag = tags;
	}
	public List<ShopCarProductBean> getShopCarProductBeans() {
		return shopCarProductBeans;
	}
	public void setShopCarProductBeans(List<ShopCarProductBean> shopCarProductBeans) {
		this.shopCarProductBeans = shopCarProductBeans;
	}
	/**
	 * This pair names the bean property jiTuanSubOrder, so anything binding by property sees that
	 * name rather than the field name isJiTuanSubOrder.
	 */
	public boolean isJiTuanSubOrder() {
		return isJiTuanSubOrder;
	}
	public void setJiTuanSubOrder(boolean isJiTuanSubOrder) {
		this.isJiTuanSubOrder = isJiTuanSubOrder;
	}
	public String getWarehouseCode() {
		return warehouseCode;
	}
	public void setWarehouseCode(String warehouseCode) {
		this.warehouseCode = warehouseCode;
	}
	public String getOrderstatus() {
		return orderstatus;
	}
	public void setOrderstatus(String orderstatus) {
		this.orderstatus = orderstatus;
	}
	public String getSuborderkey() {
		return suborderkey;
	}
	public void setSuborderkey(String suborderkey) {
		this.suborderkey = suborderkey;
	}
	public boolean isLogistics() {
		return logistics;
	}
	public void setLogistics(boolean logistics) {
		this.logistics = logistics;
	}
	
	
}
