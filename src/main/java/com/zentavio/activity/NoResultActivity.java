/*
 * Placeholder screen for an empty favorites list. The header shows a back button and the favorites
 * title. The body shows an image, a message and a button that opens the "100000" screen with
 * reorder-to-front. The screen sends no network request.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;

/**
 *<b>收藏夹为空时的提示页</b>
 */
public class NoResultActivity extends BaseActivity {
	private RelativeLayout activityHead;
	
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
	protected View createHead() {
		activityHead=(RelativeLayout)getLayoutInflater().inflate(R.layout.activity_head,null);
		TextView title=(TextView)activityHead.findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		TextView textBack=(TextView)activityHead.findViewById(R.id.textBack);
		textBack.setVisibility(View.VISIBLE);
		// Goes back through onBackPressed, then records the click for tracking.
		textBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				onBackPressed();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		title.setText("收藏夹");
		
		return activityHead;
	}
	
	@Override
	protected View createLinearBody() {
		View view = getLayoutInflater().inflate(R.layout.no_result_body, null);
		// Made visible explicitly, whatever visibility the layout sets on its own.
		view.setVisibility(View.VISIBLE);
		
		ImageView img = (ImageView) view.findViewById(R.id.no_result_image);
		img.setImageResource(R.drawable.favorite);
		
		TextView text = (TextView) view.findViewById(R.id.no_result_text);
		text.setText(R.string.favorite_null);
		
		Button btn = (Button) view.findViewById(R.id.no_result_button);
		btn.setText(R.string.random_look);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				Intent intent = new Intent();
				// FLAG_ACTIVITY_REORDER_TO_FRONT brings an instance of the target that already
				// runs in the task to the front instead of creating a new one.
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity("100000", 0, intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		return view;
	}
	
	/**
	 * Only calls the base implementation, as onStop below does too.
	 */
	@Override
	protected void process(Bundle bundle) {
		super.process(bundle);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
}
