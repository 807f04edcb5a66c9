/*
 * Middle level of the category tree, read through getters: name, image, advert and the thirdLevel
 * list; id has no getter.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.List;

public class CategorySecondLevel implements Serializable {
	public String id;
	public String name;
	public String image;
	public CategoryAdvert advert;
	public List<CategoryThirdLevel> thirdLevel;

	public String getName() { return name; }
	public String getImage() { return image; }
	public CategoryAdvert getAdvert() { return advert; }
	public List<CategoryThirdLevel> getThirdLevel() { return thirdLevel; }
}
