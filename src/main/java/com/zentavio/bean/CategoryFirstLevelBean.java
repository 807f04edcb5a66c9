package com.zentavio.bean;

import java.io.Serializable;

/**
 * 一级分类
 * 
 */
public class CategoryFirstLevelBean implements Serializable {

	private static final long serialVersionUID = -5402720340465474326L;

	/**
	 * Package-private, so classes in com.zentavio.bean can reach it directly as well as through the
	 * accessors.
	 */
	CategoryFirstLevel firstLevel;

	public CategoryFirstLevel getFirstLevel() {
		return firstLevel;
	}

	public void setFirstLevel(CategoryFirstLevel firstLevel) {
		this.firstLevel = firstLevel;
	}

	@Override
	public String toString() {
		return "CategoryFirstLevelBean [firstLevel=" + firstLevel + "]";
	}

}
