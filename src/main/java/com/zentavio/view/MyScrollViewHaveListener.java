/*
 * ScrollView that forwards each scroll change to one OnScrollChangedListener, passing itself along
 * with the new offsets l, t and the previous offsets oldl, oldt.
 */
package com.zentavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollViewHaveListener extends ScrollView {
	public interface OnScrollChangedListener{
		public void onScrollChanged(ScrollView who,int l, int t, int oldl, int oldt);
	}
	private OnScrollChangedListener listener = null;
	public MyScrollViewHaveListener(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyScrollViewHaveListener(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollViewHaveListener(Context context) {
		super(context);
	}
	// 监听设置
	public void setListener(OnScrollChangedListener list){
		// Replaces any earlier listener; null stops the callbacks.
		this.listener = list;
	}
	
	@Override  
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
	     super.onScrollChanged(l, t, oldl, oldt);
	     if(listener != null){
	    	 listener.onScrollChanged(this, l, t, oldl, oldt);
	     }
	}

}
