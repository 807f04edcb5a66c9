/*
 * Shows one tab of a paged order list: each request asks the orders endpoint for a label taken
 * from CShoeHousekeeperOrderListActivity.tabStatus[index], the page curPage and a page size of 10.
 * The JSON is parsed with Gson into a ShoeHousekeeperOrderBean, and refreshUI then either starts a
 * new adapter, appends to it or shows an empty panel. curPage and isLoadSuccess are shared by the
 * pull handlers, getResult and the callbacks. isLoadSuccess blocks further requests until it is
 * reset, and every failed or empty later page moves curPage back by one. Tapping a row opens
 * CShoeHousekeeperDetailActivity with that row's orderNo.
 */
package com.zentavio.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.CShoeHousekeeperDetailActivity;
import com.zentavio.activity.CShoeHousekeeperOrderListActivity;
import com.zentavio.adapter.ShoeHousekeeperAdapter;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.ShoeHousekeeperOrderBean;
import com.zentavio.net.ApiClient;
import com.zentavio.net.RequestHeaders;
import com.zentavio.net.HttpUserAgent;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ErrorInfoParser;
import com.zentavio.tools.AnalyticsTracker;

import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

@SuppressLint("ValidFragment")
public class CShoeHousekeeperOrderPagerFragment extends Fragment implements AdapterView.OnItemClickListener{
	
	private View no_result_layout;
	private TextView no_result_text;
	public ShoeHousekeeperAdapter mAdapter;
	private PullToRefreshListView mExpandList;
	
	private BaseActivity mContext;
	private ShoeHousekeeperOrderBean data;
	View view;
	RequestParams params = null;
	private HttpUtils httpUtils = null;
	String fragmentName = CShoeHousekeeperOrderPagerFragment.class.getSimpleName();
	/**
	 * Request gate: while true, getResult sends nothing. It is set by a non-error response and
	 * cleared by both pull gestures and by an empty page.
	 */
	public boolean isLoadSuccess = false;
	/**
	 * The 1-based page sent as "page". It is raised before a pull-up request and lowered again
	 * when that request fails or comes back empty, so it stays on the last page actually shown.
	 */
	public int curPage = 1;
	
