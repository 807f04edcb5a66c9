/*
 * Holds a total count and a list of recommended categories; total is a separate int and is not
 * tied to the list size.
 */
package com.zentavio.bean;

import java.util.List;

public class NewCategoriesRecommendBean {

	/**
	 * Defaults to 0 when setTotal is never called.
	 */
	private int total;
	private List<NewCategoriesGirdBean> hotRecommendCategoriesList;

	public int getTotal() {
		return total;
	}

	public List<NewCategoriesGirdBean> getHotRecommendCategoriesList() {
		return hotRecommendCategoriesList;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setHotRecommendCategoriesList(
			List<NewCategoriesGirdBean> hotRecommendCategoriesList) {
		this.hotRecommendCategoriesList = hotRecommendCategoriesList;
	}
}
