/*
 * WebView that reports whether its page can still scroll up or down by comparing the vertical
 * scroll offset with the scrollable range.
 */
package com.zentavio.verticalviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可判断网页能否继续向指定方向滚动的 WebView。
 */
public class ExtendedWebView extends WebView {

	public ExtendedWebView(Context context){
		super(context);
	}
	
	public ExtendedWebView(Context context, AttributeSet attrs){
		super(context, attrs);	
	}
	
	public boolean canScrollInDirection(int direction) {
        int offset = computeVerticalScrollOffset();
        int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        if (range == 0)
            return false;
        if (direction < 0) {
            return offset > 0;
        } else {
            // The range is content height minus visible height; with range 500, offset 499 already
            // counts as the bottom.
            return offset < range - 1;
        }
    }

}
