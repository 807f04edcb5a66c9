/*
 * Shows the signed-in user's orders in three tabs (completed "success", pending payment
 * "uncomplete", cancelled "fail"), or, when started with the "from" extra equal to "104000", one
 * untabbed list of sub-orders whose rows open the logistics screen. requestNetData checks login,
 * then picks sub-order mode, a starting tab from the "time" extra, or a plain load. Tab methods
 * set the shared flag and status fields, restyle the tabs and call onDataLoad. The response
 * arrives in inflateContentViews, which stores it in list, and freshList rebuilds the adapter and
 * the empty-state text. A payment-result receiver is registered in initialize and unregistered in
 * onDestroy.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zentavio.R;
import com.zentavio.adapter.OrderListAdapter;
import com.zentavio.bean.AllOrderBean;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.MyOrderItemBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.NetRequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.PayOrdererResultReceiver;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ViewPathUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的订单
 */
public class COrderListActivity extends BaseActivity {
	
	/**
	 * Broadcast action that the payment-result receiver is registered for in initialize.
	 */
	public static final String PAY_RESULT_BROADCAST = "com.unionpay.uppay.payResult";
	
	public static final String PAY_RESULT = "pay_result";

	private TextView cate_segment1;

	// 待付款
	private TextView cate_segment2;
	
	//已取消
	private TextView cate_segment3;

	private RelativeLayout relLayout;

	private ListView listview;

	/** 订单列表 */
	private ArrayList<MyOrderItemBean> list;

	private OrderListAdapter adapter;

	/**
	 * Sent as the "time" request parameter and passed to the next screen. It starts as
	 * "uncomplete", so onSegment2 does nothing until status holds another value.
	 */
	private String status = "uncomplete";
	
	public static AllOrderBean paymentLogBean;

	// 待付款2 已收货 1
	private int flag = 2;
   /**
    *  for refresh after paying
    */
	private PayOrdererResultReceiver receiver;

	/**
	 * Tested both when registering and when unregistering, so the two calls stay paired.
	 */
	private static boolean registerReceiver=true;
	
	private RelativeLayout myOrderHead;
	
	private View myOrderBody;
	
	private View noLayout;
	
	private TextView noText;
	
	/**
	 * The "from" extra. "104000" selects sub-order mode in the head title, the tab bar, the
	 * request and the row click target.
	 */
	private String fromPage;

	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
		
		fromPage = getIntent().getStringExtra("from");
		
