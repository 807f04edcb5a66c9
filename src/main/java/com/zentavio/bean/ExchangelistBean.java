/*
 * Holds the whole exchange list: a response code, the rule text and the category groups.
 */
package com.zentavio.bean;

import java.util.ArrayList;

/**
 * 礼券兑换中，该实体代表礼券兑换列表
 *
 */

public class ExchangelistBean {
    public String response;
    public String exchangerule;
    public ArrayList<ExchangeCouponsGroup> exchangegroups = new ArrayList<>();

    @Override
    public String toString() {
        // The group output nests each coupon's own toString.
        return "ExchangelistBean [response=" + response + ", exchangerule="
                + exchangerule + ", exchangegroups=" + exchangegroups + "]";
    }

}
