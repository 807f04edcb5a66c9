/*
 * One area entry: id, name, parentid and an int path, all public, each with a plain getter and
 * setter.
 */
package com.zentavio.bean;

public class AreaBean {
	public String id;
	public String name;
	public String parentid;
	public int path;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getParentid() { return parentid; }
	public void setParentid(String parentid) { this.parentid = parentid; }
	public int getPath() { return path; }
	public void setPath(int path) { this.path = path; }
}
