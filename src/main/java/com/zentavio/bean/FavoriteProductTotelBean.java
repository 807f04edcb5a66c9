/*
 * Wraps a page of favorited products with a page count and a total that starts as the string 0;
 * the list stays null until set.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FavoriteProductTotelBean implements Serializable {

    private static final long serialVersionUID = 2998893992089641662L;

    /**
     * 获取收藏商品列表
     */
    public ArrayList<FavoriteProductBean> productListPicText;

    /**
     * 列表总页数
     */
    public int totalPage;

    /**
     * 收藏商品总数
     */
    public String account = "0";
}
