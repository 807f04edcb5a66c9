/*
 * Serializable category response: a response code and the list of first-level categories, with
 * plain accessors. toString includes the list, whose string form calls each element's toString in
 * turn.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.List;

public class CategoryBean implements Serializable {

	private static final long serialVersionUID = 7991759806019363533L;
	private String response;
	private List<CategoryFirstLevelBean> categories;

	public List<CategoryFirstLevelBean> getCategories() {
		return categories;
	}

	public String getResponse() {
		return response;
	}

	public void setCategories(List<CategoryFirstLevelBean> categories) {
		this.categories = categories;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	@Override
	public String toString() {
		return "Categories [response=" + response + ", categories="
				+ categories + "]";
	}
	
}
