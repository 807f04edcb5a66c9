/*
 * Builds a points-exchange screen. initialize sets base-class display flags and stores "5" under
 * CURRENTPAGE in the shared KeyValueStore. requestNetData posts the list request, and
 * inflateContentViews handles both the coupon list and the exchange reply, telling them apart by
 * type. A coupon tap shows a confirmation dialog to logged-in users and a login prompt to everyone
 * else. Confirming stores categoryid and couponid in fields and sends the exchange GET; the
 * reply's code then picks one of several dialogs, all built on item_exchangedialog1. The header's
 * right button shows the exchange rules text.
 */
package com.zentavio.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.zentavio.R;
import com.zentavio.adapter.IntegralExchangeAdapter;
import com.zentavio.bean.ExchangeCouponsGroup;
import com.zentavio.bean.ExchangecouponBean;
import com.zentavio.bean.ExchangelistBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.KeyValueStore;
import com.zentavio.tools.ScreenUtils;
import com.zentavio.view.ExPrductListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 积分兑换
 * 
 */
public class IntegralExchangeActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout activityHead = null;
	private TextView backBtn = null;
	private TextView titleText = null;
	private TextView rightBtn = null;

	private LinearLayout contentLayout = null;

	/**
	 * Set with couponid in the confirm handler just before exchangeRequest reads both, so they
	 * always describe the last confirmed coupon.
	 */
	private String categoryid;
	
	private View activityBody =null;
	
	private IntegralExchangeAdapter integralExchangeAdapter = null;
	
	/**
	 * Last list response. showAffirmDialog indexes into its exchangegroups with positions from the
	 * list view, so it must be the same data the adapter was built from.
	 */
	private ExchangelistBean exchangelistBean;
	
	private ExPrductListView expandablelistview = null;
	
	private String couponid;
	
	/**
	 * Rules text from the list response; it stays null until the list has loaded.
	 */
	private String exchangerule;
	
	/**
	 * Rules dialog only; the cancelBtn case in onClick dismisses it.
	 */
	private AlertDialog dialog;
	
	private int pos;
	
	@Override
	protected void initialize() {
		// Display flags read by the base activity when it lays out the head and scroll body.
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop =false;
		// Writes into a shared map, so other screens reading CURRENTPAGE see "5" while this one
		// has been opened last.
		KeyValueStore.getInstance().getData().put("CURRENTPAGE", "5");

	}

	@Override
	protected View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null); 
		backBtn = (TextView) activityHead.findViewById(R.id.textBack);
		titleText = (TextView) activityHead.findViewById(R.id.title);
		rightBtn = (TextView) activityHead.findViewById(R.id.textNext);
		backBtn.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		rightBtn.setVisibility(View.VISIBLE);
		titleText.setText("积分兑换");
		rightBtn.setText("兑换规则");
		// Both buttons route to this activity's onClick, which dispatches on view id.
		backBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		return activityHead;
	}

	@Override
	protected View createScrollBody() {
		activityBody = getLayoutInflater().inflate(R.layout.activity_integralexchange, null);
		// The list stays null until this runs; inflateContentViews later sets its adapter.
		expandablelistview = (ExPrductListView) activityBody
				.findViewById(R.id.ex_integralexchange);
		return activityBody;
	}
	
	// 各种弹出框

	// 积分不足弹出框
	public void integralLack(String str){
		AlertDialog.Builder builder1 = null;
		builder1 = new android.app.AlertDialog.Builder(this);		
		
		View view1 = getLayoutInflater().inflate(R.layout.item_exchangedialog1, null);
		TextView dialogMsg= (TextView) view1.findViewById(R.id.dialogMsg);
		TextView leftBtn = (TextView) view1.findViewById(R.id.leftBtn);
		TextView rightBtn = (TextView) view1.findViewById(R.id.rightBtn);
		
		dialogMsg.setText(str);
		leftBtn.setBackgroundResource(R.drawable.a_black_short_btn_selector);
		rightBtn.setBackgroundResource(R.drawable.a_red_short_btn_selector);
		leftBtn.setText("查看积分");
		rightBtn.setText("关闭");
		
		// Non-cancelable, so Back and outside taps do not close it; only the buttons do. The
		// custom view is set on the window after show() so it replaces the alert's default
		// content. Every dialog method below follows this pattern.
		final AlertDialog dialog  = builder1.setCancelable(false).create();
		dialog.show();
		Window window1 = dialog.getWindow();
		window1.setContentView(view1);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				dialog.dismiss();		
				// Besides closing the dialog, this leaves the exchange screen entirely.
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		rightBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	} 
	
	// 手机未验证　弹出框
	
	public void phoneVerify(String str){
		AlertDialog.Builder builder3 = null;
		builder3 = new android.app.AlertDialog.Builder(this);		
		
		View view2 = getLayoutInflater().inflate(R.layout.item_exchangedialog1, null);
		TextView dialogMsg= (TextView) view2.findViewById(R.id.dialogMsg);
		TextView leftBtn = (TextView) view2.findViewById(R.id.leftBtn);
		TextView rightBtn = (TextView) view2.findViewById(R.id.rightBtn);
		
		dialogMsg.setText(str);
		leftBtn.setBackgroundResource(R.drawable.a_black_short_btn_selector);
		rightBtn.setBackgroundResource(R.drawable.a_red_short_btn_selector);
		leftBtn.setText("立即验证");
		rightBtn.setText("暂不兑换");
		
		final AlertDialog dialog = builder3.setCancelable(false).create();
		dialog.show();
		Window window1 = dialog.getWindow();
		window1.setContentView(view2);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				dialog.dismiss();	
				// Left button dismisses first, then opens the mobile-binding screen.
				Intent intent = new Intent(IntegralExchangeActivity.this,CBindMobileActivity.class);
				startActivity(intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		rightBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	
	// 没有登陆　弹出框
	public void showLoginDialog(){
		AlertDialog.Builder builder6 = null;
		builder6 = new android.app.AlertDialog.Builder(this);		
		
		View view3 = getLayoutInflater().inflate(R.layout.item_exchangedialog1, null);
		TextView dialogMsg= (TextView) view3.findViewById(R.id.dialogMsg);
		TextView leftBtn = (TextView) view3.findViewById(R.id.leftBtn);
		TextView rightBtn = (TextView) view3.findViewById(R.id.rightBtn);
		
		// Default button backgrounds from the layout are kept here, unlike the other dialogs.
		dialogMsg.setText("抱歉，您还未登录。");
		leftBtn.setText("立即登录");
		rightBtn.setText("暂不兑换");
		
		final AlertDialog dialog = builder6.setCancelable(false).create();
		dialog.show();
		Window window1 = dialog.getWindow();
		window1.setContentView(view3);
		// Starts the login screen without dismissing, so the dialog is still showing when the user
		// comes back.
		leftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				Intent intent = new Intent(IntegralExchangeActivity.this,CLoginActivity.class);
				startActivity(intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		rightBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	
	// 确认兑换弹出框  
	public void showAffirmDialog(String str,final int groupPosition,final int childPosition){
		AlertDialog.Builder builder8 = null;
		builder8 = new android.app.AlertDialog.Builder(this);		
		
		View view4 = getLayoutInflater().inflate(R.layout.item_exchangedialog1, null);
		TextView dialogMsg= (TextView) view4.findViewById(R.id.dialogMsg);
		TextView leftBtn = (TextView) view4.findViewById(R.id.leftBtn);
		TextView rightBtn = (TextView) view4.findViewById(R.id.rightBtn);
		
		dialogMsg.setText(str);
		// Colours are swapped compared with the other dialogs: red on cancel, black on confirm.
		leftBtn.setBackgroundResource(R.drawable.a_red_short_btn_selector);
		rightBtn.setBackgroundResource(R.drawable.a_black_short_btn_selector);
		leftBtn.setText("取消");
		rightBtn.setText("确定");
		
		final AlertDialog dialog = builder8.setCancelable(false).create();
		dialog.show();
		Window window1 = dialog.getWindow();
		window1.setContentView(view4);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				dialog.dismiss();		
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		rightBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Logs analytics event "1095", then resolves the ids from the tapped group and
				// child positions before sending the request.
				dialog.dismiss();
				MobclickAgent.onEvent(IntegralExchangeActivity.this,"1095");
				categoryid = exchangelistBean.exchangegroups.get(groupPosition).categoryid;
				couponid = exchangelistBean.exchangegroups.get(groupPosition).coupons.get(childPosition).couponid;
				exchangeRequest();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
	}
	// 每人限换多少弹出框
	public void exceedNumber(String str,int pagenum){
		AlertDialog.Builder builder2 = null;
		builder2 = new android.app.AlertDialog.Builder(this);		
		View view2 = getLayoutInflater().inflate(R.layout.item_exchangedialog1, null);
		TextView dialogMsg= (TextView) view2.findViewById(R.id.dialogMsg);
		TextView leftBtn = (TextView) view2.findViewById(R.id.leftBtn);
		TextView rightBtn = (TextView) view2.findViewById(R.id.rightBtn);
		
		dialogMsg.setText(str);
		leftBtn.setBackgroundResource(R.drawable.a_black_short_btn_selector);
		rightBtn.setBackgroundResource(R.drawable.a_red_short_btn_selector);
		leftBtn.setText("查看我的优惠券");
		// Only 2 and 3 relabel the right button; any other value leaves the layout's default text,
		// while the button still just dismisses.
		if(pagenum==2){
		rightBtn.setText("关闭");
		}else if(pagenum==3){
			rightBtn.setText("兑换其他");
		}
		final AlertDialog dialog = builder2.setCancelable(false).create();
		dialog.show();
		Window window1 = dialog.getWindow();
		window1.setContentView(view2);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				dialog.dismiss();	
				// Same destination as the success dialog's right button: the "107081" screen with
				// pageType 1.
				Intent intent = new Intent();
				intent.putExtra("pageType", 1);
				startActivity("107081",0,intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		rightBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	
	// 兑换成功
	public void exchangeSucceed(String str){
		AlertDialog.Builder builder7 = null;
		builder7 = new android.app.AlertDialog.Builder(this);		
		View view3 = getLayoutInflater().inflate(R.layout.item_exchangedialog1, null);
		TextView dialogMsg1= (TextView) view3.findViewById(R.id.dialogMsg);
		TextView leftBtn1 = (TextView) view3.findViewById(R.id.leftBtn);
		TextView rightBtn1 = (TextView) view3.findViewById(R.id.rightBtn);
		
		dialogMsg1.setText(str);
		leftBtn1.setBackgroundResource(R.drawable.a_red_short_btn_selector);
		rightBtn1.setBackgroundResource(R.drawable.a_black_short_btn_selector);
		// Left keeps the user here to exchange again; right opens the coupon list.
		leftBtn1.setText("继续兑换");
		rightBtn1.setText("查看我的优惠券");
		
		final AlertDialog dialog = builder7.setCancelable(false).create();
		dialog.show();
		Window window1 = dialog.getWindow();
		window1.setContentView(view3);
		leftBtn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				dialog.dismiss();		
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		rightBtn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.putExtra("pageType", 1);
				startActivity("107081",0,intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}	
	
	public void reSetLayoutParams(int number,int childnumber,ExPrductListView expandablelistview){
		// Ignores its arguments; the adjustment depends only on this activity.
		ScreenUtils.adjustLayout(this);
		ScreenUtils.adjustLayout(this);
	}
	
	// 把子条目显示出来
	private void showChildView(ArrayList<ExchangeCouponsGroup> exchangegroups) {
		// Expands every group so all coupons show at once.
		for (int i = 0; i < exchangegroups.size(); i++) {
			expandablelistview.expandGroup(i);
		}
		expandablelistview
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					@SensorsDataInstrumented
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						// Returning true consumes group taps, so groups cannot be collapsed.
						SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
						return true;
					}
				});
	}

	// 兑换请求
	public void exchangeRequest() {
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("categoryid", categoryid);
		map.put("couponid", couponid);
		// Each request replaces mRequestTask with a new handler bound to this activity.
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_EXCHANGECOUPON, map);
	}
	
	// 请求数据
	@Override
	protected void requestNetData() {
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_POST, Command.COMMAND_ID_INTEGRALEXCHANGE, new HashMap<String,String>());
	}

	// 填充数据
	@Override
	public void inflateContentViews(Object data) {
		// The instanceof check already excludes null, so the later null checks never fail for this
		// branch.
		if (data instanceof ExchangelistBean) {
			exchangelistBean = (ExchangelistBean) data;
			DebugLog.logLongErrorAlt(exchangelistBean.toString());
			// Marks the base activity as connected once the list arrives, even if it has no
			// groups.
			mIsConnected = true;
			if (exchangelistBean != null) {
				exchangerule = exchangelistBean.exchangerule;
				ArrayList<ExchangeCouponsGroup> exchangegroups = exchangelistBean.exchangegroups;
				// With null or empty groups, no adapter is set and the list stays blank.
				if( exchangegroups!= null &&  exchangegroups.size()>0){
					integralExchangeAdapter = new IntegralExchangeAdapter(exchangelistBean.exchangegroups, this);
					DebugLog.logLongErrorAlt(exchangelistBean.exchangegroups.toString());
					expandablelistview.setAdapter(integralExchangeAdapter);
					showChildView(exchangelistBean.exchangegroups);
					reSetLayoutParams(exchangelistBean.exchangegroups.size(),integralExchangeAdapter.getTotalCouponCount(),expandablelistview);
					expandablelistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

						@Override
						@SensorsDataInstrumented
						public boolean onChildClick(ExpandableListView parent, 
								View v, final int groupPosition,
								final int childPosition, long id) {
							// Login state is checked on each tap, so logging in from the prompt
							// takes effect on the next tap.
							boolean logined  = UserEntityBean.getInstance().isValid();
							if( logined){

								showAffirmDialog("是否确认兑换？",groupPosition,childPosition);
							}else{
								 showLoginDialog();
							}
							SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
							// Returning false leaves the tap unconsumed after the dialog is shown.
							return false;
						}
					});
				}
			}

		}else if(data instanceof ExchangecouponBean){
			  ExchangecouponBean exchangecouponBean = (ExchangecouponBean)data;
			  if(exchangecouponBean==null) return ;
			  
			  // Codes map to dialogs as follows: 0 and 1 show success; 2 shows the limit dialog
			  // with "close"; 3 and 6 show it with "exchange other"; 4 shows phone verification; 5
			  // shows not enough points. Any other code shows nothing.
			  if("0".equals(exchangecouponBean.code)){
				  exchangeSucceed(exchangecouponBean.message);
				}else if("1".equals(exchangecouponBean.code)){
					exchangeSucceed(exchangecouponBean.message);
				}else if("2".equals(exchangecouponBean.code)){
					exceedNumber(exchangecouponBean.message,2);
				}else if("3".equals(exchangecouponBean.code)){
					exceedNumber(exchangecouponBean.message,3);
				}else if("4".equals(exchangecouponBean.code)){
					phoneVerify(exchangecouponBean.message);
				}else if("5".equals(exchangecouponBean.code)){
					integralLack(exchangecouponBean.message);
				}else if("6".equals(exchangecouponBean.code)){
					exceedNumber(exchangecouponBean.message,3);
				}
		}

	}

	// 显示规则的弹出框
	
	public void showDialog(String defaultRang) {
		DebugLog.logLongErrorAlt("-----"+defaultRang);
		View view1 = this.getLayoutInflater().inflate(
				R.layout.item_ruledialog, null);
		TextView contentText = (TextView) view1.findViewById(R.id.contentText);
		TextView cancelBtn = (TextView)view1.findViewById(R.id.cancelBtn);
		// The cancel button shares this activity's onClick, where its id closes the dialog field
		// assigned just below.
		cancelBtn.setOnClickListener(this);
		contentText.setText(defaultRang);
		dialog = new AlertDialog.Builder(this).setCancelable(false).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(view1);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Back uses the normal back path. The right header button logs event "1097" and shows the
		// current rules text.
		switch (v.getId()) {
		case R.id.textBack:
			onBackPressed();
			break;
		case R.id.textNext:
			MobclickAgent.onEvent(IntegralExchangeActivity.this, "1097");
			showDialog(exchangerule);
			break;
		case R.id.cancelBtn:
			// dialog is non-null here because the cancelBtn listener is only attached in
			// showDialog, which assigns the field.
			dialog.dismiss();
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		
	}

}
