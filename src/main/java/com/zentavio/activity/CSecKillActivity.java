/*
 * Shows a pull-to-refresh list of sec-kill rows, optionally narrowed by an "activeId" intent
 * extra, and lets the user share it from the head bar button. Each request goes through the shared
 * mRequestTask field, and every response comes back to inflateContentViews, which dispatches on
 * its type: the list bean rebuilds the adapter and countdown timers, the coupon bean shows a
 * dialog or toast, and the share bean starts the share. Countdown-end events reach
 * onEventMainThread over EventBus and trigger a delayed reload. The share flow goes dialog, then
 * shareType stored, then getShareContent request, then share with umShareListener.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.DbUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zentavio.R;
import com.zentavio.adapter.CSecKillAdapter;
import com.zentavio.bean.ProductShareBean;
import com.zentavio.bean.SecExchangeCouponBean;
import com.zentavio.bean.SecKillListBean;
import com.zentavio.bean.SecKillTimeEvent;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.DialogUtils;
import com.zentavio.tools.ShareDialogUtils;
import com.zentavio.tools.ShareUtils;
import com.zentavio.view.ClockCountDownTimer;
import com.zentavio.view.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class CSecKillActivity extends BaseActivity implements View.OnClickListener {

	public RelativeLayout activityHead;

	public DbUtils dbUtils;
	private PullToRefreshListView mExpandList;
	private View no_result_layout;
	private TextView no_result_text;

	/**
	 * Stays -1 until a list loads; then it holds the data index of the first type 3 row, counted
	 * before any ad row is prepended, or 1000 when no such row exists.
	 */
	public int indexComing = -1;
	public TextView textTitle;

	String activeId;
	CSecKillAdapter mAdapter;
	/**
	 * Last list response, kept so getShareContent can read the seckill id of its first rows.
	 */
	SecKillListBean secKillListBean;

	@Override
	public View createHead() {
		activityHead = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.activity_head, null);
		textTitle = (TextView) activityHead.findViewById(R.id.title);
		textTitle.setText("U惠购");
		TextView textBack = (TextView) activityHead.findViewById(R.id.textBack);
		textBack.setVisibility(View.VISIBLE);
		textBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// This head button is the share button; the activity's onClick dispatches on its
		// textNextSecond id.
		TextView textBtn = (TextView) activityHead.findViewById(R.id.textNextSecond);
		textBtn.setBackgroundResource(R.drawable.pro_share_selector);
		textBtn.setVisibility(View.VISIBLE);
		textBtn.setText("");
		textBtn.setOnClickListener(this);
		
		return activityHead;
	}

	/**
	 * Keys are adapter indexes: one higher than the data index when an ad row is prepended.
	 */
	public HashMap<Integer, ClockCountDownTimer> countDownTimers;

	@Override
	@SuppressLint("UseSparseArrays")
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;

		countDownTimers = new HashMap<Integer, ClockCountDownTimer>();
		// Registration is needed for onEventMainThread to receive SecKillTimeEvent; onDestroy
		// undoes it.
		EventBus.getDefault().register(this);
		dbUtils = DbUtils.create(this.getApplicationContext());
	}

	ImageView seckill_to_top;
	ImageView seckill_to_coming;

	@Override
	protected View createLinearBody() {
		activeId = getIntent().getStringExtra("activeId");
		RelativeLayout activityBody = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_seckill,
				null);

		seckill_to_top = (ImageView) activityBody.findViewById(R.id.seckill_to_top);
		seckill_to_coming = (ImageView) activityBody.findViewById(R.id.seckill_to_coming);
		seckill_to_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// List position 1 is the first adapter row, as the item click handler also
					// assumes; any failure here is ignored.
					mExpandList.getRefreshableView().setSelection(0 + 1);
				} catch (Exception e) {
				}
			}
		});

		seckill_to_coming.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Jumps two positions past indexComing; for example, with an ad row prepended
					// and indexComing 3, selection 5 is adapter item 4, which is data row 3 after
					// the shift.
					mExpandList.getRefreshableView().setSelection(indexComing + 1
							+ 1);
				} catch (Exception e) {
				}
			}
		});
		{
			mExpandList = (PullToRefreshListView) activityBody.findViewById(R.id.pullToRefreshListView);

			// Only the pull-from-start gesture refreshes; onPullUpToRefresh does nothing.
			mExpandList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			mExpandList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					mExpandList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					getSecKillList();
				}
				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

				}
			});

			mExpandList.setOnItemClickListener(new MyItemClickListener());

			mExpandList.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

					// For example, indexComing 3 keeps the icon black while the first visible
					// position is 0 to 4 and turns it red from 5; the 1000 fallback keeps it black
					// on any shorter list.
					if (firstVisibleItem < indexComing
							+ 2) {
						seckill_to_coming.setImageResource(R.drawable.seckill_coming_black);
					} else {
						seckill_to_coming.setImageResource(R.drawable.seckill_coming_red);
					}
				}
			});
		}
		no_result_layout = activityBody.findViewById(R.id.no_result_layout);
		no_result_text = (TextView) activityBody.findViewById(R.id.no_result_text);

		// The first load is sent as soon as the body is built; its result arrives in
		// inflateContentViews as a SecKillListBean.
		getSecKillList();
		return activityBody;
	}

	public void getSecExchangeCoupon(String couponId) {
		mRequestTask = new ActivityResponseHandler(this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("couponId", couponId);
		mRequestTask.request(ApiClient.TYPE_GET, 20161019, map);
		mRequestTask.setShowLoading(false);
	}

	public void getSecKillList() {
		mRequestTask = new ActivityResponseHandler(this);
		Map<String, String> map = new HashMap<String, String>();
		if(!TextUtils.isEmpty(activeId)) {
			// The id is split at its first colon; for example "12:A7" sends secKillId "12" and
			// commodityCode "A7". A null or empty activeId sends no parameters.
			if(activeId.contains(":")) {
				map.put("secKillId", activeId.substring(0, activeId.indexOf(":")));
				map.put("commodityCode", activeId.substring(activeId.indexOf(":") + 1));
			} else {
				map.put("secKillId", activeId);
			}
		}

		mRequestTask.request(ApiClient.TYPE_GET, 20160713, map);
		mRequestTask.setShowLoading(false);
	}
	
	
	public void getShareContent() {
		if(secKillListBean == null || secKillListBean.listDatas.size() == 0) {
			return ;
		}


		mRequestTask = new ActivityResponseHandler(this);
		Map<String, String> map = new HashMap<String, String>();
		SecKillListBean.ItemData tmp = secKillListBean.listDatas.get(0);
		// Falls back to the second row when the first has no secKillId; with fewer than two rows
		// it returns without a request.
		if(tmp.secKillId == null) {
			if(secKillListBean.listDatas.size() < 2) {
				return ;
			}
			tmp = secKillListBean.listDatas.get(1);
		}
		map.put("SecKillId", tmp.secKillId);
		mRequestTask.request(ApiClient.TYPE_GET, 201607150, map);
	}



	/**
	 * EventBus calls this on the main thread; only type 2 events, the type that each list timer
	 * carries, cause a reload.
	 */
	public void onEventMainThread(SecKillTimeEvent event) {
		//倒计时结束
		if(event.type == 2) {
			// The reload waits 5000 ms, and the mode is reset before getSecKillList is called
			// again.
			activityHead.postDelayed(new Runnable() {
				@Override
				public void run() {
					mExpandList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					getSecKillList();
				}
			}, 5*1000);
		}
	}

	private int shareType;

	@Override
	@SuppressLint("NewApi")
	public void inflateContentViews(Object dataObject) {
		super.inflateContentViews(dataObject);
		// Responses are told apart only by their class; any other type is left to the superclass.
		if (dataObject instanceof SecExchangeCouponBean) {
			SecExchangeCouponBean bean = (SecExchangeCouponBean)dataObject;
			// errorType "1" offers to open the mobile binding screen; any other value shows
			// errorDesc as a toast for 1000 ms.
			if("1".equals(bean.errorType)) {
				DialogUtils.showAlertDialog(this, null, "请绑定手机号", "确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent bindIntent = new Intent(CSecKillActivity.this,CBindMobileActivity.class);
						startActivity(bindIntent);
					}
				}, "取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				

			} else {
				ToastUtil.showToast(this, bean.errorDesc, 1000);
			}
		}
		else if (dataObject instanceof SecKillListBean) {
			// Ends the refresh indicator whether the load came from a pull, the first load or a
			// timer reload.
			mExpandList.onRefreshComplete();
			SecKillListBean listBean = (SecKillListBean)dataObject;
			secKillListBean = listBean;
			
			// The jump-to-coming button stays in the layout but is hidden when comingList is
			// empty.
			if(listBean.comingList.size() > 0) {
				seckill_to_coming.setVisibility(View.VISIBLE);
			} else {
				seckill_to_coming.setVisibility(View.INVISIBLE);
			}

			// 重置倒计时管理器
			countDownTimers.clear();
			indexComing = -1;
			for (int i = 0; i < listBean.listDatas.size(); i++) {
				SecKillListBean.ItemData item = listBean.listDatas.get(i);
				if(item.type == 1) {
					// secKillLeftTime is in seconds; for example 90 becomes 90000 ms, ticking
					// every 1000 ms, and the long multiply keeps large values from overflowing
					// int.
					ClockCountDownTimer countDownTimer = new ClockCountDownTimer(item.secKillLeftTime*1000L, 1000);
					// The event carries type 2 and the row's data index as a string.
					countDownTimer.timeEvent = new SecKillTimeEvent(2,""+i);
					countDownTimer.start();

					//listBean.listDatas加入广告后 下标会发生变化
					if(listBean.ad.size() != 0) {
						// For example, data row 2 is stored under key 3, which is its adapter
						// index once the ad row sits at index 0.
						countDownTimers.put(i+1, countDownTimer);
					} else {
						countDownTimers.put(i, countDownTimer);
					}
				}
				// Each loaded list sets indexComing from its first type 3 row.
				if(item.type == 3 && indexComing == -1) {
					indexComing = i;
				}
			}
			// With no type 3 row, 1000 is used as a large sentinel rather than -1, so the scroll
			// and jump arithmetic still work.
			if(indexComing == -1) {
				indexComing = 1000;
			}

			// The ad row is prepended only after the timers and indexComing are computed, so those
			// values refer to positions before the insert; only the first ad is used.
			if(listBean.ad.size() != 0) {
				SecKillListBean.Ad listAd = listBean.ad.get(0);
				SecKillListBean.ItemData item = new SecKillListBean.ItemData();
				item.type = 5;

				item.ad_secKillAdImg = listAd.secKillAdImg;
				item.ad_type = listAd.type;
				item.ad_type_argu = listAd.type_argu;
				listBean.listDatas.add(0,item);
			}
			// A new adapter is built on each load over the same listDatas list that now includes
			// the ad row.
			mAdapter = new CSecKillAdapter(this, listBean.listDatas);

			mExpandList.setAdapter(mAdapter);
		} 
		else if(dataObject instanceof ProductShareBean) {
			ProductShareBean bean = (ProductShareBean) dataObject;
			// shareType is the value the share dialog passed to result before getShareContent sent
			// the request.
			ShareUtils.shareProduct(this, shareType, bean, umShareListener);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textNextSecond:
			MobclickAgent.onEvent(CSecKillActivity.this, "90000");
			// When checkPermission() is true, only the file permission request is made and no
			// share dialog opens on this tap.
			if (checkPermission()) {
				requestPermissionFile();
				return;
			}
			ShareDialogUtils.getInstance(CSecKillActivity.this).showShareDialog(CSecKillActivity.this, new ShareDialogUtils.ShareResultListener() {
				@SuppressLint("NewApi")
				@Override
				public void result(int type) {
					// The chosen type is stored first because the share itself happens later, when
					// the ProductShareBean response arrives.
					shareType = type;
					getShareContent();
				}

			}, 1);

			break;
		default:
			break;
		}
	}

	/**
	 * Each callback shows a toast; onResult and onError also log one analytics event for WeChat,
	 * WeChat Moments, Sina, QQ or QZone, and other platforms get only the toast.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		String result = "";

		@Override
		public void onResult(SHARE_MEDIA platform) {
			result = getResources().getString(R.string.errcode_success);
			Toast.makeText(CSecKillActivity.this, result, Toast.LENGTH_SHORT).show();
			if (platform.equals(SHARE_MEDIA.WEIXIN)) {
				MobclickAgent.onEvent(CSecKillActivity.this, "90014");
			} else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
				MobclickAgent.onEvent(CSecKillActivity.this, "90011");
			} else if (platform.equals(SHARE_MEDIA.SINA)) {
				MobclickAgent.onEvent(CSecKillActivity.this, "90017");
			}
			else if (platform.equals(SHARE_MEDIA.QQ)) {
				MobclickAgent.onEvent(CSecKillActivity.this, "90020");
			}
			else if (platform.equals(SHARE_MEDIA.QZONE)) {
				MobclickAgent.onEvent(CSecKillActivity.this, "90023");
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			result = getResources().getString(R.string.errcode_deny);
			Toast.makeText(CSecKillActivity.this, result, Toast.LENGTH_SHORT).show();
			if (platform.equals(SHARE_MEDIA.WEIXIN)) {
				MobclickAgent.onEvent(CSecKillActivity.this, "90015");
			} else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
				MobclickAgent.onEvent(CSecKillActivity.this, "90012");
			} else if (platform.equals(SHARE_MEDIA.SINA)) {
				MobclickAgent.onEvent(CSecKillActivity.this, "90018");
			}
			else if (platform.equals(SHARE_MEDIA.QQ)) {
				MobclickAgent.onEvent(CSecKillActivity.this, "90021");
			}
			else if (platform.equals(SHARE_MEDIA.QZONE)) {
				MobclickAgent.onEvent(CSecKillActivity.this, "90024");
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			result = getResources().getString(R.string.errcode_cancel);
			Toast.makeText(CSecKillActivity.this, result, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onStart(SHARE_MEDIA share_media){

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The UMeng share SDK receives its results through this call, so removing it drops share
		// callbacks that come back via activity results.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	private class MyItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Position 1 maps to adapter item 0, which is handled as the ad row when its type is 5
			// and opens its ad_type target. Other rows open a product only when their type is 2 or 4.
			if(position - 1 == 0 && mAdapter.items.get(0).type == 5){
				SecKillListBean.ItemData item = mAdapter.items.get(position - 1);
				baseStartActivity(item.ad_type, item.ad_type_argu, 1);
				return ;
			}
				SecKillListBean.ItemData item = mAdapter.items.get(position - 1);
				if(item.type == 2 ||
						item.type == 4) {
					baseStartActivity("1007", item.commodityCode, 1);
				}
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy pairs with the register in initialize.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
