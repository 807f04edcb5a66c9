/*
 * Holds a whole shopping cart: totals and counts as strings, three lists of product groups plus
 * one list of sold-out or off-shelf groups, and a lookup from a flat position to a product within
 * those lists. getShopNum walks the four lists in a fixed order, numbers each product it finds
 * from 0, and stores each position in atPostion, returning how many it numbered.
 * getShopcargroupData turns a position back into its stored entry, and getShopcargroupList turns
 * the list code in that entry into the list itself. getShopNum must run before lookups and again
 * after the lists change, since atPostion is built only there.
 */
package com.zentavio.bean;

import com.zentavio.tools.DebugLog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ShoppingCartBean implements Serializable {
	/**
	 * Fixed serial version; changing it makes carts serialized under the old value unreadable.
	 */
	private static final long serialVersionUID = 122323343434l;
	/**
	 * Null until getShopNum runs; each call replaces it with a fresh map, so entries describe the
	 * lists as they were at that call.
	 */
	public HashMap<Integer, GetItemAtPostionBean> atPostion;//存放list<ShopcargroupBean>的key的对应表
	/**
	 * These counts and amounts are strings; this class neither parses them nor checks them against
	 * the product count from getShopNum.
	 */
	public String car_total_size;
	public String checkoutNum;
	public String total_price;
	public String tempSaleAmount;
	public String subAmount;
	public String firstOrder;
	public String taxAmount;
	public String isSeparateSettlement;
	public String cny_car_size;
	public String cny_total_price;
	public String ker_car_size;
	public String ker_total_price;
	public String taxAmountKer;
	public String ker_zf_car_size;
	public String ker_zf_total_price;
	public String taxAmountZf;
	public String cny_checkoutNum;
	public String ker_checkoutNum;
	public String ker_zf_checkoutNum;
	public String cny_invalidCount;
	public String ker_invalidCount;
	public String ker_zf_invalidCount;
	/**
	 * getShopNum and getShopcargroupList use code 0 for shopcargroup_cny, 1 for shopcargroup_ker,
	 * 2 for shopcargroup_ker_zf and 3 for shopping_sellOut_offShelf, which is not the order
	 * declared here.
	 */
	public List<ShopcargroupBean> shopcargroup_cny;
	public List<ShopcargroupBean> shopcargroup_ker_zf;
	public List<ShopcargroupBean> shopcargroup_ker;
	public List<ShopcargroupBean> shopping_sellOut_offShelf;//存放下架和已售完list<ShopcargroupBean>
	
	
	public String getCar_total_size() {
		return car_total_size;
	}
	public String getCheckoutNum() {
		return checkoutNum;
	}
	public String getTotal_price() {
		return total_price;
	}
	public String getTempSaleAmount() {
		return tempSaleAmount;
	}
	public String getSubAmount() {
		return subAmount;
	}
	public String getFirstOrder() {
		return firstOrder;
	}
	public String getTaxAmount() {
		return taxAmount;
	}
	
	public String getIsSeparateSettlement() {
		return isSeparateSettlement;
	}
	public String getCny_car_size() {
		return cny_car_size;
	}
	public String getCny_total_price() {
		return cny_total_price;
	}
	public String getKer_car_size() {
		return ker_car_size;
	}
	public String getKer_total_price() {
		return ker_total_price;
	}
	public String getKer_zf_car_size() {
		return ker_zf_car_size;
	}
	public String getKer_zf_total_price() {
		return ker_zf_total_price;
	}
	public List<ShopcargroupBean> getShopcargroup_cny() {
		return shopcargroup_cny;
	}
	public List<ShopcargroupBean> getShopcargroup_ker_zf() {
		return shopcargroup_ker_zf;
	}
	public List<ShopcargroupBean> getShopcargroup_ker() {
		return shopcargroup_ker;
	}
	public void setCar_total_size(String car_total_size) {
		this.car_total_size = car_total_size;
	}
	public void setCheckoutNum(String checkoutNum) {
		this.checkoutNum = checkoutNum;
	}
	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}
	public void setTempSaleAmount(String tempSaleAmount) {
		this.tempSaleAmount = tempSaleAmount;
	}
	public void setSubAmount(String subAmount) {
		this.subAmount = subAmount;
	}
	public void setFirstOrder(String firstOrder) {
		this.firstOrder = firstOrder;
	}
	public void setTaxAmount(String taxAmount) {
		this.taxAmount = taxAmount;
	}
	public void setIsSeparateSettlement(String isSeparateSettlement) {
		this.isSeparateSettlement = isSeparateSettlement;
	}
	public void setCny_car_size(String cny_car_size) {
		this.cny_car_size = cny_car_size;
	}
	public void setCny_total_price(String cny_total_price) {
		this.cny_total_price = cny_total_price;
	}
	public void setKer_car_size(String ker_car_size) {
		this.ker_car_size = ker_car_size;
	}
	public void setKer_total_price(String ker_total_price) {
		this.ker_total_price = ker_total_price;
	}
	public void setKer_zf_car_size(String ker_zf_car_size) {
		this.ker_zf_car_size = ker_zf_car_size;
	}
	public void setKer_zf_total_price(String ker_zf_total_price) {
		this.ker_zf_total_price = ker_zf_total_price;
	}
	public void setShopcargroup_cny(List<ShopcargroupBean> shopcargroup_cny) {
		this.shopcargroup_cny = shopcargroup_cny;
	}
	public void setShopcargroup_ker_zf(List<ShopcargroupBean> shopcargroup_ker_zf) {
		this.shopcargroup_ker_zf = shopcargroup_ker_zf;
	}
	public void setShopcargroup_ker(List<ShopcargroupBean> shopcargroup_ker) {
		this.shopcargroup_ker = shopcargroup_ker;
	}
	
	public String getTaxAmountKer() {
		return taxAmountKer;
	}
	public String getTaxAmountZf() {
		return taxAmountZf;
	}
	public void setTaxAmountKer(String taxAmountKer) {
		this.taxAmountKer = taxAmountKer;
	}
	public void setTaxAmountZf(String taxAmountZf) {
		this.taxAmountZf = taxAmountZf;
	}
	
	
	public List<ShopcargroupBean> getShopping_sellOut_offShelf() {
		return shopping_sellOut_offShelf;
	}
	public void setShopping_sellOut_offShelf(
			List<ShopcargroupBean> shopping_sellOut_offShelf) {
		this.shopping_sellOut_offShelf = shopping_sellOut_offShelf;
	}
	/**
	 * 获取三种类型及已下架、已售完商品总数，并建立下标对应表
	 * @return
	 */
	public int getShopNum(){
		// keys starts at -1 and is raised before each put, so the first product gets position 0
		// and, when the method returns, num always equals keys + 1.
		int keys = -1;
		int num = 0;
		// A new map per call drops positions from any earlier call.
		atPostion = new HashMap<Integer,GetItemAtPostionBean>();
		// A null or empty list, or a group whose car_productlist is null, adds no positions; each
		// entry stores the list code, the product index j and the group index i, in that
		// constructor order.
		if(shopcargroup_cny!=null && shopcargroup_cny.size()>0){
			for (int i = 0; i < shopcargroup_cny.size(); i++) {
				if(shopcargroup_cny.get(i).car_productlist!=null){
					for (int j = 0; j < shopcargroup_cny.get(i).car_productlist.size(); j++) {
						keys += 1;
						atPostion.put(keys, new GetItemAtPostionBean(0, j, i));
						num +=1;
					}
				}
			}
		}
		
		// Numbering carries on from the previous list: if cny holds groups of 3 and 1 products,
		// they take positions 0 to 3, and ker's first product gets 4.
		if(shopcargroup_ker!=null && shopcargroup_ker.size()>0){
			for (int i = 0; i < shopcargroup_ker.size(); i++) {
				if(shopcargroup_ker.get(i).car_productlist!=null){
					for (int j = 0; j < shopcargroup_ker.get(i).car_productlist.size(); j++) {
						keys += 1;
						atPostion.put(keys, new GetItemAtPostionBean(1, j, i));
						num +=1;
					}
				}
			}
		}
		
		// Same walk with code 2, still continuing the shared position count.
		if(shopcargroup_ker_zf!=null && shopcargroup_ker_zf.size()>0){
			for (int i = 0; i < shopcargroup_ker_zf.size(); i++) {
				if(shopcargroup_ker_zf.get(i).car_productlist!=null){
					for (int j = 0; j < shopcargroup_ker_zf.get(i).car_productlist.size(); j++) {
						keys += 1;
						atPostion.put(keys, new GetItemAtPostionBean(2, j, i));
						num +=1;
					}
				}
			}
		}
		
		//将已下架，以售完数据添加进去
		if(shopping_sellOut_offShelf!=null && shopping_sellOut_offShelf.size()>0){
			// Code 3 comes last, so unavailable products are numbered after every product in the
			// three other lists.
			for (int i = 0; i < shopping_sellOut_offShelf.size(); i++) {
				if(shopping_sellOut_offShelf.get(i).car_productlist!=null){
					for (int j = 0; j < shopping_sellOut_offShelf.get(i).car_productlist.size(); j++) {
						keys += 1;
						atPostion.put(keys, new GetItemAtPostionBean(3, j, i));
						num +=1;
					}
				}
			}
		}
		// Example: cny groups of 2 and 1 products, ker null, one ker_zf group of 2 and an empty
		// sold-out list give positions 0 and 1 (code 0, group 0), 2 (code 0, group 1), and 3 and 4
		// (code 2, group 0), and a return of 5.
		return num;
	}
	/**
	 * 根据下标寻找商品
	 * @param position
	 * @return
	 */
	public GetItemAtPostionBean getShopcargroupData(int position){
		// The preset instance is always replaced, either by the map entry or by null.
		GetItemAtPostionBean bean = new GetItemAtPostionBean();
		// A position outside 0 to getShopNum() - 1 has no entry, so get returns null here too;
		// callers must handle null in both branches.
		if(atPostion != null){
			bean = atPostion.get(position);
		}else{
			// atPostion is null when getShopNum has not run and nothing assigned the field; the
			// position is logged and null is returned.
			DebugLog.logInfo("ws","我为空了"+position);
			bean = null;
		}
		return bean;
	}
	/**
	 * 根据下标寻找商品集合
	 * @param position
	 * @return
	 */
	public List<ShopcargroupBean> getShopcargroupList(int position){
		// Takes the list code stored by getShopNum, not a flat position; codes outside 0 to 3 give
		// null, and a matching list may itself be null.
		if(position == 0){
			return shopcargroup_cny;
		}else if(1 == position){
			return shopcargroup_ker;
		}else if(2 == position){
			return shopcargroup_ker_zf;
		}else if(3 == position){
			return shopping_sellOut_offShelf;
		}
		return null;
		
	}
	@Override
	public String toString() {
		return "ShoppingCartBean [atPostion=" + atPostion + ", car_total_size="
				+ car_total_size + ", checkoutNum=" + checkoutNum
				+ ", total_price=" + total_price + ", tempSaleAmount="
				+ tempSaleAmount + ", subAmount=" + subAmount
				+ ", firstOrder=" + firstOrder + ", taxAmount=" + taxAmount
				+ ", isSeparateSettlement=" + isSeparateSettlement
				+ ", cny_car_size=" + cny_car_size + ", cny_total_price="
				+ cny_total_price + ", ker_car_size=" + ker_car_size
				+ ", ker_total_price=" + ker_total_price + ", taxAmountKer="
				+ taxAmountKer + ", ker_zf_car_size=" + ker_zf_car_size
				+ ", ker_zf_total_price=" + ker_zf_total_price
				+ ", taxAmountZf=" + taxAmountZf + ", shopcargroup_cny="
				+ shopcargroup_cny + ", shopcargroup_ker_zf="
				+ shopcargroup_ker_zf + ", shopcargroup_ker="
				+ shopcargroup_ker + ", shopping_sellOut_offShelf="
				+ shopping_sellOut_offShelf + "]";
	}
	
}
