/*
 * Serializable holder of a brand's image, name, story, category and follow state, all kept as
 * strings with one getter and one setter each.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class BrandVo implements Serializable {
	public String brandImg;
	public String brandName;
	public String brandStory;
	public String categoryId;
	/**
	 * A string, not a boolean, so any check on it has to compare its text.
	 */
	public String isFocus;
	/**
	 * Also text; convert it before any arithmetic, and expect a NumberFormatException if the value
	 * is empty or not a number.
	 */
	public String isFocusAllCount;

	public String getBrandImg() { return brandImg; }
	public void setBrandImg(String brandImg) { this.brandImg = brandImg; }
	public String getBrandName() { return brandName; }
	public void setBrandName(String brandName) { this.brandName = brandName; }
	public String getBrandStory() { return brandStory; }
	public void setBrandStory(String brandStory) { this.brandStory = brandStory; }
	public String getCategoryId() { return categoryId; }
	public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
	public String getIsFocus() { return isFocus; }
	public void setIsFocus(String isFocus) { this.isFocus = isFocus; }
	public String getIsFocusAllCount() { return isFocusAllCount; }
	public void setIsFocusAllCount(String isFocusAllCount) { this.isFocusAllCount = isFocusAllCount; }
}
