/*
 * Holds a first-level category name with its second-level categories and a list of brands, where
 * each brand is an id and an image string.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.List;

public class NewSecondCategoriesBean implements Serializable{
    private static final long serialVersionUID = 8863685761799009861L;
    public String firstcategoryName;
    public List<NewCategoriesGirdBean> secondCategories;
    public List<NewCategoriesBrandBean> brands;
    public static class  NewCategoriesBrandBean implements Serializable{
        public String brandId;
        public String brandImg;
    }
}
