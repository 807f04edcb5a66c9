package com.zentavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Cart/order product list whose size the screen sets from its row count.
 */
public class ProductListView extends ListView {

	public ProductListView(Context context) {
		super(context);
	}

	public ProductListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Gives the list this width and height in pixels. */
	public void setLayoutSize(int width, int height) {
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(width, height);
		}
		params.width = width;
		params.height = height;
		setLayoutParams(params);
	}

	public void setListSize(int width, int height) {
		setLayoutSize(width, height);
	}
}
