/*
 * Serializable holder of one imageUrl string with a getter.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class ImageBean implements Serializable {
	public String imageUrl;

	public String getImageUrl() { return imageUrl; }
}
