/*
 * Shows a full-screen, first-run guide of four images in a ViewPager. It sets the "isFirstUse"
 * preference to false as soon as the screen opens. The next button appears only on the last page,
 * and tapping it starts the next screen and finishes the guide.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.adapter.ImagePagerAdapter;

import java.util.ArrayList;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	
	/**
	 * Pager that holds the guide images, and whose page changes drive the next button's
	 * visibility.
	 */
	private ViewPager mViewPager;
	
	private LinearLayout layout;
	
	private ImageView[] dotViews;
	
	/**
	 * Order of these drawables is the page order; the array length is the page count, and its last
	 * index is the page that shows the next button.
	 */
	private static int[] imgs={R.drawable.ic_guide_1, R.drawable.ic_guide_2, R.drawable.ic_guide_3, R.drawable.ic_guide_4 };
	
	private ArrayList<ImageView> imageViews;
	
	private LinearLayout container_btn_next;

	/**
	 * Tapping the next button passes an empty intent to the base-class startActivity overload,
	 * then finishes the guide so Back does not return to it.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.container_btn_next:
				Intent intent = new Intent();
				startActivity("100000", 0, intent);
				finish();
				break;
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	/**
	 * Nothing to set here; this screen builds its own layout in onCreate.
	 */
	@Override
	protected void initialize() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initData, because initData sets the adapter on mViewPager.
		// initImages must also run before initData, because the adapter wraps imageViews.
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_guide);
		initView();
		initImages();
		initData();
	}

	private void initData() {
		// The flag is written as soon as the guide opens, so the guide counts as seen even if the
		// user leaves before the last page.
		SharedPreferences preferences = getSharedPreferences("isFirstUse", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isFirstUse", false);
		editor.apply();
		ImagePagerAdapter adapter=new ImagePagerAdapter(imageViews);
		mViewPager.setAdapter(adapter);
	}
	
	private void initImages(){
		ViewPager.LayoutParams layoutParams=new ViewPager.LayoutParams();
		 imageViews=new ArrayList<ImageView>();
		 for (int imgId : imgs){
			 // Each page is a fresh ImageView with the shared pager layout params, center-cropped
			 // to fill the full-screen pager.
			 ImageView image=new ImageView(this);
			 image.setLayoutParams(layoutParams);
			 image.setImageResource(imgId);
			 image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			 imageViews.add(image);
		 }
	}

	private void initDots() {
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(20,20);
		layoutParams.setMargins(12, 0, 12, 0);
		dotViews = new ImageView[imgs.length];
		for(int i=0;i<imageViews.size();i++){
			ImageView image=new ImageView(this);
			image.setLayoutParams(layoutParams);
			image.setImageResource(R.drawable.selector_dot);
			if(i == 0){				
				image.setSelected(true);
			}else{
				image.setSelected(false);
			}
			dotViews[i]=image;
			layout.addView(dotViews[i]);
		}
	}

	private void initView() {
		container_btn_next = (LinearLayout) findViewById(R.id.container_btn_next);
		layout = (LinearLayout) findViewById(R.id.dot_Layout);
		mViewPager = (ViewPager) findViewById(R.id.guide_ViewPager);
		mViewPager.addOnPageChangeListener(this);
		container_btn_next.setOnClickListener(mOnClickListener);
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Only the iteration where i equals position does anything, so the effect is: show the
		// button at index imgs.length-1 and hide it otherwise. With four images, swiping to index
		// 3 shows it and swiping back to 2 hides it.
		for (int i = 0; i < imgs.length; i++) {
			if (position == i) {
				if(position==imgs.length-1){
					container_btn_next.setVisibility(View.VISIBLE);
				}else{
					container_btn_next.setVisibility(View.GONE);
				}
			}
		}
	}

}
