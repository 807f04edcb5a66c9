/*
 * Shows one channel's flash-sale list in a pull-to-refresh list, with coupon exchange requests
 * handled through getSecExchangeCoupon. onCreateView starts a load through getResult and
 * sendRequestAndRefreshUi; the asynchronous response is flattened by parse into typed rows, and
 * refreshUI starts countdown timers and installs a new adapter. The fields page, isLoadSuccess and
 * isShowLoading are shared between the refresh paths and the response callback and decide whether
 * a request is sent, whether the channel list is rechecked and whether a loading dialog appears.
 * Outcomes go to other components as EventBus posts of the strings "0", "1" and "2" or a bean. A
 * SecKillTimeEvent of type 2 triggers a delayed reload.
 */
package com.zentavio.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.CBindMobileActivity;
import com.zentavio.adapter.CUBuyPagerlAdapter;
import com.zentavio.bean.SecExchangeCouponBean;
import com.zentavio.bean.SecKillListBean;
import com.zentavio.bean.SecKillListBean.Active;
import com.zentavio.bean.SecKillListBean.Active.Commodity;
import com.zentavio.bean.SecKillListBean.Active.Coupon;
import com.zentavio.bean.SecKillListBean.ItemData;
import com.zentavio.bean.SecKillTimeEvent;
import com.zentavio.bean.UBuyListBean;
import com.zentavio.bean.UBuyListBean.Channel;
import com.zentavio.net.ApiClient;
import com.zentavio.net.HttpUserAgent;
import com.zentavio.net.RequestHeaders;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.DialogUtils;
import com.zentavio.view.ClockCountDownTimer;
import com.zentavio.view.ToastUtil;

import de.greenrobot.event.EventBus;

import com.lidroid.xutils.exception.HttpException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * Lint's fragment-constructor check is suppressed; the fragment takes its channel id and channel
 * list from its arguments bundle rather than from constructor parameters.
 */
@SuppressLint("ValidFragment")
public class CUBuyPagerFragment extends Fragment {

	/**
	 * Channel list passed in the arguments; a refreshed response is checked against it, and any
	 * difference in size or trimmed names makes the load stop and post "2".
	 */
	List<Channel> mTitles;
	public String id;
	private BaseActivity mContext;
	UBuyListBean ubuyListBean;
	View view = null;
	RequestParams params = null;
	private HttpUtils httpUtils = null;
	private PullToRefreshListView mExpandList;
	/**
	 * Incremented by every sendRequestAndRefreshUi call, so the first load sees 1. The refresh
	 * paths set it back to 0 right after starting the request, which makes the later callback see
	 * 0 and run the channel check.
	 */
	private int page = 0;
	/**
	 * While true, sendRequestAndRefreshUi sends nothing; the refresh paths clear it before
	 * reloading, and only a fully parsed response sets it.
	 */
	public boolean isLoadSuccess = false;
	private View no_result_layout;
	private TextView no_result_text;
	private int position = 0;
	/**
	 * A false value suppresses the loading dialog for a single request, because showLoadingDialog
	 * sets it back to true each time it runs.
	 */
	boolean isShowLoading = true;
	ImageView seckill_to_top,seckill_to_coming;

