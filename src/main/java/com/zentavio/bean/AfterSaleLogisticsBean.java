/*
 * Serializable data for shipping an after-sale return. It holds the response and error text, the
 * consignee's name, phone, district and postcode, tips and title, and the logistics companies to
 * choose from.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AfterSaleLogisticsBean implements Serializable {
    private static final long serialVersionUID = 1844855598066484528L;

    public String response;
    public String selected_product_no_inventory_error;
    public String consignee_name;
    public String consignee_phone;
    public String fullDistrictName;
    public String postcode;
    public ArrayList<Company> logisticsCompany;
    public String tips;
    public String title;

    /**
     * Static nested, so it serializes without an enclosing instance.
     */
    public static class Company implements Serializable {
        private static final long serialVersionUID = -3247039789353700880L;

        public String companyName;// 物流名称
    }
}
