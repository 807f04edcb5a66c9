/*
 * Serializable banner with an id and two picture strings; id has no getter.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class DetailBannerBean implements Serializable {
	public String id;
	public String pic1;
	public String pic2;

	public String getPic1() { return pic1; }
	public String getPic2() { return pic2; }
}
