/*
 * Shows the order list as two pages in a ViewPager, one CShoeHousekeeperOrderPagerFragment per
 * tab, each told its page through an "index" argument of 0 or 1. The tab headers and the pager
 * stay in step both ways: clicking a header moves the pager and restyles the headers, and swiping
 * fires onPageSelected, which applies the same styling. createLinearBody must find the pager and
 * tab views before initData builds the adapter. setLabelText rewrites both header labels with
 * counts given by the caller.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.fragment.CShoeHousekeeperOrderPagerFragment;
import com.zentavio.tools.DebugLog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class CShoeHousekeeperOrderListActivity extends BaseActivity {
	public static String[] tabStatus = { "notEnd", "end" };
	private View myOrderBody;
	private ViewPager mPager;
	/**
	 * Public list of the two page fragments, held in page order 0 then 1.
	 */
	public List<CShoeHousekeeperOrderPagerFragment> mFragments;
	private PagerAdapter mAdapter;
	private View uncompleted_layout;
	private TextView uncompleted_tv;
	private View uncompleted_line;
	private View completed_layout;
	private TextView completed_tv;
	private View completed_line;

	/**
	 * Shared by both tab headers and the back button. A header click sets the pager page and
	 * restyles the headers directly.
	 */
	private View.OnClickListener myOnClickListener = new View.OnClickListener() {
		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			DebugLog.logLongErrorAlt("v.getId()" + v.getId());
			switch (v.getId()) {
			case R.id.uncompleted_layout:
				mPager.setCurrentItem(0);
				setUnCompletedView();
				break;
			case R.id.completed_layout:
				mPager.setCurrentItem(1);
				setCompletedView();
				break;
			case R.id.textBack:
				onBackPressed();
				break;
			default:
				break;
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Rewrites both labels with the given counts; setLabelText(3, 5), for example, shows 进行中(3)
	 * and 已完成(5).
	 */
	public void setLabelText(int uncompleted, int completed) {
		uncompleted_tv.setText("进行中(" + uncompleted + ")");
		completed_tv.setText("已完成(" + completed + ")");
	}

	private void initData() {
		mFragments = new ArrayList<CShoeHousekeeperOrderPagerFragment>();
		// Exactly two fragments are made, and the "index" argument tells each one which page it
		// is.
		for (int i = 0; i < 2; i++) {
			CShoeHousekeeperOrderPagerFragment view = new CShoeHousekeeperOrderPagerFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("index", i);
			view.setArguments(bundle);
			mFragments.add(view);
		}
		mAdapter = new PagerAdapter(getSupportFragmentManager(), mFragments);
		mPager.setAdapter(mAdapter);
		mPager.setOffscreenPageLimit(0);
		// Swipes restyle the headers the same way clicks do, so the styling follows the page
		// however it was changed.
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int state) {
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					setUnCompletedView();
					break;
				case 1:
					setCompletedView();
					break;
				}
			}
		});
	}

	/**
	 * 设置已完成样式
	 */
	private void setCompletedView() {
		// The two headers swap the same two text styles, and only the selected tab's underline
		// view is visible.
		uncompleted_tv.setTextAppearance(this, R.style.style_16_333333_BOLD);
		uncompleted_line.setVisibility(View.GONE);
		completed_tv.setTextAppearance(this, R.style.style_16_e1cc93_BOLD);
		completed_line.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置未完成样式
	 */
	private void setUnCompletedView() {
		uncompleted_tv.setTextAppearance(this, R.style.style_16_e1cc93_BOLD);
		uncompleted_line.setVisibility(View.VISIBLE);
		completed_tv.setTextAppearance(this, R.style.style_16_333333_BOLD);
		completed_line.setVisibility(View.GONE);
	}

	/**
	 * Left empty, so the activity itself sends no request.
	 */
	@Override
	protected void requestNetData() {
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View createHead() {
		RelativeLayout headView = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_productlist_head, null);
		initHeadView(headView);
		return headView;
	}

	@Override
	public View createLinearBody() {
		// mPager and the tab views are looked up before initData, which uses both.
		myOrderBody = getLayoutInflater().inflate(R.layout.activity_cshoehousekeeperorderlist, null);
		mPager = (ViewPager) myOrderBody.findViewById(R.id.view_pager);
		initViews(myOrderBody);
		initData();
		return myOrderBody;
	}

	public void initHeadView(RelativeLayout view) {
		TextView textBack = (TextView) view.findViewById(R.id.textBack);
		textBack.setVisibility(View.VISIBLE);
		textBack.setOnClickListener(myOnClickListener);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("我的订单");
	}

	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
	}

	private void initViews(View view) {
		uncompleted_layout = view.findViewById(R.id.uncompleted_layout);
		uncompleted_layout.setOnClickListener(myOnClickListener);
		uncompleted_tv = (TextView) view.findViewById(R.id.uncompleted_tv);
		uncompleted_line = view.findViewById(R.id.uncompleted_line);
		completed_layout = view.findViewById(R.id.completed_layout);
		completed_layout.setOnClickListener(myOnClickListener);
		completed_tv = (TextView) view.findViewById(R.id.completed_tv);
		completed_line = view.findViewById(R.id.completed_line);
	}

	/**
	 * Serves the fragments from the shared list. getCount is fixed at 2, so getItem indexes the
	 * list directly and the list must hold at least two entries.
	 */
	public class PagerAdapter extends FragmentStatePagerAdapter {
		private List<CShoeHousekeeperOrderPagerFragment> mList;

		public PagerAdapter(FragmentManager fm, List<CShoeHousekeeperOrderPagerFragment> list) {
			super(fm);
			if (list != null) {
				mList = list;
			} else {
				mList = new ArrayList<CShoeHousekeeperOrderPagerFragment>();
			}
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public Fragment getItem(int position) {
			return mList.get(position);
		}
	}
}
