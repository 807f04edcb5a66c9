/*
 * Shows a flash-sale list for the second channel (index 1) of a UBuyListBean, with a tab strip of
 * sale sessions, per-row countdowns and jump buttons. Data arrives three ways: through the host
 * SeckillActivity's sendFragmentData callback registered in onCreate, from the activity's cached
 * bean in loadData, or from a network request (method 1) whose result reaches responseSuccess.
 * Every path ends in initData, which chooses a tab, runs SeckillModel.parse and hands off to
 * refreshUI to rebuild rows, timers and the adapter. Finished countdowns come back as
 * SecKillTimeEvent through EventBus, which is registered in onCreateView and unregistered in
 * onDestroyView, and trigger a delayed reload.
 */
package com.zentavio.fragment;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.http.RequestParams;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.CBindMobileActivity;
import com.zentavio.activity.SeckillActivity;
import com.zentavio.adapter.ShoesBagSeckillAdapter;
import com.zentavio.bean.SecExchangeCouponBean;
import com.zentavio.bean.SecKillListBean.Active;
import com.zentavio.bean.SecKillListBean.ItemData;
import com.zentavio.bean.SecKillTimeEvent;
import com.zentavio.bean.UBuyListBean;
import com.zentavio.bean.model.SeckillModel;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.DialogUtils;
import com.zentavio.tools.DebugLog;
import com.zentavio.view.SeckillTitleTabHorizontalView;
import com.zentavio.view.ClockCountDownTimer;
import com.zentavio.view.ToastUtil;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ShoesBagSeckillFragment extends BaseFragment {
	View view;
	public DbUtils dbUtils;
	private PullToRefreshListView mExpandList;
	ImageView seckill_to_top;
	ImageView seckill_to_coming;
	private SeckillTitleTabHorizontalView seckillTitleTabHorizontalView;
	ShoesBagSeckillAdapter mAdapter;
	/**
	 * List position of the first type 3 row: -1 while refreshUI recomputes it, 1000 when no such
	 * row exists.
	 */
	public int indexComing = -1;
	/**
	 * Running countdown timers keyed by their row position in listDatas, so all of them can be
	 * cancelled before rows are rebuilt.
	 */
	public HashMap<Integer, ClockCountDownTimer> countDownTimers;
	private UBuyListBean beans;
	RelativeLayout rl_error;
	Button reset;
	private TextView tips;
	/**
	 * Wall-clock time at which the current data was parsed; refreshUI subtracts the time elapsed
	 * since then from each server-supplied remaining time.
	 */
	private long getDateTime;
	public UBuyListBean.Channel channel;
	private LinearLayout  productHeadLin;
	/**
	 * Set false just before loadData sends a request, and true again when the method 1 response
	 * arrives.
	 */
	public  boolean isLoad=true ;
	/**
	 * Index into startingList for the selected session; chosen once from the data, then changed
	 * only by tab clicks.
	 */
	private int currentTab=0;
	public String id;
	/**
	 * While true, the next initData call picks the tab itself; onCreateView resets it so each new
	 * view starts from the running session.
	 */
	private boolean initData=true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			id = getArguments().getString("id");
		}
		DebugLog.logLongError("________________SHOES ONCREATE________________________________");
		((SeckillActivity) getActivity())
				.setSendFragmentData(new SeckillActivity.sendFragmentData() {

					@Override
					public void senData(UBuyListBean beans, int type) {
						DebugLog.logLongError(beans
								+ "________________SHOES ONCREATE________________________________");
						// Size must exceed 1 because only channels.get(1) is used.
						if (beans != null && beans.channels != null && beans.channels.size() > 1) {
							channel=beans.channels.get(1);
							initData(beans);
						} else if (beans != null && "error".equals(beans.response)) {
							initData(beans);
						} else {
							// Neither usable data nor an error response: the coming button is
							// hidden and the error panel shows the first tip.
							seckill_to_coming.setVisibility(View.GONE);
							error(true, true);
						}
					}
				});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		EventBus.getDefault().register(this);
		// Inflated without a parent; onDestroyView detaches this root from whatever parent it ends
		// up in.
		view = inflater.inflate(R.layout.ubuy_pager_fragment, null);
		DebugLog.logLongError("----isloag----shoeseview----1111111111------------" + isLoad);
		seckill_to_top = (ImageView) view.findViewById(R.id.seckill_to_top);
		seckill_to_coming = (ImageView) view.findViewById(R.id.seckill_to_coming);
		seckill_to_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					ListView scrollView = mExpandList.getRefreshableView();
					// ListView positions are one ahead of adapter rows, as MyItemClickListener's
					// position - 1 also assumes, so selection 1 is the first adapter row.
					scrollView.setSelection(1);
				}catch(Exception e){
				}
			}
		});
		seckill_to_coming.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					ListView scrollView = mExpandList.getRefreshableView();
					// indexComing + 2 is the same threshold onScroll uses to turn this button's
					// icon red; any failure here is swallowed.
					scrollView.setSelection(indexComing + 2);
				}catch(Exception e){
				}
			}
		});
		rl_error = (RelativeLayout) view.findViewById(R.id.rl_error);
		reset = (Button) view.findViewById(R.id.reset);
		tips = (TextView) view.findViewById(R.id.tips);
		productHeadLin = (LinearLayout) view.findViewById(R.id.seckill_tab_horizontal_linearlayout);
		seckillTitleTabHorizontalView = (SeckillTitleTabHorizontalView) view.findViewById(R.id.seckill_tab_horizontal);
		mExpandList = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
		mExpandList.setMode(Mode.PULL_FROM_START);
		mExpandList.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				DebugLog.logLongError("___________________________________________");
				mExpandList.setMode(Mode.PULL_FROM_START);
				// A pull refresh runs with isShowLoading false, unlike the timer-driven reload,
				// which sets it true.
				isShowLoading=false;
				isLoadSuccess=false;
				sendRequestAndRefreshUi();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
		mExpandList.setOnItemClickListener(new MyItemClickListener());
		mExpandList.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				DebugLog.logLongError(firstVisibleItem + "---" + visibleItemCount + "----" + totalItemCount);
				
				// The second check below overrides the header visibility set here, so the floating
				// header shows from item 2 and the to-top button from item 3; with
				// firstVisibleItem 2, the header shows and the button stays hidden.
				if (firstVisibleItem < 3) {
					seckill_to_top.setVisibility(View.INVISIBLE);
					productHeadLin.setVisibility(View.GONE);
				} else {
					productHeadLin.setVisibility(View.VISIBLE);
					seckill_to_top.setVisibility(View.VISIBLE);
				}
				if (firstVisibleItem < 2) {
					productHeadLin.setVisibility(View.GONE);
				} else {
					productHeadLin.setVisibility(View.VISIBLE);
				}
				// With indexComing 4 the icon is black for items 0 to 5 and red from 6; the
				// sentinel 1000 keeps it black on any shorter list.
				if (firstVisibleItem < indexComing + 2) {
					seckill_to_coming.setImageResource(R.drawable.seckill_coming_black);
				} else {
					seckill_to_coming.setImageResource(R.drawable.seckill_coming_red);
				}
			}
		});
		countDownTimers = new HashMap<Integer, ClockCountDownTimer>();
		dbUtils = DbUtils.create(mContext.getApplicationContext());
		initData=true;
		isLoadSuccess = false;
		// Must run after the views above are bound, because loadData can call error() and touch
		// seckill_to_coming.
		loadData();
		return view;
	}

	/**
	 * When the activity's type is positive, its cached bean is shown once without a request and
	 * the type is reset to 0; otherwise, unless the activity's isInitData is false, a fresh
	 * request is sent for channel 1.
	 */
	public void loadData() {
		if (((SeckillActivity) getActivity()).getType() > 0) {
			((SeckillActivity) getActivity()).setType(0);
			if (((SeckillActivity) getActivity()).getUbuyListBean() != null&& ((SeckillActivity) getActivity()).getUbuyListBean().channels != null
					&& ((SeckillActivity) getActivity()).getUbuyListBean().channels.size() > 1) {
				channel = ((SeckillActivity) getActivity()).getUbuyListBean().channels.get(1);
				initData(((SeckillActivity) getActivity()).getUbuyListBean());
			} else {
				seckill_to_coming.setVisibility(View.GONE);
				error(true, true);
			}
		} else {
			if(!((SeckillActivity) getActivity()).isInitData){
				return ;
			}
			if (((SeckillActivity) getActivity()).getUbuyListBean() != null
					&& ((SeckillActivity) getActivity()).getUbuyListBean().channels != null) {
				if (((SeckillActivity) getActivity()).getUbuyListBean().channels.size() > 1) {
					isLoad=false;
					channel = ((SeckillActivity) getActivity()).getUbuyListBean().channels.get(1);
					sendRequestAndRefreshUi();
				} else {
					seckill_to_coming.setVisibility(View.GONE);
					error(true, true);
				}
			} else {
				seckill_to_coming.setVisibility(View.GONE);
				error(true, true);
			}
		}
	}

	/**
	 * An error response posts "0" on EventBus and shows the error panel; an empty startingList
	 * also shows it; otherwise the tab is chosen, data parsed and the list rebuilt. isLoadSuccess
	 * becomes true for every non-error response, the empty case included.
	 */
	public void initData(UBuyListBean beans) {
		this.beans = beans;
		if (beans.response.equals("error")) {
			EventBus.getDefault().post("0");
			error(true, true);
		} else {
			if (beans.startingList.size() == 0) {
				seckill_to_coming.setVisibility(View.GONE);
				error(true, true);
			} else {
				// The first session whose secKillState is "2" becomes the tab; if none matches,
				// currentTab keeps its previous value, 0 at first.
				if(initData){
					for (int i = 0; i < beans.startingList.size(); i++) {
						if ("2".equals(beans.startingList.get(i).secKillState)) {
							currentTab = i;
							break;
						}
					}
					initData=false;
				}
				rl_error.setVisibility(View.GONE);
				SeckillModel.parse(this.beans, currentTab);
				// Stamped right after parsing so countdowns measure elapsed time from this moment.
				getDateTime=System.currentTimeMillis();
				refreshUI(beans,currentTab);
			}
			isLoadSuccess = true;
		}
	}
	
	/**
	 * Prepends a type 5 ad row holding the selected session's secKillImg (only when num is a valid
	 * index) and a type 8 row after it, then appends a type 9 row at the end. dtImg tracks the
	 * insert position: with a valid num the ad lands at 0 and the type 8 row at 1; otherwise the
	 * type 8 row lands at 0.
	 */
	private void refreshUI(UBuyListBean beans,int num) {
		int dtImg = 0;
		if (beans != null && beans.comingList != null && beans.comingList.size() > 0) {
			seckill_to_coming.setVisibility(View.VISIBLE);
		} else {
			seckill_to_coming.setVisibility(View.INVISIBLE);
		}
		if (beans.startingList.size() != 0 && beans.startingList.size()>num) {
			Active active = beans.startingList.get(num);
			ItemData item = new ItemData();
			item.type = 5;
			item.ad_secKillAdImg = active.secKillImg;
			item.ad_type = "3";
			item.ad_type_argu = "";
			beans.listDatas.add(0, item);
			dtImg = 1;
		}
		if (beans.startingList.size() > 0) {
			ItemData temps = new ItemData();
			temps.type = 8;
			beans.listDatas.add(dtImg, temps);
			dtImg++;
		}
		// Old timers are cancelled first so none keeps running against positions from the previous
		// list.
		stopTimerAndClearCountDownMap();
		indexComing = -1;
		DebugLog.logLongError(beans.listDatas.size()+"===="+beans.listDatas.toString());
		for (int i = 0; i < beans.listDatas.size(); i++) {
			ItemData date = beans.listDatas.get(i);
			if (date.type == 1) {
				// Remaining milliseconds equal secKillLeftTime seconds times 1000 minus the time
				// since getDateTime; 60 s left with 2500 ms elapsed gives 57500, and a negative
				// result is clamped to 0.
				Long shenYu=date.secKillLeftTime*1000L-(System.currentTimeMillis()-getDateTime);
				DebugLog.logLongError(date.secKillLeftTime+"="+(date.secKillLeftTime*1000L)+"---"+getDateTime+"--"+System.currentTimeMillis()+"---"+(System.currentTimeMillis()-getDateTime));
				ClockCountDownTimer timer = new ClockCountDownTimer(shenYu<0?0:shenYu, 1000);
				// Type 2 is the only event type onEventMainThread acts on; the row position
				// travels as a string.
				timer.timeEvent = new SecKillTimeEvent(2,i+"");
				timer.start();
				// one timer per list position so that every running timer can be cancelled
				countDownTimers.put(i, timer);
			}
			// Each refresh assigns indexComing from the first type 3 row of the current list.
			if (date.type == 3 && indexComing==-1) {
				indexComing = i;
			}
		}
		if (indexComing==-1) {
			indexComing=1000;
		}
		ItemData temps = new ItemData();
		temps.type = 9;
		beans.listDatas.add(temps);
		DebugLog.logLongError("=="+"ss"+"=="+beans.listDatas.toString());
		if(beans.listDatas!=null&&beans.listDatas.size()>0){
			// The tab strip takes its secKillType from channel 1, the same channel this fragment
			// requests.
			seckillTitleTabHorizontalView.updateTabs(false, beans.startingList, num, beans.channels.get(1).secKillType);
			// Both tab listeners do the same thing: store the position, reparse the fragment's
			// beans for that session and rebuild the whole list.
			seckillTitleTabHorizontalView.setItemTextListener(new SeckillTitleTabHorizontalView.OnItemTextListener() {
				@Override
				public void onItemTextListener(int position) {
					currentTab=position;
					SeckillModel.parse(ShoesBagSeckillFragment.this.beans, currentTab);
					refreshUI(ShoesBagSeckillFragment.this.beans,currentTab);
				}
			});
			// A new adapter is built on every refresh and receives the selected tab index.
			mAdapter = new ShoesBagSeckillAdapter(mContext, ShoesBagSeckillFragment.this, beans, dbUtils,num);
			mAdapter.setTabListener(new ShoesBagSeckillAdapter.TabSelectListener() {
				@Override
				public void onTabListener(int position) {
					currentTab=position;
					SeckillModel.parse(ShoesBagSeckillFragment.this.beans, currentTab);
					refreshUI(ShoesBagSeckillFragment.this.beans,currentTab);
				}
			});
			mExpandList.setAdapter(mAdapter);
		}else{
			EventBus.getDefault().post("2");
		}
	};
	/**
	 * Cancels every timer and empties the map; an exception is printed and not rethrown, so
	 * refreshUI continues.
	 */
	private void stopTimerAndClearCountDownMap(){
		try {
			if (countDownTimers != null && countDownTimers.size() > 0) {
				Iterator<?>i=countDownTimers.entrySet().iterator();
				while (i.hasNext()) {
					Map.Entry<Integer, ClockCountDownTimer> m=(Map.Entry<Integer, ClockCountDownTimer>) i.next();
					m.getKey();
					ClockCountDownTimer timer=m.getValue();
					if(timer!=null){
						timer.cancel();
					}
				}
				countDownTimers.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Every call in this class passes true, true and gets the first tip; true, false gives the
	 * second and false the third. The reset button sets BaseActivity.isHome and finishes the host
	 * activity.
	 */
	public void error(boolean isSuccess, boolean isTure) {
		if (isSuccess) {
			if (isTure) {
				tips.setText("来晚啦~去首页逛好货");
			} else {
				tips.setText("您现在网络不佳,请确认是否联网！");
			}
		} else {
			tips.setText("服务器正繁忙，请稍后再试...");
		}
		rl_error.setVisibility(View.VISIBLE);
		reset.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseActivity.isHome=true;
				mContext.finish();
			}
		});
	}

	@Override
	protected void responseFail(int method) {
		super.responseFail(method);
		// Ends the pull-to-refresh indicator whether or not a pull started the request.
		mExpandList.onRefreshComplete();
	}

	@Override
	protected <T> void responseSuccess(T result, int method) {
		super.responseSuccess(result, method);
		// Method ids match the last argument of sendRequest: 1 for the channel list, 2 for the
		// coupon exchange.
		switch (method) {
		case 1:
			isLoad=true;
			UBuyListBean beans = (UBuyListBean) result;
			initData(beans);
			break;
		case 2:
			final SecExchangeCouponBean backBean=(SecExchangeCouponBean) result;
			if (backBean.response.equals("error")) {
				EventBus.getDefault().post("0");
			}else{
				// errorType "1" opens a dialog whose confirm button starts CBindMobileActivity;
				// any other result toasts errorDesc for 1000 ms.
				if ("1".equals(backBean.errorType)) {
					DialogUtils.showAlertDialog(mContext, null, "请绑定手机号", "确定", new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							Intent intent = new Intent(mContext, CBindMobileActivity.class);
							startActivity(intent);
						}
					}, "取消", new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
						}
					});
				} else {
					ToastUtil.showToast(mContext,backBean.errorDesc, 1000);
				}
			}
			break;
		}
		// Runs after either response type so the refresh indicator always stops.
		mExpandList.onRefreshComplete();
	}
	
	private class MyItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Subtracting the ListView offset gives the adapter row; row 0 opens its ad_type and
			// ad_type_argu target, types 2 and 4 open "1007" with the commodity code, and other
			// types do nothing.
			int temp = position - 1;
			if (temp == 0) {
				ItemData item = mAdapter.items.get(temp);
				mContext.baseStartActivity(item.ad_type, item.ad_type_argu, 1);
			} else {
				ItemData item = mAdapter.items.get(temp);
				if (item.type == 2) {
					mContext.baseStartActivity("1007", item.commodityCode, 1);
				} else if (item.type == 4) {
					mContext.baseStartActivity("1007", item.commodityCode, 1);
				}
			}
		}

	}

	/**
	 * With no channel the error panel shows; otherwise the list for channel's secKillType and
	 * channelId is requested as method 1.
	 */
	public void sendRequestAndRefreshUi() {
		DebugLog.logLongError(channel+"____________jiazai________");
		if(channel==null){
			seckill_to_coming.setVisibility(View.GONE);
			error(true, true);
		}else{
			DebugLog.logLongError(channel.channelId+"_________22___jiazai________"+channel.secKillType);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("secKillType",channel.secKillType);
			params.addQueryStringParameter("channelId",channel.channelId);
			sendRequest(UBuyListBean.class,params, ApiClient.secKillChannelListUrl, 1);
		}
	}

	/**
	 * The response comes back to responseSuccess as method 2.
	 */
	public void getSecExchangeCoupon( String unique ) {
		isLoadSuccess = false;
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("couponId",unique);
		sendRequest(SecExchangeCouponBean.class,params, ApiClient.secExchangeCouponUrl, 2);
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) view.getParent()).removeView(view);
		EventBus.getDefault().unregister(this);
	}
	/**
	 * Each finished timer schedules its own reload, so several countdowns ending together send
	 * several requests five seconds later.
	 */
	public void onEventMainThread(SecKillTimeEvent event) {
		if (event.type == 2) {
			// reload the list five seconds after a countdown has finished
			view.postDelayed(new Runnable() {
				@Override
				public void run() {
					mExpandList.setMode(Mode.PULL_FROM_START);
					isShowLoading=true;
					isLoadSuccess=false;
					sendRequestAndRefreshUi();
				}
			}, 5000);
		}
	}
		
	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// After detaching, the support Fragment's private mChildFragmentManager is set to null
			// by reflection; a missing or inaccessible field is rethrown as a RuntimeException.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

}
