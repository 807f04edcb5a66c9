/*
 * Fills a ListView with coupon and shopping-card entries from AvailableCoupons, sharing the
 * coupons_list_item layout and caching its views in a CouponsViewHolder tag. getView first splits
 * on the entry's type: type "1" gets coupon styling chosen by channel, and any other type gets the
 * card background and button. It then fills the shared fields: amount, exclusivity badge, title,
 * spending condition, validity period and days. A tap on the button claims the entry through the
 * hosting activity picked by sourceType, or opens login when the user session is not valid.
 */
package com.zentavio.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.activity.CLoginActivity;
import com.zentavio.activity.CNewProductDetails;
import com.zentavio.activity.CProductListActivity;
import com.zentavio.bean.AvailableCoupons;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.tools.DebugLog;

import java.util.List;

public class CouponsListAdapters extends BaseAdapter{

	private Context context;
	private int sourceType;//0-产品详情页，其他-商品列表页
	/**
	 * The list is kept by reference, so after changing it the caller must call
	 * notifyDataSetChanged for the rows to follow.
	 */
	List<AvailableCoupons> coupons;
	public CouponsListAdapters(Context context,List<AvailableCoupons> coupons,int sourceType){
		this.context=context;
		this.coupons=coupons;
		this.sourceType=sourceType;
	}
	
	@Override
	public int getCount() {
		return coupons.size();
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponsViewHolder viewHolder=null;
		// Inflating only when convertView is null, and reading the holder back from the tag
		// otherwise, keeps findViewById to once per row view.
		if (convertView==null) {
			viewHolder=new CouponsViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.coupons_list_item, null);
			
			viewHolder.conditionText=(TextView) convertView.findViewById(R.id.coupons_condition);
			viewHolder.denominationText=(TextView) convertView.findViewById(R.id.coupons_denomination);
			viewHolder.layout=(RelativeLayout) convertView.findViewById(R.id.coupons_layout);
			viewHolder.timeText=(TextView) convertView.findViewById(R.id.coupons_shijian);
			viewHolder.titleText=(TextView) convertView.findViewById(R.id.coupons_titile);
			viewHolder.typeText=(TextView) convertView.findViewById(R.id.coupons_type);
			viewHolder.daysText=(TextView) convertView.findViewById(R.id.giftcard_shijian_left);
			viewHolder.exclusiveText=(TextView) convertView.findViewById(R.id.coupons_zhuanxiang);
			viewHolder.immediateUseImage=(ImageView) convertView.findViewById(R.id.giftcard_immediatelyuse);
			
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(CouponsViewHolder) convertView.getTag();
		}
		//优惠券
		final AvailableCoupons coupon=coupons.get(position);
		// type must not be null here, since trim is called on it. Trimming lets " 1 " count as a
		// coupon. After trimming, only "1" selects coupon styling; every other value is treated as
		// a card.
		if ("1".equals(coupon.type.trim())) {
			// For coupons, "seoul" and "seoul_zf" both take the overseas background and button
			// with different labels. Any other channel, null included, falls to the default style.
			if ("seoul".equals(coupon.channel)) {
				viewHolder.layout.setBackgroundResource(R.drawable.haiwaigou_conpons_bg);
				viewHolder.typeText.setText("海外购");
				viewHolder.immediateUseImage.setImageResource(R.drawable.receiveimmediately_haiwaigou);
			}else if("seoul_zf".equals(coupon.channel)){
				viewHolder.layout.setBackgroundResource(R.drawable.haiwaigou_conpons_bg);
				viewHolder.typeText.setText("海外直发");
				viewHolder.immediateUseImage.setImageResource(R.drawable.receiveimmediately_haiwaigou);
			}else {
				viewHolder.layout.setBackgroundResource(R.drawable.zentavio_conpons_bg);
				viewHolder.typeText.setText("优购");
				viewHolder.immediateUseImage.setImageResource(R.drawable.receiveimmediately_zentavio);
			}
		}
		else {//购物卡
			// Cards always use the card background and button, whatever the channel. Only the
			// label depends on it: "seoul" gets the overseas label, and every other channel,
			// "seoul_zf" included, gets the default one.
			viewHolder.layout.setBackgroundResource(R.drawable.zentavio_card_bg);
			viewHolder.immediateUseImage.setImageResource(R.drawable.zentavio_card_btn);
			if ("seoul".equals(coupon.channel)){
				viewHolder.typeText.setText("海外购");
			}
			else {
				viewHolder.typeText.setText("优购");
				
			}
		}
		
