/*
 * Shows a categories screen: a head with a search button, and a pull-to-refresh list whose header
 * holds hot categories and an ad banner, followed by paged recommended categories. process first
 * fills the screen from a cached page-one JSON string when one exists. requestNetData then fetches
 * page 1, and a pull-up fetches the next page with a separate command. Both replies reach
 * inflateContentViews, which reads isDownToRefresh to decide whether to rebuild the header and
 * replace the list or to append a page. savaDownloadString keeps only page-one JSON for the next
 * launch, and the page count against the server total decides whether pull-up stays enabled.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zentavio.R;
import com.zentavio.adapter.CategoriesPictureTitleAdapter;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.NewCategoriesAdBean;
import com.zentavio.bean.NewCategoriesBean;
import com.zentavio.bean.NewCategoriesGirdBean;
import com.zentavio.net.NetRequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.parse.NewCategoriesParser;
import com.zentavio.tools.Command;
import com.zentavio.tools.ViewPathUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ANewCategoriesActivity extends BaseActivity {
	/**
	 * 身体部分
	 */
	private View activityBody;
	/** 头部部分 */
	private View activityHead;
	/** 刷新控件 */
	private PullToRefreshListView pullToRefereshView;
	/** 搜索按钮 */
	private ImageView searchBtn;
	/** 一级数据的listView */
	private ListView mLvFirstCategory;
	/** 一级数据的listviewHeader **/
	private LinearLayout mListViewHeader;
	// ********************************* 分类模块 *****************************************//
	int mCategoriesCurrentPage = 0;
	/**
	 * Stays true only when cached data was parsed in process, so that cached render clears it
	 * without setting mIsConnected; every later page-one reply sets mIsConnected instead.
	 */
	private boolean isFirst = true;
	private static final String CATEGORIES_FIRST_DATA = "categories_first_data";
	private CategoriesPictureTitleAdapter adapter;
	/**
	 * Sent as pageSize on both requests and used by getTotalPage, so the two must agree.
	 */
	public static final int PAGE_SIE = 9;
	/**
	 * This one instance is handed to the adapter when it is built, so it is only cleared and
	 * refilled in place and then followed by notifyDataSetChanged.
	 */
	private List<NewCategoriesGirdBean> mRecommendCategoriesList = new ArrayList<NewCategoriesGirdBean>();
	/**
	 * Tells inflateContentViews whether a reply is page one (replace) or a next page (append); it
	 * is set right after each request is started.
	 */
	boolean isDownToRefresh = true;
	/**
	 * Passed as the argument to start for page-one requests; the first pull-down clears it and
	 * nothing sets it back.
	 */
	boolean isShowDialog = true;

	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = true;
		mShowBody = true;
		mCurrentPage = 3;
		mIsTop = true;
	}

	@Override
	public View createHead() {
		activityHead = this.getLayoutInflater().inflate(R.layout.home_head_layout, null);
		findHeadViewById();
		return activityHead;
	}

	@Override
	protected LinearLayout.LayoutParams checkHeadLayoutParams() {
		// The head is 48 dp tall, converted to pixels; at density 2.0 it is 96 px.
		LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (48 * mDisplayMetrics.density));
		return headerLayoutParams;
	}

	/**
	 * 初始化head部分得view
	 * 
	 */
	private void findHeadViewById() {
		searchBtn = (ImageView) activityHead.findViewById(R.id.btn_home_search);
		// Logs event "1001" and opens CSearchActivity.
		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MobclickAgent.onEvent(ANewCategoriesActivity.this, "1001");
				Intent intent = new Intent(ANewCategoriesActivity.this, CSearchActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public View createLinearBody() {
		activityBody = View.inflate(this, R.layout.new_categories_activity, null);
		findBodyViewById();
		return activityBody;
	}

	private void findBodyViewById() {
		pullToRefereshView = (PullToRefreshListView) activityBody.findViewById(R.id.pull_to_refresh_listview_categories);
		// BOTH allows pull-down and pull-up; inflateContentViews narrows this to PULL_FROM_START
		// once the last page is loaded.
		pullToRefereshView.setMode(PullToRefreshBase.Mode.BOTH);
		mLvFirstCategory = pullToRefereshView.getRefreshableView();
		pullToRefereshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isShowDialog = false;
				requestNetData();
				isDownToRefresh = true;
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				HashMap<String, String> params = new HashMap<String, String>();
				// After two pages are loaded this asks for page 3.
				params.put("currentPage", "" + (mCategoriesCurrentPage + 1));
				params.put("pageSize", "" + PAGE_SIE);
				mRequestTask = new NetRequestTask(ANewCategoriesActivity.this);
				// Uses a different command id from page one, so savaDownloadString never caches
				// next-page replies.
				mRequestTask.setRequest(ApiClient.TYPE_GET, Command.COMMAND_ID_NEW_CATEGORIES_PULL, params);
				mRequestTask.start(false);
				isDownToRefresh = false;
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		try {
			// An empty string, a missing entry or a parse failure clears isFirst, so the first
			// network reply sets mIsConnected.
			String cacheStr = cache.getString(CATEGORIES_FIRST_DATA);
			if (cacheStr != null && !cacheStr.equals("")) {
				inflateContentViews(new NewCategoriesParser().parse(ANewCategoriesActivity.this, cacheStr));
			} else {
				isFirst = false;
			}
		} catch (Exception e) {
			isFirst = false;
		}
	}

	@Override
	protected void requestNetData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("currentPage", "1");
		params.put("pageSize", "" + PAGE_SIE);
		mRequestTask = new NetRequestTask(this);
		mRequestTask.setRequest(ApiClient.TYPE_GET, Command.COMMAND_ID_NEW_CATEGORIES, params);
		if (isShowDialog) {
			mRequestTask.start(true);
		} else {
			mRequestTask.start(false);
		}
		isDownToRefresh = true;
	}

	@Override
	public void savaDownloadString(String json, int contentID) {
		super.savaDownloadString(json, contentID);
		// Only page-one JSON is cached, and only when the cache has a directory.
		if (contentID == Command.COMMAND_ID_NEW_CATEGORIES && cache.getCacheDir() != null) {
			cache.putString(CATEGORIES_FIRST_DATA, json);
		}
	}

	@Override
	public void inflateContentViews(Object model) {
		super.inflateContentViews(model);
		// Ends the refresh animation for any reply, including models that are not
		// NewCategoriesBean.
		pullToRefereshView.onRefreshComplete();
		if (model instanceof NewCategoriesBean) {
			if (isDownToRefresh) {
				NewCategoriesBean dataSource = (NewCategoriesBean) model;
				mCategoriesCurrentPage = 1;
				dealHeaderView(dataSource);
				// Counts the base header plus one each for hot categories and ads; with both
				// present it is 3, and it is passed to the adapter.
				int headerCount = 1;
				if (dataSource.getHotCategoriesList() != null && dataSource.getHotCategoriesList().size() > 0) {
					headerCount++;
				}
				if (dataSource.getAdverList() != null && dataSource.getAdverList().size() > 0) {
					headerCount++;
				}
				// The adapter is built once with the first header count; later refreshes pass the
				// new count through setStyle.
				if (adapter == null) {
					adapter = new CategoriesPictureTitleAdapter(ANewCategoriesActivity.this, mRecommendCategoriesList, 2, headerCount);
					mLvFirstCategory.setAdapter(adapter);
				}
				if (dataSource.getHotRecommendbean() != null
						&& dataSource.getHotRecommendbean().getHotRecommendCategoriesList() != null
						&& dataSource.getHotRecommendbean().getHotRecommendCategoriesList().size() > 0) {
					mRecommendCategoriesList.clear();
					mRecommendCategoriesList.addAll(dataSource.getHotRecommendbean().getHotRecommendCategoriesList());
					adapter.setStyle(headerCount);
					adapter.notifyDataSetChanged();
					// With a total of 20 and page size 9 there are 3 pages; page 1 differs from 3,
					// so the mode stays BOTH.
					int pageCount = getTotalPage(dataSource.getHotRecommendbean().getTotal());
					if (pageCount == mCategoriesCurrentPage) {
						pullToRefereshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					} else {
						pullToRefereshView.setMode(PullToRefreshBase.Mode.BOTH);
					}
				} else {
					mRecommendCategoriesList.clear();
					adapter.notifyDataSetChanged();
					pullToRefereshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				// A transparent cache colour hint.
				mLvFirstCategory.setCacheColorHint(Color.parseColor("#00000000"));
				if (isFirst) {
					isFirst = false;
				} else {
					mIsConnected = true;
				}
			} else {
				NewCategoriesBean dataSource = (NewCategoriesBean) model;
				// Without a recommend bean, the page count and refresh mode are left unchanged.
				if (dataSource.getHotRecommendbean() == null) {
					return;
				}
				List<NewCategoriesGirdBean> data = dataSource.getHotRecommendbean().getHotRecommendCategoriesList();
				if (data != null && data.size() > 0) {
					mRecommendCategoriesList.addAll(data);
					adapter.notifyDataSetChanged();
					// Scrolls 100 dp over 1000 ms to show the appended rows.
					mLvFirstCategory.smoothScrollBy((int) (100 * mDisplayMetrics.density), 1000);
					// The page advances only when items arrived; an empty page keeps the count
					// before the last-page check.
					mCategoriesCurrentPage++;
				}
				int pageCount = getTotalPage(dataSource.getHotRecommendbean().getTotal());
				if (pageCount == mCategoriesCurrentPage) {
					pullToRefereshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				} else {
					pullToRefereshView.setMode(PullToRefreshBase.Mode.BOTH);
				}
			}
		}
	}

	/**
	 * 获取总页数
	 */
	private int getTotalPage(int totalCount) {
		// Ceiling division: 18 gives 2, 19 gives 3 and 0 gives 0.
		int totalPageCount = 0;
		if (totalCount % PAGE_SIE == 0) {
			totalPageCount = totalCount / PAGE_SIE;
		} else {
			totalPageCount = totalCount / PAGE_SIE + 1;
		}
		return totalPageCount;
	}

	/** ListView头部view */
	private void dealHeaderView(final NewCategoriesBean bean) {
		// The header container is added to the ListView only once and is emptied on later
		// refreshes, so repeated refreshes do not stack headers.
		if (mListViewHeader == null) {
			mListViewHeader = new LinearLayout(this);
			mListViewHeader.setOrientation(LinearLayout.VERTICAL);
			mLvFirstCategory.addHeaderView(mListViewHeader);
		} else {
			mListViewHeader.removeAllViews();
		}
		LinearLayout layout = (LinearLayout) View.inflate(this, R.layout.category_header_list, null);
		LinearLayout ll_recommend_word = (LinearLayout) layout.findViewById(R.id.ll_recommend_word);
		ListView catList1 = (ListView) layout.findViewById(R.id.cat_list1);
		ImageView ivImage = (ImageView) layout.findViewById(R.id.iv_image);
		if (windowsWidth > 0) {
			// Keeps the banner at a 720:230 ratio; a width of 1080 gives 345.
			int height = windowsWidth * 230 / 720;
			ivImage.getLayoutParams().height = height;
		}
		List<NewCategoriesGirdBean> categoriesList1 = bean.getHotCategoriesList();
		if (categoriesList1 != null && categoriesList1.size() > 0) {
			// The hot category list gets its own adapter with style 1 and a header count of 1.
			CategoriesPictureTitleAdapter categoriesAdapter1 = new CategoriesPictureTitleAdapter(ANewCategoriesActivity.this, categoriesList1, 1, 1);
			catList1.setAdapter(categoriesAdapter1);
		} else {
			catList1.setVisibility(View.GONE);
		}
		if (bean.getAdverList() != null && bean.getAdverList().size() > 0) {
			// Only the first ad in the list is shown.
			final NewCategoriesAdBean bean2 = bean.getAdverList().get(0);
			inflateImage(bean2.getAdImg(), ivImage, R.drawable.brand_720_230, R.drawable.brand_720_230);
			ivImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(ANewCategoriesActivity.this, "1109");
					if (bean.getHotCategoriesList() != null && bean.getHotCategoriesList().size() > 0) {
					} else {
					}
					// Records the ad path; for ad type 1007 an extend condition of "X" yields
					// "A_FL_AD+B_FL_X" and "X" as the commodity code, otherwise both stay empty.
					// It then opens the target, passing the ad type as a string.
					ViewPathUtils.code = "A_FL_AD";
					viewPath = "";
					commodityCode = "";
					if (bean2.getAdType() == 1007) {
						viewPath = "A_FL_AD+B_FL_" + bean2.getExtendCondition();
						commodityCode = bean2.getExtendCondition();
					}
					ViewPathUtils.saveTopicInfo("A_FL_AD", viewPath, commodityCode);
					baseStartActivity("" + bean2.getAdType(), bean2.getExtendCondition(), 1);
				}
			});
		} else {
			// With no ad, the banner and divider are hidden, and the recommend caption is shown
			// only when there are recommended items. When an ad exists, the caption keeps its
			// inflated visibility.
			ivImage.setVisibility(View.GONE);
			// 添加分割竖线
			layout.findViewById(R.id.view_view).setVisibility(View.GONE);
			// 推荐选购 列表
			if (bean.getHotRecommendbean() != null && bean.getHotRecommendbean().getHotRecommendCategoriesList() != null
					&& bean.getHotRecommendbean().getHotRecommendCategoriesList().size() > 0) {
				ll_recommend_word.setVisibility(View.VISIBLE);
			} else {
				ll_recommend_word.setVisibility(View.GONE);
			}
		}
		mListViewHeader.addView(layout);
	}

	@Override
	public void onDataRequestError(ErrorInfo errerinfo) {
		super.onDataRequestError(errerinfo);
		// Ends the refresh animation after a failed request so the list can be pulled again.
		if (pullToRefereshView != null) {
			pullToRefereshView.onRefreshComplete();
		}
	}
}
