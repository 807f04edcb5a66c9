/*
 * An Android activity that shows group-buy products under three tabs: today's items, next period's
 * items, and a rules page loaded into a WebView. A tab click sets state and stateId through
 * setSortButtonStyle. If the shared grouponBean already holds that tab's data, showView rebuilds
 * the body from it; otherwise requestData sends a paged GET. inflateContentViews then merges the
 * response into grouponBean and redraws. Pulling a list up raises that tab's page counter and
 * requests again, appending the results. A Timer counts down today's products once a second on its
 * own thread and posts to handler, which redraws on the main thread.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zentavio.R;
import com.zentavio.adapter.GrouponAdapter;
import com.zentavio.bean.GrouponListBean;
import com.zentavio.bean.GrouponProductBean;
import com.zentavio.net.NetRequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.DebugLog;
import com.zentavio.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The lint warning is silenced for the anonymous Handler field below, which holds a reference to
 * this activity.
 */
@SuppressLint("HandlerLeak")
public class CGrouponListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private View activityHead;// 头部view
	LinearLayout llGrouponSettledBody;// 包含三个button和内容的布局
	/**
	 * Accumulates every response. Its fields are filled or appended to but the object itself is
	 * never replaced, so the null checks on it in onClick always pass.
	 */
	GrouponListBean grouponBean = new GrouponListBean();
	private RelativeLayout nextEcast = null;
	private TextView tvNextEcast = null;
	private RelativeLayout underway = null;
	private TextView tvUnderway = null;
	private RelativeLayout activityRules = null;
	private TextView tvActivityRules = null;

	private LinearLayout layoutGroupon = null;
	PullToRefreshListView listViewUnderway, listViewNextEcast;
	GrouponAdapter mUnderwayAdapter;
	private GrouponAdapter mNextEcastAdapter;

	/**
	 * Replaced by a new Timer each time today's products arrive, because a cancelled Timer cannot
	 * schedule again. It is cancelled and nulled in onDestroy.
	 */
	Timer timer = new Timer();
	/**
	 * This drives which list requestData pages and which adapter the timer redraws.
	 * inflateContentViews fills the list of requestState, the state its request was sent in.
	 */
	int state = 0;// 0表示今日团购，1表示下期预告，2表示活动规则
	/**
	 * inflateContentViews uses this to file a response under the tab that asked for it, because
	 * the user may switch tabs before the reply arrives. The live state only decides whether to
	 * redraw.
	 */
	private int requestState = 0;// 发起请求时的状态
	/**
	 * Sent as the "state" request parameter. The rules tab leaves it unchanged, so a rules request
	 * carries the previous list tab's value.
	 */
	private String stateId = "today";// today表示今日团购，next表示下期团购
	/**
	 * Page counters start at 1. Pull-to-refresh raises one before its request, and nothing in the
	 * code lowers either of them.
	 */
	int currentTodayPage = 1;// 今日团购
	int currentNextPage = 1;// 下期预告
	private WebView webView;// 加载h5的view
	/**
	 * Sent as pageSize on every request.
	 */
	private int numberItem = 10;// 每页条数
	/**
	 * True while a load-more request is pending. inflateContentViews then ends the list's loading
	 * state and clears it, and every tab click also clears it.
	 */
	protected boolean isLoading = false;
	private LinearLayout mNoResultLayout;// 显示没有团购页面
	private Button mNoProducButton;// 点击随便看看进到首页
	private ImageView mNoProducImvge;// 用来显示图片
	private TextView mNoProducText;
	private ImageView lines;// 显示横线

	/**
	 * 初始化
	 */
	public void initialize() {
		mHideInfoBar = true;// 隐藏大标题
		mHideTitleBar = true;
		mHasTitle = true;// 显示标题栏
		mHasMenuBar = true;// 显示菜单栏
		mShowBody = true;// 显示body
		mIsTop = false;// 是否为程序的第一个页面
	}

	/**
	 * 创建页面头部
	 */
	public View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
		findHeadViewById();
		return activityHead;
	}

	/**
	 * 获取头部的子view
	 */
	private void findHeadViewById() {
		TextView text_back, text_title, text_next;
		text_back = (TextView) activityHead.findViewById(R.id.textBack);
		text_title = (TextView) activityHead.findViewById(R.id.title);
		text_next = (TextView) activityHead.findViewById(R.id.textNext);

		text_back.setVisibility(View.VISIBLE);
		text_title.setVisibility(View.VISIBLE);
		text_next.setVisibility(View.GONE);
		text_back.setText("返回");
		text_title.setText("团购");
		text_next.setText("");

		text_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				finish();
			}
		});
	}

	/**
	 * 设置按钮的样式
	 * 
	 * @param id
	 *            被选中按钮的id
	 */
	private void setSortButtonStyle(int id) {
		// Every tab is reset to its unselected look first, so only the matched case ends up
		// highlighted. An unknown id leaves state and stateId as they were.
		nextEcast.setBackgroundResource(R.drawable.product_order_middler_normal);
		underway.setBackgroundResource(R.drawable.product_order_left_normal);
		activityRules.setBackgroundResource(R.drawable.product_order_right_normal);
		tvActivityRules.setTextColor(0xFF303030);
		tvNextEcast.setTextColor(0xFF303030);
		tvUnderway.setTextColor(0xFF303030);
		switch (id) {
		case R.id.layout_next_ecast:
			state = 1;
			stateId = "next";
			tvNextEcast.setTextColor(0xFFFFFFFF);
			nextEcast.setBackgroundResource(R.drawable.product_order_middler_selected);
			break;
		case R.id.layout_underway:
			state = 0;
			stateId = "today";
			tvUnderway.setTextColor(0xFFFFFFFF);
			underway.setBackgroundResource(R.drawable.product_order_left_selected);
			break;
		case R.id.layout_activity_rules:
			state = 2;
			tvActivityRules.setTextColor(0xFFFFFFFF);
			activityRules.setBackgroundResource(R.drawable.product_order_right_selected);
			break;
		default:
			break;
		}
	}

	/**
	 * 获得body里的子所有View
	 */
	private void findBodyViewById() {

		tvNextEcast = (TextView) llGrouponSettledBody.findViewById(R.id.textView_next_ecast);
		nextEcast = (RelativeLayout) llGrouponSettledBody.findViewById(R.id.layout_next_ecast);
		tvUnderway = (TextView) llGrouponSettledBody.findViewById(R.id.textView_underway);
		underway = (RelativeLayout) llGrouponSettledBody.findViewById(R.id.layout_underway);
		tvActivityRules = (TextView) llGrouponSettledBody.findViewById(R.id.textView_activity_rules);
		activityRules = (RelativeLayout) llGrouponSettledBody.findViewById(R.id.layout_activity_rules);
		layoutGroupon = (LinearLayout) llGrouponSettledBody.findViewById(R.id.linearLayout_seckill_settled);

		mNoResultLayout = (LinearLayout) llGrouponSettledBody.findViewById(R.id.no_result_layout);// 获取no_result的父布局
		mNoProducButton = (Button) llGrouponSettledBody.findViewById(R.id.no_result_button);
		mNoProducButton.setText(R.string.random_look);
		mNoProducImvge = (ImageView) llGrouponSettledBody.findViewById(R.id.no_result_image);
		mNoProducImvge.setImageResource(R.drawable.a_no_result1);
		mNoProducText = (TextView) llGrouponSettledBody.findViewById(R.id.no_result_text);
		lines = (ImageView) llGrouponSettledBody.findViewById(R.id.img_lines);
		mNoProducText.setText("没有团购商品");
		mNoProducButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// 商品没有时进入第一个页面
				Intent intent = new Intent();
				// This flag brings an existing instance of the target activity to the front
				// instead of stacking a new one.
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity("191114", 0, intent);
			}
		});

		// Kept hidden until inflateContentViews finds no today products.
		mNoResultLayout.setVisibility(View.GONE);
		tvUnderway.setText("今日团购");
		tvNextEcast.setText("下期团购");
		tvActivityRules.setText("团购指南");

	}

	/**
	 * 创建body的视图
	 */
	protected View createLinearBody() {
		llGrouponSettledBody = (LinearLayout) getLayoutInflater().inflate(R.layout.seckill_settled_body, null);
		findBodyViewById();
		// The page always opens on the today tab with state 0, which the first requestData relies
		// on.
		setSortButtonStyle(R.id.layout_underway);
		setListener();
		return llGrouponSettledBody;
	}

	private void setListener() {
		nextEcast.setOnClickListener(this);
		underway.setOnClickListener(this);
		activityRules.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		int id = v.getId();
		// This is reset before the same-tab check, so even a click on the active tab clears a
		// pending load-more flag.
		isLoading = false;// 每次切换tab的时候将此标为重置
		if ((state == 0 && id == R.id.layout_underway) || (state == 1 && id == R.id.layout_next_ecast) || (state == 2 && id == R.id.layout_activity_rules)) {// 如果是当前状态和当前按钮,则不作响应
			return;
		}
		setSortButtonStyle(id);// 设置按钮样式
		// setSortButtonStyle has already changed state, so the checks test the new tab. For
		// example, the first click on next has nextProductList null, so requestData asks for page
		// currentNextPage, which is 1.
		if (state == 0 && grouponBean != null && grouponBean.todayProductList != null) {// grouponBean==null表示没有团购的
			showView(id);
		} else if (state == 1 && grouponBean != null && grouponBean.nextProductList != null) {
			showView(id);
		} else if (state == 2 && grouponBean != null && grouponBean.ruleinfo != null) {
			showView(id);
		} else {// 当没有数据的时候就去请求
			requestData();
		}
	}

	/*
	 * 用来展示三种不同的状态
	 * 
	 * @param id
	 */
	private void showView(int id) {

		// The container holds only one tab's content at a time. The two list views are kept in
		// fields and re-added, so their scroll state and footers survive tab switches.
		layoutGroupon.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		switch (id) {
		case R.id.layout_underway:
			if (listViewUnderway == null) {// 今日团购
				listViewUnderway = (PullToRefreshListView) getLayoutInflater().inflate(R.layout.pull_to_refresh, null);

				listViewUnderway.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						isLoading = true;
						currentTodayPage++;
						requestNetData();
					}
				});
			}
			// With no products, a dialog is shown and the list is never added, so the container
			// stays empty.
			if (grouponBean.todayProductList == null || grouponBean.todayProductList.size() == 0) {
				showSimpleAlertDialog("没有团购活动");
				state = 0;
				break;
			}
			// 如果当前页小于总页数时添加
			if (currentTodayPage < grouponBean.todayTotalpage && grouponBean.todayProductList != null && grouponBean.todayProductList.size() != 0) {
				listViewUnderway.addLoadMoreView();
			}

			if (currentTodayPage >= grouponBean.todayTotalpage || grouponBean.todayProductList == null || grouponBean.todayProductList.size() == 0) {// 如果已到最后一页了就要去掉
				listViewUnderway.removeLoadMoreView();
			}

			// The adapter is created once per tab. Later calls hand it the current list and notify
			// it, which also picks up items appended by inflateContentViews.
			if (mUnderwayAdapter == null) {
				mUnderwayAdapter = new GrouponAdapter(CGrouponListActivity.this, grouponBean.todayProductList, state);
				listViewUnderway.setAdapter(mUnderwayAdapter);
			} else {
				mUnderwayAdapter.setListContent(grouponBean.todayProductList);
				mUnderwayAdapter.notifyDataSetChanged();
			}
			listViewUnderway.setOnItemClickListener(this);
			layoutGroupon.addView(listViewUnderway, params);
			state = 0;
			break;
		case R.id.layout_next_ecast:
			if (listViewNextEcast == null) {// 下期商品
				listViewNextEcast = (PullToRefreshListView) getLayoutInflater().inflate(R.layout.pull_to_refresh, null);
				listViewNextEcast.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						isLoading = true;
						currentNextPage++;
						requestNetData();
					}
				});
			}
			if (grouponBean.nextProductList == null || grouponBean.nextProductList.size() == 0) {
				showSimpleAlertDialog("没有团购活动");
				state = 1;
				break;
			}
			// 如果当前页小于总页数时添加
			if (currentNextPage < grouponBean.nextTotalpage && grouponBean.nextProductList != null && grouponBean.nextProductList.size() != 0) {
				listViewNextEcast.addLoadMoreView();
			}

			if (currentNextPage >= grouponBean.nextTotalpage || grouponBean.nextProductList == null || grouponBean.nextProductList.size() == 0) {// 如果已到最后一页了就要去掉
				listViewNextEcast.removeLoadMoreView();
			}

			if (mNextEcastAdapter == null) {
				mNextEcastAdapter = new GrouponAdapter(CGrouponListActivity.this, grouponBean.nextProductList, state);
				listViewNextEcast.setAdapter(mNextEcastAdapter);
			} else {
				mNextEcastAdapter.setListContent(grouponBean.nextProductList);
				mNextEcastAdapter.notifyDataSetChanged();
			}
			listViewNextEcast.setOnItemClickListener(this);
			layoutGroupon.addView(listViewNextEcast, params);
			state = 1;
			break;
		case R.id.layout_activity_rules:// 团购指南
			final LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_rules, null);
			LinearLayout linearLayoutActivityRules = (LinearLayout) layout.findViewById(R.id.linearLayout_activity_rules_list);
			LinearLayout layoutAd = (LinearLayout) getLayoutInflater().inflate(R.layout.help_activity, null);
			webView = (WebView) layoutAd.findViewById(R.id.help_webview);

			// The dialog opened here is closed in onPageFinished.
			showLoadingDialog(getString(R.string.refreshing));
			webView.loadUrl(grouponBean.ruleinfo);
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
						showLoadingDialog(getString(R.string.refreshing));
					}
					view.loadUrl(url);
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
						dismissLoadingDialog();
					}
				}

			});
			linearLayoutActivityRules.addView(layoutAd);

			linearLayoutActivityRules.setVisibility(View.VISIBLE);
			layoutGroupon.addView(layout, params);
			state = 2;
			break;
		default:
			break;
		}
	}

	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
	}

	/**
	 * 网络请求
	 */
	@Override
	protected void requestNetData() {
		// The base-class flag mIsConnected is set after the request is sent. inflateContentViews
		// clears it when there are no today products or no usable response.
		requestData();// 网络请求
		mIsConnected = true;
	}

	/**
	 * 请求数据
	 */
	private void requestData() {
		super.requestNetData();
		// The tab is recorded at send time so that a late response still lands in the right list.
		requestState = state;
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("state", stateId);
		// The rules tab (state 2) sends no currentPage, only state and pageSize.
		if (state == 0) {// 今日团购
			paramsMap.put("currentPage", String.valueOf(currentTodayPage));
		} else if (state == 1) {
			paramsMap.put("currentPage", String.valueOf(currentNextPage));
		}
		paramsMap.put("pageSize", String.valueOf(numberItem));
		mRequestTask = new NetRequestTask(this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_GROUPON, paramsMap);
		// During a load-more request, the loading dialog is dismissed right after sending.
		if (isLoading) {
			dismissLoadingDialog();
		}

	}

	/**
	 * 解析数据,更新UI
	 */
	@Override
	public void inflateContentViews(Object response) {
		super.inflateContentViews(response);
		// 如果在加载中则结束列表的加载状态
		if (isLoading) {
			isLoading = false;
			if (state == 0) {
				listViewUnderway.onLoadComplete();
			} else {
				listViewNextEcast.onLoadComplete();

			}
		}
		if (response != null && response instanceof GrouponListBean) {
			GrouponListBean nextGrouponBean = (GrouponListBean) response;
			// Next-period pages are appended. Example: page 1 brings 10 items and page 2 brings 10
			// more, giving one list of 20, while totalpage from the latest response sets
			// nextTotalpage. A null list in a later page is ignored.
			if (requestState == 1) {
				grouponBean.nextTotalpage = nextGrouponBean.totalpage;
				if (grouponBean.nextProductList == null) {
					grouponBean.nextProductList = nextGrouponBean.nextProductList;// 为空直接赋值
				} else if (nextGrouponBean.nextProductList != null) {
					grouponBean.nextProductList.addAll(nextGrouponBean.nextProductList);
				}
				if (state == 1) {
					showView(R.id.layout_next_ecast);
				}
			}
			// A non-empty ruleinfo is taken from any response, but it is drawn only when the rules
			// tab both sent the request and is still showing.
			if (nextGrouponBean.ruleinfo != null && !"".equals(nextGrouponBean.ruleinfo)) {
				grouponBean.ruleinfo = nextGrouponBean.ruleinfo;
				if (requestState == 2 && state == 2) {
					showView(R.id.layout_activity_rules);
				}
			}
			// Today's data is merged only when the response carries at least one item, so an empty
			// later page leaves todayTotalpage and the timer untouched.
			if (requestState == 0 && nextGrouponBean.todayProductList != null && nextGrouponBean.todayProductList.size() != 0) {
				if (grouponBean.todayProductList == null) {
					grouponBean.todayProductList = nextGrouponBean.todayProductList;// 为空直接赋值
				} else {
					// This locks the same list object that MyTimerTask locks, so appending cannot
					// overlap a countdown pass over it.
					synchronized (grouponBean.todayProductList) {
						grouponBean.todayProductList.addAll(nextGrouponBean.todayProductList);
					}
				}
				grouponBean.todayTotalpage = nextGrouponBean.totalpage;
				if (state == 0) {
					showView(R.id.layout_underway);
				}

				// The old countdown stops and a new one starts over the merged list, first after
				// 1000 ms and then every 1000 ms.
				timer.cancel();
				timer = new Timer();
				timer.schedule(new MyTimerTask(grouponBean.todayProductList), 1000, 1000);
			}
		}
		if (response != null && response instanceof GrouponListBean) {
			// The no-result view depends only on today's list, whatever tab is showing, and it
			// also appears when the response is null or not a GrouponListBean.
			if (grouponBean.todayProductList == null || grouponBean.todayProductList.size() == 0) {
				if (listViewUnderway != null) {
					listViewUnderway.setVisibility(View.GONE);
				}
				mNoResultLayout.setVisibility(View.VISIBLE);// 没有团购已设计在layoutGroupon里面需要特殊处理
				mIsConnected = false;
				lines.setVisibility(View.GONE);

			}
		} else {
			if (listViewUnderway != null) {
				listViewUnderway.setVisibility(View.GONE);
			}
			mNoResultLayout.setVisibility(View.VISIBLE);
			lines.setVisibility(View.GONE);// 没有团购已设计在layoutGroupon里面需要特殊处理
			mIsConnected = false;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
		// On the rules tab both ids stay empty strings and the detail page is still opened.
		String product_id = "";
		String groupid_id = "";
		if (state == 0) {
			// position is used directly as an index into the adapter of the current tab.
			GrouponProductBean productBean = (GrouponProductBean) mUnderwayAdapter.getItem(position);
			product_id = productBean.productid;
			groupid_id = productBean.groupid;
		} else if (state == 1) {
			GrouponProductBean productBean = (GrouponProductBean) mNextEcastAdapter.getItem(position);
			product_id = productBean.productid;
			groupid_id = productBean.groupid;
		}
		Intent intent = new Intent();
		intent.putExtra("product_id", product_id);
		intent.putExtra("groupid_id", groupid_id);
		// The detail page receives which tab the product came from: 0 for today, 1 for next.
		intent.putExtra("state", state);
		startActivity("109110", 0, intent);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops further ticks, so the task no longer posts to handler after the
		// activity is gone.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	// 时间倒计时
	class MyTimerTask extends TimerTask {
		/**
		 * This keeps a reference to the list, not a copy, so the decrements change the beans the
		 * adapter shows.
		 */
		ArrayList<GrouponProductBean> list;

		MyTimerTask(ArrayList<GrouponProductBean> list) {
			this.list = list;
		}

		@Override
		public void run() {
			if (list != null) {
				synchronized (list) {
					for (GrouponProductBean productBean : list) {
						// Each product's leftsecond stops at 0 and never goes negative.
						if (productBean.leftsecond > 0) {// 当时间大于零的时候去减1
							productBean.leftsecond--;
						}
					}
				}
				// A message is posted on every tick, even when no value changed.
				handler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * Created on the main thread with no Looper argument, so handleMessage runs there and may
	 * touch the adapters. Only the today tab is redrawn, because only today's list counts down.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (state) {
			case 0:
				if (mUnderwayAdapter != null) {
					mUnderwayAdapter.notifyDataSetChanged();
				}
				break;
			case 1:

				break;
			case 2:

				break;

			default:
				break;
			}

		};
	};

	@Override
	protected void onStart() {
		super.onStart();
		// 检查是否通过推送跳转
		String intentClass = getIntent().getStringExtra("class");
		int id = getIntent().getIntExtra("notifyId", 0);
		DebugLog.log("group id=" + intentClass);

		// A missing "class" extra yields null, and null is not equal to "", so this branch also
		// runs when the activity was not opened from a notification.
		if (!"".equals(intentClass)) {
			getIntent().removeExtra("class");
			// A notifyId of 0 is the default when the extra is absent, so no notification is
			// cancelled in that case.
			if (id != 0) {
				DebugLog.log("push " + id + getIntent());
				((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(id);
			}
		}
		// Each time the activity starts, a page view is recorded under this page name.
		myTracker.trackPage("团购list");// 统计页面
	}
}
