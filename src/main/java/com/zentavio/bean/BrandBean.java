/*
 * Serializable holder of one brand's strings; brandEnglishName and catno have no getters and are
 * read through the public fields.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class BrandBean implements Serializable {
	public String id;
	public String name;
	public String pic;
	public String brandEnglishName;
	public String catno;

	public String getId() { return id; }
	public String getName() { return name; }
	public String getPic() { return pic; }
}
