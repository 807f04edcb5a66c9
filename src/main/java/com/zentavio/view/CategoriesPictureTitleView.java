/*
 * Renders one category tile with an image and a single title. On click it reports an analytics
 * event, records a node code in ViewPathUtils and opens the category's target page through
 * BaseActivity. bind fills the views and installs the click listener, and hide removes it, so a
 * hidden tile ignores taps until bind is called again. The node code's prefix depends on whether
 * ViewPathUtils already holds a view path, and the same code is passed to the page that is
 * started.
 */
package com.zentavio.view;

import android.content.Context;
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
import com.zentavio.bean.NewCategoriesGirdBean;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.tools.ImageUtils;

public class CategoriesPictureTitleView extends LinearLayout {

    private ImageView imageView;
    private TextView titleView;


    public CategoriesPictureTitleView(Context context) {
        super(context);
        initView(context);
    }

    public CategoriesPictureTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.view_categories_p_t, this);
        imageView = (ImageView) findViewById(R.id.iv_image);
        titleView = (TextView) findViewById(R.id.tv_title1);
    }

    /**
     * The image goes INVISIBLE so it keeps its space, while the title collapses with GONE.
     */
    public void hide() {
        imageView.setVisibility(INVISIBLE);
        titleView.setVisibility(GONE);
        setOnClickListener(null);
    }

    public void show() {
        imageView.setVisibility(VISIBLE);
        titleView.setVisibility(VISIBLE);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTitleView() {
        return titleView;
    }

	/**
	 * @param type 1到4，决定上报的统计事件
	 * @param position 位置信息
     */
     public void bind(final NewCategoriesGirdBean categoriesGirdBean, final BaseActivity baseActivity
			 , final int type  ,final int position ) {
		 // An empty name only hides the title; making it visible again is left to show().
		 if(categoriesGirdBean.getCategoryName() == null || categoriesGirdBean.getCategoryName().equals("")){
			 getTitleView().setVisibility(GONE);
		 }else{
			 getTitleView().setText(categoriesGirdBean.getCategoryName());
		 }
         ImageUtils.loadImageWithPlaceholder(baseActivity, categoriesGirdBean.getCategoryImg(), true,
                 getImageView(), R.drawable.image_loading_brand, R.drawable.image_error_brand);
         setOnClickListener(new OnClickListener() {

             @Override
             @SensorsDataInstrumented
             public void onClick(View v) {
            	 // Types 1 to 4 report event ids 1110, 1111, 1113 and 1112 in that order; any
            	 // other type reports nothing.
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
				case 4:
					MobclickAgent.onEvent(baseActivity, "1112");
					break;

				default:
					break;
				}
            	 String resultcode ;
                 // Level-1 categories and second type 1004 are identified by categoryId and all
                 // others by extendCondition, matching the id chosen for navigation below.
                 if("1004".equals(categoriesGirdBean.getSecondCategoryType())
						 || categoriesGirdBean.getCategoryLevel()==1){
                     resultcode = categoriesGirdBean.getCategoryId();
                 }else{
                     resultcode = categoriesGirdBean.getExtendCondition();
                 }
                 String nodeCode;
                 // With no stored view path the code starts with A_FL_WZ, otherwise with B_FL_WZ;
                 // for example, position 3 and result code 88 give A_FL_WZ3_88.
                 if(ViewPathUtils.isViewPathEmpty()){
                        nodeCode = "A_FL_WZ" + position+"_"+resultcode;
                        if(categoriesGirdBean.getSecondCategoryType().equals("1007")) {
                            // For second type 1007, the node code itself is saved as the view
                            // path, with extendCondition as the commodity code.
                            ViewPathUtils.saveTopicInfo(nodeCode, nodeCode, categoriesGirdBean.getExtendCondition());
                        }else{
                            ViewPathUtils.saveTopicInfo(nodeCode, "", "");
                        }
                 }else{
                     nodeCode = "B_FL_WZ" + position + "_"+resultcode;
                        if(categoriesGirdBean.getSecondCategoryType().equals("1007")) {
                            // Here the saved path is built by buildViewPath from the node code
                            // instead of being the node code alone.
                            ViewPathUtils.saveTopicInfo(nodeCode, ViewPathUtils.buildViewPath(nodeCode), categoriesGirdBean.getExtendCondition());
                        }else{
                            ViewPathUtils.saveTopicInfo(nodeCode, "", "");
                        }
                 }
                 // Level 1 is tested before 1004, so a level-1 category always opens page 1006
                 // whatever its second type.
                 if(categoriesGirdBean.getCategoryLevel()==1){//一级类目
					baseActivity.baseStartActivity("1006", categoriesGirdBean.getCategoryId()+"",
                             1,nodeCode);
				 }else if("1004".equals(categoriesGirdBean.getSecondCategoryType())) {
                     baseActivity.baseStartActivity(categoriesGirdBean.getSecondCategoryType() + "", categoriesGirdBean.getCategoryId()+"",
                             1,nodeCode);
                 }else{
                     baseActivity.baseStartActivity(categoriesGirdBean.getSecondCategoryType()+"", categoriesGirdBean.getExtendCondition()+"",
                             1,nodeCode);
				 }
                 SensorsDataAutoTrackHelper.trackViewOnClick(v);
             }
         });
    }

}
