/*
 * Exchange preparation data: product numbers, consignee address, reason list and tips.
 * Commodity_info and Reason are static nested classes, so they can be created without a
 * PrepareExchangeBean instance.
 */
package com.zentavio.bean;

import java.util.ArrayList;

public class PrepareExchangeBean {

    public Commodity_info commodity_info;
    public AddressBean consignee_info;
    public String sale_num;
    public ArrayList<Reason> reason_list;
    public String rule_tips;
    public String response;

    public static class Commodity_info {
        public String commodity_no;
        public String product_no;
        public String all_product_no_inventory_error;
    }

    public static class Reason{
        public String reason_id;
        public String reason_name;
    }
}
