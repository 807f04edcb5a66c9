/*
 * Shows one category tile, an image with a name beneath, and routes taps on it. bind fills the
 * tile from a CategoryThirdLevel, loads its image through the fragment and sets a click handler
 * that logs an analytics event and passes the category's skip type, extend condition, id and grid
 * position to AcategoriesFragment.categorySkip. clear hides both children and drops the image and
 * the handler, and show makes them visible again.
 */
package com.zentavio.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.CategoryThirdLevel;
import com.zentavio.fragment.AcategoriesFragment;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.ScreenScaleUtil;

public class NewCategoryView extends LinearLayout {
	private NewBrandImageView brandImage;
	private TextView nameView;
	private LinearLayout allLayout;
	/**
	 * Set on each bind from the fragment's activity and read later by the click handler; it stays
	 * null until bind runs.
	 */
	private BaseActivity activity;

	public NewCategoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public NewCategoryView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.view_category_p_t, this);
		brandImage = (NewBrandImageView) findViewById(R.id.iv_image);
		nameView = (TextView) findViewById(R.id.imgBrandGrid_name);
		allLayout = (LinearLayout) findViewById(R.id.ll_all);
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll_imageView);
		// The frame and the image get square sizes from ScreenScaleUtil.scaleHeight720 of 164 and
		// 140, so before scaling the image is 24 units smaller than its frame.
		ll.setLayoutParams(new LinearLayout.LayoutParams(ScreenScaleUtil.scaleHeight720(164), ScreenScaleUtil.scaleHeight720(164)));
		brandImage.setLayoutParams(new LinearLayout.LayoutParams(ScreenScaleUtil.scaleHeight720(140), ScreenScaleUtil.scaleHeight720(140)));
		nameView.setPadding(ScreenScaleUtil.scaleHeight720(10),ScreenScaleUtil.scaleHeight720(5),ScreenScaleUtil.scaleHeight720(10), 0);
	}

	public void clear() {
		brandImage.clearAnimation();
		brandImage.setImageDrawable(null);
		brandImage.setVisibility(View.GONE);
		nameView.setVisibility(View.GONE);
		this.setOnClickListener(null);
	}

	public ImageView getImageView() {
		return brandImage;
	}

	public TextView getNameView() {
		return nameView;
	}

	public void bind(final Fragment fragment, final CategoryThirdLevel category, final int row,
			final int column) {
		// The fragment's activity must be a BaseActivity, or this cast throws.
		activity = (BaseActivity) fragment.getActivity();
		nameView.setText(category.getName());
		ImageUtils.loadImageFragment(fragment, category.getImage(), brandImage);
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(activity, "1110");
				AcategoriesFragment.categorySkip(category.getSkipType(), category.getExtendCondition(), category.getId(),
						activity, row, column);
			}
		});
	}

	public void show() {
		brandImage.setVisibility(View.VISIBLE);
		nameView.setVisibility(View.VISIBLE);
	}
	
}
