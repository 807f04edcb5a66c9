/*
 * Shows a deal list for one channel by hosting a single fragment, and adds a header with a back
 * button and a share button. onCreate reads channelId from the intent, builds the header and adds
 * or re-shows the fragment tagged "ubuyFragment", passing channelId in its arguments. Tapping
 * share opens a platform dialog and stores the chosen position. It then requests share content for
 * the first secKillId found in ubuyListBean. The response arrives in inflateContentViews and goes
 * to ShareUtils with umShareListener, which shows a toast and logs an analytics event for each
 * outcome.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zentavio.R;
import com.zentavio.bean.ProductShareBean;
import com.zentavio.bean.UBuyListBean;
import com.zentavio.fragment.CUBuyFragment;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.ShareDialogUtils;
import com.zentavio.tools.ShareUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * U惠购界面
 */
public class CUBuyActivity extends BaseActivity implements View.OnClickListener{
	public RelativeLayout activityHead;
	
	public TextView textTitle;
		/**
		 * Read from the "channelId" intent extra in onCreate and copied into the fragment's
		 * arguments when the fragment is first created.
		 */
		public  String channelId;
	/**
	 * Static and assigned in onCreate; hideFrag and initUBuyFragment dereference it, so they must
	 * only run after that assignment.
	 */
	private static FragmentManager fMgr;
	CUBuyFragment ubuyFragment;
	/**
	 * Position picked in the share dialog, kept here because the share itself runs later, when the
	 * asynchronous response reaches inflateContentViews.
	 */
	private int shareType;
	@Override
	protected void initialize() {
		mHasMenuBar = false;
		mIsTop=true;
	}
	/**
	 * 分享监听
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		// One string reused by all callbacks; each callback overwrites it before its toast.
		String result = "";

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			result = getResources().getString(R.string.errcode_cancel);
			Toast.makeText(CUBuyActivity.this, result, Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			// Platforms outside the five listed get the toast but no analytics event.
			result = getResources().getString(R.string.errcode_deny);
			Toast.makeText(CUBuyActivity.this, result, Toast.LENGTH_SHORT)
					.show();
			// 统计分享失败
			if (platform.equals(SHARE_MEDIA.WEIXIN)) {
				MobclickAgent.onEvent(CUBuyActivity.this, "90015");
			} else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
				MobclickAgent.onEvent(CUBuyActivity.this, "90012");
			} else if (platform.equals(SHARE_MEDIA.SINA)) {
				MobclickAgent.onEvent(CUBuyActivity.this, "90018");
			} else if (platform.equals(SHARE_MEDIA.QQ)) {
				MobclickAgent.onEvent(CUBuyActivity.this, "90021");
			} else if (platform.equals(SHARE_MEDIA.QZONE)) {
				MobclickAgent.onEvent(CUBuyActivity.this, "90024");
			}

		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			result = getResources().getString(R.string.errcode_success);
			Toast.makeText(CUBuyActivity.this, result, Toast.LENGTH_SHORT)
					.show();
			// 统计分享成功
			if (platform.equals(SHARE_MEDIA.WEIXIN)) {
				MobclickAgent.onEvent(CUBuyActivity.this, "90014");
			} else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
				MobclickAgent.onEvent(CUBuyActivity.this, "90011");
			} else if (platform.equals(SHARE_MEDIA.SINA)) {
				MobclickAgent.onEvent(CUBuyActivity.this, "90017");
			} else if (platform.equals(SHARE_MEDIA.QQ)) {
				MobclickAgent.onEvent(CUBuyActivity.this, "90020");
			} else if (platform.equals(SHARE_MEDIA.QZONE)) {
				MobclickAgent.onEvent(CUBuyActivity.this, "90023");
			}

		}

		@Override
		public void onStart(SHARE_MEDIA platform) {

		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards activity results to the share SDK so that platforms which return through an
		// activity result can complete and reach umShareListener.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ubuy);
		channelId = getIntent().getStringExtra("channelId");
		
		// Must follow setContentView, since viewHead looks up R.id.head in the inflated layout.
		viewHead();
		fMgr = getSupportFragmentManager();
		// fMgr is set just above because initUBuyFragment and hideFrag both use it.
		initUBuyFragment();;
	}

	/**
	 * Commits its own transaction that hides the tagged fragment if one exists; on a first launch
	 * nothing is found and an empty transaction is committed.
	 */
	private void hideFrag() {
		FragmentTransaction trans = fMgr.beginTransaction();
		ubuyFragment = (CUBuyFragment) fMgr.findFragmentByTag("ubuyFragment");
		if (ubuyFragment != null) {
			trans.hide(ubuyFragment);
		}
		trans.commit();
	}
	/**
	 * U惠购列表数据，分享时从中取秒杀ID
	 */
	public  UBuyListBean ubuyListBean;
	/**
	 * 加载U惠购页面
	 */
	private  void initUBuyFragment() {
		try {
			hideFrag();
			FragmentTransaction trans = fMgr.beginTransaction();
			ubuyFragment = (CUBuyFragment) fMgr.findFragmentByTag("ubuyFragment");
			// After recreation the fragment manager restores the tagged fragment, so it is found
			// here and shown again instead of a second copy being added.
			if (ubuyFragment == null) {
				ubuyFragment = new CUBuyFragment();
				Bundle bundle=new Bundle();
				bundle.putString("channelId", channelId);
				ubuyFragment.setArguments(bundle);
				trans.add(R.id.fragmentRoot, ubuyFragment,"ubuyFragment");
			}
			trans.show(ubuyFragment);
			// Allows the commit even after instance state has been saved, accepting that this
			// change may be lost if the state is restored.
			trans.commitAllowingStateLoss();
		} catch (Exception e) {
		}
	}
	public View viewHead() {
		activityHead = (RelativeLayout) findViewById(R.id.head);
		textTitle = (TextView) activityHead.findViewById(R.id.title);
		textTitle.setText("U惠购");
		TextView back = (TextView) activityHead.findViewById(R.id.textBack);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				onBackPressed();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		TextView textNext =  (TextView) activityHead.findViewById(R.id.textNextSecond);
		textNext.setBackgroundResource(R.drawable.pro_share_selector);
		textNext.setVisibility(View.VISIBLE);
		// Clears the label so only the share selector background is visible.
		textNext.setText("");
		textNext.setOnClickListener(this);
		return activityHead;
	}