	CUBuyPagerlAdapter mAdapter;
	/**
	 * Timers for started sale headers, keyed by the adapter row they belong to: the flat-list
	 * index, plus one when an ad row is inserted at the front.
	 */
	public HashMap<Integer, ClockCountDownTimer> countDownTimers;
	/**
	 * Flat-list index of the first coming-sale header, counted before the ad row is inserted.
	 * refreshUI sets it to 1000 when there is none.
	 */
	public int indexComing = -1;
	public DbUtils dbUtils;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must return a bundle here, because a fragment created without arguments
		// fails at this line.
		id = getArguments().getString("id");
		mTitles = (List<Channel>) getArguments().get("channels");
		// The host activity has to be a BaseActivity, because the cast would fail otherwise; it
		// supplies the loading dialog and baseStartActivity.
		mContext = (BaseActivity) getActivity();
	}

	/**
	 * Turns the base parameter map from RequestHeaders into HTTP header objects, one per entry,
	 * logging each pair. Both request methods attach this list to their params.
	 */
	public List<org.apache.http.Header> getHeaders() {
		Map<String, String> headerMaps = RequestHeaders.buildBaseParams(mContext);
		List<org.apache.http.Header> heads = new ArrayList<Header>();
		for (Map.Entry<String, String> entry : headerMaps.entrySet()) {
			heads.add(new BasicHeader(entry.getKey(), entry.getValue()));
			DebugLog.log("httpHeaders[ " + entry.getKey() + "=" + entry.getValue() + "]");// 添加请求头信息
		}
		return heads;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Registration happens on every view creation and is matched by the unregister in
		// onDestroyView.
		EventBus.getDefault().register(this);
		// The inflated view is cached in a field and reused when the fragment's view is created
		// again; onDestroyView detaches it from its old parent so it can be added again.
		if (view == null) {
			view = inflater.inflate(R.layout.ubuy_pager_fragment, null);
		}
		// 初始化控件
		seckill_to_top = (ImageView) view.findViewById(R.id.seckill_to_top);
		seckill_to_coming = (ImageView) view.findViewById(R.id.seckill_to_coming);
		seckill_to_top.setOnClickListener(new OnClickListener(){
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				try {
				ListView lv = mExpandList.getRefreshableView();
				// Jumps to list position 1, the first row after the leading row that the click
				// handler also skips with rawPosition-1.
				lv.setSelection(1);
				} catch (Exception e){
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}});
		seckill_to_coming.setOnClickListener(new OnClickListener(){
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				try {
				ListView lv = mExpandList.getRefreshableView();
				// The offset of 2 adds the leading list row and the ad row, which is inserted at
				// index 0 after indexComing has been counted.
				lv.setSelection(indexComing+2);
				} catch (Exception e){
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}});
		mExpandList = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
		mExpandList.setMode(Mode.PULL_FROM_START);
		// A pull-down reload clears isLoadSuccess so the request is actually sent, and clears
		// isShowLoading so no dialog covers the pull indicator.
		mExpandList.setOnRefreshListener(new OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				mExpandList.setMode(Mode.PULL_FROM_START);
				isShowLoading = false;
				isLoadSuccess = false;
				getResult(id);
				// This runs after the request is queued but before its asynchronous callback, so
				// the callback sees page 0 and rechecks the channels.
				page = 0;
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			}
		});
		mExpandList.setOnItemClickListener(new MyItemClickListener());
		mExpandList.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The to-top button appears only once the first visible row is 3 or later.
				if(firstVisibleItem<3){
					seckill_to_top.setVisibility(View.INVISIBLE);
				} else {
					seckill_to_top.setVisibility(View.VISIBLE);
				}
				// The coming icon turns red once the first visible row reaches the coming section,
				// using the same +2 offset as the jump button. With the 1000 sentinel it stays
				// black for lists shorter than 1002 rows.
				if(firstVisibleItem<indexComing+2){
					seckill_to_coming.setImageResource(R.drawable.seckill_coming_black);
				}else{
					seckill_to_coming.setImageResource(R.drawable.seckill_coming_red);
				}
			}
		});
		no_result_layout = view.findViewById(R.id.no_result_layout);
		no_result_text = (TextView) view.findViewById(R.id.no_result_text);
		
		countDownTimers = new HashMap<Integer, ClockCountDownTimer>();
		// The database handle is created per view and passed to every adapter built in refreshUI.
		dbUtils = DbUtils.create(mContext.getApplicationContext());
		
		getResult(id);
		return view;
	}
	
	private void showLoadingDialog(){
		// mContext is set in onCreate from getActivity() and can be null, so the dialog is shown
		// only when a context exists.
		if(isShowLoading && mContext != null){
			mContext.showLoadingDialog("请稍候...");
		}
		isShowLoading = true;
	}

	/**
	 * Runs on the main thread by EventBus naming convention. Type 2 is the type refreshUI gives to
	 * each countdown timer's event.
	 */
	public void onEventMainThread(SecKillTimeEvent event){
		if(event.type==2){
			// The reload waits 5 seconds, shows the loading dialog and resets page to 0, so the
			// response goes through the channel check.
			view.postDelayed(new Runnable() {
				@Override
				public void run() {
					mExpandList.setMode(Mode.PULL_FROM_START);
					isShowLoading = true;
					isLoadSuccess = false;
					getResult(id);
					page = 0;
				}
			}, 5*1000);
		}
	}

	public void getResult(final String id) {
		// The id is stored first, so later reloads from pull-down or timer events use the channel
		// requested most recently.
		this.id = id;
		sendRequestAndRefreshUi(id);
	}

	/** 
	 * 请求所有数据
	 */
	public void sendRequestAndRefreshUi(final String channelId) {
		page = page + 1;
		// page is incremented even when this check skips the request.
		if (!isLoadSuccess) {
			httpUtils = new HttpUtils(HttpUserAgent.getUserAgent());
			// The HTTP cache expiry is set to 100 ms, so a repeated GET a moment later can still
			// be served from cache.
			httpUtils.configCurrentHttpCacheExpiry(100);
			params = new RequestParams();
			params.z(getHeaders());// 设置请求头
			String host = ApiClient.secKillChannelListUrl;
			params.addQueryStringParameter("channelId", channelId);
			DebugLog.log("UBuy_pager==="+ApiClient.secKillChannelListUrl);
			DebugLog.log("channelId==="+channelId);
			httpUtils.send(HttpMethod.GET, host, params, new RequestCallBack<String>() {
						@Override
						public void onStart() {
							showLoadingDialog();
						}
						@Override
						public void onFailure(HttpException error, String msg) {
							dealWithAfterRecevingData(null);
						}
						@Override
						public void onSuccess(ResponseInfo<String> content) {
							try {
								DebugLog.log(content.result.toString());
								Gson gson = new Gson();
								UBuyListBean whatiwantBean = gson.fromJson(content.result.toString(),
										new TypeToken<UBuyListBean>() {
										}.getType());
								// A response marked "error" posts "0" and is not parsed, and
								// isLoadSuccess stays false.
								if (whatiwantBean.response.equals("error")) {
									EventBus.getDefault().post("0");
								} else { // 正常数据
									if(page==0){ // 频道数据不一致，重新加载频道
										// The || short-circuits, so preFre only runs when the two
										// lists have equal size and its indices stay in range.
										if(mTitles.size()-whatiwantBean.channels.size()!=0 || preFre(whatiwantBean.channels)){
											if(mAdapter!=null){
												mAdapter.setItems(null);
												mAdapter.notifyDataSetChanged();
											}
											stopLoadingDialogandPullToRefreshListView();
											EventBus.getDefault().post("2");
											// The return leaves isLoadSuccess false and the
											// adapter emptied, so the list shows no rows until
											// channels are reloaded elsewhere.
											return;
										}
									}
									// 解析数据
									parse(whatiwantBean);
									// 加载界面
									refreshUI(whatiwantBean);
									// isLoadSuccess is set only after parsing and UI building
									// succeed. An exception thrown by either lands in the catch,
									// which posts "1" and stops the dialog and refresh indicator.
									isLoadSuccess = true;
								}
								stopLoadingDialogandPullToRefreshListView();
							} catch (Exception e) {
								dealWithAfterRecevingData(null);
							}
						}
					});
		}
	}

	/**
	 * Replaces bean.listDatas with a flat row list: all started sales first, then all coming
	 * sales.
	 */
	public UBuyListBean parse(UBuyListBean bean) {
		if (bean != null) {
			bean.listDatas = new ArrayList<ItemData>();
			deal(bean.startingList, bean.listDatas,1);
			deal(bean.comingList, bean.listDatas,3);
		}
		return bean;
	}
	
	/**
	 * For each active sale this adds a header row, then one row per coupon, then one row per
	 * commodity. Each row copies the sale's id, description, state and times. With type 1 the rows
	 * get types 1, 6 and 2; with type 3 they get 3, 7 and 4. For example, a started sale with one
	 * coupon and two commodities yields types [1, 6, 2, 2].
	 */
	private void deal(List<Active> activeList, ArrayList<ItemData> listDatas,int type){
		for(int i=0; i<activeList.size(); i++){
			Active active = activeList.get(i);
			List<Commodity> commodities = active.secKillCommodities;
			List<Coupon> coupons = active.coupons;
			ItemData item_A = new ItemData();
			if(type==1){
				item_A.type = 1;
			} else if(type==3){
				item_A.type = 3;
			}
			item_A.secKillId = active.secKillId;
			item_A.secKillDes = active.secKillDes;
			item_A.secKillState = active.secKillState;
			item_A.secKillLeftTime = active.secKillLeftTime;
			item_A.secKillStartTime = active.secKillStartTime;
			listDatas.add(item_A);
			// Coupons and commodities may be absent, so each is null-checked. The header row is
			// added even when a sale has neither.
			if(coupons!=null){
				for(int m=0; m<coupons.size(); m++){
					Coupon coupon = coupons.get(m);
					ItemData item_D = new ItemData();
					if(type==1){
						item_D.type = 6;
					} else if(type==3){
						item_D.type = 7;
					}
					item_D.secKillId = active.secKillId;
					item_D.secKillDes = active.secKillDes;
					item_D.secKillState = active.secKillState;
					item_D.secKillLeftTime = active.secKillLeftTime;
					item_D.secKillStartTime = active.secKillStartTime;
					item_D.couponId = coupon.couponId;
					item_D.coupon_parValue = coupon.parValue;
					item_D.coupon_type = coupon.type;
					item_D.coupon_useIntegral = coupon.useIntegral;
					item_D.coupon_useStartdate = coupon.useStartdate;
					item_D.coupon_useEnddate = coupon.useEnddate;
					item_D.coupon_lowestPay = coupon.lowestPay;
					item_D.coupon_platform = coupon.platform;
					item_D.coupon_isOnlyForApp = coupon.isOnlyForApp;
					item_D.coupon_useScopeStatement = coupon.useScopeStatement;
					item_D.exchanged = coupon.exchanged;
					item_D.exchangeOut = coupon.exchangeOut;
					item_D.channel = coupon.channel;
					item_D.coupon_hotNum = coupon.hotNum;
					listDatas.add(item_D);
				}
			}
			if(commodities!=null){
				for(int m=0; m<commodities.size(); m++){
					Commodity commodity = commodities.get(m);
					ItemData item_B = new ItemData();
					if(type==1){
						item_B.type = 2;
					} else if(type==3){
						item_B.type = 4;
					}
					item_B.secKillId = active.secKillId;
					item_B.secKillDes = active.secKillDes;
					item_B.secKillState = active.secKillState;
					item_B.secKillLeftTime = active.secKillLeftTime;
					item_B.secKillStartTime = active.secKillStartTime;
					item_B.commodityImg = commodity.commodityImg;
					item_B.commodityName = commodity.commodityName;
					item_B.commodityCode = commodity.commodityCode;
					item_B.commodityStatus = commodity.commodityStatus;
					item_B.markerPrice = commodity.markerPrice;
					item_B.secKillPrice = commodity.secKillPrice;
					item_B.hotNum = commodity.hotNum;
					listDatas.add(item_B);
				}
			}
		}
	}
	
	/**
	 * Compares channel names index by index after trimming and returns true at the first mismatch.
	 * For example, old "A","B" against new " A","C" gives true at index 1. The caller must ensure
	 * cs is no longer than mTitles.
	 */
	boolean preFre(List<Channel> cs){
		for(int i=0; i<cs.size(); i++){
			if(!(cs.get(i).channelName.trim()).equals(mTitles.get(i).channelName.trim())){
				return true;
			}
		}
		return false;
	}

	/**
	 * 更新UI
	 * 
	 * @param whatiwantBean
	 */
	private void refreshUI(UBuyListBean whatiwantBean) {
		// The coming-section jump button is shown only when the response has coming sales.
		if(whatiwantBean.comingList.size()>0){
			seckill_to_coming.setVisibility(View.VISIBLE);
		} else {
			seckill_to_coming.setVisibility(View.INVISIBLE);
		}
		// Timers from a previous load are cancelled before new ones start, so old countdowns stop
		// firing events.
		this.stopTimerAndClearCountDownMap();
		indexComing = -1;
		for(int i=0; i<whatiwantBean.listDatas.size(); i++){
			ItemData item = whatiwantBean.listDatas.get(i);
			if(item.type==1){
				// secKillLeftTime is treated as seconds: 90 becomes a 90000 ms countdown that
				// ticks every 1000 ms. Its event carries the row index as text.
				ClockCountDownTimer timer = new ClockCountDownTimer(item.secKillLeftTime * 1000L, 1000);
				timer.timeEvent = new SecKillTimeEvent(2, (i + ""));
				timer.start();
				// Because the ad row is inserted at index 0 further down, started-sale rows move
				// one place. The timer key is shifted by one so it matches the adapter position.
				if(whatiwantBean.ad.size()!=0){
					this.countDownTimers.put(i+1, timer);
				} else {
					this.countDownTimers.put(i, timer);
				}
			}
			if(item.type==3&&indexComing==-1){
				indexComing = i;
			}
		}
		// The 1000 sentinel replaces -1 when there are no coming sales, keeping the +2 comparisons
		// in onScroll and the jump button consistent.
		if(indexComing==-1){
			indexComing = 1000;
		}
		// Only the first ad is used; it becomes a type 5 row at index 0 and shifts every other row
		// down by one.
		if(whatiwantBean.ad.size()!=0){
			SecKillListBean.Ad ad = whatiwantBean.ad.get(0);
			ItemData adItem = new ItemData();
			adItem.type = 5;
			adItem.ad_secKillAdImg = ad.secKillAdImg;
			adItem.ad_type = ad.type;
			adItem.ad_type_argu = ad.type_argu;
			whatiwantBean.listDatas.add(0, adItem);
		}
		// Each successful load builds a new adapter with this fragment and the shared DbUtils. An
		// empty list posts "2" instead, and the previous adapter stays in place.
		if (whatiwantBean.listDatas != null && whatiwantBean.listDatas.size() > 0) {
			mAdapter = new CUBuyPagerlAdapter(mContext, this, whatiwantBean.listDatas, dbUtils);
			mExpandList.setAdapter(mAdapter);
		} else {
			EventBus.getDefault().post("2");
		}
	}

	private class MyItemClickListener implements OnItemClickListener {
		@Override
		@SensorsDataInstrumented
		public void onItemClick(AdapterView<?> parent, View itemView, int rawPosition, long rowId) {
			
			// One is subtracted for the leading list row, so position 0 is the first adapter item
			// and is handled as the ad row.
			int position = rawPosition-1;
			if(position==0){
				ItemData image_info = mAdapter.items.get(position);
				mContext.baseStartActivity(image_info.ad_type, image_info.ad_type_argu,1);
			} else {
				ItemData item = mAdapter.items.get(position);
				// Among the other rows, only commodity rows (types 2 and 4) open a detail screen,
				// using code "1007" with the commodity code.
				if(item.type==2 || item.type==4){
					mContext.baseStartActivity("1007", item.commodityCode,1);
				}
			}
			SensorsDataAutoTrackHelper.trackListView(parent, itemView, rawPosition);
		}
	}

	/**
	 * A non-null bean would be posted as-is; every caller here passes null, so failures post "1".
	 * The dialog and refresh indicator are stopped in both cases.
	 */
	private void dealWithAfterRecevingData(UBuyListBean whatiwantBean) {
		if (whatiwantBean != null) {
			EventBus.getDefault().post(whatiwantBean);
		} else {
			EventBus.getDefault().post("1");
		}
		stopLoadingDialogandPullToRefreshListView();
	}

	/**
	 * Both the dialog dismissal and the end of the pull-to-refresh state are guarded, because this
	 * can run from callbacks after the view or activity is gone; exceptions are only printed.
	 */
	private void stopLoadingDialogandPullToRefreshListView() {
		try {
			if(mContext!=null){
				mContext.dismissLoadingDialog();
			}
			if(mExpandList!=null){
				mExpandList.onRefreshComplete();// 关闭刷新状态
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Every timer is cancelled before the map is cleared, so no dropped timer can still fire its
	 * event.
	 */
	private void stopTimerAndClearCountDownMap(){
		try{
			if(countDownTimers!=null && countDownTimers.size()>0){
				for(Map.Entry<Integer, ClockCountDownTimer> entry : countDownTimers.entrySet()) {
					int key = entry.getKey();
					ClockCountDownTimer value = entry.getValue();
					if(value!=null){
						value.cancel();
					}
				}
				countDownTimers.clear();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onResume() {
		super.onResume();
		FragmentTrackHelper.trackFragmentResume(this);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		// The cached view is removed from its parent so the next onCreateView can return it and
		// have it attached to a new container.
		super.onDestroyView();
		((ViewGroup) view.getParent()).removeView(view);
		// The unregister balances the registration in onCreateView, so the delayed reload handler
		// stops receiving events once the view is gone.
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Reflection sets the support Fragment's private mChildFragmentManager field to null
			// on detach. If the library lacks that field or denies access, detach fails with a
			// RuntimeException.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The shared httpUtils and params fields are replaced here, the same ones the list request
	 * uses. The request sends the coupon id as a query parameter with the common headers.
	 */
	public void getSecExchangeCoupon(final String couponId) {
		httpUtils = new HttpUtils(HttpUserAgent.getUserAgent());
		httpUtils.configCurrentHttpCacheExpiry(100);
		params = new RequestParams();
		params.z(getHeaders());// 设置请求头
		String host = ApiClient.secExchangeCouponUrl;
		params.addQueryStringParameter("couponId", couponId);
		httpUtils.send(HttpMethod.GET, host, params,new RequestCallBack<String>() {
							@Override
							public void onStart() {
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								dealWithAfterRecevingData(null);
							}

							@Override
							public void onSuccess(ResponseInfo<String> content) {
								try {
									DebugLog.log(content.result.toString());
									Gson gson = new Gson();
									SecExchangeCouponBean bean = gson.fromJson(content.result.toString(),
											new TypeToken<SecExchangeCouponBean>() {
											}.getType());
									
									if (bean.response.equals("error")) {
										EventBus.getDefault().post("0");
									} else {
										// errorType "1" opens a dialog whose confirm button starts
										// CBindMobileActivity. Any other non-error response only
										// shows errorDesc in a toast for 1000 ms.
										if("1".equals(bean.errorType)){
											DialogUtils.showAlertDialog(mContext,null , "请绑定手机号",
													"确定", new DialogInterface.OnClickListener() {

														@Override
														@SensorsDataInstrumented
														public void onClick(DialogInterface dialog, int which) {

															Intent intent = new Intent(mContext, CBindMobileActivity.class);
															startActivity(intent);
															SensorsDataAutoTrackHelper.trackDialog(dialog, which);
														}
													}, "取消", new DialogInterface.OnClickListener() {
														@Override
														@SensorsDataInstrumented
														public void onClick(DialogInterface dialog, int which) {
															SensorsDataAutoTrackHelper.trackDialog(dialog, which);
														}
													});
						
										} else {
											ToastUtil.showToast(mContext, bean.errorDesc,1000);
										}
									}
									stopLoadingDialogandPullToRefreshListView();
								} catch (Exception e) {
									dealWithAfterRecevingData(null);
								}
							}
						});
	}

	@Override
	@SensorsDataInstrumented
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	@Override
	@SensorsDataInstrumented
	public void onPause() {
		super.onPause();
		FragmentTrackHelper.trackFragmentPause(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	@SensorsDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}
}
