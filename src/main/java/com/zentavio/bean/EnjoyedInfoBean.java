/*
 * Pairs an id and a description, both starting as empty strings rather than null.
 */
package com.zentavio.bean;

public class EnjoyedInfoBean{
	
	public String  id = "";
	public String  desc = "";
	

}
