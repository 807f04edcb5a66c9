/*
 * Pages through a fixed list of ready-made ImageViews in a ViewPager. instantiateItem adds the
 * view at a position to the container and returns that same view as the page key, so
 * isViewFromObject can match by identity. destroyItem removes the view from the container but
 * leaves it in the list for later reuse.
 */
package com.zentavio.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

	private ArrayList<ImageView> pageViews;

	public ImagePagerAdapter(ArrayList<ImageView> pageViews) {
		this.pageViews = pageViews;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		container.removeView(pageViews.get(position));
	}

	@Override
	public int getCount() {

		return pageViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		container.addView(pageViews.get(position));
		return pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		return view == object;
	}

}
