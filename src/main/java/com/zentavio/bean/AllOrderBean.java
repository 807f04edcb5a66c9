/*
 * Serializable result for the full order list: the total amount awaiting payment and the list of
 * orders, with a toString that shows both.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 返回全部订单实体类
 */
public class AllOrderBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String totalUnPaidPrice;// 待付款的总金额
    public ArrayList<OrderBean> orderList;

    @Override
    public String toString() {
        return "AllOrderBean [totalUnPaidPrice=" + totalUnPaidPrice
                + ", orderList=" + orderList + "]";
    }

}