	@Override
	@SuppressLint("NewApi")
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textNextSecond:
			// When checkPermission() returns true, file permission is requested and the share
			// dialog is not opened on this tap.
			if(checkPermission()){
			    requestPermissionFile();
			    // Tracked here because the early return skips the tracking call at the end of the
			    // method.
			    SensorsDataAutoTrackHelper.trackViewOnClick(v);
			    return;
			}
			ShareDialogUtils.getInstance(CUBuyActivity.this).showShareDialog(this, new ShareDialogUtils.ShareResultListener() {
				
				@Override
				public void result(int position) {
					shareType = position;
					getShareContent();
				}
			}, 1);
			break;

		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	public void getShareContent() {
		// listDatas takes priority over startingList. For example, if listDatas is empty and
		// startingList holds [A, B], A's secKillId is used. If ubuyListBean is null or both lists
		// are empty, secKillId stays null and no request is made.
		String secKillId = null;
		if (ubuyListBean != null && ubuyListBean.listDatas != null
				&& ubuyListBean.listDatas.size() != 0) {
			secKillId = ubuyListBean.listDatas.get(0).secKillId;
		
		} else if (ubuyListBean != null && ubuyListBean.startingList != null
				&& ubuyListBean.startingList.size() != 0){
			secKillId = ubuyListBean.startingList.get(0).secKillId;
		}
		if (!TextUtils.isEmpty(secKillId)) {
			mRequestTask = new ActivityResponseHandler(this);
			Map<String, String> param = new HashMap<String, String>();
			param.put("SecKillId", secKillId);
			// The result comes back asynchronously through inflateContentViews.
			mRequestTask.request(ApiClient.TYPE_GET, 201607150, param);
		}
	}
	@SuppressLint("NewApi")
	@Override
	public void inflateContentViews(Object result) {
		super.inflateContentViews(result);
		// Other result types get only the base class handling.
		if (result instanceof ProductShareBean) {
			ProductShareBean bean = (ProductShareBean) result;
			ShareUtils.shareProduct(CUBuyActivity.this, shareType,
					bean, umShareListener);
		}
	}
}