	/**
	 * Tab position from the "index" argument. It picks the request label and the empty-state text.
	 */
	public int index;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = (BaseActivity) this.getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept and reused when the view is recreated. onDestroyView detaches
		// it so it can be returned here again.
		if (view == null) {
			view = inflater.inflate(R.layout.cshoehousekeeper_order_list_pager_fragment, null);
		}
		Initviews();
		getResult();
		return view;
	}
	
	public void Initviews(){
		mExpandList = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
		mExpandList.setOnItemClickListener(this);
		// BOTH allows pull-down refresh and pull-up paging. refreshUI narrows it to
		// PULL_FROM_START on the last page, and a pull-down restores BOTH.
		mExpandList.setMode(PullToRefreshBase.Mode.BOTH);

		mExpandList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadSuccess = false;
				curPage = 1;
				mExpandList.setMode(PullToRefreshBase.Mode.BOTH);
				// false keeps the loading dialog hidden during a pull.
				getResult(false);
				// The header closes after one second whether or not the response has arrived. The
				// callbacks close it too.
				mExpandList.postDelayed(new Runnable() {
					@Override
					public void run() {
						mExpandList.onRefreshComplete();
					}
				}, 1000);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadSuccess = false;
				// Raised before the request. For example, from page 2 the request asks for page=3,
				// and a failure or empty result puts curPage back to 2.
				curPage++;
				getResult(false);
				mExpandList.postDelayed(new Runnable() {
					@Override
					public void run() {
						mExpandList.onRefreshComplete();
					}
				}, 1000);
			}
		});
		no_result_layout = view.findViewById(R.id.no_result_layout);
		no_result_text = (TextView) view.findViewById(R.id.no_result_text);
		index = getArguments().getInt("index", 0);
		DebugLog.logInfo("ws", "自己的索引是:"+index);
		// Only a fragment that has not loaded yet starts again at page 1. After a successful load
		// the current page is kept.
		if (!isLoadSuccess) {
			curPage = 1;
		}
	}

	/**
	 * Converts each entry of the base parameter map into one HTTP header and logs its name and
	 * value.
	 */
	public List<Header> getHeaders() {
		Map<String, String> map = RequestHeaders.buildBaseParams(mContext);
		List<Header> headers = new ArrayList<Header>();
		Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> entry = iterator.next();

			Header header = new BasicHeader(entry.getKey(), entry.getValue());
			headers.add(header);
			DebugLog.logLongErrorAlt("httpHeaders[ " + entry.getKey() + "=" + entry.getValue() + "]");

		}
		return headers;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaches the retained view from its parent so the next onCreateView can add it again.
		ViewGroup vg = (ViewGroup) view.getParent();
		vg.removeView(view);
	}

	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	@SensorsDataInstrumented
	public void onPause() {
		super.onPause();
		FragmentTrackHelper.trackFragmentPause(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onResume() {
		super.onResume();
		FragmentTrackHelper.trackFragmentResume(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	@Override
	@SensorsDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}
	
	/**
	 * Loads with the loading dialog shown. Like every getResult form, it does nothing once
	 * isLoadSuccess is true.
	 */
	public void getResult(){
		getResult(true);
	}
	
	private void getResult(boolean isShowLoading){
		if (!isLoadSuccess) {
			server_orders(isShowLoading);
		}
	}
	
	/**
	 * Switches to tab type and loads it only if no load has succeeded yet. curPage is left as it
	 * is.
	 */
	public void getResult(int type){
		index = type;
		getResult();
	}
	
	private void server_orders(final boolean isShowLoading) {
		httpUtils = new HttpUtils(HttpUserAgent.getUserAgent());
		httpUtils.configCurrentHttpCacheExpiry(100);
		params = new RequestParams();
		params.z(getHeaders());
		// index must lie within tabStatus. The page size of 10 is repeated in fUrl below.
		params.addQueryStringParameter("label", CShoeHousekeeperOrderListActivity.tabStatus[index]);
		params.addQueryStringParameter("page", String.valueOf(curPage));
		params.addQueryStringParameter("pageSize", "10");
		
		DebugLog.logLongErrorAlt("server_orders-->" + params.u());
		// fUrl is used only for analytics and logging. The request itself goes to plusOrdersUrl
		// with a random query added, carrying the parameters above.
		String fUrl = ApiClient.plusOrdersUrl+"?label="+CShoeHousekeeperOrderListActivity.tabStatus[index]+"&page="+ String.valueOf(curPage)+"&pageSize=10";
		
		AnalyticsTracker.track(mContext, fUrl, "", "");
		DebugLog.logLongErrorAlt("鞋管家订单列表接口：-->" + fUrl);
		httpUtils.send(HttpRequest.HttpMethod.GET, ApiClient.addRandomQuery(ApiClient.plusOrdersUrl), params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                if (mContext!=null && isShowLoading) {
                	mContext.showLoadingDialog("请稍候...");
				}
            }

            @Override
			public void onLoading(long total, long current, boolean isUploading) {
                if (mContext!=null && isShowLoading) {
                	mContext.showLoadingDialog("请稍候...");
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Without a context nothing is updated, and the pull header and dialog are left as
				// they are.
				if (mContext == null) {
					return;
				}
				try {
					DebugLog.logLongErrorAlt(responseInfo.result.toString());
					Gson gson = new Gson();
					ShoeHousekeeperOrderBean shoesOrders = gson.fromJson(responseInfo.result.toString(), ShoeHousekeeperOrderBean.class);
					if (shoesOrders != null) {
						data = shoesOrders;
						String response = shoesOrders.response;
						// A response field equal to "error" is a server-side failure. The page is
						// rolled back, and the raw body is parsed into an ErrorInfo that is passed
						// to the activity together with this fragment's name.
						if (response != null && "error".equals(response)) {
							if (curPage > 1) {
								curPage--;
							}
							ErrorInfo errorInfo = ErrorInfoParser.parseErrorInfo(responseInfo.result);
							mContext.onDataRequestErrorForFragment(errorInfo,fragmentName);
						} else {
							isLoadSuccess = true;
							refreshUI(shoesOrders);
						}
					}
				} catch (Exception e) {
					// An exception from parsing or from refreshUI rolls back the page the same way
					// and reports error code 5.
					if (curPage > 1) {
						curPage--;
					}
					ErrorInfo errorInfo = new ErrorInfo(5);
					mContext.onDataRequestErrorForFragment(errorInfo,fragmentName);
				}
				// Runs after success, a server error and a caught exception alike.
				mExpandList.onRefreshComplete();
				mContext.dismissLoadingDialog();
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				// A transport failure rolls back the page and reports error code 1.
				if (curPage > 1) {
					curPage--;
				}
				ErrorInfo errorInfo = new ErrorInfo(1);
				mContext.onDataRequestErrorForFragment(errorInfo,fragmentName);
				mExpandList.onRefreshComplete();
				mContext.dismissLoadingDialog();
			}
		});
	}
	
	/**
	 * Passes notEndCount and endCount to the activity first, so getActivity must be a
	 * CShoeHousekeeperOrderListActivity. Then the list is checked.
	 */
	private void refreshUI(ShoeHousekeeperOrderBean shoesOrders) {
		
		((CShoeHousekeeperOrderListActivity)getActivity()).setLabelText(shoesOrders.notEndCount,shoesOrders.endCount);
		
		List<ShoeHousekeeperOrderBean.ShoeHousekeeperOrderList> orderList = shoesOrders.orderVos;
		if (orderList == null || orderList.size() == 0) {
			// Cleared so a later getResult tries again.
			isLoadSuccess = false;
			// A later page with no orders leaves the listed ones shown and goes back one page.
			if (curPage > 1) {
				curPage--;
				return;
			}
			no_result_layout.setVisibility(View.VISIBLE);
			mExpandList.setVisibility(View.GONE);
			// Tabs 0 and 1 share the same empty message, and any other tab gets a shorter one.
			switch (index) {
			case 0:
				no_result_text.setText("您暂无相关订单");
				break;
			case 1:
				no_result_text.setText("您暂无相关订单");
				break;
			default:
				no_result_text.setText("暂无");
				break;
			}
		} else {
			mExpandList.onRefreshComplete();
			// Page 1 builds a new adapter and drops earlier rows. Later pages append to the
			// adapter created by an earlier page 1.
			if(curPage == 1){
				mAdapter = new ShoeHousekeeperAdapter(mContext, shoesOrders.orderVos,index);
				mAdapter.orders = shoesOrders.orderVos;
				mExpandList.setAdapter(mAdapter);
			}else{
				mAdapter.appendOrders(shoesOrders.orderVos);
				mAdapter.notifyDataSetChanged();
			}
			// Exact match only. For example, with totalPage 3, pull-up is disabled once page 3 is
			// shown, and a totalPage of 0 never matches.
			if(curPage == shoesOrders.totalPage){
				mExpandList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			no_result_layout.setVisibility(View.GONE);
			mExpandList.setVisibility(View.VISIBLE);
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DebugLog.logInfo("ws", "鞋管家订单列表  item  事件");
		
		// position counts the header row, so data rows are 1 to orders.size(). For example, 10
		// orders give positions 1 to 10. Larger positions are only tracked.
		if(position > mAdapter.orders.size()){
			SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			return;
		}
		
		// 列表第 0 行为下拉刷新头部，数据从第 1 行开始
		String orderNo = mAdapter.orders.get(position-1).orderNo;
		// A row with an empty order number opens nothing but is still tracked.
		if(!TextUtils.isEmpty(orderNo)){
			Intent intent =  new Intent(mContext, CShoeHousekeeperDetailActivity.class);
			intent.putExtra("orderNo", orderNo);
			mContext.startActivity(intent);
		}
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}
	
	
}
