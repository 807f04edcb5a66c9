/*
 * Leaf level of the category tree, read-only through getters; skipType and extendCondition are the
 * two strings it adds to id, name and image.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class CategoryThirdLevel implements Serializable {
	public String id;
	public String name;
	public String image;
	public String skipType;
	public String extendCondition;

	public String getId() { return id; }
	public String getName() { return name; }
	public String getImage() { return image; }
	public String getSkipType() { return skipType; }
	public String getExtendCondition() { return extendCondition; }
}
