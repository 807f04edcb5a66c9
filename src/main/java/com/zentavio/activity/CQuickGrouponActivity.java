/*
 * Shows the flash-sale screen: a head bar with a back button, a strip of five segment tabs, and a
 * list of sale topics with an empty-result panel. Each segment tap highlights its tab, sends a GET
 * request for the leftover-stock command with a state code, page 1 and 15 per page, and records
 * whether the preview segment is active. The response object is handed to inflateContentViews,
 * which rebuilds the list adapter and switches between the list and the empty panel. The shared
 * fields type and isSegmentNext, set by the segment taps, decide the empty-panel wording and
 * whether tapping a row opens a topic.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zentavio.R;
import com.zentavio.adapter.QuickGrouponAdapter;
import com.zentavio.bean.QuickGrouponBean;
import com.zentavio.net.NetRequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优品闪购界面
 */
public class CQuickGrouponActivity extends BaseActivity implements
		View.OnClickListener {
	/** 布局对象 */
	private RelativeLayout quickgrouponBody;
	/** 无数据提示布局 */
	private LinearLayout mNoResultLayout;
	/** 无数据提示 */
	private TextView mNoProducText;
	/** 无数据提示 */
	private Button mNoProducButton;
	/** 无数据提示图片 */
	private ImageView mNoProducImvge;
	
	/** 优品闪购全部 */
	private TextView quickAll;
	/** 优品闪购男装 */
	private TextView quickMan;
	/** 优品闪购女装 */
	private TextView quickWoman;
	/** 优品闪购童装 */
	private TextView quickChildren;
	/** 优品闪购预告 */
	private TextView quickNext;
	
	/// title
	private RelativeLayout activityHead;
	private TextView title;
	private TextView textBack;
	private TextView textNext;
	/** 优品闪购底部列表 */
	private ListView listOrder;
	/** 优品闪购bean*/
	private QuickGrouponBean quickGrouponBean;
	/** 0非预告，1预告*/
	private int type = 0;
	/** 判断点击预告与非预告 */
	Boolean isSegmentNext = true;
	/** 或去列表总页数 */
	int totalpage;
	/** 或取列表总timme */
	int account;
	/** 优品闪购集合类 */
	List<QuickGrouponBean.LeftOverStocks> leftOverStocks;

	/**
	 * Sets the base-activity flags for this screen; mIsConnected starts false and is set true only
	 * once requestNetData has issued the first request.
	 */
	@Override
	protected void initialize() {
		mHasTitle = true;
		mShowBody = true;
		mHasMenuBar = true;
		mIsConnected = false;
	}

	@Override
	protected View createHead() {
		// Inflates the shared head layout and wires its controls before handing it to the base
		// activity, so the head fields are non-null as soon as createHead returns.
		activityHead = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.activity_head, null);
		findHeadViewById();
		return activityHead;
	}

	/** 得到头部控件，并做初始化 */
	private void findHeadViewById() {
		textBack = (TextView) activityHead.findViewById(R.id.textBack);
		title = (TextView) activityHead.findViewById(R.id.title);
		textNext = (TextView) activityHead.findViewById(R.id.textNext);

		textBack.setVisibility(View.VISIBLE);
		textBack.setOnClickListener(this);

		title.setText("优品闪购");
		// The right-hand head button gets its text and click listener, but the last call leaves it
		// GONE, so it is not shown.
		textNext.setVisibility(View.VISIBLE);
		textNext.setText("+订阅");
		textNext.setOnClickListener(this);
		textNext.setVisibility(View.GONE);
	}

	@Override
	protected View createLinearBody() {
		quickgrouponBody = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.quickgroupon_body, null);
		quickAll = (TextView) quickgrouponBody.findViewById(R.id.quick_all);
		quickMan = (TextView) quickgrouponBody.findViewById(R.id.quick_man);
		quickWoman = (TextView) quickgrouponBody.findViewById(R.id.quick_woman);
		quickChildren = (TextView) quickgrouponBody
				.findViewById(R.id.quick_children);
		quickNext = (TextView) quickgrouponBody.findViewById(R.id.quick_next);
		listOrder = (ListView) quickgrouponBody.findViewById(R.id.listOrder);
		
		// Row taps read from leftOverStocks, the list stored by the latest inflateContentViews
		// call, so a position always refers to the rows of the adapter currently shown.
		listOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows open a topic only outside the preview segment; onSegmentNext sets this flag
				// to false and the other four segment handlers set it back to true.
				if (isSegmentNext) {
					QuickGrouponBean.LeftOverStocks LeftOverStocks = leftOverStocks.get(position);
					QuickGrouponBean quickGrouponBean = new QuickGrouponBean();
					String id1 = LeftOverStocks.topicsid;
					totalpage = quickGrouponBean.totalpage;
					account = quickGrouponBean.account;
					Intent intent = new Intent();
					intent.putExtra("id", id1);
					// The opened screen is asked for 18 items per page, unlike the 15 used for
					// this list.
					intent.putExtra("per_page", "18");
					intent.putExtra("name", LeftOverStocks.title);
					// The topic id and title travel as the "id" and "name" extras through the base
					// activity's three-argument startActivity, which takes a code string and an
					// int.
					startActivity("191115", 0, intent);
				}
			}
		});
		
		mNoResultLayout = (LinearLayout) quickgrouponBody.findViewById(R.id.no_result_layout);
		mNoProducButton = (Button) quickgrouponBody.findViewById(R.id.no_result_button);
		// The empty panel never shows its button, and its image is fixed here; only its text
		// changes later, in inflateContentViews.
		mNoProducButton.setVisibility(View.GONE);
		mNoProducImvge = (ImageView) quickgrouponBody.findViewById(R.id.no_result_image);
		mNoProducImvge.setImageResource(R.drawable.a_no_result1);
		mNoProducText = (TextView) quickgrouponBody.findViewById(R.id.no_result_text);
		// The five segment tabs share this activity's onClick and are told apart there by view id.
		quickAll.setOnClickListener(this);
		quickMan.setOnClickListener(this);
		quickWoman.setOnClickListener(this);
		quickChildren.setOnClickListener(this);
		quickNext.setOnClickListener(this);
		return quickgrouponBody;
	}

	@Override
	public void onClick(View v) {
		// The click is passed to the tracing agent before dispatch, so every tap is traced,
		// including those that hit the default branch.
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.textBack:
			finish();
			break;
		case R.id.quick_all:
			onSegmentAll();
			break;
		case R.id.quick_man:
			onSegmentMan();
			break;
		case R.id.quick_woman:
			onSegmentWoman();
			break;
		case R.id.quick_children:
			onSegmentChildren();
			break;
		case R.id.quick_next:
			onSegmentNext();
			break;
		default:
			break;
		}
	}

	/**
	 * Each segment handler follows the same steps: reset all five tab backgrounds with only its
	 * own tab selected, request page 1 of 15 with its state code, then update isSegmentNext and
	 * type. The "all" and preview tabs use the big drawables; the others use the small ones.
	 */
	public void onSegmentAll() {
		quickAll.setBackgroundResource(R.drawable.quickgroupon_big_selected);
		quickMan.setBackgroundResource(R.drawable.quickgroupon_small_blue_normal);
		quickWoman.setBackgroundResource(R.drawable.quickgroupon_small_blue_normal);
		quickChildren.setBackgroundResource(R.drawable.quickgroupon_small_blue_normal);
		quickNext.setBackgroundResource(R.drawable.quickgroupon_small_blue_normal);
		Map<String, String> map = new HashMap<String, String>();
		// State "0" is the same query that requestNetData sends on first load, so tapping this tab
		// reloads the initial view.
		map.put("state", "0");
		map.put("page", "1");
		map.put("per_page", "15");
		NetRequestTask task = new NetRequestTask(this);
		task.requestDataFromNet(ApiClient.TYPE_GET, Command.COMMAND_ID_LEFTOVER, map);
		// Restores row clicks and selects the "no related activity" empty message for the next
		// response.
		isSegmentNext = true;
		type = 0;
	}
	
	public void onSegmentMan() {
		quickAll.setBackgroundResource(R.drawable.quickgroupon_big_normal);
		quickMan.setBackgroundResource(R.drawable.quickgroupon_small_selected);
		quickWoman.setBackgroundResource(R.drawable.quickgroupon_small_blue_normal);
		quickChildren.setBackgroundResource(R.drawable.quickgroupon_small_blue_normal);
		quickNext.setBackgroundResource(R.drawable.quickgroupon_small_blue_normal);
		Map<String, String> map = new HashMap<String, String>();
		// This tab sends state "2"; the woman and children tabs send "3" and "4", and the preview
		// tab sends "1".
		map.put("state", "2");
		map.put("page", "1");
		map.put("per_page", "15");
		NetRequestTask task = new NetRequestTask(this);
		task.requestDataFromNet(ApiClient.TYPE_GET, Command.COMMAND_ID_LEFTOVER, map);
		isSegmentNext = true;
		type = 0;
	}

	public void onSegmentWoman() {
		quickAll.setBackgroundResource(R.drawable.quickgroupon_big_normal);
		quickMan.setBackgroundResource(R.drawable.quickgroupon_small_blue_normal);
		quickWoman.setBackgroundResource(R.drawable.quickgroupon_small_selected);
		quickChildren.setBackgroundResource(R.drawable.quickgroupon_small_blue_normal);
		quickNext.setBackgroundResource(R.drawable.quickgroupon_small_blue_normal);
		Map<String, String> map = new HashMap<String, String>();
		map.put("state", "3");
		map.put("page", "1");
		map.put("per_page", "15");
		NetRequestTask task = new NetRequestTask(this);
		task.requestDataFromNet(ApiClient.TYPE_GET, Command.COMMAND_ID_LEFTOVER, map);
		isSegmentNext = true;
		type = 0;
	}
	
	public void onSegmentChildren() {
		quickAll.setBackgroundResource(R.drawable.quickgroupon_big_normal);
		quickMan.setBackgroundResource(R.drawable.quickgroupon_small_blue_normal);
		quickWoman.setBackgroundResource(R.drawable.quickgroupon_small_blue_normal);
		quickChildren.setBackgroundResource(R.drawable.quickgroupon_small_selected);
		quickNext.setBackgroundResource(R.drawable.quickgroupon_small_blue_normal);
		Map<String, String> map = new HashMap<String, String>();
		map.put("state", "4");
		map.put("page", "1");
		map.put("per_page", "15");
		NetRequestTask task = new NetRequestTask(this);
		task.requestDataFromNet(ApiClient.TYPE_GET, Command.COMMAND_ID_LEFTOVER, map);
		isSegmentNext = true;
		type = 0;
	}

	/**
	 * The preview segment is the only one that sets type to 1 and isSegmentNext to false, so its
	 * rows do not respond to taps and its empty panel shows the "being prepared" message.
	 */
	public void onSegmentNext() {

		quickAll.setBackgroundResource(R.drawable.quickgroupon_big_normal);
		quickMan.setBackgroundResource(R.drawable.quickgroupon_small_blue_normal);
		quickWoman.setBackgroundResource(R.drawable.quickgroupon_small_blue_normal);
		quickChildren.setBackgroundResource(R.drawable.quickgroupon_small_blue_normal);
		quickNext.setBackgroundResource(R.drawable.quickgroupon_big_selected);
		Map<String, String> map = new HashMap<String, String>();
		map.put("state", "1");
		map.put("page", "1");
		map.put("per_page", "15");
		NetRequestTask task = new NetRequestTask(this);
		task.requestDataFromNet(ApiClient.TYPE_GET, Command.COMMAND_ID_LEFTOVER, map);
		isSegmentNext = false;
		type = 1;
	}

	@Override
	protected void requestNetData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("state", "0");
		map.put("page", "1");
		map.put("per_page","15");
		NetRequestTask task = new NetRequestTask(this);
		task.requestDataFromNet(ApiClient.TYPE_GET, Command.COMMAND_ID_LEFTOVER, map);
		mIsConnected = true;
	}

	@Override
	public void inflateContentViews(Object data) {
		// A null result is ignored, so the previous list, adapter and panel visibility stay as
		// they were.
		if (data != null) {
			quickGrouponBean = (QuickGrouponBean) data;
			leftOverStocks = quickGrouponBean.leftOverStocks;
			// A new adapter is built for every response, using the current screen width and height
			// in pixels, instead of updating the old one.
			QuickGrouponAdapter quickGrouponAdapter = new QuickGrouponAdapter(
					CQuickGrouponActivity.this,
					quickGrouponBean.leftOverStocks, totalpage, account,
					mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels);
			listOrder.setAdapter(quickGrouponAdapter);
			// An empty result hides the list and shows the no-result panel; any other size does
			// the reverse, so only one of the two is visible at a time.
			if(quickGrouponBean.leftOverStocks.size() == 0){
				mNoResultLayout.setVisibility(View.VISIBLE);
				listOrder.setVisibility(View.GONE);
			}else {
				mNoResultLayout.setVisibility(View.GONE);
				listOrder.setVisibility(View.VISIBLE);
			}
			// The message depends on the segment tapped last: for example, an empty reply after
			// tapping the preview tab (type 1) shows the "being prepared" text.
			if (type == 0) {
				mNoProducText.setText("暂无相关活动");
			} else {
				mNoProducText.setText("正在加紧制作中，请耐心等待。。。");
			}
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Each time the screen starts, a page view is logged under the screen's title.
		myTracker.trackPageView("优品闪购");
	}
}
