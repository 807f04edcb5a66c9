/*
 * Shows the outcome of a submitted after-sale application and offers two follow-ups: viewing its
 * progress, identified by the applyId extra, or starting another application. On initialize it
 * calls ActivityStack.finishAll, so screens registered there, such as the logistics form, are
 * finished once this page opens.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.tools.ActivityStack;

public class CAfterSaleResultActivity extends BaseActivity implements View.OnClickListener {

	private View activityHead;
	private View activityBody;

	@Override
	public View createHead() {
		activityHead = getLayoutInflater().inflate(R.layout.activity_head, null);
		findHeadViewById();
		return activityHead;
	}

	@Override
	public View createScrollBody() {
		activityBody = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_aftersale_result, null);
		findBodyViewById();
		return activityBody;
	}

	public void findHeadViewById() {
		TextView textBack = (TextView) activityHead.findViewById(R.id.textBack);
		TextView title = (TextView) activityHead.findViewById(R.id.title);
		TextView textNext = (TextView) activityHead.findViewById(R.id.textNext);
		textBack.setVisibility(View.VISIBLE);  
		title.setVisibility(View.VISIBLE);
		textNext.setVisibility(View.GONE);  
		title.setText("售后申请结果页面");
		textBack.setOnClickListener(this);
	}

	public void findBodyViewById() {
		TextView tvRateProgress = (TextView) activityBody.findViewById(R.id.tv_rate_of_progress);
		TextView tvMoreApplyGoods = (TextView) activityBody.findViewById(R.id.tv_continue_apply_after_sale);
		tvRateProgress.setOnClickListener(this);
		tvMoreApplyGoods.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
		mCurrentPage = 5;
		ActivityStack.getInstance().finishAll();
	}

	@Override
	public void inflateContentViews(Object data) {
		super.inflateContentViews(data);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) { 
		case R.id.tv_continue_apply_after_sale:
			Intent intent1 = new Intent();
			// CLEAR_TOP is set on the intent passed to the base class's page-code startActivity
			// overload, with code "118000".
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity("118000", 0, intent1);
			break;
		case R.id.textBack:
			onBackPressed();
			break;
		case R.id.tv_rate_of_progress:
			Intent intent = new Intent();
			// Forwards the applyId received from the submitting screen unchanged, then closes this
			// page so going back from the progress screen skips it.
			intent.putExtra("applyId", getIntent().getStringExtra("applyId"));
			intent.setClass(this, AFterSalRecordsProgressActivity.class);
			startActivity(intent);
			onBackPressed();
			break;
		default:
			break;

		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
