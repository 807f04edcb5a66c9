/*
 * Holds a type, a key and a product list as public fields; toString prints all three, showing a
 * null field as null.
 */
package com.zentavio.bean;

import java.util.ArrayList;

public class NewProductBean {
    public String type; 
    public String key;
    public ArrayList<BaseProductBean> productList;

    @Override
    public String toString() {
        return "NewProductBean=[type= " + type +", key=" + key 
                + ", productList=" + productList + "]";
    }
}
