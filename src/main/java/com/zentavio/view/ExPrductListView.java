/*
 * ExpandableListView that asks for all the height its rows need, so a scrolling parent can show
 * every row.
 */
package com.zentavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that measures all its rows, for use inside a scrolling parent.
 */
public class ExPrductListView extends ExpandableListView {

	public ExPrductListView(Context context) {
		super(context);
	}

	public ExPrductListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExPrductListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 fits within the 30-bit size field of a MeasureSpec. AT_MOST with
		// that size lets the list measure all of its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
