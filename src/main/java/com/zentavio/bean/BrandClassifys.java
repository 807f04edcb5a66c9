/*
 * Serializable pair of a category id and name, each readable and writable through its getter, its
 * setter or the public field.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class BrandClassifys implements Serializable {
	public String categoryId;
	public String categoryName;

	public String getCategoryId() { return categoryId; }
	public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
	public String getCategoryName() { return categoryName; }
	public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
}
