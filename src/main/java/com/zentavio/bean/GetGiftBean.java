/*
 * Lists gift products, each with its selectable sizes.
 */
package com.zentavio.bean;

import java.util.ArrayList;

public class GetGiftBean {

    public ArrayList<Product> productList;

    /**
     * Product and Size are inner, not static, so each instance is tied to an enclosing
     * GetGiftBean.
     */
    public class Product {
        public String imgurl;
        public String productid;
        public String productname;
        public ArrayList<Size> sizeList;
    }

    public class Size {
        public String id;
        public String value;
        public String isChoose;
    }
}
