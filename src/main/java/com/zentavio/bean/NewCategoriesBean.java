/*
 * Bundles the category page data into one hot recommendation block, an advert list and a hot
 * category list. All three are private, have plain accessors and have no default values.
 */
package com.zentavio.bean;

import java.util.List;

public class NewCategoriesBean {

	/**
	 * Stays null until setHotRecommendbean is called, and the getters return the stored references
	 * unchanged.
	 */
	private NewCategoriesRecommendBean hotRecommendbean;
	
	private List<NewCategoriesAdBean> adverList;
	
	private List<NewCategoriesGirdBean> hotCategoriesList;

	public NewCategoriesRecommendBean getHotRecommendbean() {
		return hotRecommendbean;
	}

	public List<NewCategoriesAdBean> getAdverList() {
		return adverList;
	}

	public List<NewCategoriesGirdBean> getHotCategoriesList() {
		return hotCategoriesList;
	}

	public void setHotRecommendbean(NewCategoriesRecommendBean hotRecommendbean) {
		this.hotRecommendbean = hotRecommendbean;
	}

	public void setAdverList(List<NewCategoriesAdBean> adverList) {
		this.adverList = adverList;
	}

	public void setHotCategoriesList(List<NewCategoriesGirdBean> hotCategoriesList) {
		this.hotCategoriesList = hotCategoriesList;
	}
}
