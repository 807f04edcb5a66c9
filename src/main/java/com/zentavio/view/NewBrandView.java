/*
 * Brand tile with an image above a name, inflated from a layout. reset hides both views, paints
 * the backgrounds grey and drops the click listener; bind fills in the name, image and click
 * handler; show makes the tile visible on a white container. A click opens a brand screen through
 * BaseActivity.startActivity, passing the brand's id, English name and category plus a path code
 * built from two indices and recorded with ViewPathUtils, then reports two analytics events.
 */
package com.zentavio.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.BrandBean;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.ScreenScaleUtil;
import com.zentavio.tools.ViewPathUtils;

/**
 * 品牌视图布局
 * 
 * 
 */

public class NewBrandView extends LinearLayout {

	private NewBrandImageView imageView;

	private TextView nameView;

	private LinearLayout container;

	public NewBrandView(Context context) {
		super(context);
		init(context);
	}

	public NewBrandView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		View.inflate(context, R.layout.view_brand_p_t, this);

		imageView = (NewBrandImageView) findViewById(R.id.iv_image);
		nameView = (TextView) findViewById(R.id.imgBrandGrid_name);
		container = (LinearLayout) findViewById(R.id.ll_all);
		// Padding and image size pass through ScreenScaleUtil.scaleHeight720, so they follow the
		// screen's scale.
		nameView.setPadding(ScreenScaleUtil.scaleHeight720(24),
				ScreenScaleUtil.scaleHeight720(8),
				ScreenScaleUtil.scaleHeight720(24),
				ScreenScaleUtil.scaleHeight720(30));
		imageView.setLayoutParams(new LayoutParams(ScreenScaleUtil
				.scaleHeight720(120), ScreenScaleUtil.scaleHeight720(102)));
	}

	public void reset() {
		// Stops any running animation and clears the old image, so a reused tile shows nothing
		// from its previous brand.
		imageView.clearAnimation();
		imageView.setImageDrawable(null);

		imageView.setVisibility(View.GONE);
		nameView.setVisibility(View.GONE);
		imageView.setBackgroundColor(Color.parseColor("#f5f5f5"));
		container.setBackgroundColor(Color.parseColor("#f5f5f5"));
		setOnClickListener(null);
	}

	public ImageView getImageView() {
		return imageView;
	}

	public TextView getNameView() {
		return nameView;
	}

	public void bind(final BrandBean brand, final BaseActivity activity,final int index,final int index1) {
		this.nameView.setText(brand.name);
		this.imageView.load(activity, brand.pic, R.drawable.image_loading_brand,
				R.drawable.image_error_brand);
		// Loads the image now; the values passed to load are also kept on imageView for its next
		// attach.
		ImageUtils.loadImageWithPlaceholder(activity, brand.pic, true,
				imageView, R.drawable.image_loading_brand,
				R.drawable.image_error_brand);
		this.setOnClickListener(new OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.putExtra("type", 8);
				intent.putExtra("brand_no", brand.id);
				intent.putExtra("seo_en_brand_name", brand.brandEnglishName);
				intent.putExtra("catg_level_no_1L", brand.catno);
				String viewPathCode;
				// The code starts with "A_" when ViewPathUtils reports an empty path and "B_"
				// otherwise, then adds index, index1 and the brand id; index 2, index1 3 and id 10
				// give "A_PP_A2_WZ3_10".
				if(ViewPathUtils.isViewPathEmpty()){
					viewPathCode="A_PP_A"+index+"_WZ"+index1+"_"+brand.id;
				}else{					
					viewPathCode="B_PP_A"+index+"_WZ"+index1+"_"+brand.id;
				}
				ViewPathUtils.saveTopicInfo(viewPathCode, "", "");
				intent.putExtra("noteCode", viewPathCode);
				activity.startActivity("105000",0, intent);
				MobclickAgent.onEvent(activity, "1107");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	public void show() {
		// Restores the views that reset hid.
		imageView.setVisibility(View.VISIBLE);
		nameView.setVisibility(View.VISIBLE);
		container.setBackgroundColor(Color.parseColor("#ffffff"));
	}

}
