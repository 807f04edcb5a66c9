/*
 * Builds the detail screen for one seckill item. initialize reads product_id and style_id from the
 * launching intent, requestNetData sends them in a GET request, and createScrollBody lays out the
 * page from the rows of the modules table. The buy and share buttons are disabled in process and
 * enabled again in inflateContentViews. Both helpers skip null, so a hook that runs before the
 * buttons exist changes nothing. Clicks on these buttons and on the header button only report the
 * event to NBSEventTrace. SizeChangeListenter writes the chosen size into sizeChageTextView.
 */
package com.zentavio.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zentavio.R;
import com.zentavio.net.NetRequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.DebugLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CSeckillDetailActivity extends BaseActivity implements View.OnClickListener {

	private String product_id; //产品id
	private String style_id;
	private LinearLayout product_simpledesc_layout;
	private LinearLayout product_btn_layout;
	private TableLayout priceAttrTableLayout;
	private LayoutParams right_params;
	private LayoutParams se_params;
	private LayoutParams detailMul;
	private TextView productName;
	private TextView buyNow;
	private TextView share;
	/**
	 * Each row pairs a module code with a name; createScrollBody reads only element 0, and the row
	 * order is the order the views are added.
	 */
	private String[][] modules;//布局
	private TextView colorChangeTextView;
	TextView sizeChageTextView;
	private LayoutParams colorSizeParams;//存放尺码和颜色的params
	
	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = true;
		mShowBody = true;
		mIsTop = false;
		
		Intent intent = getIntent();
		// Codes 106031 and 106041 have no branch in createScrollBody, so their rows add no view.
		// 106011 must come before 106051 and 106081, because its branch creates
		// product_btn_layout, which the other two add into.
		modules = new String[][]{{"106011","product_banner"},{"106021","product_simpledesc"},{"106031","product_property"},{"106041","product_activity"},{"106051","product_buybtn"},{"106081","product_sharebtn"}};
		
		// Without an intent both ids stay null and go into the request map as null values.
		if (null != intent ) {
			
			product_id = intent.getStringExtra("product_id");
			DebugLog.log("product_id = "+product_id);
			style_id = intent.getStringExtra("style_id");
			DebugLog.log("style_id = "+style_id);
		}
	}

	@Override
	public void requestNetData() {
		mRequestTask = new NetRequestTask(this);
		Map<String, String> requestParams = new HashMap<String, String>();
		// The key skillid carries product_id, while productid is always the fixed string "3".
		requestParams.put("skillid", product_id);
		requestParams.put("styleid", style_id);
		requestParams.put("productid", "3");
		mRequestTask.sendRequest(ApiClient.TYPE_GET, Command.COMMAND_ID_SECKILL_DETAIL, requestParams);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		colorChangeTextView = new TextView(this);
		colorChangeTextView.setTextColor(Color.WHITE);
		colorChangeTextView.setBackgroundResource(R.drawable.a_grey_small_btn_selector);
		
		sizeChageTextView = new TextView(this);
		sizeChageTextView.setTextColor(Color.WHITE);
		sizeChageTextView.setBackgroundResource(R.drawable.a_grey_small_btn_selector);
		
		colorSizeParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Margins are given in dp and converted to pixels by the screen density; at density 2.0
		// this gives a 10 px top and a 20 px bottom margin.
		colorSizeParams.topMargin = (int) (5 * mDisplayMetrics.density);
		colorSizeParams.bottomMargin = (int) (10 * mDisplayMetrics.density);
		// If the buttons have not been built yet, these calls do nothing, because the helper
		// ignores null.
		helperSetNoEnable(buyNow);
		helperSetNoEnable(share);
	}

	private void helperSetNoEnable(TextView tv) {
		if (tv != null) {
			tv.setEnabled(false);
		}
	}

	private void helperSetEnable(TextView tv) {
		if (tv != null) {
			tv.setEnabled(true);
		}
	}

	// 初始化头部
	@Override
	protected View createHead() {
		RelativeLayout headView;
		headView = (RelativeLayout) getLayoutInflater().inflate(R.layout.wares_details_head, null);
		TextView product_detail_add_car = (TextView) headView.findViewById(R.id.product_detail_show_car);
		product_detail_add_car.setText("立即购买");
		// The header button's id is replaced with 0, and its clicks go to this activity's onClick.
		product_detail_add_car.setId(0);
		product_detail_add_car.setOnClickListener(this);
		TextView pdHeadTextV = (TextView) headView.findViewById(R.id.head_textview);
		pdHeadTextV.setText("秒杀详情");
		return headView;
	}
	


	// 创建ScrollBody视图
	@Override
	protected View createScrollBody() {
		LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(R.layout.linearlayoutvertical, null);
		se_params = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		right_params = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		right_params.leftMargin = (int) (20 * mDisplayMetrics.density);
		
		detailMul = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		detailMul.leftMargin = (int) (20 * mDisplayMetrics.density);
		detailMul.bottomMargin = (int) (20 * mDisplayMetrics.density);
		se_params.topMargin = (int) (10 * mDisplayMetrics.density);
		se_params.bottomMargin = (int) (10 * mDisplayMetrics.density);
		
		for (String[] data : modules) {
			String moduleCode = data[0];
			if(moduleCode != null){
				// Each pass builds fresh 221 x 36 dp centred params for the buttons. At density
				// 1.5 the int casts give 331 x 54 px.
				LayoutParams lp = new LayoutParams((int) (221 * mDisplayMetrics.density), (int) (36 * mDisplayMetrics.density));
				lp.bottomMargin = (int) (10 * mDisplayMetrics.density);
				lp.topMargin = (int) (10 * mDisplayMetrics.density);
				lp.gravity = Gravity.CENTER;
				if(moduleCode.equals("106011")){//产品轮播
					RelativeLayout galleryViewlayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.product_detail_banner, null);
					// The button column is created here and not in the 106051 branch, so the buy
					// and share branches depend on this row having run first.
					product_btn_layout = (LinearLayout) getLayoutInflater().inflate(R.layout.linearlayoutvertical, null);
					productName = new TextView(this);
					productName.setPadding(10, 10, 0, 10);
					productName.setTextColor(Color.BLACK);
					ll.addView(galleryViewlayout);
				}else if(moduleCode.equals("106021")){//产品简单描述
					product_simpledesc_layout = (LinearLayout) getLayoutInflater().inflate(R.layout.linearlayoutvertical, null);
					product_simpledesc_layout.addView(getLayoutInflater().inflate(R.layout.segmentationline, null));
					priceAttrTableLayout = new TableLayout(this);
					priceAttrTableLayout.setStretchAllColumns(true);
					product_simpledesc_layout.addView(priceAttrTableLayout);
					ll.addView(product_simpledesc_layout);
				}else if(moduleCode.equals("106051")){//购买按钮
					// A divider goes above the buy button, spaced by the 10 dp top and bottom
					// margins of se_params.
					product_btn_layout.addView(getLayoutInflater().inflate(R.layout.segmentationline, null),se_params);
					buyNow = new TextView(this);
					buyNow.setText("立即购买");
					buyNow.setBackgroundResource(R.drawable.a_red_long_btn_selector);
					buyNow.setTextSize(20.f);
					buyNow.setTextColor(Color.WHITE);
					buyNow.setGravity(Gravity.CENTER);
					// The button ids equal their module codes, so a click handler could tell the
					// two buttons apart by getId.
					buyNow.setId(106051);
					buyNow.setOnClickListener(this);
					product_btn_layout.addView(buyNow,lp);
				}else if(moduleCode.equals("106081")){
					share = new TextView(this);
					share.setText("分享");
					share.setBackgroundResource(R.drawable.a_grey_long_btn_selector);
					share.setTextSize(20.f);
					share.setTextColor(Color.WHITE);
					share.setGravity(Gravity.CENTER);
					share.setId(106081);
					share.setOnClickListener(this);
					product_btn_layout.addView(share,lp);
					
					// An invisible view keeps its layout space, so it leaves a gap below the share
					// button without showing anything.
					TextView nonVisibleBtn = new TextView(this);
					nonVisibleBtn.setVisibility(View.INVISIBLE);
					product_btn_layout.addView(nonVisibleBtn);
				}
			}
		}
		// The null check covers a modules table with no 106011 row, in which case no button column
		// exists to add.
		if(product_btn_layout != null) ll.addView(product_btn_layout);
		return ll;
	}

	/**
	 * 加载ScrollView中内容
	 * 
	 * @param data
	 */
	@Override
	public void inflateContentViews(Object data) {
		// The data argument is not read here; loading content only turns the buttons back on.
		helperSetEnable(buyNow);
		helperSetEnable(share);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;

		// Back closes the activity and consumes the key; every other key goes to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	private void helperChangeTextViewColor(TextView tv) {
		if (null != tv) {
			tv.setTextColor(Color.BLACK);
		}
	}
	
	/**
	 * 颜色监听
	 * 
	 */
	private class ColorChangeListenter implements View.OnClickListener {
		private List<String> colorList;
		private String[] items;

		public ColorChangeListenter(List<String> colorList) {
			this.colorList = colorList;
			// The list is copied into a plain array. A null list fails here with a
			// NullPointerException, and an empty list gives a zero-length array.
			items = new String[colorList.size()];
			for (int i = 0; i < colorList.size(); i++) {
				items[i] = colorList.get(i);
			}
		}

		
		public void onClick(View v) {
			NBSEventTrace.onClickEvent(v);
		}
	}
	
	/**
	 * 尺寸监听
	 * 
	 */
	class SizeChangeListenter implements View.OnClickListener {
		/**
		 * Despite its name, this array holds the size choices shown in the dialog.
		 */
		String[] colorArray;

		public void onClick(View v) {
			NBSEventTrace.onClickEvent(v);
			AlertDialog.Builder builder = new AlertDialog.Builder(
					CSeckillDetailActivity.this);
			builder.setTitle("尺码");
			// Checked index -1 means no row starts selected. Picking row n writes colorArray[n]
			// into sizeChageTextView and then closes the dialog.
			builder.setSingleChoiceItems(colorArray, -1,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							sizeChageTextView.setText(colorArray[item]);
							dialog.cancel();
						}
					})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								// The empty listener is enough, because an AlertDialog button
								// dismisses the dialog by itself.
								public void onClick(DialogInterface dialog,
										int id) {
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}

		public SizeChangeListenter(String[] colorArray) {
			this.colorArray = colorArray;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The page view is recorded each time the activity comes to the foreground, not only when
		// it is first created.
		myTracker.trackPageView("立即购买");
	}
}
