/*
 * Size and sku pair whose toString labels itself SizeBean.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class ProductSizeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	
	//sizelist
	public String size;
	
	public String sku; 
	
	@Override
	public String toString() {
		return "SizeBean [size=" + size + ", sku=" + sku + "]";
	}

}
