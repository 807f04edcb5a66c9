/*
 * Holds a list of followed brands, each a FocusBrandInfoBean with a follower count, names,
 * category id, validity flag and logo URL. Every value, counts and flags included, is a string
 * reached through getters and setters.
 */
package com.zentavio.bean;

import java.util.List;

public class FocusListBean {


    /**
     * Not initialized, so getFocusBrandInfo returns null until the setter runs.
     */
    private List<FocusBrandInfoBean> focusBrandInfo;

    public List<FocusBrandInfoBean> getFocusBrandInfo() {
        return focusBrandInfo;
    }

    public void setFocusBrandInfo(List<FocusBrandInfoBean> focusBrandInfo) {
        this.focusBrandInfo = focusBrandInfo;
    }

    /**
     * This is a static nested class, so instances are created without an outer FocusListBean.
     */
    public static class FocusBrandInfoBean {

        /**
         * The follower count is text, so sorting or totals need parsing first.
         */
        private String allFocusCount;
        private String brandName;
        private String categoryId;
        private String englishName;
        /**
         * Validity is a string, so checks must compare text rather than a boolean.
         */
        private String isVaild;
        private String logoUrl;

        public String getAllFocusCount() {
            return allFocusCount;
        }

        public void setAllFocusCount(String allFocusCount) {
            this.allFocusCount = allFocusCount;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getEnglishName() {
            return englishName;
        }

        public void setEnglishName(String englishName) {
            this.englishName = englishName;
        }

        public String getIsVaild() {
            return isVaild;
        }

        public void setIsVaild(String isVaild) {
            this.isVaild = isVaild;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }
    }
}
