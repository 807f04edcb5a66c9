/*
 * Represents one favorited product with public string fields, plus constant keys (productid, name,
 * pic, price, time and marketprice) that name those fields when building or reading keyed data.
 */
package com.zentavio.bean;

public class FavoriteProductBean {
    /**
     * 产品id的拼接符
     */
    public static final String PRODUCT_ID = "productid";
    /**
     * 名称的拼接符
     */
    public static final String NAME = "name";

    /**
     * 图片的拼接符
     */
    public static final String PIC = "pic";
    /**
     * 价格的拼接符
     */
    public static final String PRICE = "price";
    /**
     * 时间的拼接符
     */
    public static final String TIME = "time";
    /**
     * 市场价格的拼接符
     */
    public static final String MARKETPRICE = "marketprice";
    /**
     * 名称
     */
    public String name;
    /**
     * 图片地址
     */
    public String pic;
    /**
     * 价格
     */
    public String price;
    /**
     * 产品id
     */
    public String productid;
    /**
     * 编辑时间
     */
    public String time;
    /**
     * 1:普通商品（可收藏，可下单），2：虚拟商品（可收藏，不可下单），3：服装定制（不可收藏，不可下单）
     */
    public String type;
    /**
     * 市场价格
     */
    public String MarketPrice;
    /**
     * 商品状态
     */
    public String commodityStatus;
    /**
     * 活动id
     */
    public String activeId;

    @Override
    public String toString() {
        // The log line covers only name, time, price and product id; type, status, market price,
        // picture and activity id are left out.
        return "FavoriteBaseProductBean name:" + name + " time" + time + " price" + price + " product" + productid;
    }
}
