/*
 * Adapts a page whose root holds the ViewPager R.id.vp_detail to McoySnapPage. isAtBottom always
 * returns false. isAtTop returns the public atTop flag, which callers set, and logs the value on
 * each query.
 */
package com.zentavio.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zentavio.R;
import com.zentavio.tools.DebugLog;

public class ViewPagerSnapPage implements McoySnapPageLayout.McoySnapPage {
	
	private View rootView;
	private ViewPager viewPager;
	public boolean atTop = false;
	public ViewPagerSnapPage(View rootView) {
		this.rootView = rootView;
		viewPager = (ViewPager) rootView.findViewById(R.id.vp_detail);
	}

	@Override
	public boolean isAtTop() {
			DebugLog.logInfo("ws", "isAtTop===============" + atTop);
			return atTop;
		}

	@Override
	public boolean isAtBottom() {
		return false;
	}

	@Override
	public View getPageView() {
		return rootView;
	}

	

}