		// The empty string is written on purpose, so a reused row never keeps the previous entry's
		// amount.
		if (!TextUtils.isEmpty(coupon.denomination)) {
			viewHolder.denominationText.setText(coupon.denomination);
		}else {
			viewHolder.denominationText.setText("");
		}
		
		// isOnlyForApp takes precedence. "true" or "TRUE" shows the app badge even for platform
		// "mobile", and only when the flag is not true does "mobile" show the wireless badge.
		if (!TextUtils.isEmpty(coupon.isOnlyForApp)&&Boolean.parseBoolean(coupon.isOnlyForApp)) {// app专享
			viewHolder.exclusiveText.setVisibility(View.VISIBLE);
			viewHolder.exclusiveText.setText("app专享");
		}else {
			if ("mobile".equals(coupon.platform)) {//无线专享
				viewHolder.exclusiveText.setVisibility(View.VISIBLE);
				viewHolder.exclusiveText.setText("无线专享");
			}else {
				viewHolder.exclusiveText.setVisibility(View.INVISIBLE);
			}
		}
		
		if (!TextUtils.isEmpty(coupon.description)) {
			viewHolder.titleText.setVisibility(View.VISIBLE);
			viewHolder.titleText.setText(coupon.description);
		}else {
			viewHolder.titleText.setVisibility(View.INVISIBLE);
		}
		
		// "0" removes the condition with GONE. Any other non-empty value, e.g. "200", is shown
		// inside the threshold phrase. An empty value keeps the view's space but hides it.
		if (!TextUtils.isEmpty(coupon.condition)) {
			if ("0".equals(coupon.condition)) {
				viewHolder.conditionText.setVisibility(View.GONE);
			}else {
				viewHolder.conditionText.setVisibility(View.VISIBLE);
				viewHolder.conditionText.setText("满"+coupon.condition+"可用");
			}
		}else {
			viewHolder.conditionText.setVisibility(View.INVISIBLE);
		}
		
		// Both start and end must be non-empty; start "A" and end "B" display as "A-B".
		if (!TextUtils.isEmpty(coupon.useStartTime)&&!TextUtils.isEmpty(coupon.useEndTime)) {
			viewHolder.timeText.setText(coupon.useStartTime+"-"+coupon.useEndTime);
			viewHolder.timeText.setVisibility(View.VISIBLE);
		}else {
			viewHolder.timeText.setVisibility(View.INVISIBLE);
		}
		
		// Empty days hide the slot with INVISIBLE, so the row layout keeps its shape.
		if (!TextUtils.isEmpty(coupon.days)) {
			viewHolder.daysText.setVisibility(View.VISIBLE);
			viewHolder.daysText.setText(coupon.days);
		}else {
			viewHolder.daysText.setVisibility(View.INVISIBLE);
		}
		// The listener is replaced on each bind so the captured coupon always matches the row's
		// current position.
		viewHolder.immediateUseImage.setOnClickListener(new View.OnClickListener() {
		
		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			// Entries without an id skip straight to the analytics report. For a logged-in user,
			// sourceType 0 casts the context to CNewProductDetails and any other value casts it to
			// CProductListActivity. The context must be of that type, or the cast throws.
			// Otherwise the login screen opens.
			if (!TextUtils.isEmpty(coupon.id)) {
				if (UserEntityBean.getInstance().isValid()) {
					DebugLog.logInfo("ws", "请求了响应了");
					if (sourceType==0) {//产品详情页领取优惠券
						((CNewProductDetails)context).getConpons(coupon.id);
					}else {
						((CProductListActivity)context).getConpons(coupon.id);//商品列表页领取优惠券
					}
				}else {
					context.startActivity(new Intent(context,CLoginActivity.class));
				}
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}});
		// The whole row only reports its click to analytics and has no other effect.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}});
		return convertView;
	}

	/**
	 * One holder per inflated row, found again through the row's tag when the ListView recycles
	 * it.
	 */
	public static class CouponsViewHolder{
		
		private TextView typeText;//商品类型
		private TextView conditionText;//满减条件
		private TextView denominationText;//卡券面额
		private TextView titleText;//卡券标题
		private TextView timeText;//有效期
		private TextView exclusiveText;//无线专享、APP专享
		private RelativeLayout layout;//布局背景
		private ImageView immediateUseImage;//立即使用
		private TextView daysText;
	}
}
