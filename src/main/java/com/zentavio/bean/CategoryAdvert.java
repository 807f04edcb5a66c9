/*
 * Serializable pair of top and bottom advert slots, each a CategoryAdvertTopOrBottom, with plain
 * accessors. toString shows both slots through their own string forms.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class CategoryAdvert implements Serializable {

	private static final long serialVersionUID = 504658895259411605L;
	
	private CategoryAdvertTopOrBottom top;
	
	private CategoryAdvertTopOrBottom bottom;

	public CategoryAdvertTopOrBottom getBottom() {
		return bottom;
	}

	public CategoryAdvertTopOrBottom getTop() {
		return top;
	}

	public void setBottom(CategoryAdvertTopOrBottom bottom) {
		this.bottom = bottom;
	}

	public void setTop(CategoryAdvertTopOrBottom top) {
		this.top = top;
	}
	
	@Override
	public String toString() {
		return "advert [top=" + top + ", bottom=" + bottom + "]";
	}

}
