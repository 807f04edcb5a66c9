/*
 * Shows the user's available points and a paged list of point records fetched from the server.
 * createHead and createLinearBody build the title bar and the body. requestNetData posts the
 * current page number with a page size of 10, and each response arrives in inflateContentViews.
 * That method reads the total page count, picks the member or exchange button layout, writes the
 * balance, appends the page's rows to allList and turns off pull-up once the last page is loaded.
 * Pulling up the list calls onFooterRefresh, which advances pageIndex and requests the next page
 * without the loading dialog.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.zentavio.R;
import com.zentavio.adapter.IntegralAdapter;
import com.zentavio.bean.IntegraltableBean;
import com.zentavio.bean.MyIntegralBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.KeyValueStore;
import com.zentavio.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的积分
 */
public class MyIntegralActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshView.OnFooterRefreshListener {

	private TextView backBtn;
	private TextView exchangeBtn;
	private TextView titleText;
	private TextView unusedintegral;
	private View activityBody;
	private RelativeLayout activityHead;
	private PullToRefreshListView listView;
	private IntegralAdapter adapter;
	private MyIntegralBean myIntegralBean;
	/** 查看积分明细 */
	private TextView integralDet;
	/**
	 * Request parameters are reused across requests, and "page" is overwritten each time, so only
	 * the newest page number is sent.
	 */
	private HashMap<String, String> map = new HashMap<String, String>();

	/**
	 * Stays 0 until a response carries a value, and onFooterRefresh fetches nothing while it is 0,
	 * because 1 < 0 is false.
	 */
	private int totalpage = 0;// 总页数

	/** 页码索引 */
	private int pageIndex = 1;
	private LinearLayout member_ll;// 普通会员
	private TextView tv_memberBtn;// 普通会员按钮
	private TextView tv_exchangeBtn;// 积分兑换入口按钮
	private LinearLayout member_exchange;// 积分兑换和普通会员按钮
	private LinearLayout ll_exchange; // 兑换按钮所在的layout
	private boolean isRefresh = true;
	private String temp = "";
	/**
	 * Holds the rows of every loaded page in arrival order and is never cleared here, so after the
	 * first page the adapter shows all pages loaded so far.
	 */
	private ArrayList<IntegraltableBean> allList = new ArrayList<IntegraltableBean>();
	/**
	 * Set by the first pull-up load and never reset, so every later request hides the loading
	 * indicator.
	 */
	private boolean notShowDialog = false;

