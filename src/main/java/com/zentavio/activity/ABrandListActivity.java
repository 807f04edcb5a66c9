/*
 * Shows a brand wall as swipeable pages, each with a banner image, a title and a grid of brands.
 * The first load, from the per-page cache in process or from the network, sets the page count,
 * builds every page view and wires up the pager and tab indicator. Later loads only fill the page
 * at currentIndex. Selecting a page points the shared gridView, title, brand_img_title and
 * myScrollView fields at that page, and when the pager settles, getDate requests the page unless
 * requestTag marks it loaded. drawPoint renders a row of page dots off the main thread for the
 * handler to display.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zentavio.R;
import com.zentavio.adapter.BrandGridAdapter;
import com.zentavio.bean.BrandBean;
import com.zentavio.bean.BrandCategoryBean;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.net.NetRequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.parse.BrandParser;
import com.zentavio.tools.Command;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.view.MyGridView;
import com.zentavio.view.ScrollLayout;
import com.zentavio.view.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 品牌墙
 */
@SuppressLint("HandlerLeak")
public class ABrandListActivity extends BaseActivity {
	/**
	 * Prefix of the cache key for a page's downloaded JSON; the page index is appended, so page 2
	 * uses "brandlist_first_data2".
	 */
	private static final String BRANDLIST_FIRST_DATA = "brandlist_first_data";
	private static final String[] CONTENT = new String[] { "aaa", "bbb", "vcccc" };
	/**
	 * Each successful inflateContentViews appends one category here, so it grows with every load
	 * and refresh. The pager titles come only from its first element.
	 */
	ArrayList<BrandCategoryBean> brandModelList = new ArrayList<BrandCategoryBean>() {
	};
	private RelativeLayout activityHead;
	private View activityBody;
	private ViewPager brandsView;
	TabPageIndicator indicator;
	int currentIndex = 0;
	/**
	 * One flag per page view, sized by initRequestTags. A true flag stops getDate from fetching
	 * that page again.
	 */
	private Boolean[] requestTag;
	/**
	 * Starts at 3, but the first loaded response replaces it with its totalpage value before
	 * initpage builds the pages.
	 */
	private int totleSize = 3;
	public ArrayList<BrandBean> gridDates = new ArrayList<BrandBean>() {
	};

	ArrayList<View> views = new ArrayList<View>() {
	};
	MyGridView gridView;
	private ScrollLayout scroll;
	private View searchBtn;
	TextView title;
	ImageView brand_img_title;
	boolean isDownRefrensh;
	private RelativeLayout mPositionBg;
	ImageView mPosition;
	PullToRefreshScrollView myScrollView;
	private LinearLayout mScrollBody;
	/**
	 * Lets inflateContentViews skip setting mIsConnected on the first non-null result, which can
	 * come from the cache; later results set it to true.
	 */
	private boolean isFirst = true;
	@Override
	public void initialize() {
		// Flags read by the base activity to choose which bars and parts of the layout it builds.
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = true;
		mShowBody = true;
		mCurrentPage = 2;
		mIsTop =true;
		MobclickAgent.onEvent(this, "1010");
	}

	@Override
	public void savaDownloadString(String json, int type) {
		// Only brand wall responses are cached, one entry per page index, so process can redraw
		// the current page before the network answers.
		super.savaDownloadString(json, type);
		if (type == Command.COMMAND_ID_BRAND_WALL) {
			// 保存第一次下载的数据
			String cacheName = BRANDLIST_FIRST_DATA + String.valueOf(currentIndex);
			cache.put(cacheName, json);
		}
	}

