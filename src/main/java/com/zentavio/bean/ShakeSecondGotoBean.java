/*
 * Title and description strings with setters only, read back through the fields.
 */
package com.zentavio.bean;

public class ShakeSecondGotoBean {
	public String title;
	public String desc;

	public void setTitle(String title) { this.title = title; }
	public void setDesc(String desc) { this.desc = desc; }
}
