/*
 * Serializable holder of a single image_url string with a getter.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class HomeShakeBean implements Serializable {
	public String image_url;

	public String getImage_url() { return image_url; }
}
