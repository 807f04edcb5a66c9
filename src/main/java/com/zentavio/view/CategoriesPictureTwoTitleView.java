/*
 * Renders a category tile with an image, a name and a description. On click it reports an
 * analytics event, writes a node code and view path into the calling BaseActivity and
 * ViewPathUtils, and then opens the category's target page. bind fills the views and installs the
 * listener, and hide removes it again. Unlike the single-title tile, the node code here does not
 * depend on position or on an existing view path, and it reaches the next page through the
 * activity fields rather than as an argument.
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

public class CategoriesPictureTwoTitleView extends LinearLayout {

    private ImageView imageView;
    private TextView titleView1;
    private TextView titleView2;


    public CategoriesPictureTwoTitleView(Context context) {
        super(context);
        initView(context);
    }

    public CategoriesPictureTwoTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.view_categories_p_t_t, this);
        imageView = (ImageView) findViewById(R.id.iv_image);
        titleView1 = (TextView) findViewById(R.id.tv_title1);
        titleView2 = (TextView) findViewById(R.id.tv_title2);
    }

    public void hide() {
        // The image keeps its space while both titles collapse, and clearing the listener leaves
        // the tile inert until the next bind.
        imageView.setVisibility(INVISIBLE);
        titleView1.setVisibility(GONE);
        titleView2.setVisibility(GONE);
        setOnClickListener(null);
    }

    public void show() {
        imageView.setVisibility(VISIBLE);
        titleView1.setVisibility(VISIBLE);
        titleView2.setVisibility(VISIBLE);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTitleView1() {
        return titleView1;
    }

    public TextView getTitleView2() {
        return titleView2;
    }

	/**
	 * @param type 1到4，决定上报的统计事件
     */
    public void bind(final NewCategoriesGirdBean categoriesGirdBean, final BaseActivity baseActivity
			, final int type ) {
		 // Empty values clear the text instead of hiding the view, so both rows keep their place
		 // in the layout.
		 if(categoriesGirdBean.getCategoryName() == null || categoriesGirdBean.getCategoryName().equals("")){
			 getTitleView1().setText("");
		 }else{
			 getTitleView1().setText(categoriesGirdBean.getCategoryName());
		 }
		 if(categoriesGirdBean.getCategoryDesc() == null || categoriesGirdBean.getCategoryDesc().equals("")){
			 getTitleView2().setText("");
		 }else{
			 getTitleView2().setText(categoriesGirdBean.getCategoryDesc());
		 }
        
         ImageUtils.loadImageWithPlaceholder(baseActivity, categoriesGirdBean.getCategoryImg(), true,
                 getImageView(), R.drawable.image_loading_brand, R.drawable.image_error_brand);
         setOnClickListener(new OnClickListener() {

             @Override
             @SensorsDataInstrumented
             public void onClick(View v) {
            	 // Same mapping as the other category tiles: types 1 to 4 report 1110, 1111, 1113
            	 // and 1112, and other types report nothing.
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
                 // The node code is also copied into the shared ViewPathUtils.cachedViewPath.
                 // viewPath and commodityCode are then reset so values from a previous click do
                 // not carry over.
                 baseActivity.nodeCode="A_FL_"+categoriesGirdBean.getCategoryId();
                 ViewPathUtils.cachedViewPath=baseActivity.nodeCode;
                 baseActivity.viewPath="";
                 baseActivity.commodityCode="";
                 if(categoriesGirdBean.getCategoryLevel()!=1 && categoriesGirdBean.getSecondCategoryType().equals("1007")) {//如果类目不是1级，如果第二配置类型是商品的话我们选择缓存一下
                     // For example, category id 12 and extendCondition 900 give the path
                     // A_FL_12+B_FL_900.
                     baseActivity.viewPath = baseActivity.nodeCode + "+B_FL_" + categoriesGirdBean.getExtendCondition();
                     baseActivity.commodityCode=categoriesGirdBean.getExtendCondition();
                 }
                 // saveTopicInfo must come after the fields are set, because it is passed their
                 // current values.
                 ViewPathUtils.saveTopicInfo(baseActivity.nodeCode,baseActivity.viewPath,baseActivity.commodityCode);
                 if(categoriesGirdBean.getCategoryLevel()==1){//一级类目
					// Level 1 wins over second type 1004; the three-argument call carries no node
					// code, which stays on the activity fields.
					baseActivity.baseStartActivity("1006", categoriesGirdBean.getCategoryId()+"",1);
				 }else if("1004".equals(categoriesGirdBean.getSecondCategoryType())) {
                    baseActivity.baseStartActivity(categoriesGirdBean.getSecondCategoryType()+"", categoriesGirdBean.getCategoryId()+"",1);
                }else{
                    baseActivity.baseStartActivity(categoriesGirdBean.getSecondCategoryType()+"", categoriesGirdBean.getExtendCondition()+"",1);
				}
                 SensorsDataAutoTrackHelper.trackViewOnClick(v);
             }
         });
    }

}
