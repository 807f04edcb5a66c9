/*
 * Carries one product label's name, text and picture as public fields with no accessors.
 */
package com.zentavio.bean;

import java.io.Serializable;

/**
 * 商品标签bean
 */
public class CommodityMarkBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String annMarkName;

	public String annMarkText;

	public String commodityMarkPic;
	
}
