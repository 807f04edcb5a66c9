/*
 * Holds the size and color choices for an exchange product, plus the picture and name of the
 * current combination.
 */
package com.zentavio.bean;

import java.util.ArrayList;

public class GetExchangeProductSizeBean {
    public ArrayList<NameValueBean> size;//可供选择的尺码列表，包含 名称和id
    public ArrayList<NameValueBean> color;//可供选择的颜色列表，包含 名称和id
    public String response; //若等于0，表示该款已没有可选的尺码,尺码集合为空，可跳回上一页.
    public String current_commodity_pic; //当前选择的尺码和颜色组合图片地址
    public String current_commodity_name; //当前选择的尺码和颜色组合的名称
}
