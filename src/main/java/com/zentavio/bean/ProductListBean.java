/*
 * Serializable product list page model: two product lists, filter state, paging and coupon data.
 * Brand, brand classification, banner and topic data sit behind private fields with accessors,
 * while the rest are public. toString prints only listFilter and productListPicText.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductListBean implements Serializable {
    /**
     * Fixed at 1, so adding fields keeps older serialized copies readable, with the added fields
     * taking default values.
     */
    private static final long serialVersionUID = 1L;

    public String account;

    public List<AvailableCoupons> applicableCoupons;

    public String couponlisttitle;

    public ArrayList<BaseProductBean> productListPicText;
    
    private List<BrandClassifys> brandClassifyses;
    /**零售服务全局以一服务为准，列表服务以该字段为准，详见成人列表的处理封装*/
    public ArrayList<BaseProductBean> productListBox;
    
    public ArrayList<KeyValueBean> basic_select_prop;
    
    public ListFilterBean listFilter;

    /**
     * String-to-String map, null until assigned.
     */
    public Map<String, String> lastFilterValue;

    private BrandVo brand;

    /**
     * Primitive, so it reads 0 until assigned.
     */
    public int totalPage;
    
    public String title;
    
    private AdvertBanner advertBanner;
    
    private Topic topic;
    
    @Override
    public String toString() {
        return "ProductListBean [listFilter=" + listFilter+ ", productListPicText="+productListPicText+"]";
    }

    public AdvertBanner getAdvertBanner() {
        return advertBanner;
    }

    public BrandVo getBrand() {
        return brand;
    }

    public List<BrandClassifys> getBrandClassifyses() {
        return brandClassifyses;
    }

    public Topic getTopic() {
        return topic;
    }

    public void setAdvertBanner(AdvertBanner advertBanner) {
        this.advertBanner = advertBanner;
    }

    public void setBrand(BrandVo brand) {
        this.brand = brand;
    }

    public void setBrandClassifyses(List<BrandClassifys> brandClassifyses) {
        this.brandClassifyses = brandClassifyses;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }
}
