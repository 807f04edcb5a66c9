/*
 * Builds a paged grid of images for a ViewPager. Each page from createPageView is a vertical stack
 * of `rows` strips, and each strip holds `cols` equally weighted cells; the pager shows `pages`
 * pages. All three numbers are copied from the Module at construction. Cells map to details by a
 * running index across pages, so each page continues where the previous one ended. Tapping a
 * filled cell reports that index through itemClickListener, while cells past the end of details
 * stay blank and take no clicks.
 */
package com.zentavio.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.bean.Module;
import com.zentavio.bean.Module_Detail;
import com.zentavio.tools.ImageUtils;

import java.util.List;

public class Home_item_108Adapter extends PagerAdapter {
	/**
	 * These defaults of 1 are always replaced by the constructor with the module's values.
	 */
	int rows = 1;
	int cols = 1;
	int pages = 1;

	private Context context;
	private List<Module_Detail> details;
	/**
	 * Assigned from outside and read only when a cell is tapped, so it can be set after pages are
	 * built; only the position argument carries data, the others are null and 0.
	 */
	public AdapterView.OnItemClickListener itemClickListener;
	public Module module;

	public Home_item_108Adapter(Context context, List<Module_Detail> details, Module module) {
		this.context = context;
		this.details = details;
		this.module = module;
		this.rows = module.rows;
		this.cols = module.cols;
		this.pages = module.pages;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE; // 当调用notifyDataSetchange()方法时，会刷新页面
	}

	@Override
	public Object instantiateItem(View container, final int position) {

		View page = createPageView(position);
		((ViewPager) container).addView(page, 0);
		return page;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// Any exception from the cast or the removal is swallowed, so a failed removal goes
		// unreported.
		try {
			@SuppressWarnings("deprecation")
			ViewPager pViewPager = ((ViewPager) container);
			pViewPager.removeView((View) object);
		} catch (Exception e) {
		}
	}

	@Override
	public int getCount() {
		// The page count comes from the module and not from details.size(), so trailing pages can
		// be empty, and items past pages*rows*cols are never shown.
		return pages;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	public View createPageView(int pageNum) {
		LinearLayout layout1 = (LinearLayout) View.inflate(context, R.layout.home_item_108_1, null);

		for (int i = 0; i < rows; i++) {
			LinearLayout layout2 = (LinearLayout) View.inflate(context, R.layout.home_item_108_2, null);
			layout1.addView(layout2);
			// Height 0 with weight 1 gives every row an equal share of the page height; the cells
			// at the next level do the same across the width.
			layout2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

			for (int j = 0; j < cols; j++) {
				View layout3 = View.inflate(context, R.layout.home_item_108_3, null);
				layout2.addView(layout3);
				layout3.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
				ImageView iv = (ImageView) layout3.findViewById(R.id.iv);
				// Example: with rows 2 and cols 3, page 1, row 1 and column 2 give 2 + 3 + 6 = 11,
				// the twelfth item in details.
				final int pageIndex = j + (cols * i) + (rows * cols * pageNum);
				if (pageIndex < details.size()) {
					ImageUtils.loadImageWithContext(context, details.get(pageIndex).getImage(), iv, false);

					layout3.setOnClickListener(new View.OnClickListener() {

						@Override
						@SensorsDataInstrumented
						public void onClick(View v) {
							if (itemClickListener != null) {
								itemClickListener.onItemClick(null, null, pageIndex, 0);
							}
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
				}
			}
		}

		return layout1;
	}

	@Override
	public float getPageWidth(int position) {
		// Each page fills the whole pager width.
		return 1f;
	}

	@Override
	public Parcelable saveState() {
		// Returning null means no pager state is kept across a save and restore.
		return null;
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public void startUpdate(View arg0) {
	}

}
