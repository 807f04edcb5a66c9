package com.zentavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 充满之后就不再滚动的Listview
 */
public class NoScrollListView extends ListView {
	
	/**
	 * 充满之后就不再滚动的Listview构造器。
	 * 
	 * @param context 上下文。
	 */
	public NoScrollListView(Context context) {
		super(context);
	}
	
	/**
	 * 充满之后就不再滚动的Listview构造器。
	 * 
	 * @param context 上下文。
	 * @param attrs 属性。
	 */
	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 充满之后就不再滚动的Listview构造器。
	 * 
	 * @param context 上下文。
	 * @param attrs 属性。
	 * @param defStyle style。
	 */
	public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 测量View规格。
	 * 
	 * @param widthMeasureSpec 宽模式与尺寸。
	 * @param heightMeasureSpec 高模式与尺寸。
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// An AT_MOST height of Integer.MAX_VALUE >> 2 lets the list measure every row, so it takes
		// its full height and never scrolls itself. The shift keeps the size inside the bits a
		// MeasureSpec has left after the two mode bits.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, 
				View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