	@Override
	protected View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.activity_head, null);
		backBtn = (TextView) activityHead.findViewById(R.id.textBack);
		titleText = (TextView) activityHead.findViewById(R.id.title);
		backBtn.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("我的积分");
		backBtn.setOnClickListener(this);
		return activityHead;
	}

	@Override
	protected View createLinearBody() {
		activityBody = getLayoutInflater().inflate(
				R.layout.activity_myintegral, null);
		unusedintegral = (TextView) activityBody
				.findViewById(R.id.unusedintegralText);
		tv_exchangeBtn = (TextView) activityBody
				.findViewById(R.id.tv_exchangeBtn_member_exchange);
		tv_exchangeBtn.setOnClickListener(this);
		/** 兑换按钮所在的布局 */
		ll_exchange = (LinearLayout) activityBody.findViewById(R.id.ll_exchange);
		integralDet = (TextView) activityBody.findViewById(R.id.integralDet);
		integralDet.setOnClickListener(this);
		integralDet.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		listView = (PullToRefreshListView) activityBody.findViewById(R.id.listView);
		// Only pulling from the end is enabled, to load the next page; the pull-down callback
		// below is empty.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// onFooterRefresh never reads its argument, so null is enough.
				MyIntegralActivity.this.onFooterRefresh(null);
			}
		});
		return activityBody;
	}

	/**
	 * 刷新界面
	 */
	@Override
	public void inflateContentViews(Object data) {
		myIntegralBean = (MyIntegralBean) data;
		mIsConnected = true;
		if (myIntegralBean != null) {
			// A missing or empty totalpage keeps the earlier count; a non-numeric value makes
			// Integer.parseInt throw NumberFormatException.
			if ((myIntegralBean.totalpage != null)
					&& !"".equals(myIntegralBean.totalpage)) {
				totalpage = Integer.parseInt(myIntegralBean.totalpage);
			}
			// Member with exchange open gets member_exchange_all, and a member alone gets
			// member_ll. Each branch empties ll_exchange first, so repeated responses don't stack
			// layouts; for non-members the container is left as it was.
			if ("1".equals(myIntegralBean.isMember.trim())
					&& "1".equals(myIntegralBean.exchangestate.trim())) {
				member_exchange = (LinearLayout) getLayoutInflater().inflate(
						R.layout.member_exchange_all, null);
				tv_memberBtn = (TextView) member_exchange
						.findViewById(R.id.tv_memberBtn_member_exchange);
				tv_memberBtn.setOnClickListener(this);
				ll_exchange.removeAllViews();
				ll_exchange.addView(member_exchange);
			} else if ("1".equals(myIntegralBean.isMember.trim())) { // 普通会员(会员)
				member_ll = (LinearLayout) getLayoutInflater().inflate(
						R.layout.member_ll, null);
				tv_memberBtn = (TextView) member_ll
						.findViewById(R.id.tv_memberBtn);
				temp = "member";
				ll_exchange.removeAllViews();
				ll_exchange.addView(member_ll);
				tv_memberBtn.setOnClickListener(this);
			} else if ("1".equals(myIntegralBean.exchangestate.trim())) {

			}
			// Builds HTML with a grey label, then the balance in orange-red enlarged by two nested
			// big tags, then a grey unit suffix.
			unusedintegral
					.setText(Html
							.fromHtml("<font color=#666666>可用积分</font>"+
									"<font color=#ff3300 >"
											+ "<big><big>"
											+ myIntegralBean.unusedintegral
											+ "</big>"
											+ "</big>"  + "</font>" + 
											"<font color=#666666>分" +
											"</font>"));

			// Compared without trim, unlike the checks above; any value other than "0" or "1"
			// leaves the button as it was.
			if ("0".equals(myIntegralBean.exchangestate)) {
				tv_exchangeBtn.setVisibility(View.GONE);
			} else if ("1".equals(myIntegralBean.exchangestate)) {
				tv_exchangeBtn.setVisibility(View.VISIBLE);
			}

			// 绑定bean
			if ((myIntegralBean.integraltable != null)
					&& (myIntegralBean.integraltable.size() > 0)) {
				allList.addAll(myIntegralBean.integraltable);
			}
			// The first response builds the adapter from that page's list; later responses hand it
			// allList, which by then holds the first page plus every later one.
			if (adapter != null) {
				adapter.setIntegrals(allList);
				adapter.notifyDataSetChanged();
			} else {
				adapter = new IntegralAdapter(this);
				adapter.setIntegrals(myIntegralBean.integraltable);
				listView.setAdapter(adapter);
			}
			// isRefresh starts true and is set again after each page request, so onRefreshComplete() runs once per
			// loaded page.
			if (isRefresh) {
				isRefresh = false;
				listView.onRefreshComplete();
			}
			// Example: with totalpage 3, loading page 3 gives 3 >= 3 and disables pull-up for
			// good; if totalpage is still 0, the first response disables it.
			if (pageIndex >= totalpage) {
				listView.setMode(PullToRefreshBase.Mode.DISABLED);
			}
		}
		// Posts the invalidate to the view's message queue so rl_jifen redraws after the current
		// pass; this also runs when data is null.
		findViewById(R.id.rl_jifen).post(new Runnable() {
			
			@Override
			public void run() {
				findViewById(R.id.rl_jifen).invalidate();
			}
		});
	}

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
		KeyValueStore.getInstance().getData().put("CURRENTPAGE", "5");
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.textBack:
			onBackPressed();
			break;

		case R.id.integralDet:// 查看积分明细
			MobclickAgent.onEvent(this, "1096");
			Intent intent = new Intent();
			intent.putExtra("url", ApiClient.integralUrl);
			intent.putExtra("from", 6);
			intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			intent.putExtra("more", true);
			startActivity("104021", 0, intent);
			break;
		case R.id.tv_exchangeBtn_member_exchange: // 积分兑换入口按钮
			// The exchange entry only navigates when the launching intent carried an integralMall
			// URL; otherwise a click does nothing but tracking.
			String callback = getIntent().getStringExtra("integralMall");
			if (!TextUtils.isEmpty(callback)) {
				Intent intent2 = new Intent();
				intent2.putExtra("topicurl", callback);
				intent2.putExtra("from", 2);
				startActivity("191112", 0, intent2);
			}
			break;
		default:
			break;
		}
		// Runs after every click, including ids the switch doesn't handle.
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	/**
	 * 上拉刷新加载
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Example: with totalpage 3 and pageIndex 3, nothing is requested.
		if (pageIndex < totalpage) {
			pageIndex++;
			notShowDialog = true;
			requestNetData();
			isRefresh = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void requestNetData() {
		// pageIndex is sent as a decimal string, and the page size is fixed at 10.
		map.put("page", "" + this.pageIndex);
		map.put("per_page", "10");
		mRequestTask = new ActivityResponseHandler(this);
		if (notShowDialog) {
			mRequestTask.setShowLoading(false);
		}
		mRequestTask.request(ApiClient.TYPE_POST, Command.COMMAND_ID_MYINTEGRAL, map);
	}

}
