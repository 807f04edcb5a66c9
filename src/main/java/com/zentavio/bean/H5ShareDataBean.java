/*
 * Serializable share payload: an int share_type plus four public strings.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class H5ShareDataBean implements Serializable {
	public int share_type;
	public String title;
	public String desc;
	public String share_url;
	public String img_url;
}
