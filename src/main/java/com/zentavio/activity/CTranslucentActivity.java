/*
 * Shows the image URLs passed in the intent extra "bigimage" full screen, as a swipeable pager of
 * zoomable images that starts at the "bigimageindex" extra. process inflates and sets its own
 * content view, attaches TouchImageAdapter, and keeps a dot-strip bitmap in step with the current
 * page through setDawPoint. Tapping any image closes the activity.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.ScreenUtils;
import com.zentavio.view.ExtendedViewPager;
import com.zentavio.view.MyGallery;
import com.zentavio.view.TouchImageView;

import java.util.ArrayList;

public class CTranslucentActivity extends BaseActivity {
	private RelativeLayout activityHead;
	RelativeLayout detailGalleryLayout;
	/** 大图集合 */
	private ArrayList<String> bigimage;
	private int bigimageIndex;
	/**ViewPager */
	private ExtendedViewPager mViewPager;
	private ImageView roundDot;

	@Override
	protected View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
		// The header is inflated but hidden, which leaves the screen to the image pager.
		activityHead.setVisibility(View.GONE);
		return activityHead;
	}

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = false;
		mIsTop = false;
		Intent i = getIntent();
		bigimage = (ArrayList<String>) i.getSerializableExtra("bigimage");
		bigimageIndex = i.getIntExtra("bigimageindex", 0);
		// The adapter builds its TouchImageViews with mContext.
		mContext = this;

	}

	@Override
	protected void process(Bundle savedInstanceState) {
		detailGalleryLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.translucent_activity, null);
		mViewPager = (ExtendedViewPager) detailGalleryLayout.findViewById(R.id.view_pager);
		roundDot = (ImageView) detailGalleryLayout.findViewById(R.id.imgPoint);
		setContentView(detailGalleryLayout);
		// Without a "bigimage" extra the pager gets no adapter and no dots are drawn.
		if(bigimage!=null){
			// bigimage must be non-empty, because 0 % 0 throws ArithmeticException. The strip
			// takes 20 and 10 dp scaled by the ScreenUtils.getDensity factor: at 3.0 that is 60 and
			// 30 pixels.
			Bitmap bm = MyGallery.createStrip(bigimage.size(), 0 % bigimage.size(), this, R.drawable.pu_point_nomal, R.drawable.pu_point_selected, (int) (ScreenUtils.getDensity(this) * 20.0F),
					(int) (ScreenUtils.getDensity(this) * 10.0F));
			roundDot.setImageBitmap(bm);
			mViewPager.setAdapter(new TouchImageAdapter());
			// The strip drawn above marks the first dot, so only a non-zero start index needs the
			// pager moved and the strip redrawn; an index of 0 skips both steps.
			if (bigimageIndex != 0) {
				mViewPager.setCurrentItem(bigimageIndex);
				setDawPoint(bigimageIndex);
			}
			/** 对View添加OnPageChangeListener事件监听器 */
			mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {

					DebugLog.logLongErrorAlt("选择了第" + position + "个");

					// Each selected page redraws the whole strip bitmap rather than switching a
					// single dot.
					setDawPoint(position);

				}

				// viewpager滑动时执行的方法：
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});
		}
	}

	public void setDawPoint(int position) {
		if(bigimage==null){
			return;
		}
		// The modulo keeps the marked dot inside the strip; for example, position 7 with 5 images
		// marks dot 2.
		Bitmap bm = MyGallery.createStrip(bigimage.size(), position
				% bigimage.size(), this, R.drawable.pu_point_nomal,
				R.drawable.pu_point_selected,
				(int) (ScreenUtils.getDensity(this) * 20.0F),
				(int) (ScreenUtils.getDensity(this) * 10.0F));
		roundDot.setImageBitmap(bm);
	}

	class TouchImageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return bigimage.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// A new TouchImageView is made for every page, with the same drawable passed for both
			// placeholder arguments of the image load.
			TouchImageView img = new TouchImageView(mContext);
			ImageUtils.loadImageWithPlaceholder(CTranslucentActivity.this, bigimage.get(position), false, img, R.drawable.productdetailbig, R.drawable.productdetailbig);
			img.setOnClickListener(new View.OnClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					finish();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			container.addView(img);
			return img;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Each page object is the view itself, so removing it from the container discards the
			// page, and isViewFromObject can compare the two by identity.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
