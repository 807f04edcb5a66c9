/*
 * Shows a read-only list of item pictures for one entry. createLinearBody reads the serialized
 * "itemDetails" list from the launching intent and hands it to ShoePicAdapter, while createHead
 * builds a titled header whose back text closes the page; initialize only sets the base-class
 * layout flags.
 */
package com.zentavio.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.adapter.ShoePicAdapter;

import java.util.ArrayList;

/**
 * 鞋管家图片预览
 */
public class CShoeHousekeeperPicActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout activityHead;
	private PullToRefreshListView mExpandList;
	ShoePicAdapter mAdapter;
	View bodyLinear;

	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
	}

	@Override
	public void inflateContentViews(Object param) {
		super.inflateContentViews(param);

	}

	@Override
	public View createHead() {
		LayoutInflater inflater = getLayoutInflater();
		// activityHead must be assigned before findHeadViewById runs, because that method looks up
		// the title and back views inside it.
		activityHead = (RelativeLayout) inflater.inflate(R.layout.activity_head, null);
		this.findHeadViewById();
		return activityHead;
	}

	private void findHeadViewById() {
		TextView title = (TextView) activityHead.findViewById(R.id.title);
		title.setText("物品信息");
		TextView TextBack = (TextView) activityHead.findViewById(R.id.textBack);
		TextBack.setVisibility(View.VISIBLE);
		TextBack.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				onBackPressed();
				// The click is reported to Sensors Data analytics after the back action is
				// triggered.
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}

		});
	}

	@Override
	protected View createLinearBody() {

		bodyLinear = getLayoutInflater().inflate(R.layout.shoehouse_pic_activity, null);
		// The extra arrives as a raw Serializable and is cast to an untyped ArrayList, so its
		// element type is whatever ShoePicAdapter expects.
		ArrayList itemDetails = (ArrayList) getIntent().getSerializableExtra("itemDetails");

		mExpandList = (PullToRefreshListView) bodyLinear.findViewById(R.id.pullToRefreshListView);
		// Pull gestures are disabled, so the list behaves as a plain list that never refreshes.
		mExpandList.setMode(PullToRefreshBase.Mode.DISABLED);

		mAdapter = new ShoePicAdapter(this, itemDetails);
		mExpandList.setAdapter(mAdapter);
		return bodyLinear;

	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// No view in this class registers the activity as its listener; the method only reports
		// clicks to analytics.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

}
