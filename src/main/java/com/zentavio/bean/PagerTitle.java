/*
 * Id and title pair; its fixed serialVersionUID keeps stored copies compatible.
 */
package com.zentavio.bean;

import java.io.Serializable;

/**
 * 首页标题显示
 */
public class PagerTitle implements Serializable{
	private static final long serialVersionUID = 8654412737627631599L;
	public String	id; 
	public String	title;	
}