		DebugLog.debug("fromPage"+fromPage);
		
	
		// The receiver is kept in a field because onDestroy needs the same instance to unregister
		// it.
		if(registerReceiver){
			IntentFilter mfilter01 = new IntentFilter(PAY_RESULT_BROADCAST);
			receiver = new PayOrdererResultReceiver();
			registerReceiver(receiver, mfilter01);
		}

	}

	@Override
	protected void process(Bundle extras) {

	}

	@Override
	protected void requestNetData() {
		super.requestNetData();
		// Without a valid user the screen requests nothing. It opens the page routed as "110000"
		// with a copy of this intent plus page_id "118000", then closes itself.
		if (UserEntityBean.getInstance().isValid()) {
			
			if("104000".equals(fromPage)){
				
				suborders();
				
			}else{
				
				// A non-empty "time" extra picks the starting tab. An unrecognised value selects
				// no tab and loads nothing.
				if(getIntent().getStringExtra("time") != null && !getIntent().getStringExtra("time").isEmpty()){
					
					if(getIntent().getStringExtra("time").equals("success")){
						
						onSegment1();
						
					}else if(getIntent().getStringExtra("time").equals("uncomplete")){

						// onSegment2 returns early while status equals "uncomplete", which is the
						// initial value. Setting any other value first makes it style tab 2 and
						// call onDataLoad.
						status = "s";
						
						onSegment2();
						
					}else if(getIntent().getStringExtra("time").equals("fail")){
						
						onSegment3();
						
					}
				}else{

					// With no "time" extra, the initial status "uncomplete" and flag 2 already
					// match the pending tab, so only the request is sent and the tab styles stay
					// untouched.
					onDataLoad();

				}
			}

		} else {
			// 需登陆
			Intent intent = new Intent(getIntent());
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("page_id", "118000");
			startActivity("110000", 0, intent);
			finish();
		}

	}

	
	private void suborders(){
		
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("page", "1");
		
		// Page 1 with 1000 per page fetches every sub-order in a single request. No further pages
		// are ever asked for.
		params.put("per_page", "1000");
		
		mRequestTask = new NetRequestTask(this);
		
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_SUBDERBERS_LIST, params);
		
	}
	
	private void onDataLoad() {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("time", status);
		params.put("page", "1");
		// Same single-page fetch as suborders, filtered by the current tab's status.
		params.put("per_page", "1000");
		mRequestTask = new NetRequestTask(this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_ORDER_LIST,
				params);
	}

	@Override
	public void inflateContentViews(Object object) {
		super.inflateContentViews(object);

		// Any result that is not an ArrayList, including null, empties the previous list, so
		// freshList shows the empty state instead of stale orders.
		if (object != null && object instanceof ArrayList) {

			list = (ArrayList) object;

		} else {

			if (list != null) {
				list.clear();
			}

		}
		freshList();
	}

	@Override
	public void onDataRequestError(ErrorInfo errorInfo) {
		if (mIsActive) {
			switch (errorInfo.errorCode) {

			// Error code 7 clears the list, shows the empty state and alerts with the server
			// message. Other codes go to the base handling. Nothing happens while the screen is
			// inactive.
			case 7:
				list = null;
				freshList();
				showSimpleAlertDialog(errorInfo.errorMsg);
				break;

			default:
				super.onDataRequestError(errorInfo);
				break;
			}
		}
	}

	/** 刷新列表 */
	private void freshList() {

		if (list != null && list.size() != 0) {

			// 显示listview
			if (list.size() > 2 && listview.getFooterViewsCount() == 0) {}

			// A new adapter is built on every refresh. flag and fromPage let it vary each row by
			// tab and mode.
			adapter = new OrderListAdapter(this, list, flag, fromPage);
			listview.setAdapter(adapter);
			noLayout.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
		} else {

			// 显示无订单
            noLayout.setVisibility(View.VISIBLE);
			
			listview.setVisibility(View.GONE);

		}
		
		// The empty-state text follows flag even when the list is visible. For example, after
		// onSegment3, flag 3 shows the cancelled-orders message.
		if(flag == 1){
			
			noText.setText(getString(R.string.no_order));
			
		}else if(flag == 2){
			
			noText.setText("您暂无待付款订单");
			
		}else if(flag == 3){
			
			noText.setText("您暂无已取消订单");
			
		}
	}

	final void onSegment1() {
		
		// flag is set before the early return, so tapping the current tab still keeps flag in step
		// with it.
		flag = 1;
		
		if (status.equals("success")) {

			return;
		}
		
		cate_segment1.setBackgroundResource(R.drawable.product_seleted);
		cate_segment2.setBackgroundResource(R.drawable.product_normal);
		cate_segment3.setBackgroundResource(R.drawable.product_normal);
		
		cate_segment1.setTextColor(Color.parseColor("#ff0000"));
		cate_segment2.setTextColor(Color.parseColor("#666666"));
		cate_segment3.setTextColor(Color.parseColor("#666666"));

		// status must change before onDataLoad, because onDataLoad copies it into the "time"
		// parameter.
		status = "success";
		onDataLoad();

	}

	final void onSegment2() {
       
		flag = 2;
		
		if (status.equals("uncomplete")) {

			return;
		}
		
		cate_segment1.setBackgroundResource(R.drawable.product_normal);
		cate_segment2.setBackgroundResource(R.drawable.product_seleted);
		cate_segment3.setBackgroundResource(R.drawable.product_normal);
		
		cate_segment1.setTextColor(Color.parseColor("#666666"));
		cate_segment2.setTextColor(Color.parseColor("#ff0000"));
		cate_segment3.setTextColor(Color.parseColor("#666666"));

		status = "uncomplete";
		onDataLoad();

	}

	final void onSegment3() {
       
		flag = 3;
		
		if (status.equals("fail")) {

			return;
		}
		
		cate_segment1.setBackgroundResource(R.drawable.product_normal);
		cate_segment2.setBackgroundResource(R.drawable.product_normal);
		cate_segment3.setBackgroundResource(R.drawable.product_seleted);
	
		cate_segment1.setTextColor(Color.parseColor("#666666"));
		cate_segment2.setTextColor(Color.parseColor("#666666"));
		cate_segment3.setTextColor(Color.parseColor("#ff0000"));

		status = "fail";
		onDataLoad();

	}

	@Override
	public View createHead() {
		
		myOrderHead = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head,null);
		
		findHeadViewById();
		
		return myOrderHead;
	}

	@Override
	public View createLinearBody() {
		
		myOrderBody = getLayoutInflater().inflate(R.layout.myorderlistactivity,null);
		
		findBodyViewById();
		
		return myOrderBody;
	}
	
	private void findHeadViewById(){
		TextView textBack = (TextView) myOrderHead.findViewById(R.id.textBack);
		TextView title = (TextView) myOrderHead.findViewById(R.id.title);
		TextView textNext = (TextView) myOrderHead.findViewById(R.id.textNext);
		
		textBack.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		textNext.setVisibility(View.GONE);
		
		// In sub-order mode the title names logistics viewing. Otherwise it names the order list.
		if("104000".equals(fromPage)){
		
		title.setText("查看物流");
		
		}else{

		title.setText("我的订单");
		
		}
		
		textNext.setText("添加");
		
		textBack.setOnClickListener(myOnClickListener);
	}
	
	private void findBodyViewById(){
		// 根Layout
		relLayout = (RelativeLayout) myOrderBody.findViewById(R.id.rel_order_root);

		// ListView
		listview = (ListView) myOrderBody.findViewById(R.id.listOrder1);
		listview.setOnItemClickListener(new MyItemClickListener());
		listview.setVisibility(View.GONE);

		// Tab标签栏
		LinearLayout topLayout = (LinearLayout) myOrderBody.findViewById(R.id.linButton);
		
		cate_segment1 = (TextView) myOrderBody.findViewById(R.id.textCate1);
		cate_segment2 = (TextView) myOrderBody.findViewById(R.id.textCate2);
		cate_segment3 = (TextView) myOrderBody.findViewById(R.id.textCate3);
		
		// Tabs are hidden in sub-order mode because suborders ignores status.
		if("104000".equals(fromPage)){
			topLayout.setVisibility(View.GONE);
		}else{
			topLayout.setVisibility(View.VISIBLE);
		}

		cate_segment1.setOnClickListener(myOnClickListener);
		cate_segment2.setOnClickListener(myOnClickListener);
		cate_segment3.setOnClickListener(myOnClickListener);
		
		noLayout = myOrderBody.findViewById(R.id.no_result_layout);
		
		noText = (TextView) myOrderBody.findViewById(R.id.no_result_text);
	}

	private class MyItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			MobclickAgent.onEvent(COrderListActivity.this,
					"1058");

			// Guards against a click arriving after the list was emptied or replaced by a shorter
			// one.
			if (list == null || position >= list.size())
				return;

			Intent intent = new Intent();
			
			// Sub-order mode opens logistics and other modes open order detail. Both receive the
			// same three extras.
			if("104000".equals(fromPage)){
				
				intent.setClass(COrderListActivity.this, CLogisticsListActivity.class);
				
			}else{
				
				myTracker.trackEvent("查看订单", "点击事件","", null);
				intent.setClass(COrderListActivity.this, COrderDetailActivity.class);
				
			}

			intent.putExtra("orderid", list.get(position).orderValue);
			intent.putExtra("type", list.get(position).orderType);
			// Passes the tab the user is on, for example "fail" after onSegment3.
			intent.putExtra("status", status);

			// Started for a result so that onActivityResult runs when the opened screen returns,
			// whatever the code.
			startActivityForResult(intent, 1);
		}

	}

	private View.OnClickListener myOnClickListener = new View.OnClickListener() {
		Intent intent;

		@Override
		public void onClick(View v) {
			NBSEventTrace.onClickEvent(v);
			DebugLog.debug("v.getId()" + v.getId());
			// One listener serves the back button and the three tabs, so each view is told apart
			// by its id.
			switch (v.getId()) {
			
			case R.id.no_result_button:

				intent = new Intent();

				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				
				startActivity("191114",0,intent);
				
				finish();
				
				break;

			// 返回
			case R.id.textBack:
				
				finish();
				break;

			// segment1
			case R.id.textCate1:

				MobclickAgent.onEvent(COrderListActivity.this,
						"1055");

				onSegment1();
				break;

			// segment2
			case R.id.textCate2:

				MobclickAgent.onEvent(COrderListActivity.this,
						"1056");

				onSegment2();
				break;

			case R.id.textCate3:
				MobclickAgent.onEvent(COrderListActivity.this,
						"1057");
				// Only the cancelled tab records this extra view-path entry before switching.
				ViewPathUtils.saveTopicInfo("B_WDYG_WDDD_YQX","","");
				onSegment3();
				break;

			// 拨打电话
			case R.id.text_orderlist_tel:
				MobclickAgent.onEvent(COrderListActivity.this,
						"1059");
				 intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-000-0000"));
               startActivity(intent);
               break;
               
			// 官网
			case R.id.text_orderlist_web:

				MobclickAgent.onEvent(COrderListActivity.this,
						"1060");

				Uri uri = Uri.parse("http://www.shop.example");
				intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(uri);
				startActivity(intent);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Handle activity result
	 * 
	 * @param requestCode
	 *            requestCode
	 * @param resultCode
	 *            result code
	 * @param data
	 *            {@link Intent}
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		process(null);
	}

	@Override
	protected void onStart() {
		super.onStart();
		 myTracker.trackPageView("我的订单");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes this screen before the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		// Checks the same flag as initialize, because unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		if (receiver != null && registerReceiver) {

			this.unregisterReceiver(receiver);
		}
		super.onDestroy();
	};
}
