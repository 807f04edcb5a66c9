/*
 * Adapts a page whose root holds R.id.product_scrollview to McoySnapPage. isAtTop always returns
 * true.
 */
package com.zentavio.view;

import android.view.View;

import com.zentavio.R;

public class ScrollViewSnapPage implements McoySnapPageLayout.McoySnapPage {
	
	private View rootView;
	public McoyScrollView scrollView = null;
	public ScrollViewSnapPage(View rootView) {
		this.rootView = rootView;
		this.scrollView = (McoyScrollView) rootView.findViewById(R.id.product_scrollview);
	}

	@Override
	public boolean isAtTop() {
	     return true; 
		}
	

	@Override
	public boolean isAtBottom() {
		// The page counts as at bottom once the lower edge of the visible area meets or passes the
		// first child's measured height.
		return scrollView.getScrollY() + scrollView.getHeight() >= scrollView.getChildAt(0).getMeasuredHeight();
	}

	@Override
	public View getPageView() {
		return rootView;
	}

	

}
