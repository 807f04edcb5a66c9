/*
 * Describes one product in the user's comment list, with a nested Price that holds a value and a
 * name as strings.
 */
package com.zentavio.bean;

public class MyCommentBean {

    public String productid;
    public String imgurl;
    public String orderid;
    public String productname;
    public String productColor;
    public String productSize;
    public String productstatus;
    public Price price;
    public String commodityNo;

    public static class Price {

        public String value;
        public String name;
    }

}
