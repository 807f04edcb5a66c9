/*
 * Feeds an ExpandableListView with coupon categories as groups and the coupons in each category as
 * children. Group rows show the category name. Child rows pick a background and logo from the
 * group's categoryid, and pick one of two value layouts depending on whether min_parvalue is
 * present. The holder and currentCoupon fields are instance fields that each getView call
 * overwrites, so they only describe the row being built. One CouponViewHolder class serves both
 * row kinds, with group rows filling only categoryName.
 */
package com.zentavio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.ExchangeBean;
import com.zentavio.bean.ExchangeCouponsGroup;
import com.zentavio.tools.ImageUtils;

import java.util.ArrayList;

public class IntegralExchangeAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

	private BaseActivity activity;
	/**
	 * Read directly by every count and lookup method, so it must be non-null.
	 */
	private ArrayList<ExchangeCouponsGroup> groups = null;
	/**
	 * Overwritten by each getChildView call; it is meaningful only inside that call.
	 */
	ExchangeBean currentCoupon;
	
	public IntegralExchangeAdapter(ArrayList<ExchangeCouponsGroup> groups, BaseActivity activity) {
		this.groups = groups;
		this.activity = activity;
	}
	
	/**
	 * Adds up the coupons of all groups; groups holding 2 and 3 coupons give 5.
	 */
	public int getTotalCouponCount() {
		int result = 0;
		for (int i = 0; i < this.groups.size(); i++) {
			result += this.groups.get(i).coupons.size();
		}
		return result;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return this.groups.get(groupPosition).coupons.get(childPosition);
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Child rows inflate the coupon layout and look up every coupon field once, then keep them
		// in the tag.
		if(convertView == null){
			holder = new CouponViewHolder();
			convertView = this.activity.getLayoutInflater().inflate(R.layout.item_activityexchange, null);
			holder.couponContainer = (RelativeLayout) convertView.findViewById(R.id.rl_IntegralExchange);
			holder.parValueText = (TextView) convertView.findViewById(R.id.parvalue);
			holder.integralText = (TextView) convertView.findViewById(R.id.integral);
			holder.logoImage = (ImageView) convertView.findViewById(R.id.logo);
			holder.scopeText = (TextView) convertView.findViewById(R.id.parscope);
			holder.expireText = (TextView) convertView.findViewById(R.id.parexpire);
			holder.style1Container = (LinearLayout) convertView.findViewById(R.id.style1Layout);
			holder.style2Container = (LinearLayout) convertView.findViewById(R.id.style2Layout);
			holder.minValueText = (TextView) convertView.findViewById(R.id.min_parvalue);
			holder.maxValueText = (TextView) convertView.findViewById(R.id.max_parvalue);
			holder.couponNameText = (TextView) convertView.findViewById(R.id.couponname);
			holder.leftContainer = (RelativeLayout) convertView.findViewById(R.id.leftLayout);
			
			convertView.setTag(holder);
		}else{
			holder = (CouponViewHolder) convertView.getTag();
		}

		// The coupon is fetched again on every call, whether the row view is new or recycled.
		currentCoupon = this.groups.get(groupPosition).coupons.get(childPosition);
		
		//设置券的样式
		holder.logoImage.setVisibility(View.GONE);
		// The logo is cleared before styling, so a recycled row cannot keep a previous coupon's
		// logo. leftContainer's background is set only for categoryid 1, 2, 4 or 5.
		holder.logoImage.setBackgroundResource(0);
		holder.logoImage.setImageDrawable(null);
		// Putting the literal first means a null categoryid just matches no branch.
		if("1".equals(groups.get(groupPosition).categoryid)){
			holder.leftContainer.setBackgroundResource(R.drawable.brand_ticket);
			// Brand coupons show a downloaded logo only when the logo field is neither null nor
			// empty.
			if(!(currentCoupon.logo == null || "".equals(currentCoupon.logo))){//如果有
				holder.logoImage.setVisibility(View.VISIBLE);
				ImageUtils.loadImage(activity, currentCoupon.logo, holder.logoImage);
			}
		}else if("2".equals(groups.get(groupPosition).categoryid)){
			holder.leftContainer.setBackgroundResource(R.drawable.whole_ticket);
		}else if("4".equals(groups.get(groupPosition).categoryid) || "5".equals(groups.get(groupPosition).categoryid)){
			if("4".equals(groups.get(groupPosition).categoryid)){//门店券
				// Store and special-sale coupons use a fixed drawable as the logo background
				// instead of a downloaded image.
				holder.logoImage.setVisibility(View.VISIBLE);
				holder.leftContainer.setBackgroundResource(R.drawable.store_ticket);
				holder.logoImage.setBackgroundResource(R.drawable.store_logo);
			}else if("5".equals(groups.get(groupPosition).categoryid)){//单品特卖券
				holder.logoImage.setVisibility(View.VISIBLE);
				holder.leftContainer.setBackgroundResource(R.drawable.special_selling_ticket);
				holder.logoImage.setBackgroundResource(R.drawable.special_selling);
			}
		}
		
		String minValue = currentCoupon.min_parvalue;
		// For example, min 100 and max 20 give the lines 满100元 and 减20元; without a minimum, only
		// max_parvalue is shown.
		if (!(minValue == null || "".equals(minValue))) {//从后台传过来的最小值没有值或是null，就采用style2
			holder.style1Container.setVisibility(View.VISIBLE);
			holder.style2Container.setVisibility(View.GONE);
			holder.minValueText.setText("满"+currentCoupon.min_parvalue+"元");
			holder.maxValueText.setText("减"+currentCoupon.max_parvalue+"元");
		} else {
			holder.style2Container.setVisibility(View.VISIBLE);
			holder.style1Container.setVisibility(View.GONE);
			holder.parValueText.setText(currentCoupon.max_parvalue);
		}
		holder.couponNameText.setText(currentCoupon.couponname);
		// These four texts are filled for every coupon, whichever value layout is visible.
		holder.integralText.setText("需"+currentCoupon.integral+"积分兑换");
		holder.scopeText.setText("使用范围: "+currentCoupon.parscope);
		holder.expireText.setText("有效期: "+currentCoupon.parexpire);
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this.groups.get(groupPosition).coupons.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	/**
	 * This single field is shared by getChildView and getGroupView, and each call replaces it.
	 */
	CouponViewHolder holder = null;
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if(convertView == null){
			holder = new CouponViewHolder();
			// Group headers inflate a separate layout that holds only the category name view.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_categoryname, null);
			holder.categoryName = (TextView) convertView.findViewById(R.id.categoryname);
			convertView.setTag(holder);
		}else{
			holder = (CouponViewHolder) convertView.getTag();
		}
		holder.categoryName.setText(this.groups.get(groupPosition).categoryname);
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they are not stable when the data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child can be selected, so child taps reach the list's child-click handling.
		return true;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// The only thing this does is report the click to the analytics SDK.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 各项的View操作类
	 */
	class CouponViewHolder {
		/**
		 * Group rows use only categoryName; child rows use every other field.
		 */
		TextView categoryName = null;//分类名称
		RelativeLayout couponContainer = null;//单张卡券的布局容器
		TextView parValueText = null;//面值
		TextView integralText = null;//兑换种类需要积分
		ImageView logoImage = null;//品牌卡券里的照片显示控件
		TextView scopeText = null;//使用范围
		TextView expireText = null;//有效期
		LinearLayout style1Container = null;//样式1的布局容器
		LinearLayout style2Container = null;//样式2的布局容器
		TextView minValueText = null;//满多少元
		TextView maxValueText = null;//减多少元
		RelativeLayout leftContainer = null;//左侧背景
		TextView couponNameText = null;//券的标题
	}
	
}
