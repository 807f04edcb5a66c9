/*
 * Shows one brand image in a category grid. On click it saves a brand node code in ViewPathUtils,
 * reports an analytics event by type and, for type 4 only, opens the brand page. bind loads the
 * image and installs the listener, and hide clears it.
 */
package com.zentavio.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.NewSecondCategoriesBean;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.tools.ImageUtils;

public class CategoriesPictureView extends LinearLayout {

    private ImageView imageView;

	/**
	 * Assigned only by the AttributeSet constructor, which requires the context to be a
	 * BaseActivity. The type 4 click starts the brand page through bind's baseActivity, not through
	 * this field.
	 */
	BaseActivity activity;

    public CategoriesPictureView(Context context) {
        super(context);
        initView(context);
    }

    public CategoriesPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
		activity = (BaseActivity)context;
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.view_categories_p, this);
        imageView = (ImageView) findViewById(R.id.iv_image);
    }

    public void hide() {
        // INVISIBLE keeps the image's space in the grid, and without a listener the tile ignores
        // taps until bind runs again.
        imageView.setVisibility(INVISIBLE);
        setOnClickListener(null);
    }

    public void show() {
        imageView.setVisibility(VISIBLE);
    }

    public ImageView getImageView() {
        return imageView;
    }

	/**
	 * @param type 1到4，决定上报的统计事件；为4时打开品牌页
     */
    public void bind(final NewSecondCategoriesBean.NewCategoriesBrandBean brand, final BaseActivity baseActivity
			, final int type ) {
         ImageUtils.loadImageWithPlaceholder(baseActivity, brand.brandImg, true, getImageView(),
                 R.drawable.image_loading_brand, R.drawable.image_error_brand);
         setOnClickListener(new OnClickListener() {

             @Override
             @SensorsDataInstrumented
             public void onClick(View v) {
				 // The node code is built and saved before the type switch, so every type stores
				 // B_FL_ followed by the brand id, for example B_FL_37 for brand 37, with an empty
				 // path and commodity code.
				 String resultcode = brand.brandId;
				 String nodeCode = "B_FL_" + resultcode;
				 ViewPathUtils.saveTopicInfo(nodeCode, "", "");
				 switch (type) {
				case 1:
					MobclickAgent.onEvent(baseActivity, "1110");
					break;
				case 2:
					MobclickAgent.onEvent(baseActivity, "1111");
					break;
				case 3:
					MobclickAgent.onEvent(baseActivity, "1113");
					break;
				// Only this case navigates; types 1 to 3 just report their event.
				case 4:
					MobclickAgent.onEvent(baseActivity, "1112");
					Intent intent = new Intent();
					intent.putExtra("type", 8);
					intent.putExtra("brand_no", brand.brandId);
					// The node code goes under the key noteCode, spelled as it is here.
					intent.putExtra("noteCode", nodeCode);
					baseActivity.startActivity("105000", 0, intent);
					break;
				default:
					break;
				}
				 SensorsDataAutoTrackHelper.trackViewOnClick(v);
             }
         });
    }

}
