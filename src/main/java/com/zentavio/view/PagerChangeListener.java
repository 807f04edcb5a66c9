package com.zentavio.view;

import android.support.v4.view.ViewPager;

/**
 * ViewPager page listener extension that has more options
 */
public interface PagerChangeListener extends ViewPager.OnPageChangeListener{

	public void reset();
	public void addListener( ViewPager.OnPageChangeListener l );
	public void attachPager( ViewPager pager );
	public void onPageDisplayed( ViewPager p, int pos );
	public void setCurrentItem(int index);
}
