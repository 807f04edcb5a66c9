/*
 * Serializable holder for search filter option lists of KeyValueBean entries plus a default
 * search-box text, all public and set directly; toString reports only the keyword list and that
 * default.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.List;

public class SearchBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<KeyValueBean> listKeywords;
	public List<KeyValueBean> category;
	public List<KeyValueBean> brand;
	public List<KeyValueBean> target;
	public List<KeyValueBean> activeid;
	public List<KeyValueBean>size;
	public List<KeyValueBean>color;
	public List<KeyValueBean>price;
	public String searchBoxDefault;
	@Override
	public String toString() {
		return "SearchBean [listKeywords=" + listKeywords
				+ ", searchBoxDefault=" + searchBoxDefault + "]";
	}
	
	
}
