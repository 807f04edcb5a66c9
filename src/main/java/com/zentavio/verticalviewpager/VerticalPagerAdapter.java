package com.zentavio.verticalviewpager;

import android.support.v4.view.PagerAdapter;

/**
 * Adapter of a VerticalViewPager's pages; the same contract as a ViewPager's.
 */
public abstract class VerticalPagerAdapter extends PagerAdapter {
}
