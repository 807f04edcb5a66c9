/*
 * Shows brands in swipeable pages, one list per page, loading each page's data from the brand wall
 * command on demand. The first successful response gives the page count, which builds the per-page
 * data slots, adapters, page views and pager; later responses refill only the page at
 * currentIndex. Swiping updates currentIndex, and when the pager settles the shown page is fetched
 * unless its data is already present. Pull-to-refresh on any page re-requests currentIndex without
 * the loading indicator, and setData then rebuilds that page's banner header and refreshes its
 * adapter.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zentavio.R;
import com.zentavio.adapter.NewBrandAdapter;
import com.zentavio.bean.BrandCategoryBean;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.net.RequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.view.NewBrandImageView;
import com.zentavio.view.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ANewBrandListActivity extends BaseActivity {

	private View activityBody;
	PullToRefreshListView pullToRefreshListView;
	/**
	 * Data slots indexed by page position, created empty on the first response and filled in as
	 * each page is fetched; a slot counts as loaded once its bandnewBeanList is non-null.
	 */
	ArrayList<BrandCategoryBean> brandDataList;
	/**
	 * Page views, null until the first successful response; inflateContentViews uses their absence
	 * to recognise that first response.
	 */
	ArrayList<View> views;
	private ViewPager viewPagerBrandsView;
	private ArrayList<NewBrandAdapter> adapterList;
	private TabPageIndicator tabPageindicator;
	/**
	 * Page both sent as the "page" request parameter and written to when the response arrives, so
	 * it must not change between request and response.
	 */
	int currentIndex = 0;
	private int totalPage = 0;
	private View searchBtn;
	/**
	 * One header layout per page, holding the optional ad banner and a divider; the same instance
	 * stays attached to its list, so refilling it updates the header in place.
	 */
	private ArrayList<LinearLayout> linearLayoutList;
	ListView listView;
	/**
	 * One-shot flag that requestNetData reads and clears, hiding the loading indicator only for
	 * the request a pull-to-refresh triggers.
	 */
	boolean isDownRefresh = false;

	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = true;
		mShowBody = true;
		mCurrentPage = 2;
		mIsTop = true;
		MobclickAgent.onEvent(this, "1010");
	}

	@Override
	public void savaDownloadString(String json, int currentPages) {
		super.savaDownloadString(json, currentPages);
	}

	@Override
	protected LayoutParams checkHeadLayoutParams() {
		// Head height is 48 density-independent pixels, e.g. 96 px at density 2.0.
		return new LayoutParams(LayoutParams.FILL_PARENT, (int) (48 * mDisplayMetrics.density));
	}

	@Override
	public View createHead() {
		View head = getLayoutInflater().inflate(R.layout.home_head_layout, null);
		searchBtn = head.findViewById(R.id.btn_home_search);
		// Search button opens the search screen after logging analytics event "1001".
		searchBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(ANewBrandListActivity.this, "1001");
				Intent in = new Intent(ANewBrandListActivity.this, CSearchActivity.class);
				startActivity(in);
			}
		});

		return head;
	}

	@Override
	public View createLinearBody() {
		activityBody = getLayoutInflater().inflate(R.layout.brand_viewpage_layout_new, null);
		viewPagerBrandsView = (ViewPager) activityBody.findViewById(R.id.brandsView);
		tabPageindicator = (TabPageIndicator) activityBody.findViewById(R.id.indicator);
		// Tabs stay hidden until initpage has pages to bind them to.
		tabPageindicator.setVisibility(View.GONE);
		return activityBody;
	}

	@Override
	protected void requestNetData() {
		Map<String, String> map = new HashMap<String, String>();
		// Pages are zero-based here, so the first page is requested as "0".
		map.put("page", currentIndex + "");
		mRequestTask = new RequestTask(this);
		if (isDownRefresh) {
			mRequestTask.setShowLoading(false);
		} else {
			mRequestTask.setShowLoading(true);
		}
		isDownRefresh=false;
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_BRAND_WALL, map);
	}

	@Override
	public void onDataRequestError(ErrorInfo error) {
		super.onDataRequestError(error);
		// Stops the refresh animation on a failed request so the list does not stay stuck in its
		// refreshing state.
		if (pullToRefreshListView != null) {
			pullToRefreshListView.onRefreshComplete();
			;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void inflateContentViews(Object json) {
		super.inflateContentViews(json);
		if (pullToRefreshListView != null) {
			pullToRefreshListView.onRefreshComplete();
			;
		}
		if (json != null) {
			ArrayList<BrandCategoryBean> newBrandBeanList = (ArrayList<BrandCategoryBean>) json;
			// Later responses update the current slot in place: clearing and refilling the
			// existing lists keeps the adapter, which holds a reference to bandnewBeanList, in
			// step with the new data.
			if (views != null && views.size() > 0) {
				if (brandDataList.get(currentIndex) != null && brandDataList.get(currentIndex).bandnewBeanList != null) {
					if (brandDataList.get(currentIndex).advertBanner != null) {
						brandDataList.get(currentIndex).advertBanner.clear();
						brandDataList.get(currentIndex).advertBanner.addAll(newBrandBeanList.get(0).advertBanner);
					}
					if (brandDataList.get(currentIndex).brandsTitles != null) {
						brandDataList.get(currentIndex).brandsTitles.clear();
						brandDataList.get(currentIndex).brandsTitles.addAll(newBrandBeanList.get(0).brandsTitles);
					}

					brandDataList.get(currentIndex).bandnewBeanList.clear();
					brandDataList.get(currentIndex).bandnewBeanList.addAll(newBrandBeanList.get(0).bandnewBeanList);
				} else {
					// A slot without a list has never been bound to an adapter, so the whole bean
					// can be replaced.
					brandDataList.set(currentIndex, newBrandBeanList.get(0));
				}
			} else {
				// First response: totalpage sizes the slot, adapter and view lists; a non-numeric
				// value makes parseInt throw NumberFormatException.
				totalPage = Integer.parseInt(newBrandBeanList.get(0).totalpage);
				brandDataList = new ArrayList<BrandCategoryBean>();
				adapterList = new ArrayList<NewBrandAdapter>();
				for (int i = 0; i < totalPage; i++) {
					brandDataList.add(new BrandCategoryBean());
					brandDataList.add(new BrandCategoryBean());
					int bannerType = 1;
					if(brandDataList.get(i).advertBanner!=null&&brandDataList.get(i).advertBanner.size()>0){
						bannerType = 2;
					}
					// Adapters start with a null list and a one-based page number; setData later
					// swaps in one bound to real data.
					adapterList.add(new NewBrandAdapter(ANewBrandListActivity.this, null, i + 1, bannerType));
				}

				brandDataList.set(currentIndex, newBrandBeanList.get(0));
				initView();
			}
			// Runs for both first and later responses, so the current page is always rendered from
			// the freshly stored slot.
			setData(currentIndex);
			mIsConnected = true;
		} else {
			mIsConnected = false;
		}
	}

	/**
	 * Builds one page view and one header layout per page, wiring each list's refresh to reload
	 * whatever page is current, then binds the pager if any pages exist.
	 */
	private void initView() {
		views = new ArrayList<View>();
		linearLayoutList = new ArrayList<LinearLayout>();
		for (int i = 0; i < totalPage; i++) {
			View v = getLayoutInflater().inflate(R.layout.brandactivity_new, null);
			views.add(v);
			LinearLayout llBanner = new LinearLayout(ANewBrandListActivity.this);
			llBanner.setOrientation(LinearLayout.VERTICAL);

			linearLayoutList.add(llBanner);
			PullToRefreshListView plv = (PullToRefreshListView) views.get(i).findViewById(R.id.pullToRefreshListView);
			plv.setTag(Integer.valueOf(i));
			plv.setMode(PullToRefreshBase.Mode.BOTH);
			plv.l();
			plv.setVisibility(View.VISIBLE);
			plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					isDownRefresh = true;
					requestNetData();
				}
			});
		}
		if (views.size() > 0 && currentIndex >= 0) {
			initpage();
		}
	}

	/**
	 * Serves the inflated page views directly: each view is its own key, which isViewFromObject
	 * checks by identity.
	 */
	private PagerAdapter mPagerAdapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			if (position >= 0)
				((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void startUpdate(ViewGroup container) {
			super.startUpdate(container);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles come from the first slot's brandsTitles and repeat by modulo, e.g. with 3
			// titles position 4 uses title 1; null when there are none.
			return (brandDataList != null && brandDataList.size() > 0 && brandDataList.get(0).brandsTitles != null && brandDataList.get(0).brandsTitles
					.size() > 0) ? brandDataList.get(0).brandsTitles.get(position % brandDataList.get(0).brandsTitles.size()).name.toUpperCase() : null;
		}

	};

	/**
	 * Binds pager and tab indicator, keeps one page cached on each side, and tracks the selected
	 * page through the indicator's listener.
	 */
	private void initpage() {
		viewPagerBrandsView.setAdapter(mPagerAdapter);
		viewPagerBrandsView.setCurrentItem(currentIndex);

		tabPageindicator.setViewPager(viewPagerBrandsView);

		viewPagerBrandsView.setOffscreenPageLimit(1);
		tabPageindicator.setVisibility(View.VISIBLE);

		tabPageindicator.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				// Acts only once a swipe has settled, so the final page, not intermediate ones,
				// gets its refresh state reset and its data loaded.
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					pullToRefreshListView = (PullToRefreshListView) views.get(currentIndex).findViewById(R.id.pullToRefreshListView);
					listView = pullToRefreshListView.getRefreshableView();
					if(pullToRefreshListView!=null){
						pullToRefreshListView.onRefreshComplete();;
					}
					getData(currentIndex);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				// Only records the position; loading waits for the idle scroll state.
				currentIndex = position;
			}
		});

	}

	/**
	 * Renders a loaded slot: ensures the adapter holds the slot's list, rebuilds the header
	 * (banner if the first ad has a non-empty image URL, then a divider), and attaches or
	 * refreshes the list.
	 */
	private void setData(int currentIndexParam) {
		if (brandDataList.get(currentIndexParam) != null && brandDataList.get(currentIndexParam).bandnewBeanList != null) {
			BrandCategoryBean bandnewBean = brandDataList.get(currentIndexParam);
			pullToRefreshListView = (PullToRefreshListView) views.get(currentIndexParam).findViewById(R.id.pullToRefreshListView);
			listView = pullToRefreshListView.getRefreshableView();
			if (adapterList.get(currentIndexParam).getBrandList() == null) {
				// Banner type 2 means the slot has at least one ad, 1 means none; it is recomputed
				// whenever the adapter is refreshed.
				int bannerType = 1;
				if(brandDataList.get(currentIndexParam).advertBanner!=null&&brandDataList.get(currentIndexParam).advertBanner.size()>0){
					bannerType = 2;
				}
				adapterList.set(currentIndexParam, new NewBrandAdapter(ANewBrandListActivity.this, bandnewBean.bandnewBeanList, currentIndexParam + 1, bannerType));
			}
			if (bandnewBean.advertBanner != null && bandnewBean.advertBanner.size() > 0 && bandnewBean.advertBanner.get(0).imageUrl != null
					&& !"".equals(bandnewBean.advertBanner.get(0).imageUrl)) {// 有广告

				NewBrandImageView iv = new NewBrandImageView(ANewBrandListActivity.this);
				// Banner height is 32% of the window width, e.g. 720 px wide gives (int) 230.4 =
				// 230 px.
				LayoutParams layoutParams = new LayoutParams(windowsWidth, (int) (windowsWidth * 0.32));
				iv.setLayoutParams(layoutParams);
				iv.load(ANewBrandListActivity.this, bandnewBean.advertBanner.get(0).imageUrl, R.drawable.brand_720_230, R.drawable.brand_720_230);
				inflateImage(bandnewBean.advertBanner.get(0).imageUrl, iv, R.drawable.brand_720_230, R.drawable.brand_720_230);
				final String adType = bandnewBean.advertBanner.get(0).adType;
				final String extendCondition = bandnewBean.advertBanner.get(0).extendCondition;
				iv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(ANewBrandListActivity.this, "1108");
						// 当ad_type为1007时候上报 当前该参数值 给统计拼接参数
						ViewPathUtils.cachedViewPath = "A_PP_AD";
						viewPath = "";
						commodityCode = "";
						// Only ads of type "1007" add extendCondition to the view path and
						// commodity code; every other type records the path with both values
						// empty.
						if (adType.equals("1007")) {
							viewPath = "A_PP_AD+B_PP_" + extendCondition;
							commodityCode = extendCondition;
						}
						ViewPathUtils.saveTopicInfo("A_PP_AD", viewPath, commodityCode);
						baseStartActivity(adType, extendCondition, 2);
					}
				});
				// Clearing first keeps a refilled header from stacking a second banner and divider
				// on top of the old ones.
				linearLayoutList.get(currentIndexParam).removeAllViews();
				linearLayoutList.get(currentIndexParam).addView(iv);
			} else {
				linearLayoutList.get(currentIndexParam).removeAllViews();
			}
			View divideView = new View(ANewBrandListActivity.this);
			LayoutParams layoutParams = new LayoutParams(windowsWidth, 2);
			divideView.setBackgroundColor(Color.parseColor("#efefef"));
			divideView.setLayoutParams(layoutParams);
			linearLayoutList.get(currentIndexParam).addView(divideView);
			// The header is added before the adapter is set, as older ListView versions require;
			// this happens only once per list, after which the adapter is just notified.
			if (listView.getAdapter() == null) {
				listView.addHeaderView(linearLayoutList.get(currentIndexParam));
				listView.setAdapter(adapterList.get(currentIndexParam));
			} else {
				int bannerType = 1;
				if(brandDataList.get(currentIndexParam).advertBanner!=null&&brandDataList.get(currentIndexParam).advertBanner.size()>0){
					bannerType = 2;
				}
				adapterList.get(currentIndexParam).setBannerType(bannerType);
				adapterList.get(currentIndexParam).notifyDataSetChanged();
			}
		}
	}

	/**
	 * Requests the page only when its slot has no list yet, so returning to a loaded page costs no
	 * network call.
	 */
	final void getData(int currentIndexParam) {
		currentIndex = currentIndexParam;
		if (brandDataList.get(currentIndex) == null || brandDataList.get(currentIndex).bandnewBeanList == null) {
			requestNetData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onStart() {
		super.onStart();
		// Records a page view each time the screen becomes visible.
		myTracker.trackPageView("品牌list");
	};

	protected void onPause() {
		super.onPause();
	};
}