	@Override
	protected void process(Bundle data) {
		// Any failure here is caught and printed, and the screen waits for network data. This
		// covers a parse failure or a non-numeric totalpage on the first load.
		try {
			// 得到品牌列表页面的json字符串
			String cacheName = BRANDLIST_FIRST_DATA + String.valueOf(currentIndex);
			String cachData = cache.get(cacheName);
			// Both null and empty cache entries count as no cached data.
			if (cachData != null && !cachData.equals("")) {
				inflateContentViews(new BrandParser("brands_wall").parse(
						this, cachData));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs createLinearBody to have run first, because it uses brandsView and indicator. It runs
	 * once, when views is still empty.
	 */
	private void initpage() {

		// One page view is inflated per page reported by the server. They all stay in views, and
		// the pager adapter hands them out by index.
		for (int i = 0; i < totleSize; i++) {
			View view = getLayoutInflater().inflate(R.layout.brandactivity,
					null);
			views.add(view);
		}
		if (views.size() > 0) {
			if (currentIndex >= 0) {
				// Binds the shared fields to the starting page, so inflateContentViews fills that
				// page's grid and title.
				gridView = (MyGridView) views.get(currentIndex).findViewById(R.id.gridView);
				title = (TextView) views.get(currentIndex).findViewById(R.id.brand_name);
				brand_img_title = (ImageView) views.get(currentIndex).findViewById(R.id.brand_img_title);
				// The banner's height is 0.32 of the window width, so a 720-pixel-wide screen
				// gives 230 pixels after truncation.
				brand_img_title.setLayoutParams(new LinearLayout.LayoutParams(
						windowsWidth,
						(int) (windowsWidth * 0.32)));
				myScrollView = (PullToRefreshScrollView) views.get(currentIndex).findViewById(R.id.myscrollview);
				// Pulling from either end calls requestNetData for the same page. This first
				// page's listener leaves isDownRefrensh unset, so the loading indicator still
				// shows.
				myScrollView.setMode(PullToRefreshBase.Mode.BOTH);
				myScrollView.l();
				myScrollView.setVisibility(View.VISIBLE);
				myScrollView
						.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

							@Override
							public void onRefresh(
									PullToRefreshBase<ScrollView> refreshView) {
								requestNetData();
							}
						});
				gridView.setFocusable(false);
				gridView.setFocusableInTouchMode(false);
			}

		}
		// Must run after every page view is added, so there is one flag for each page.
		initRequestTags();
		brandsView.setAdapter(mPagerAdapter);
		brandsView.setCurrentItem(currentIndex);
		indicator.setViewPager(brandsView);
		indicator.setVisibility(View.VISIBLE);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {

				// Moves the shared fields to the newly selected page before any data for it
				// arrives. Otherwise the response would be drawn into the previous page.
				gridView = (MyGridView) views.get(index).findViewById(R.id.gridView);
				title = (TextView) views.get(index).findViewById(R.id.brand_name);
				brand_img_title = (ImageView) views.get(index).findViewById(R.id.brand_img_title);
				brand_img_title.setLayoutParams(new LinearLayout.LayoutParams(
						windowsWidth,
						(int) (windowsWidth * 0.32)));
				myScrollView = (PullToRefreshScrollView) views.get(index).findViewById(R.id.myscrollview);
				myScrollView.setMode(PullToRefreshBase.Mode.BOTH);
				myScrollView.l();
				myScrollView.setVisibility(View.VISIBLE);
				myScrollView
						.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

							@Override
							public void onRefresh(
									PullToRefreshBase<ScrollView> refreshView) {
								// Marks the next request as a pull refresh, so requestNetData
								// hides the loading dialog.
								isDownRefrensh = true;
								requestNetData();
							}
						});
				gridView.setFocusable(false);
				gridView.setFocusableInTouchMode(false);
				
				// Updated last, so the following idle scroll state in onPageScrollStateChanged
				// loads this index.
				currentIndex = index;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int scrollPosition) {
				// State 0 is ViewPager's idle state. Loading only starts once a swipe has fully
				// settled.
				if (scrollPosition == 0) {
					getDate(currentIndex);
				}
			}
		});
	}

	private void initRequestTags() {
		requestTag = new Boolean[views.size()];
		for (int i = 0; i < requestTag.length; i++) {
			requestTag[i] = false;
		}
	}

	/**
	 * The index must be within requestTag, which holds one slot per page view. The flag is set to
	 * true only in inflateContentViews, so a page whose request failed is fetched again on the
	 * next visit.
	 */
	final void getDate(int index) {
		currentIndex = index;
		if (!requestTag[index]) {
			requestNetData();
		}
		// Keeps the grid from taking focus, so the surrounding scroll view is not pulled to the
		// grid when it fills.
		gridView.setFocusable(false);
		gridView.setFocusableInTouchMode(false); 
		MobclickAgent.onEvent(this, "1106");
	}

	@Override
	public View createHead() {
		// 初始化顶部模块
		View head = this.getLayoutInflater()
				.inflate(R.layout.home_head_layout, null);
		searchBtn = head.findViewById(R.id.btn_home_search);
		searchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent( v);
				MobclickAgent.onEvent(ABrandListActivity.this, "1001");
				Intent intent = new Intent(ABrandListActivity.this,
						CSearchActivity.class);
				startActivity(intent);
			}

		});
		// The search button is wired up but hidden on this screen.
		searchBtn.setVisibility(View.GONE);
		return head;
	}

	@Override
	public View createLinearBody() {
		activityBody = getLayoutInflater().inflate(
				R.layout.brand_viewpage_layout, null);
		mPosition = (ImageView)activityBody.findViewById(R.id.position_image);
		mPositionBg = (RelativeLayout)activityBody.findViewById(R.id.position_layout);
		brandsView = (ViewPager) activityBody.findViewById(R.id.brandsView);
		indicator = (TabPageIndicator) activityBody.findViewById(R.id.indicator);
		// Hidden until initpage attaches the pager after the first successful load.
		indicator.setVisibility(View.GONE);
		return activityBody;
	}

	private PagerAdapter mPagerAdapter = new PagerAdapter() {

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public void destroyItem(View collection, int position, Object arg2) {
			// Removes the exact view that instantiateItem added. The page views are kept in views
			// and reused rather than rebuilt.
			if (position >= 0) {
				((ViewPager) collection)
						.removeView(views.get(position));
			}
		}

		@Override
		public Object instantiateItem(ViewGroup arg0, int arg1) {
			((ViewPager) arg0).addView(views.get(arg1));
			return views.get(arg1);
		}

		@Override
		public void startUpdate(ViewGroup container) {
			super.startUpdate(container);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == (arg1);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Uses the first category's title list, wrapping by its size, so with 3 titles
			// position 4 shows title 1 in upper case. It returns null when no titles are loaded.
			return (brandModelList != null && brandModelList.size() > 0
					&& brandModelList.get(0).brandsTitles != null &&  brandModelList.get(0).brandsTitles.size()>0) ? brandModelList.get(0).brandsTitles
					.get(position % brandModelList.get(0).brandsTitles.size()).name
					.toUpperCase() : null;
		}
	};

	@Override
	protected void requestNetData() {
		Map<String, String> params = new HashMap<String, String>();
		// The page index sent to the server is the pager index, starting at 0.
		params.put("page", "" + currentIndex);
		mRequestTask = new NetRequestTask(this);
		if (isDownRefrensh) {
			mRequestTask.setShowLoading(false);
		} else {
			mRequestTask.setShowLoading(true);
		}
		// Cleared after each request, so only the request right after a pull refresh skips the
		// loading dialog.
		isDownRefrensh = false;
		mRequestTask.request(ApiClient.TYPE_GET,
				Command.COMMAND_ID_BRAND_WALL, params);
	}

	@Override
	protected LinearLayout.LayoutParams checkHeadLayoutParams() {
		LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				(int)(48*mDisplayMetrics.density));
		return headParams;
	}

	BaseAdapter myAdapter = new BaseAdapter() {

		@Override
		public int getCount() {
			// Builds one row per category in brandModelList. getView inflates a fresh layout for
			// each call and does not reuse convertView.
			return brandModelList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout vi;
			vi = (LinearLayout) getLayoutInflater().inflate(
					R.layout.brandactivity, null);
			GridView tv = (GridView) vi.findViewById(R.id.gridView);

			TextView tv2 = (TextView) vi.findViewById(R.id.brand_name);
			tv.setAdapter(new BrandGridAdapter(
					ABrandListActivity.this,
					brandModelList.get(position).bandnewBeanList));
			tv.setVisibility(View.VISIBLE);
			tv2.setText(brandModelList.get(position).key);
			return vi;
		}
	};

	@Override
	public void onDataRequestError(ErrorInfo error) {
		super.onDataRequestError(error);
		// Stops the pull-to-refresh spinner, so a failed request does not leave it running.
		if (myScrollView != null) {
			myScrollView.onRefreshComplete();
		}
	}
	@Override
	public void inflateContentViews(Object json) {
		if (myScrollView != null) {
			myScrollView.onRefreshComplete();
		}
		if (json != null) {
			if(isFirst){
				isFirst = false;
			}else{
				mIsConnected = true;
			}
			// The parsed result must be a list with at least one category. Only its first element
			// is used.
			ArrayList<BrandCategoryBean> brandList = (ArrayList<BrandCategoryBean>) json;
			brandModelList.add(brandList.get(0));
			gridDates = brandList.get(0).bandnewBeanList;
			// views starts empty, so only the first result builds the pages, takes totalpage as
			// the page count and resets to page 0.
			if (views == null || views.size() <= 0) {
				totleSize = Integer.parseInt(brandList
						.get(0).totalpage);
				this.currentIndex = 0;
				initpage();	
				mPositionBg.setVisibility(View.VISIBLE);
			}
			// Marks the page as loaded, so getDate will not request it again on later visits.
			requestTag[this.currentIndex] = true;
			if (brandList.get(0).bandnewBeanList.size() > 0) {
				DebugLog.log("name======", brandList.get(0).bandnewBeanList.get(0).name);
			}
			BrandGridAdapter adapter = new BrandGridAdapter(
					ABrandListActivity.this, gridDates);
			gridView.setAdapter(adapter);
			title.setText(brandList.get(0).key);
			// The banner is shown only when the first advert has a non-empty image URL. With no
			// adverts at all, the banner's visibility is left as it was.
			if (brandList.get(0).advertBanner != null
					&& brandList.get(0).advertBanner.size() > 0) {
				if (brandList.get(0).advertBanner.get(0).imageUrl != null
						&& !"".equals(brandList.get(0).advertBanner.get(0).imageUrl)) {
					brand_img_title.setVisibility(View.VISIBLE);
					inflateImage(brandList.get(0).advertBanner
							.get(0).imageUrl, brand_img_title,
							R.drawable.home_600_260bg,R.drawable.home_600_260bg);
					// Copied into final locals so the click listener keeps the values from this
					// response, even after the page is reloaded.
					final String adType = brandList.get(0).advertBanner
							.get(0).adType;
					
					final String extendCondition = brandList.get(0).advertBanner
							.get(0).extendCondition;
					
					brand_img_title.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							NBSEventTrace.onClickEvent( v);
							MobclickAgent.onEvent(ABrandListActivity.this, "1108");
							
							ViewPathUtils.code="A_PP_AD";
							// Clears the base class's tracking fields before each click. Only
							// adType "1007" fills them from extendCondition.
							viewPath = "";
							commodityCode = "";
							if(adType.equals("1007")){
								viewPath="A_PP_AD+B_PP_"+extendCondition;
								commodityCode=extendCondition;
							}
							ViewPathUtils.saveTopicInfo("A_PP_AD", viewPath, commodityCode);
							
							baseStartActivity(adType, extendCondition, 2);
						}
					});
				} else {
					brand_img_title.setVisibility(View.GONE);
				}
				
			}
		} else {
			mIsConnected = false;
		}
	}

	private void drawPoint(final int total, final int currentPos,
			final Context context, final long delay) {
		// Draws on a worker thread and hands the bitmap to the handler, which sets it on mPosition
		// from the main thread.
		new Thread() {
			public void run() {
				long startTime = System.currentTimeMillis();
				Bitmap bitmap = drawPoint(total, currentPos, context,
						R.drawable.brand_page_normal,
						R.drawable.brand_page_selected,
						(int) (15*mDisplayMetrics.density));
				Message message = new Message();
				message.obj = bitmap;
				long endTime = System.currentTimeMillis();
				long dur = endTime - startTime;
				// Subtracts the drawing time, so the dots appear close to the requested delay;
				// with a delay of 300 and a 100 ms draw, the message waits 200 ms. A negative
				// result is treated as zero by Handler.
				handler.sendMessageDelayed(message, delay - dur);
			};
		}.start();
	}

	@SuppressLint("HandlerLeak")
	final Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Runs on the thread that created the activity, so touching the ImageView here is
			// allowed.
			mPosition.setImageBitmap((Bitmap) msg.obj);
		};
	};

	final Bitmap drawPoint(int total, int currentPos, Context context,
			int normalRes, int focusRes, int radius) {
		Canvas canvas = new Canvas();
		Bitmap normalBitmap = ((BitmapDrawable) context.getResources()
				.getDrawable(normalRes)).getBitmap();
		Bitmap focuseBitmap = ((BitmapDrawable) context.getResources()
				.getDrawable(focusRes)).getBitmap();

		// 位图分配内存
		Bitmap bitmap = Bitmap.createBitmap(radius * (total + 2), radius,
				Bitmap.Config.ARGB_8888);
		canvas.setBitmap(bitmap);

		float left = radius;

		for (int i = 0; i < total; i++) {
			if (i == currentPos) {
				// Dots are drawn 3 pixels down from the top, and only the dot at currentPos uses
				// the focused drawable.
				canvas.drawBitmap(focuseBitmap, left, 3f, null);
			} else {
				canvas.drawBitmap(normalBitmap, left, 3f, null);
			}
			left += radius;
		}
		return bitmap;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs only when a ScrollLayout has been assigned to scroll.
		if (scroll != null) {
			scroll.setActivity(false);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Reports this screen to the page tracker each time the activity becomes visible.
		myTracker.trackPage("品牌list");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
