/*
 * Serializable category grid cell: id, image, name, description, an int level, a second-category
 * type and an extendCondition string, each with a getter and a setter.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class NewCategoriesGirdBean implements Serializable {
	public String categoryId;
	public String categoryImg;
	public String categoryName;
	public String categoryDesc;
	/**
	 * The only numeric field; it is 0 until set, so a cell built without a level reads as level 0.
	 */
	public int categoryLevel;
	/**
	 * Text, so compare it with equals rather than ==.
	 */
	public String secondCategoryType;
	/**
	 * A field of the same name appears in NewCategoriesAdBean and CategoryThirdLevel.
	 */
	public String extendCondition;

	public String getCategoryId() { return categoryId; }
	public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
	public String getCategoryImg() { return categoryImg; }
	public void setCategoryImg(String categoryImg) { this.categoryImg = categoryImg; }
	public String getCategoryName() { return categoryName; }
	public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
	public String getCategoryDesc() { return categoryDesc; }
	public void setCategoryDesc(String categoryDesc) { this.categoryDesc = categoryDesc; }
	public int getCategoryLevel() { return categoryLevel; }
	public void setCategoryLevel(int categoryLevel) { this.categoryLevel = categoryLevel; }
	public String getSecondCategoryType() { return secondCategoryType; }
	public void setSecondCategoryType(String secondCategoryType) { this.secondCategoryType = secondCategoryType; }
	public String getExtendCondition() { return extendCondition; }
	public void setExtendCondition(String extendCondition) { this.extendCondition = extendCondition; }
}
