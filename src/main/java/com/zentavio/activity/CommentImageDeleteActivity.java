/*
 * Shows a full-screen, swipeable preview of the images whose URLs arrive in the "imgUrl" extra,
 * opening at the "index" extra, and lets the user delete images from the set. The URLs are copied
 * into list, with one ImageView per URL held at the same index in viewList; deletePic edits both
 * lists together, and the adapter rebuilds its pages from them. position tracks the visible page,
 * through page-change events and deletions. Leaving by back, the back button or a tap on an image
 * goes through toBack, which returns the kept images as indexes into the original URL list.
 */
package com.zentavio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.tools.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentImageDeleteActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout activityHead;
	private TextView backBtn;
	private TextView titleText;
	private TextView textNext;
	private View activityBody;
	ViewPager viewpager;
	private List<View> viewList;
	private List<String> list;
	private int position = 0;
	private PagerIamgeAdapter adapter;
	int initPosition;
	ArrayList<String> imgUrls;
	/**
	 * 执行删除照片
	 */
	private void deletePic() {
		// Deleting the only remaining image ends the screen with RESULT_CANCELED and no index
		// list, rather than leaving an empty pager.
		if(list.size()==1){
			setResult(Activity.RESULT_CANCELED);
			finish();
		}else{
			// The same index is removed from both lists so that each URL stays paired with its
			// ImageView.
			list.remove(position);
			viewList.remove(position);
			adapter.notifyDataSetChanged();
			// When the last page is deleted, the index steps back. For example, with 3 images and
			// position 2, two remain, 2 > 1, so position becomes 1 and the title reads "2/2".
			if(position>list.size()-1){
				position--;
			}
			viewpager.setCurrentItem(position);
			titleText.setText((position+1)+"/"+list.size());
		}
	}
	
	/** 
	 * 删除对话框
	 */
	private void showDeleteDialog(){
		// Only the positive button deletes; the negative button has no listener, so it just
		// dismisses the dialog.
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.tip_title1))
		.setMessage("确定要删除图片？")
		.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
			
			@SensorsDataInstrumented
			@Override
			public void onClick(DialogInterface dialog, int which) {
				deletePic();
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		}).setNegativeButton(getString(R.string.Cancel), null)
		.create().show();
	}
	
	/**
	 * For each remaining URL the result holds its index in the untouched imgUrls. Example: [a,b,c]
	 * with b deleted gives [0,2]. A URL that appears twice maps to its first index both times.
	 */
	private void toBack(){
		// The "isDelete" extra defaults to true. When it is false, the screen is view-only and
		// finishes without setting any result.
		if(getIntent().getBooleanExtra("isDelete", true)){
			ArrayList<Integer> arrayList = new ArrayList<Integer>();
			for(String url:list){
				arrayList.add(imgUrls.indexOf(url));
			}
			Intent intent =new Intent();
			// The kept indexes are returned under the "save" key.
			intent.putExtra("save", arrayList);
			setResult(Activity.RESULT_OK, intent);
		}
		finish();
	}
	
	@Override
	public void onBackPressed() {
		toBack();
	}
	
	@Override
	protected View createHead() {
		activityHead=(RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
		backBtn=(TextView) activityHead.findViewById(R.id.textBack);
		titleText=(TextView) activityHead.findViewById(R.id.title);
		textNext=(TextView) activityHead.findViewById(R.id.textNext);
		backBtn.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		textNext.setVisibility(View.VISIBLE);
		titleText.setText("");
		textNext.setText("删除");
		backBtn.setOnClickListener(this);
		textNext.setOnClickListener(this);
		// In view-only mode, the delete button is made INVISIBLE rather than GONE, so it keeps its
		// space in the header.
		if(!getIntent().getBooleanExtra("isDelete", true)){
			textNext.setVisibility(View.INVISIBLE);
		}
		return activityHead;
	}
	
	@Override
	protected View createLinearBody() {
		activityBody = getLayoutInflater().inflate(R.layout.activity_textimagedelete, null);
		Intent intent = getIntent();
		initPosition = intent.getIntExtra("index", 0);
		imgUrls =getIntent().getStringArrayListExtra("imgUrl") ;
		// list is a separate copy, so deletions never touch imgUrls, which toBack needs intact to
		// look up original indexes.
		list = new ArrayList<String>();
		for(String u:imgUrls){
			list.add(u);
		}
		viewList = new ArrayList<View>();
		for (int i = 0; i < list.size(); i++) {
			ImageView imageView = new ImageView(this);
			// A press-and-release that moves less than 10 px on both axes counts as a tap and
			// leaves the screen through toBack. Returning true on ACTION_DOWN is what lets this
			// listener receive the matching ACTION_UP.
			imageView.setOnTouchListener(new View.OnTouchListener() {
				float x, y;

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						x = event.getX();
						y = event.getY();
					}
						return true;

					case MotionEvent.ACTION_UP: {
						if (Math.abs(event.getX() - x) < 10 && Math.abs(event.getY() - y) < 10) {
							toBack();
						}
					}
						break;
					}
					return false;
				}
			});
			viewList.add(imageView);
		}
		// Relies on titleText already being set by createHead. For example, index 0 of 4 URLs
		// shows "1/4".
		titleText.setText((initPosition+1)+"/"+list.size());	
		viewpager = (ViewPager) activityBody.findViewById(R.id.viewpager);
		adapter = new PagerIamgeAdapter();
		viewpager.setAdapter(adapter);
		viewpager.setCurrentItem(initPosition);
		// Set directly so that position is correct even if no page-selected event fires for the
		// initial page.
		position = initPosition;
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The outer field is qualified here because the callback parameter shadows it.
				CommentImageDeleteActivity.this.position = position;
				titleText.setText((CommentImageDeleteActivity.this.position+1)+"/"+list.size());	
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		return activityBody;
	}
	
	@Override
	protected void process(Bundle savedInstanceState) {
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
			// The delete button only opens the confirmation dialog; the deletion itself happens in
			// deletePic.
			case R.id.textNext:{
				showDeleteDialog();
				break;
			}
			case R.id.textBack:{
				onBackPressed();
				break;
			}
		}	
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsConnected = true;
		mIsTop = false;
	}
	
	class PagerIamgeAdapter extends PagerAdapter {

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == (ImageView) object;
		}

		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(viewList.get(position));
			// The loader is chosen by URL prefix: content URIs go to ImageLoader and https URLs go
			// to ImageUtils. Anything else, including plain http, goes to BitmapUtils, configured
			// with RGB_565, which uses 2 bytes per pixel instead of the 4 of ARGB_8888.
			if(list.get(position).startsWith("content://")){
				ImageLoader.getInstance().displayImage(list.get(position), (ImageView) viewList.get(position));
			}else if(list.get(position).startsWith("https://")){
				ImageUtils.loadImage(CommentImageDeleteActivity.this,list.get(position), (ImageView) viewList.get(position));
			}else {
				BitmapUtils bitmapUtils = new BitmapUtils(CommentImageDeleteActivity.this);
				bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
				bitmapUtils.display(viewList.get(position), list.get(position));
			}
			return viewList.get(position);
		}
		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes ViewPager drop and re-instantiate every page on
			// notifyDataSetChanged, so a deleted image's view leaves the pager and the rest shift
			// into place.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (position >= 0) {
				((ViewPager) container).removeView((ImageView) object);
			}
		}
	}
}
