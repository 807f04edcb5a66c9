/*
 * Serializable id and display text pair; the constructor sets both to empty strings so neither
 * starts null.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class SelectionBean implements Serializable{

	private static final long serialVersionUID = 1L;

	public SelectionBean() {
		id = "";
		selectionText = "";
	}
	
	public String id;
	public String selectionText;
}
