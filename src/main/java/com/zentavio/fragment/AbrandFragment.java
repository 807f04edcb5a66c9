/*
 * Shows a brand wall: a scrollable column of category titles and a pull-to-refresh brand list,
 * with an optional banner as the list header. onCreateView inflates the layout once, reuses it
 * afterwards, and requests page 0. RequestCallBackMy parses each reply and hands it to dealData.
 * On the first reply, dealData sizes the page cache brandDataList from totalpage and lets initView
 * build the navigation and adapter; later replies fill cache slots. Tapping a title or pulling to
 * refresh calls requestNetData, which serves a cached page or fetches it. updateAdapter then
 * refills the list and header for the page in currentIndex.
 */
package com.zentavio.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.zentavio.R;
import com.zentavio.adapter.NewBrandAdapter;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.CSearchActivity;
import com.zentavio.bean.BrandBean;
import com.zentavio.bean.BrandCategoryBean;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.net.ApiClient;
import com.zentavio.net.HttpUserAgent;
import com.zentavio.net.RequestHeaders;
import com.zentavio.parse.BrandParser;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.tools.ScreenScaleUtil;
import com.zentavio.tools.AnalyticsTracker;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ErrorInfoParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class AbrandFragment extends Fragment {
	private PullToRefreshListView	pullToRefreshListView;
	ScrollView						svBrand;
	private NewBrandAdapter		adapter;
	/**
	 * Created in dealData on the first reply and passed to NewBrandAdapter; updateAdapter clears
	 * and refills this same list rather than replacing it.
	 */
	private List<BrandBean>			list;
	private ListView				listView;

	private View					searchBtn;
	private LinearLayout			llNavigation, llHeaderView;
	BaseActivity					baseActivity;
	/**
	 * Set true only by pull-to-refresh so that onStart skips the loading dialog; onStart resets it
	 * for the next request.
	 */
	boolean							isDownRefresh	= false;

	private View					llLayout;
	private View					activityHead;

	/**
	 * Stays -1 until the first successful reply, then is parsed from that reply's totalpage and
	 * used only to size brandDataList.
	 */
	private int						totalPage		= -1;
	/**
	 * One slot per page, created as empty beans on the first reply. A slot counts as cached only
	 * when its bandnewBeanList is non-null and non-empty.
	 */
	private ArrayList<BrandCategoryBean> brandDataList;	//品牌汇数据缓存
	/**
	 * Set both on a title tap and in updateAdapter; dealData compares reply pages against it so
	 * that replies for other pages only fill the cache.
	 */
	int								currentIndex	= 0;					//品牌汇navigation游标
	/**
	 * Comes from the arguments; when it is non-empty, this fragment's toString is registered as a
	 * view path key on create and removed again in onDestroyView.
	 */
	private String					noteCode = "";

	/**
	 * Becomes true after any reply that parses into a non-null list and never goes back to false.
	 */
	private boolean					isConnected		= false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated layout is kept across view recreation; onDestroyView detaches it so it can
		// be returned again here.
		if (llLayout == null) {
			llLayout = inflater.inflate(R.layout.brand_viewpage_layout_new_fragment, container, false);
		}

		baseActivity = (BaseActivity) getActivity();

		activityHead = llLayout.findViewById(R.id.headtitle);
		// Sets the header bar height to density times 48: a density of 2.0 gives 96 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (((BaseActivity) getActivity()).mDisplayMetrics.density * 48.0F));
		activityHead.setLayoutParams(params);

		findHeadViewById();
		findBodyViewById();
		// getString may return null, so both checks are needed before registering the view path.
		if(getArguments() != null){
			noteCode = getArguments().getString("noteCode");
			if(noteCode != null && !noteCode.equals("")){
				ViewPathUtils.putViewPath(this.toString(), noteCode);			
				}		
		}

		// On a reused layout with page 0 already cached, this redraws from the cache without a
		// request.
		requestNetData(0);
		return llLayout;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(noteCode != null && !noteCode.equals("")){
			ViewPathUtils.removeViewPath(this.toString(), noteCode);			
			}
		((ViewGroup) llLayout.getParent()).removeView(llLayout);
	}

	/**
	 * 初始化头部
	 */
	private void findHeadViewById() {
		searchBtn = activityHead.findViewById(R.id.rl_search);

		searchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(baseActivity, "1001");
				Intent intent = new Intent(baseActivity, CSearchActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 初始化内容控件
	 */
	public void findBodyViewById() {
		pullToRefreshListView = (PullToRefreshListView) llLayout.findViewById(R.id.pullToRefreshListView);
		svBrand = (ScrollView) llLayout.findViewById(R.id.sv_brand);
		listView = pullToRefreshListView.getRefreshableView();
		llNavigation = (LinearLayout) llLayout.findViewById(R.id.ll_navigation);

	}

	/**
	 * Refetches page 0 only while no reply has been parsed yet; once isConnected is true, this
	 * does nothing.
	 */
	public void checkIsNeedGetData() {
		boolean isRefresh = !isConnected;
		if (isRefresh) {
			requestNetData(0);
		}
	}

	protected void requestNetData(int page) {
		requestNetData(page, false);
	}

	/**
	 * Serves the page from the cache when its slot exists, holds at least one brand, and
	 * isForceReload is false. For example, with five slots, a tapped page 2 that was already
	 * loaded shows at once. A slot still empty from dealData's placeholder fill, or any forced
	 * reload, sends a GET instead.
	 */
	protected void requestNetData(int page, boolean isForceReload) {
		if(brandDataList != null && brandDataList.size() != 0 && page <= brandDataList.size()-1 && brandDataList.get(page) != null &&
				brandDataList.get(page).bandnewBeanList != null && brandDataList.get(page).bandnewBeanList.size() != 0 && !isForceReload){
			updateAdapter(brandDataList.get(page), page);
			currentIndex = page;
		}else{
			HttpUtils httpUtils = new HttpUtils(HttpUserAgent.getUserAgent());
			RequestParams params = new RequestParams();
			httpUtils.configCurrentHttpCacheExpiry(100L);
			params.b(RequestHeaders.getBaseHeaders(baseActivity));
			params.addQueryStringParameter("page", "" + page);
			AnalyticsTracker.track(getActivity(), ApiClient.brandListUrl + "?page=" + page, "", "");
			DebugLog.log(ApiClient.brandListUrl + "?page=" + page);
			// The callback carries the requested page, so the reply lands in the right cache slot
			// even if the user has tapped another title meanwhile.
			httpUtils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, ApiClient.brandListUrl, params, new RequestCallBackMy(page));
		}
	}

	/**
	 * Stops the refresh spinner first, whatever the outcome; a null list then changes nothing
	 * else.
	 */
	public void dealData(ArrayList<BrandCategoryBean> list, int index) {
		if(pullToRefreshListView != null){
			pullToRefreshListView.onRefreshComplete();
		}
		if (list != null) {
			
			isConnected = true;
			
			// Only the first reply builds the cache and the UI. It needs list.get(0) with a
			// numeric totalpage and an index below it; otherwise the exception reaches onSuccess's
			// catch. For example, totalpage "5" creates five placeholder beans, and slot index is
			// then replaced by this reply.
			if(brandDataList == null){
				totalPage = Integer.parseInt(list.get(0).totalpage);
				brandDataList = new ArrayList<BrandCategoryBean>();
				for(int i = 0;i<totalPage;i++){
					brandDataList.add(new BrandCategoryBean());
				}
				brandDataList.set(index, list.get(0));

				// This is the list the adapter receives in initView; later pages only clear and
				// refill it.
				this.list = new ArrayList<BrandBean>();
				this.list.addAll(list.get(0).bandnewBeanList);
				initView(list.get(0));
			}else{
				// A slot that already holds a brand list is refreshed in place, keeping the same
				// bean. Banner and title lists are copied only where the cached bean already has
				// them. Placeholder beans have a null brand list, so they go to the else branch
				// and are replaced by the reply bean.
				if(brandDataList.get(index) != null && brandDataList.get(index).bandnewBeanList != null){
					if(brandDataList.get(index).advertBanner != null){
						brandDataList.get(index).advertBanner.clear();
						brandDataList.get(index).advertBanner.addAll(list.get(0).advertBanner);						
					}
					if(brandDataList.get(index).brandsTitles != null){
						brandDataList.get(index).brandsTitles.clear();
						brandDataList.get(index).brandsTitles.addAll(list.get(0).brandsTitles);						
					}
					brandDataList.get(index).bandnewBeanList.clear();
					brandDataList.get(index).bandnewBeanList.addAll(list.get(0).bandnewBeanList);
				}else{
					brandDataList.set(index, list.get(0));
				}
				// Redraws only when the reply is for the page now chosen.
				if (index == currentIndex) {
					updateAdapter(brandDataList.get(index), index);
				}
			}
		}
	}
	
	/**
	 * Requires initView to have run, since it uses adapter, llHeaderView and list. It also
	 * requires a non-null bean.bandnewBeanList, because addAll of null throws.
	 */
	private void updateAdapter(BrandCategoryBean bean, int index){
		this.list.clear();
		this.list.addAll(bean.bandnewBeanList);
		// Header style 1 means no banner; it becomes 2 when the page has at least one advert,
		// matching initView's choice.
		int headerStyle = 1;
		if (bean.advertBanner != null && bean.advertBanner.size() > 0) {
			headerStyle = 2;
			llHeaderView.removeAllViews();// 删除原来所有的view
			ImageView headerView = getHeaderView(bean, index);
			if (headerView != null) {
				llHeaderView.addView(headerView);
			}
		} else {
			llHeaderView.removeAllViews();// 删除原来所有的view
		}
		// Adapter pages are 1-based, so navigation index 2 becomes page 3.
		adapter.setCurrentPage(index + 1);
		adapter.setBannerType(headerStyle);
		adapter.notifyDataSetChanged();
		// Jumps back to the top so the new page starts at its first row.
		listView.setSelection(0);
		currentIndex = index;
	}

	/**
	 * Uses only the first advert and returns null when there is none or its imageUrl is null or
	 * empty; callers then leave the header empty.
	 */
	private ImageView getHeaderView(BrandCategoryBean data, int tempIndex) {
		ImageView mHeadView = null;
		if (data.advertBanner != null && data.advertBanner.size() > 0 && data.advertBanner.get(0).imageUrl != null && !"".equals(data.advertBanner.get(0).imageUrl)) {
			mHeadView = new ImageView(baseActivity);
			// Size and padding go through ScreenScaleUtil.scaleHeight640: 540 by 192 for the view,
			// 10 at the sides, 16 on top and 6 at the bottom.
			ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ScreenScaleUtil.scaleHeight640(540),
					ScreenScaleUtil.scaleHeight640(192));
			mHeadView.setLayoutParams(lp);

			int padding = ScreenScaleUtil.scaleHeight640(10);
			int paddingTop = ScreenScaleUtil.scaleHeight640(16);
			int paddingBottom = ScreenScaleUtil.scaleHeight640(6);
			mHeadView.setPadding(padding, paddingTop, padding, paddingBottom);
			mHeadView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			baseActivity.inflateImage(data.advertBanner.get(0).imageUrl, mHeadView, R.drawable.brand_720_230,
					R.drawable.brand_720_230);
			
			// Captured as finals so the click listener keeps this page's banner data and
			// navigation index.
			final String adType = data.advertBanner.get(0).adType;
			final String extendCondition = data.advertBanner.get(0).extendCondition;
			final int navigationPosition = tempIndex;
			mHeadView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(baseActivity, "1108");
					String uaslabels =  "";
					// The label depends on whether a view path exists. With navigation index 0 and
					// condition "12", the result is "A_PP_A1_WZ1_12" when there is no view path,
					// and "B_PP_A1_WZ112" otherwise.
					if (ViewPathUtils.isViewPathEmpty()) {
						uaslabels = "A_PP_A" + (navigationPosition +1) + "_WZ1_" + extendCondition;
						// Only adType "1007" saves the condition, and in the B case a built view
						// path, as topic info; other types save just the label.
						if (adType.equals("1007")) {
							ViewPathUtils.saveTopicInfo(uaslabels, uaslabels, extendCondition);
						} else {
							ViewPathUtils.saveTopicInfo(uaslabels, "", "");
						}
					} else {
						uaslabels = "B_PP_A" + (navigationPosition + 1) + "_WZ1" + extendCondition;
						if (adType.equals("1007")) {
							ViewPathUtils.saveTopicInfo(uaslabels, ViewPathUtils.buildViewPath(uaslabels), extendCondition);
						} else {
							ViewPathUtils.saveTopicInfo(uaslabels, "", "");
						}
					}

					baseActivity.baseStartActivity(adType, extendCondition, 2, uaslabels);
				}
			});

		}
		return mHeadView;
	}

	/**
	 * Called before the tapped title is marked, so exactly one navigation item shows as selected.
	 */
	final void recoverNavigation() {// 所有item设置为未选中状态
		int childCount = llNavigation.getChildCount();
		for (int i = 0; i < childCount; i++) {
			llNavigation.getChildAt(i).setSelected(false);
		}
	}

	/**
	 * Posted to the ScrollView's queue, so the scroll runs after the current event is handled and
	 * targets the view's top offset.
	 */
	final void postSmooth(final View view) {// 滚动使被选中的View处于头部
		svBrand.post(new Runnable() {
			
			@Override
			public void run() {
				svBrand.smoothScrollTo(0, view.getTop());
			}
		});
}

	/**
	 * Runs once, on the first reply. It needs at least one title, because the first child is
	 * selected unconditionally. It also creates the adapter and header, so without brandsTitles
	 * none of them exist.
	 */
	private void initView(BrandCategoryBean data) {// 初始化View
		if(data != null && data.brandsTitles != null){
			for (int i = 0; i < data.brandsTitles.size(); i++) {
					TextView tv = new TextView(baseActivity);
					tv.setBackgroundResource(R.drawable.brand_navigation_selector);
					// Each title parses its own ColorStateList from the XML selector; a parse
					// error is only printed, and the text keeps its default color.
					XmlResourceParser colors = getResources().getXml(R.drawable.brand_navigation_color_selector);
				try {
					tv.setTextColor(ColorStateList
							.createFromXml(getResources(), colors));
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							(int) (baseActivity.windowsWidth*0.33*0.44));
					tv.setLayoutParams(lp);
					tv.setTag(i);
					tv.setGravity(Gravity.CENTER);
					tv.setText(data.brandsTitles.get(i).name);
					tv.setSingleLine(true);
					int padding = ScreenScaleUtil.scaleHeight640(24);
					tv.setPadding(padding, 0, padding, 0);
					tv.setEllipsize(TextUtils.TruncateAt.END);
					tv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							recoverNavigation();// 回复未选中状态
							v.setSelected(true);// 设置选中状态
							// The tag holds the title's index. currentIndex is set before the
							// request, so a late reply for an earlier tap no longer matches in
							// dealData and only fills the cache.
							currentIndex = (Integer) v.getTag();
							postSmooth(v);
							requestNetData((Integer) v.getTag());
						}
					});
					llNavigation.addView(tv);
			}
			// The first title starts selected, matching page 0 shown first.
			llNavigation.getChildAt(0).setSelected(true);
			
			int headerStyle = 1;
			if (data.advertBanner != null && data.advertBanner.size() > 0) {
				headerStyle = 2;
			} 
			// The adapter starts on page 1 with the shared list.
			adapter = new NewBrandAdapter(baseActivity, list, 1, headerStyle);
			llHeaderView = new LinearLayout(baseActivity);
			ImageView headerView = getHeaderView(data, 0);
			if(headerView != null){
				llHeaderView.addView(headerView);
			}
			// The header container is added once, before setAdapter; updateAdapter later swaps
			// only its children.
			listView.addHeaderView(llHeaderView);
			listView.setAdapter(adapter);

			pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					// Forces a fetch of the current page that bypasses the cache; the flag keeps
					// the loading dialog hidden.
					isDownRefresh = true;
					requestNetData(currentIndex, true);
				}
			});

		}
	}

	/**
	 * Each instance handles the reply for one page request. It routes results to dealData and
	 * errors to the activity under the fragmentName tag.
	 */
	class RequestCallBackMy extends com.lidroid.xutils.http.callback.RequestCallBack<String> {
		String fragmentName = "brandFragment";
		int page = 0;
		
		public RequestCallBackMy(int tepmIndex) {
			page = tepmIndex;
		}

		/**
		 * The dialog shows only for requests that did not come from pull-to-refresh; clearing the
		 * flag makes the next request show it again.
		 */
		@Override
		public void onStart() {
			if(!isDownRefresh){
				baseActivity.showLoadingDialog("请稍候...");
			}
			isDownRefresh = false;
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {

		}

		@Override
		public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
			if(baseActivity != null){
				baseActivity.dismissLoadingDialog();
			}
			// Saved topic info is cleared on every successful response before parsing.
			ViewPathUtils.saveTopicInfo("", "", "");
			try {
				DebugLog.log(ApiClient.brandListUrl + ":     " + responseInfo.result);
				// An empty body clicks the first title again, which resets the selection and
				// reloads page 0 from the cache or the network. With no titles yet, the null child
				// throws and the catch below reports it.
				if ("".equals(responseInfo.result)) {
					llNavigation.getChildAt(0).performClick();			
				} else if(ErrorInfoParser.parseErrorInfo(responseInfo.result) == null){
					ArrayList<BrandCategoryBean> bean = (ArrayList<BrandCategoryBean>) new BrandParser("brands_wall").parse(baseActivity, responseInfo.result);
					dealData(bean, page);
				}else{
					ErrorInfo errorInfo = ErrorInfoParser.parseErrorInfo(responseInfo.result);
					baseActivity.onDataRequestErrorForFragment(errorInfo, fragmentName);
				}
			} catch (Exception e) {
				e.printStackTrace();
				ErrorInfo errorInfo = new ErrorInfo(5);
				baseActivity.onDataRequestErrorForFragment(errorInfo, fragmentName);
				doError();	
			}
		}

		/**
		 * A transport failure dismisses the dialog, stops the spinner and reports ErrorInfo(1).
		 */
		@Override
		public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
			if(baseActivity != null){
				baseActivity.dismissLoadingDialog();
			}
			doError();
			ErrorInfo errorInfo = new ErrorInfo(1);
			baseActivity.onDataRequestErrorForFragment(errorInfo, fragmentName);
		}
	}

	/**
	 * Only ends the pull-to-refresh animation; callers report the error themselves.
	 */
	public void doError() {
		if(pullToRefreshListView != null){
			pullToRefreshListView.onRefreshComplete();			
		}
	}

}
