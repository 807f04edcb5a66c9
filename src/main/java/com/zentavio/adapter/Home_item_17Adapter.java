/*
 * Shows one image page per Module_Detail in a ViewPager, with each page narrower than the pager
 * when width is below 640. createItemView sizes the image from width and height through
 * ScreenScaleUtil. It shows a trailing spacer only on the last page and reports taps with the page
 * position through itemClickListener.
 */
package com.zentavio.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.bean.Module_Detail;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.ScreenScaleUtil;

import java.util.List;

public class Home_item_17Adapter extends PagerAdapter {

	private Context context;
	private List<Module_Detail> details;
	public AdapterView.OnItemClickListener itemClickListener;
	/**
	 * width is used both for image sizing and, as a share of 640, for page width in getPageWidth.
	 */
	private int width;
	private int height;

	public Home_item_17Adapter(Context context, List<Module_Detail> details, int width, int height) {
		this.context = context;
		this.details = details;
		this.width = width;
		this.height = height;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE; // 当调用notifyDataSetchange()方法时，会刷新页面
	}

	@Override
	public Object instantiateItem(View container, int position) {

		View view = createItemView(position);
		((ViewPager) container).addView(view, 0);
		return view;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// Exceptions from the cast or the removal are swallowed silently.
		try {
			@SuppressWarnings("deprecation")
			ViewPager pViewPager = ((ViewPager) container);
			pViewPager.removeView((View) object);
		} catch (Exception e) {
		}
	}

	@Override
	public int getCount() {
		// A null list gives zero pages, so createItemView is never asked for a position.
		return details == null ? 0 : details.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	public View createItemView(final int position) {
		View view = View.inflate(context, R.layout.home_item_17_1, null);
		ImageView ivImage = (ImageView) view.findViewById(R.id.iv_19);
		View rightPadding=view.findViewById(R.id.right_padding);

		ImageUtils.loadImageWithContext(context, details.get(position).getImage(), ivImage, false);
		// The image size is set in code here and overrides the size given in the inflated layout.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenScaleUtil.scaleWidth640(width), ScreenScaleUtil.scaleHeightBy640(width, height));
		ivImage.setLayoutParams(lp);
		
		// Only the last page shows the right spacer, giving the end of the strip extra room; the
		// others use GONE so the spacer takes no space.
		if (position == getCount() - 1) {
			
			rightPadding.setVisibility(View.VISIBLE);
		}else{
			rightPadding.setVisibility(View.GONE);
		}
		
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				if (itemClickListener != null) {
					// Only the position carries data; the parent view, the view and the id are
					// passed as null and 0.
					itemClickListener.onItemClick(null, null, position, 0);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return view;
	}

	@Override
	public float getPageWidth(int position) {
		// Fraction of the pager width per page: width 320 gives 0.5, so two pages show at once,
		// while width 640 gives a full page.
		return (this.width / 640f);
	}

	@Override
	public Parcelable saveState() {
		// null means nothing is saved for the pager to restore.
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
