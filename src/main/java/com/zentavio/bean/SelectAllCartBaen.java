/*
 * Holds one public flag string, with no accessors.
 */
package com.zentavio.bean;

public class SelectAllCartBaen {
	public String flag;
}
