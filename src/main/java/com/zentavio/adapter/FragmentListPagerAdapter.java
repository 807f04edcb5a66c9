/*
 * Serves a supplied list of fragments as ViewPager pages, one page per entry in list order.
 * getItem returns the stored instance, and FragmentStatePagerAdapter saves and discards pages that
 * leave view.
 */
package com.zentavio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {
	private List<Fragment> fragments;

	public FragmentListPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
		super(fragmentManager);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int index) {
		return fragments.get(index);
	}
}
