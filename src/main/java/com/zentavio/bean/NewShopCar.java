/*
 * Holds the shopping cart split into regional groups named by prefix, as the inline comment says:
 * ker for Hong Kong direct mail, hkd for Hong Kong goods and cny for mainland goods, with ker_zf
 * as a further ker group. Each group has a size, a subtotal, a temporary sale amount and
 * first-order text, all stored as strings. Product groups are lists of ShopCarParser.ShopCarGroup.
 * Every field is public and some also have getters and setters, so both routes read and write the
 * same state.
 */
package com.zentavio.bean;

import com.zentavio.parse.ShopCarParser;

import java.io.Serializable;
import java.util.ArrayList;

public class NewShopCar implements Serializable{

//    HKDStatus  true为当前状态是港币,false为重建
//    CNYStatus  true为当前状态是人民币,false为重建
    public boolean HKDStatus=true;
    /**
     * Like HKDStatus, this starts true on every new instance.
     */
    public boolean CNYStatus=true;
    
//    ker：香港直邮   hkd:香港物品   cny：大陆物品
    
    public boolean isCNYStatus() {
        return CNYStatus;
    }
    /**
     * The parameter name differs from the field only by case, so the unqualified assignment writes
     * the field.
     */
    public void setCNYStatus(boolean cNYStatus) {
        CNYStatus = cNYStatus;
    }
    public boolean isHKDStatus() {
        return HKDStatus;
    }
    public void setHKDStatus(boolean hKDStatus) {
        HKDStatus = hKDStatus;
    }

    public String cny_firstOrder;
    public String ker_firstOrder;
    public String hkd_firstOrder;
    /**
     * Only the ker_zf group spells its first-order field kerzf_, without the second underscore.
     */
    public String kerzf_firstOrder;     //香港直邮首单优惠
    
    //新增香港物品,大陆物品数量及价格
    public String ker_car_size;
    /**
     * Item counts per group are strings, not ints, so counting or summing them needs parsing
     * first.
     */
    public String cny_car_size;
    public String hkd_car_size;
    /**
     * The ker_zf size, total, subtotal and sale amount have no accessors and are read and written
     * only as public fields.
     */
    public String ker_zf_car_size;
    public String ker_total_price;
    public String ker_zf_total_price;
    public String ker_zf_subAmount;
    public String ker_zf_tempSaleAmount;

    public String cny_tempSaleAmount;
    public String ker_tempSaleAmount;
    public String hkd_tempSaleAmount;
    public String ker_tip;
    
    public String getHkd_tempSaleAmount() {
        return hkd_tempSaleAmount;
    }
    public void setHkd_tempSaleAmount(String hkd_tempSaleAmount) {
        this.hkd_tempSaleAmount = hkd_tempSaleAmount;
    }
    public String getHkd_car_size() {
        return hkd_car_size;
    }
    public void setHkd_car_size(String hkd_car_size) {
        this.hkd_car_size = hkd_car_size;
    }
    public String getHkd_firstOrder() {
        return hkd_firstOrder;
    }
    public void setHkd_firstOrder(String hkd_firstOrder) {
        this.hkd_firstOrder = hkd_firstOrder;
    }
    public String getKer_car_size() {
        return ker_car_size;
    }
    public void setKer_car_size(String ker_car_size) {
        this.ker_car_size = ker_car_size;
    }

