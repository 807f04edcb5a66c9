/*
 * Serializable name/value pair with a picture string and a primitive isdefault flag; pic and
 * isdefault have no setters.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class NameValueBean implements Serializable {
	public String name;
	public String value;
	public String pic;
	public boolean isdefault;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
	public String getPic() { return pic; }
}
