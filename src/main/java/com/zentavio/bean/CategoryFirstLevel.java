/*
 * Top of a three-level category tree: each first-level entry holds its id, name, image and advert,
 * and secondLevel lists CategorySecondLevel entries, which in turn list CategoryThirdLevel
 * entries. Every field is public and also has a getter and a setter.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.List;

public class CategoryFirstLevel implements Serializable {
	public String id;
	public String name;
	public String image;
	public CategoryAdvert advert;
	public List<CategorySecondLevel> secondLevel;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getImage() { return image; }
	public void setImage(String image) { this.image = image; }
	public CategoryAdvert getAdvert() { return advert; }
	public void setAdvert(CategoryAdvert advert) { this.advert = advert; }
	public List<CategorySecondLevel> getSecondLevel() { return secondLevel; }
	public void setSecondLevel(List<CategorySecondLevel> secondLevel) { this.secondLevel = secondLevel; }
}
