/*
 * Shows one of two views chosen from the head labels: a three-tab favorites pager of
 * CNewFavoriteFragment pages, and a pull-to-refresh list of followed brands. Opening the follow
 * view fetches the brand list only while reqtag is 0, meaning no non-empty list has arrived yet.
 * Page changes recolor the filter labels and load that page's fragment, and tapping a filter label
 * moves the pager. inflateContentViews handles the brand list and unfollow results; an unfollow
 * confirmation refetches the list. onEventMainThread resets every fragment's paging state without
 * reloading.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.adapter.FocusListAdapter;
import com.zentavio.bean.ChangeFocusBrandStateBean;
import com.zentavio.bean.FocusListBean;
import com.zentavio.bean.NewFavoritiEvent;
import com.zentavio.fragment.CNewFavoriteFragment;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CNewFavoriteActivity extends BaseActivity {

	private View myBody;
	private RelativeLayout myHead;

	/**
	 * Filter keys that match tabName by position; both arrays have three entries.
	 */
	public final static String[] tabStatus = { "1", "2", "3" };

	public final String[] tabName = { "全部", "降价", "即将断货" };
	private ViewPager mPager;
	private PagerAdapter mAdapter;
	public List<CNewFavoriteFragment> mFragments;
	private View ll_normal;
	private View ll_nodat;
	private TextView tv_all;
	private TextView tv_pricereduction;
	private TextView tv_outstock;

	/**
	 * The head holds the back label, the favorites and follow labels, and one underline under
	 * each.
	 */
	private void findHeadViewById() {
		TextView textBack = (TextView) myHead.findViewById(R.id.textBack);
		tv_facorite = (TextView) myHead.findViewById(R.id.tv_facorite);
		tv_follow = (TextView) myHead.findViewById(R.id.tv_follow);
		view_line1 = myHead.findViewById(R.id.view_line1);
		view_line2 = myHead.findViewById(R.id.view_line2);
		textBack.setVisibility(View.VISIBLE);
		textBack.setOnClickListener(myOnClickListener);
		tv_facorite.setOnClickListener(myOnClickListener);
		tv_follow.setOnClickListener(myOnClickListener);
	}

	private View.OnClickListener myOnClickListener = new View.OnClickListener() {

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			// Filter-label taps recolor and then move the pager, and the move fires
			// onPageSelected, which recolors again and loads the page.
			switch (v.getId()) {
			case R.id.textBack:
				CNewFavoriteActivity.this.onBackPressed();
				break;
			case R.id.tv_facorite:
				setTabSelect(0);

				break;
			case R.id.tv_follow:
				setTabSelect(1);

				break;
			case R.id.tv_all:
				setFavoriteTabSelect(0);
				mPager.setCurrentItem(0);
				break;
			case R.id.tv_pricereduction:
				setFavoriteTabSelect(1);
				mPager.setCurrentItem(1);
				break;
			case R.id.tv_outstock:
				setFavoriteTabSelect(2);
				mPager.setCurrentItem(2);
				break;
			default:
				break;

			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}

	};
	/**
	 * 0 until a non-empty brand list arrives, 1 after that, and back to 0 after an empty one;
	 * setTabSelect(1) fetches only at 0.
	 */
	int reqtag = 0;

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	/**
	 * Each fragment gets its tab position under "index", so the price-drop fragment gets 1.
	 */
	private void initData() {
		mFragments = new ArrayList<CNewFavoriteFragment>();
		for (int i = 0; i < tabName.length; i++) {
			CNewFavoriteFragment mFragment = new CNewFavoriteFragment();
			Bundle mBundle = new Bundle();
			mBundle.putInt("index", i);
			mFragment.setArguments(mBundle);
			mFragments.add(mFragment);
		}
		mAdapter = new PagerAdapter(getSupportFragmentManager(), mFragments);
		mPager.setAdapter(mAdapter);
		mPager.setOffscreenPageLimit(1);
		// Each selection reloads its page: a swipe from 0 to 1 turns the price-drop label #fd4765
		// and calls getResult(1).
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setFavoriteTabSelect(position);
				mFragments.get(position).getResult(position);

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// Missing extra defaults to 0; the value must be 0 to 2 to index mFragments.
		final int intExtra = getIntent().getIntExtra("index", 0);
		// Posted so the first page loads once the pager has attached its fragments.
		// Moving the pager to another page loads that page through onPageSelected.
		mPager.post(new Runnable() { public void run() {
			// ViewPager does not fire onPageSelected when the item is already current, e.g. a
			// fresh pager at 0 with intExtra 0, so that case loads directly.
			if (mPager.getCurrentItem() != intExtra) {
				mPager.setCurrentItem(intExtra, false);
			} else {
				mFragments.get(intExtra).getResult(intExtra);
			}
		} });
	}

	private TextView tv_facorite;
	private TextView tv_follow;
	private View view_line1;
	private View view_line2;
	/**
	 * Brand list shown in the follow view; pulling it refetches the list.
	 */
	private PullToRefreshListView pullToRefreshListView;

	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
	}

	@Override
	public View createHead() {
		myHead = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head_favorite, null);
		findHeadViewById();
		return myHead;
	}

	@Override
	public View createLinearBody() {
		myBody = getLayoutInflater().inflate(R.layout.activity_cfavorite, null);

		mPager = (ViewPager) myBody.findViewById(R.id.view_pager);

		pullToRefreshListView = (PullToRefreshListView) myBody.findViewById(R.id.pullToRefreshListView1);
		ll_normal = myBody.findViewById(R.id.ll_normal);
		ll_norma2 = myBody.findViewById(R.id.ll_norma2);
		ll_nodat = myBody.findViewById(R.id.ll_nodat);
		tv_all = (TextView) myBody.findViewById(R.id.tv_all);
		tv_pricereduction = (TextView) myBody.findViewById(R.id.tv_pricereduction);
		tv_outstock = (TextView) myBody.findViewById(R.id.tv_outstock);
		tv_all.setOnClickListener(myOnClickListener);
		tv_pricereduction.setOnClickListener(myOnClickListener);
		tv_outstock.setOnClickListener(myOnClickListener);
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				requestNetDatas();
			}
		});

		// The view fields must be set before these calls. setTabSelect(0) opens the favorites
		// view, so no brand request starts here.
		initData();
		setTabSelect(0);
		setFavoriteTabSelect(0);
		return myBody;
	}

	/**
	 * 0 shows the favorites view and 1 shows the follow view, swapping underline and label colors;
	 * 1 also fetches brands while reqtag is 0. Other values change nothing.
	 */
	public void setTabSelect(int currentTab) {
		switch (currentTab) {
		case 0:

			ll_normal.setVisibility(View.VISIBLE);
			view_line1.setVisibility(View.VISIBLE);
			view_line2.setVisibility(View.INVISIBLE);
			tv_facorite.setTextColor(Color.parseColor("#333333"));
			tv_follow.setTextColor(Color.parseColor("#999999"));
			ll_norma2.setVisibility(View.GONE);
			
			
			break;
		case 1:
			ll_normal.setVisibility(View.GONE);
			view_line1.setVisibility(View.INVISIBLE);
			view_line2.setVisibility(View.VISIBLE);

			tv_facorite.setTextColor(Color.parseColor("#999999"));
			tv_follow.setTextColor(Color.parseColor("#333333"));
			ll_norma2.setVisibility(View.VISIBLE);
			
			if(reqtag==0){
			requestNetDatas();
			}
			break;
		}
	}

	/**
	 * Colors the chosen filter label #fd4765 and the other two #333333; values outside 0 to 2
	 * change nothing.
	 */
	public void setFavoriteTabSelect(int currentTab) {
		switch (currentTab) {
		case 0:
			tv_all.setTextColor(Color.parseColor("#fd4765"));
			tv_pricereduction.setTextColor(Color.parseColor("#333333"));
			tv_outstock.setTextColor(Color.parseColor("#333333"));
			break;
		case 1:
			tv_all.setTextColor(Color.parseColor("#333333"));
			tv_pricereduction.setTextColor(Color.parseColor("#fd4765"));
			tv_outstock.setTextColor(Color.parseColor("#333333"));
			break;
		case 2:
			tv_all.setTextColor(Color.parseColor("#333333"));
			tv_pricereduction.setTextColor(Color.parseColor("#333333"));
			tv_outstock.setTextColor(Color.parseColor("#fd4765"));
			break;


		}
	}

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	FocusListAdapter focusListAdapter;
	private View ll_norma2;

	@Override
	public void inflateContentViews(Object o) {

		super.inflateContentViews(o);
		// Only non-null results end the refresh indicator and are processed.
		if (o != null) {
			pullToRefreshListView.onRefreshComplete();

			/** 关注 */
			if (o instanceof FocusListBean) {
				List<FocusListBean.FocusBrandInfoBean> focusBrandInfo = ((FocusListBean) o).getFocusBrandInfo();

				// A non-empty list gets a new adapter and replaces the empty view. A null or empty
				// list sets reqtag to 0, so the next switch to the follow view fetches again.
				if (focusBrandInfo != null && focusBrandInfo.size() > 0) {
					reqtag = 1;
					focusListAdapter = new FocusListAdapter(focusBrandInfo, this);

					pullToRefreshListView.setAdapter(focusListAdapter);

					ll_nodat.setVisibility(View.GONE);

					pullToRefreshListView.setVisibility(View.VISIBLE);

				} else {
					reqtag = 0;
					ll_nodat.setVisibility(View.VISIBLE);
					pullToRefreshListView.setVisibility(View.GONE);

				}

				/** 取消关注 */
			} else if (o instanceof ChangeFocusBrandStateBean) {

				ChangeFocusBrandStateBean changefocusBrandStateBean = (ChangeFocusBrandStateBean) o;

				String isFocus = changefocusBrandStateBean.getIsFocus();
				// Only isFocus "0" is acted on: it refetches the brand list and shows a toast;
				// other or empty values are ignored.
				if (!TextUtils.isEmpty(isFocus)) {

					if ("0".equals(isFocus)) {
						requestNetDatas();
						Toast.makeText(this, "已取消关注", Toast.LENGTH_LONG).show();
					}

				}
			}

		}

	}

	@Override
	protected void requestNetData() {

	}

	/**
	 * Sends request 300018 with no parameters through a new handler that replaces mRequestTask.
	 */
	private void requestNetDatas() {

		Map<String, String> params = new HashMap<String, String>();
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, 300018, params);
	}

	/**
	 * Public variant sending request 300019 with the given brandId.
	 */
	public void requestNetDatass(String brandId) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("brandId", brandId);
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, 300019, params);
	}

	/**
	 * Same adapter pattern as the order list: null becomes an empty list, and attached fragments
	 * are written back by position.
	 */
	public class PagerAdapter extends FragmentStatePagerAdapter {
		private List<CNewFavoriteFragment> mList;

		public PagerAdapter(FragmentManager fm, List<CNewFavoriteFragment> list) {
			super(fm);
			if (list != null) {
				mList = list;
			} else {
				mList = new ArrayList<CNewFavoriteFragment>();
			}
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Fragment getItem(int position) {
			return mList.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabName[position].trim();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object item = super.instantiateItem(container, position);
			// Keeps mFragments pointing at the fragment the manager attached, which may be a
			// re-created instance after a restore.
			mList.set(position, (CNewFavoriteFragment) item);
			return item;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}
	}

	/**
	 * Flags the event and resets curPage and isLoadSuccess on all three fragments; none is
	 * reloaded here, so a page refreshes when it is next selected.
	 */
	public void onEventMainThread(NewFavoritiEvent event) {
		/** 表示已改变相关状态 */
		event.isChangeState = true;
		for (int i = 0; i < 3; i++) {
			mFragments.get(i).isLoadSuccess = false;
			mFragments.get(i).curPage = 1;
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
