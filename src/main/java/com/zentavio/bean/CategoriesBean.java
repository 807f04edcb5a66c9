/*
 * Serializable node of a category tree: each node carries its id, title, name and leaf flag, and
 * childList nests further nodes of the same type.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoriesBean implements Serializable {
	public String id;
	public String title;
	public String name;
	public boolean isleafnode;
	public ArrayList<CategoriesBean> childList;

	public void setId(String id) { this.id = id; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public ArrayList<CategoriesBean> getChildList() { return childList; }
	public void setChildList(ArrayList<CategoriesBean> childList) { this.childList = childList; }
	/**
	 * Takes a boxed Boolean and unboxes it into the primitive field, so passing null throws
	 * NullPointerException.
	 */
	public void setIsleafnode(Boolean isleafnode) { this.isleafnode = isleafnode; }
}
