/*
 * Shows the progress of one after-sales application, identified by the applyId extra.
 * requestNetData checks the stored user first: a valid user triggers onDataLoad, which sends GET
 * request 102357 with that ID, while anyone else is sent to screen "110000" and this screen
 * closes. inflateContentViews casts the response to SaleApplyDetail and fills in the type, reason,
 * status, refund amount, original item, optional replacement item and the operation log. The
 * underlined search link opens the logistics screen for the replacement item's order once the
 * detail has loaded.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.bean.OrderLog;
import com.zentavio.bean.SaleApplyDetail;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.ImageUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 售后进度
 *
 */
public class AFterSalRecordsProgressActivity extends BaseActivity implements
		View.OnClickListener {

	private View activityBody;
	private LinearLayout logisticsList;
	private RelativeLayout activityHead,rl_huan;
	private TextView textBack,titlelog,casetitle;

	private String applyId;
	private SaleApplyDetail bean;
    private ImageView shop_pic,shop_pic2;
    private TextView deal_no,name,color,size,count,name2,color2,size2,count2,typevalue,casevalue,moneyvalue,statevalue,shop_pic_title,moenytitle;
	private RelativeLayout shop_pic_layout,shop_pic_layout2;
	private int type = 0;
	private void findHeadViewById() {
		TextView title = (TextView) activityHead.findViewById(R.id.title);
		textBack = (TextView) activityHead.findViewById(R.id.textBack);
		title.setVisibility(View.VISIBLE);
		textBack.setVisibility(View.VISIBLE);

		title.setText("查询进度");
		textBack.setOnClickListener(this);
	}

	@Override
	public View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.activity_head, null);
		findHeadViewById();
		return activityHead;
	}

	@Override
	protected View createLinearBody() {
		// Only binds views; data is filled in later by inflateContentViews, so these fields stay
		// empty until a response arrives.
		activityBody = getLayoutInflater().inflate(
				R.layout.activity_search_progress, null);
		rl_huan = (RelativeLayout) activityBody
				.findViewById(R.id.rl_huan);
		logisticsList = (LinearLayout) activityBody
				.findViewById(R.id.lin_logisticsl_list);
        TextView search=(TextView) activityBody
				.findViewById(R.id.search);
		search.setOnClickListener(this);
		search.getPaint().setFlags( Paint.UNDERLINE_TEXT_FLAG); //下划线  
		deal_no=(TextView) activityBody
				.findViewById(R.id.deal_no);
		name=(TextView) activityBody
				.findViewById(R.id.name);	
		name2=(TextView) activityBody
				.findViewById(R.id.name2);	
		color=(TextView) activityBody
				.findViewById(R.id.color);
		color2=(TextView) activityBody
				.findViewById(R.id.color2);
		size=(TextView) activityBody
				.findViewById(R.id.size);
		size2=(TextView) activityBody
				.findViewById(R.id.size2);
		count=(TextView) activityBody
				.findViewById(R.id.count);
		count2=(TextView) activityBody
				.findViewById(R.id.count2);

		typevalue=(TextView) activityBody
				.findViewById(R.id.typevalue);
		casevalue=(TextView) activityBody
				.findViewById(R.id.casevalue);
		moneyvalue=(TextView) activityBody
				.findViewById(R.id.moneyvalue);
		moenytitle=(TextView) activityBody
				.findViewById(R.id.moenytitle);
		statevalue=(TextView) activityBody
				.findViewById(R.id.statevalue);
		shop_pic = (ImageView) activityBody
				.findViewById(R.id.shop_pic);
		shop_pic2 = (ImageView) activityBody
				.findViewById(R.id.shop_pic2);
		shop_pic_title = (TextView) activityBody
				.findViewById(R.id.shop_pic_title);
		titlelog=(TextView) activityBody
				.findViewById(R.id.titlelog);
		casetitle=(TextView) activityBody
				.findViewById(R.id.casetitle);
		return activityBody;
	}

	private void onDataLoad() {
		Map<String, String> map = new HashMap<String, String>();
		// applyId comes from the launching intent, where the records list puts it under this key.
		applyId = getIntent().getStringExtra("applyId");
		map.put("applyId", applyId);

		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, 102357, map);

	}

	@Override
	public void inflateContentViews(Object responseobj) {

		bean = (SaleApplyDetail) responseobj;
		typevalue.setText(bean.getType());
		// The reason label is built from the trimmed type plus a fixed suffix, so a type of "
		// Return " gives "Return原因  ：".
		casetitle.setText(bean.getType().trim()+"原因  ："); 
		casevalue.setText(bean.getReason());
		statevalue.setText(bean.getStatus());
		// The refund row is hidden only when the flag is exactly the string "flase"; any other
		// value shows both labels and the refund amount.
		if("flase".equals(bean.getShowRefundMoney())){
			moenytitle.setVisibility(View.GONE); 
			moneyvalue.setVisibility(View.GONE);
		}else{
			moenytitle.setVisibility(View.VISIBLE); 
			moneyvalue.setVisibility(View.VISIBLE);
			moneyvalue.setText(bean.getRefundMoney());	
		}
		// Each count is prefixed with X, so 2 shows as "X2"; the replacement row below uses the
		// same format.
		deal_no.setText(bean.getOldCommodityInfo().getOrderNo());
		name.setText(bean.getOldCommodityInfo().getCommidityName());
		color.setText(bean.getOldCommodityInfo().getCommidityColor());
		size.setText(bean.getOldCommodityInfo().getCommiditySize());
		count.setText("X"+bean.getOldCommodityInfo().getCommidityNum());
		ImageUtils.loadImage(
				AFterSalRecordsProgressActivity.this,
				bean.getOldCommodityInfo().getCommidityImage(),
				shop_pic);			
				
		// The replacement-item row appears only when the detail carries a second commodity;
		// without one, both the row and its picture title are hidden.
		if (bean.getCommodityInfo() != null&& !"null".equals(bean.getCommodityInfo())) {
			rl_huan.setVisibility(View.VISIBLE); 
			name2.setText(bean.getCommodityInfo().getCommidityName());
			color2.setText(bean.getCommodityInfo().getCommidityColor());
			size2.setText(bean.getCommodityInfo().getCommiditySize());
			count2.setText("X"+bean.getCommodityInfo().getCommidityNum());
			ImageUtils.loadImage(
					AFterSalRecordsProgressActivity.this,
					bean.getCommodityInfo().getCommidityImage(),
					shop_pic2);

		} else {
			rl_huan.setVisibility(View.GONE); 
			shop_pic_title.setVisibility(View.GONE); 
		}
		// Old rows are cleared first, so a repeated response rebuilds the log instead of appending
		// to it.
		logisticsList.removeAllViews();
		if (bean.getOrderLog() != null&& bean.getOrderLog().size() > 0) {

			for (int i = 0; i < bean.getOrderLog().size(); i++) {
				final OrderLog logistic = bean.getOrderLog().get(i);
				RelativeLayout layout = (RelativeLayout) getLayoutInflater()
						.inflate(R.layout.logsalactivity_item, null);

				TextView text = (TextView) layout.findViewById(R.id.text_tip);
				// Each row shows the operation time and the remark on two lines.
				text.setText(logistic.getOperateTime()+"\n"+logistic.getRemark());
				// The first entry is drawn in red, with the first left marker shown and the second
				// hidden; later entries keep the layout's defaults.
				if (i == 0) {
					text.setTextColor(0xFFFF3300);
					layout.findViewById(R.id.left_layout_1).setVisibility(
							View.VISIBLE);
					layout.findViewById(R.id.left_layout_2).setVisibility(
							View.GONE);
				}
				logisticsList.addView(layout);
			}

			logisticsList.setVisibility(View.VISIBLE);
		} else {
			// With no log entries, the list and its title are both hidden.
			logisticsList.setVisibility(View.GONE);
			titlelog.setVisibility(View.GONE);
		}
	}

	@Override
	protected void requestNetData() {
		// Only a valid logged-in user gets the request; others are sent to screen "110000" with
		// page extras, and this activity finishes so that back does not return to it.
		if (UserEntityBean.getInstance().isValid()) {
			onDataLoad();
		} else {
			Intent i = new Intent();
			i.putExtra("page_id", "114000");
			i.putExtra("currentPage_id", "5");
			startActivity("110000", 0, i);
			finish();
		}

	};

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {

		case R.id.textBack:
			onBackPressed();
			break;

		case R.id.search:
			// The logistics link does nothing until the detail has loaded with a replacement item,
			// whose order number is passed as "orderid".
			if (bean == null || bean.getCommodityInfo() == null) {
				break;
			}
			intent.setClass(AFterSalRecordsProgressActivity.this, CLogisticsInfoActivity.class);
			intent.putExtra("orderid",
					bean.getCommodityInfo().getOrderNo());
			
			startActivity(intent);
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
