/*
 * Groups the color and size options as name-value lists, which stay null until assigned.
 */
package com.zentavio.bean;

import java.util.ArrayList;

public class GetProSizeBean {
	public ArrayList<NameValueBean> color;
	public ArrayList<NameValueBean> size;
}
