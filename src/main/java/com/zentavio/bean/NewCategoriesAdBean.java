/*
 * Serializable category advert: an image string, an int adType and an extendCondition string, each
 * with a getter and a setter.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class NewCategoriesAdBean implements Serializable {
	public String adImg;
	/**
	 * adType is an int and stays 0 when never set.
	 */
	public int adType;
	public String extendCondition;

	public String getAdImg() { return adImg; }
	public void setAdImg(String adImg) { this.adImg = adImg; }
	public int getAdType() { return adType; }
	public void setAdType(int adType) { this.adType = adType; }
	public String getExtendCondition() { return extendCondition; }
	public void setExtendCondition(String extendCondition) { this.extendCondition = extendCondition; }
}