    public String getKer_tip() {
        return ker_tip;
    }
    public void setKer_tip(String ker_tip) {
        this.ker_tip = ker_tip;
    }
    public String getCny_tempSaleAmount() {
        return cny_tempSaleAmount;
    }
    public void setCny_tempSaleAmount(String cny_tempSaleAmount) {
        this.cny_tempSaleAmount = cny_tempSaleAmount;
    }
    public String getKer_tempSaleAmount() {
        return ker_tempSaleAmount;
    }
    public void setKer_tempSaleAmount(String ker_tempSaleAmount) {
        this.ker_tempSaleAmount = ker_tempSaleAmount;
    }
    public String getCny_subAmount() {
        return cny_subAmount;
    }
    public void setCny_subAmount(String cny_subAmount) {
        this.cny_subAmount = cny_subAmount;
    }
    public String getKer_subAmount() {
        return ker_subAmount;
    }
    public void setKer_subAmount(String ker_subAmount) {
        this.ker_subAmount = ker_subAmount;
    }
    public String getHkd_subAmount() {
        return hkd_subAmount;
    }
    public void setHkd_subAmount(String hkd_subAmount) {
        this.hkd_subAmount = hkd_subAmount;
    }
    /**
     * These fields are declared after their accessors, which makes no difference to Java.
     */
    public String cny_subAmount;
    public String ker_subAmount;
    public String hkd_subAmount;
    public String getCar_total_size() {
        return car_total_size;
    }
    public void setCar_total_size(String car_total_size) {
        this.car_total_size = car_total_size;
    }
    /**
     * Tax and product groups for the ker_zf part; like the other ker_zf fields, they have no
     * accessors.
     */
    public String taxAmountZf;
    public ArrayList<ShopCarParser.ShopCarGroup> shopcargroup_ker_zf;
    
    public String getCny_car_size() {
        return cny_car_size;
    }
    public void setCny_car_size(String cny_car_size) {
        this.cny_car_size = cny_car_size;
    }
    public String getCny_firstOrder() {
        return cny_firstOrder;
    }
    public void setCny_firstOrder(String cny_firstOrder) {
        this.cny_firstOrder = cny_firstOrder;
    }
    // car_total_size	选了东西的数量
    public String car_total_size;
    /**
     * Payment summary rows, held as an array rather than a list.
     */
    public PayStatisticBean[] payStatisticList;
    public String msg;
    public String taxAmount;
    /**
     * Price totals, as strings, for the normal and Hong Kong product lists.
     */
    public String normalPriceTotall;
    public String hkPriceTotall;
    /**
     * The normal, Hong Kong and ker product group lists each stay null until set, so check for
     * null before iterating.
     */
    public ArrayList<ShopCarParser.ShopCarGroup> shopProductList;
    public ArrayList<ShopCarParser.ShopCarGroup> hkShopProductList;
    
    public ArrayList<ShopCarParser.ShopCarGroup> getHkShopProductList() {
        return hkShopProductList;
    }
    public void setHkShopProductList(ArrayList<ShopCarParser.ShopCarGroup> hkShopProductList) {
        this.hkShopProductList = hkShopProductList;
    }
    public ArrayList<ShopCarParser.ShopCarGroup> kerShopProductList;
    
    public ArrayList<ShopCarParser.ShopCarGroup> getKerShopProductList() {
        return kerShopProductList;
    }
    
    public void setKerShopProductList(ArrayList<ShopCarParser.ShopCarGroup> kerShopProductList) {
        this.kerShopProductList = kerShopProductList;
    }
    
    public String getHkPriceTotall() {
        return hkPriceTotall;
    }
    
    public void setHkPriceTotall(String hkPriceTotall) {
        this.hkPriceTotall = hkPriceTotall;
    }
    public ArrayList<ShopCarParser.ShopCarGroup> getShopProductList() {
        return shopProductList;
    }
    public void setShopProductList(ArrayList<ShopCarParser.ShopCarGroup> shopProductList) {
        this.shopProductList = shopProductList;
    }
    public String getNormalPriceTotall() {
        return normalPriceTotall;
    }
    public void setNormalPriceTotall(String normalPriceTotall) {
        this.normalPriceTotall = normalPriceTotall;
    }
    public String getTaxAmount() {
        return taxAmount;
    }
    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }
    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public String getKer_total_price() {
        return ker_total_price;
    }
    public void setKer_total_price(String ker_total_price) {
        this.ker_total_price = ker_total_price;
    }
    /**
     * Returns the stored array itself, so changes to its elements are seen through this object.
     */
    public PayStatisticBean[] getPayStatisticList() {
        return payStatisticList;
    }
    public void setPayStatisticList(PayStatisticBean[] payStatisticList) {
        this.payStatisticList = payStatisticList;
    }

}
