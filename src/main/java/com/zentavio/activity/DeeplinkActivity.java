/*
 * Receives an external VIEW link and, only when MyApplication.DEBUG_Evnolia is set, pulls a
 * product number out of it with getParam. It then reports the visit on a background thread,
 * records the entry time and source in the "evnoliaConfig" preferences, sets the AppConfigStore
 * entry flag and opens CNewProductDetail. The activity shows only a header. It finishes itself
 * after every path through process, whether the link was handled, rejected or threw, so it never
 * stays on the back stack.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zentavio.R;
import com.zentavio.net.AppConfigStore;
import com.zentavio.net.NetRequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.DeviceUtils;
import com.zentavio.tools.MyApplication;
import com.zentavio.tools.ViewPathUtils;

import java.util.HashMap;

public class DeeplinkActivity extends BaseActivity{

	@Override
	protected void initialize() {
		//隐藏提示栏
		mHideInfoBar = true;
		//隐藏标题栏
		mHideTitleBar = true;
		// 具有标题栏
		mHasTitle = true;
		// 无菜单栏
		mHasMenuBar = false;
		// 显示主体部分
		mShowBody = true;
		mIsTop = false;
		
	}


	@Override
	protected View createHead() {
		// Reuses the product detail header layout. All four header controls are made visible, but
		// none gets a click listener here.
		RelativeLayout activity_new_product = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.activity_new_productdetail, null);
		TextView backButton = (TextView) activity_new_product
				.findViewById(R.id.textBack);
		TextView title = (TextView) activity_new_product
				.findViewById(R.id.title);
		TextView nextButton = (TextView) activity_new_product
				.findViewById(R.id.textNext);
		TextView shareBtn = (TextView) activity_new_product.findViewById(R.id.shareBtn);
		backButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		nextButton.setVisibility(View.VISIBLE);
		shareBtn.setVisibility(View.VISIBLE);
		title.setText("商品详情");
		return activity_new_product;
	}
	
	
	@Override
	protected void process(Bundle savedInstanceState) {
		// When the flag is off the link is ignored and the activity closes at once.
		if(MyApplication.DEBUG_Evnolia){
			initUI();
		}else{
			finish();
		}
	}

	/**
	 * 处理外部链接：上报访问记录，解析商品编号并跳转到商品详情
	 */
	private void initUI() {
		if(getIntent() != null){
			Intent intent = getIntent();
        	String action = intent.getAction();
        	final Uri data = intent.getData();
        	// Only ACTION_VIEW intents with a non-empty data URI are handled; any other intent
        	// falls through to the final finish().
        	if (Intent.ACTION_VIEW.equals(action)) {
        		if(data != null && !"".equals(data.toString()))
        			try{
        				// A null or empty result from getParam skips the report, the preference
        				// writes and the navigation, leaving only the final finish().
        				String sku = getParam(data.toString());
        				if(sku != null && !"".equals(sku)){
        					
        					// The report runs on its own thread, so reading the device id and
        					// sending the request do not hold up the UI thread; navigation does
        					// not wait for the report to finish.
        					new Thread(new Runnable() {
								@Override
								public void run() {
									HashMap<String, String> paramsMap = new HashMap<String, String>();
									String currentDeviceId = DeviceUtils.getDeviceId(DeeplinkActivity.this);
									// utm_ah carries String.hashCode() of the device id as decimal
									// text, so it can be negative, e.g. "-1234".
									paramsMap.put("utm_ah", String.valueOf(currentDeviceId.hashCode()));
									paramsMap.put("utm_aid", currentDeviceId);
									// The account field is always present and is empty when
									// ViewPathUtils returns an empty username.
									if(!"".equals(ViewPathUtils.getUsername(DeeplinkActivity.this))){
										paramsMap.put("utmv_login_account", ViewPathUtils.getUsername(DeeplinkActivity.this));
									}else{
										paramsMap.put("utmv_login_account", "");
									}
									paramsMap.put("yg_source", "EvnoliaAndroid");
									paramsMap.put("ga_source", "EvnoliaAndroid");
									paramsMap.put("yg_medium", "Mall");
									paramsMap.put("host_name", "mobile.shop.example");
									// The full incoming link is sent as both current_request and
									// landing_page; the keys below are sent empty, so every report
									// carries the same key set.
									paramsMap.put("current_request", data.toString());
									paramsMap.put("analytic_type", "2");
									paramsMap.put("landing_page", data.toString());
									paramsMap.put("visit_count", "");
									paramsMap.put("first_visit_time", "");
									paramsMap.put("session_request_number", "");
									paramsMap.put("order_no", "");
									paramsMap.put("current_visit_time", "");
									paramsMap.put("create_date", "");
									paramsMap.put("inner_ref", "");
									paramsMap.put("yg_content", "");
									paramsMap.put("full_referer", "");
									paramsMap.put("second_visit_time", "");
									paramsMap.put("inner_position", "");
									paramsMap.put("event_parameter_one", "");
									paramsMap.put("ip_address", "");
									paramsMap.put("event_parameter_three", "");
									paramsMap.put("create_time", "");
									paramsMap.put("visit_hour", "");
									paramsMap.put("user_agent", "");
									paramsMap.put("yg_campaign", "");
									paramsMap.put("referer", "");
									paramsMap.put("yg_utm_cn", "");
									paramsMap.put("event_parameter_two", "");
									paramsMap.put("page_title", "");
									
						        	NetRequestTask netRequestTask = new NetRequestTask(DeeplinkActivity.this);
						        	// The log host can be replaced through the zentavio.host
						        	// system property. Failures are only printed, so a failed
						        	// report never blocks the navigation below.
						        	netRequestTask.request(DeeplinkActivity.this, ApiClient.TYPE_POST, System.getProperty("zentavio.host", "http://mobilelog.shop.example") + "/logservice/log.do", paramsMap, new AsyncHttpResponseHandler(){
						        		@Override
						        		public void onFailure(Throwable t) {
						        			super.onFailure(t);
						        			t.printStackTrace();
						        		}
									});
								}
							}).start();
        					
        					
		        			// Written on the UI thread with commit(), so the time and source are
		        			// stored synchronously before the detail screen is started.
		        			final SharedPreferences countPreferences = getSharedPreferences("evnoliaConfig",MODE_PRIVATE);
		        			final SharedPreferences.Editor editor = countPreferences.edit();
		        			editor.putLong("evnolia_lasttime", System.currentTimeMillis());
		        			editor.putString("evnolia_sourceId", "Evnolia");
		        			editor.commit();
		        			
		        			AppConfigStore.setEvnoliaEntry(true);
		        			
	        				// Passes the parsed number as product_id, plus the comefromEvnolia
	        				// flag and the raw link under Evnolia_Uri.
	        				Intent intentSkip = new Intent(DeeplinkActivity.this, CNewProductDetail.class); //跳到商品详情界面
		        			intentSkip.putExtra("product_id", sku);
		        			intentSkip.putExtra("comefromEvnolia", true);
		        			intentSkip.putExtra("Evnolia_Uri", data.toString());
		        			startActivity(intentSkip);
	        			}
        			}catch(Exception e){
        				e.printStackTrace();
        				finish();
        			}
        		
        	}
		}
		
		// Always reached, so the activity closes after starting the detail screen as well as after
		// a rejected link.
		finish();
	}
	
	/**
	 * 取出sku的值
	 */
	private String getParam(String url){
		// Takes the text from the first "sku-" up to the next ".shtml", then keeps what follows
		// its last hyphen. Example: ".../sku-12345.shtml" gives the slice "sku-12345"; the last
		// hyphen is at 3, so the result is "12345". A slice "sku-a-99" gives "99". The result is
		// null when either marker is missing, when "sku-" sits at index 0, or when nothing follows
		// the hyphen.
		String sku = null;
		
		if(url != null && !"".equals(url)){
			int start = url.indexOf("sku-");
			int end = url.indexOf(".shtml", start);
			if(start > 0 && end > 0){
				CharSequence param = url.subSequence(start, end);
				if(param != null && !"".equals(param)){
					String validParam = param.toString();
					int skuStart = validParam.lastIndexOf("-");
					if(skuStart > 0 && validParam.length() > 0){
						sku = (String) validParam.subSequence(skuStart + 1, validParam.length());
						if(sku == null || "".equals(sku)){
							sku = null;
						}
					}
				}
			}
		}	
		
		return sku;
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


}
