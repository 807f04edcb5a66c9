/*
 * Cart line item built on BaseProductBean, adding product id, colour, size, gift flag, merchant,
 * tax and sale fields plus string key and code constants. Some fields have getter and setter pairs
 * while the rest are public only; setNumber is overridden to log each value before storing it in
 * the inherited number field.
 */
package com.zentavio.bean;

import com.zentavio.tools.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class ShopCarProductBean extends BaseProductBean {
    private static final long serialVersionUID = 1L;


    /**
     * String flags whose names match the saleIn field below; saleIn itself accepts any string.
     */
    public static final String SHOW_SALE_IN = "1";
    public static final String HIDE_SALE_IN = "0";

    /**
     * Each key equals the lower-case name of its attribute, except ISGIFT, which keeps the
     * camel-case isGift.
     */
    public static final String NAME = "name";

    public static final String PRICE = "price";

    public static final String PIC = "pic";

    public static final String PIC2 = "pic2";

    public static final String PRODUCTID = "productid";

    public static final String NUMBER = "number";

    public static final String SIZE = "size";

    public static final String ISGIFT = "isGift";

    /**
     * Sale type codes kept as strings, so they are compared with equals, not ==.
     */
    public static final String SALE_TYPE_ONLY_RETURN = "1";
    public static final String SALE_TYPE_RETURN_AND_EXCHANGE = "2";

    public String state;

    public String productid;
    public String color;
    public String size;
    /**
     * Boxed Boolean, so it may be null as well as true or false, and unboxing a null value throws
     * NullPointerException.
     */
    public Boolean isGift;


    public String merchantid;

    public String merchant;

    public boolean IsShowTaxRate;

    public String saleIn;
    /** 6 0提货卡 商品*/
    public String goodsType;

    /** 税率*/
    public String taxRate;
    public ArrayList<String> merchantlist;
    /**
     * Starts at zero, and nothing here keeps it equal to the size of merchantlist.
     */
    public int merchantLength = 0;
    public String id;
    public String orderDetailId;
    public List<OrderBean> orderDetailBeans;
    public String tip;
    public String activeId;// '秒杀商品保存活动id'

    public String getColor() {
        return color;
    }

    public String getId() {
        return id;
    }

    public Boolean getIsGift() {
        return isGift;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getMerchantid() {
        return merchantid;
    }

    public String getProductid() {
        return productid;
    }

    public String getSize() {
        return size;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsGift(Boolean isGift) {
        this.isGift = isGift;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public void setSize(String size) {
        this.size = size;
    }

    @Override
    public void setNumber(String number) {
        // Logs every assigned value before storing it; a null argument is logged as the text null
        // and then stored.
        DebugLog.logLongErrorAlt("ShopCarBaseProductBeanNew.setNumber()" + number);
        this.number = number;
    }



    /**
     * Appends product id, gift flag, size and colour to the parent text; merchant, tax and order
     * fields are left out.
     */
    @Override
    public String toString() {
        return super.toString() + ", productid=" + productid
                + ", isGift=" + isGift + ", size=" + size + ", color=" + color;
    }
}
