/*
 * Fills a ListView with one coupon card per AvailableCoupons entry, inflating coupons_list_item
 * only when there is no row to recycle and keeping its child views in a CouponViewHolder stored as
 * the row's tag. getView styles the card from the coupon's channel, then fills or hides each text
 * field. It also wires the button: a tap either asks the hosting activity to claim the coupon or,
 * when there is no valid user session, opens the login screen. sourceType is fixed at construction
 * and decides which activity type the context is cast to when claiming.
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

public class CouponsListAdapter extends BaseAdapter{

	private Context context;
	private int sourceType;//0-产品详情页，其他-商品列表页
	List<AvailableCoupons> coupons;
	/**
	 * The list is stored by reference, not copied, so getCount and getView always read the
	 * caller's current list. The caller must call notifyDataSetChanged after changing it.
	 */
	public CouponsListAdapter(Context context,List<AvailableCoupons> coupons,int sourceType){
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
		CouponViewHolder viewHolder=null;
		// A row is inflated only when the ListView offers none to reuse. The holder kept as the
		// tag spares the findViewById lookups each time the row is reused.
		if (convertView==null) {
			viewHolder=new CouponViewHolder();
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
			viewHolder=(CouponViewHolder) convertView.getTag();
		}
		final AvailableCoupons coupon=coupons.get(position);
		// There are three channel cases. "seoul" and "seoul_zf" share the overseas background and
		// button and differ only in their label. Any other channel, null included, gets the
		// default style, because equals is called on the literal.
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
		
		// Setting empty text instead of skipping the call clears the amount a recycled row showed
		// for an earlier coupon.
		if (!TextUtils.isEmpty(coupon.denomination)) {
			viewHolder.denominationText.setText(coupon.denomination);
		}else {
			viewHolder.denominationText.setText("");
		}
		
		// The app-only flag is checked before the platform. isOnlyForApp "true", in any letter
		// case as Boolean.parseBoolean reads it, shows the app badge even when platform is
		// "mobile". Values like "false" or "yes" fall through to the platform check.
		if (!TextUtils.isEmpty(coupon.isOnlyForApp)&&Boolean.parseBoolean(coupon.isOnlyForApp)) {// app专享
			viewHolder.exclusiveText.setVisibility(View.VISIBLE);
			viewHolder.exclusiveText.setText("app专享");
		}else {
			if ("mobile".equals(coupon.platform)) {//无线专享
				viewHolder.exclusiveText.setVisibility(View.VISIBLE);
				viewHolder.exclusiveText.setText("无线专享");
			}else {
				// INVISIBLE rather than GONE keeps the badge's space in the layout.
				viewHolder.exclusiveText.setVisibility(View.INVISIBLE);
			}
		}
		
		if (!TextUtils.isEmpty(coupon.description)) {
			viewHolder.titleText.setVisibility(View.VISIBLE);
			viewHolder.titleText.setText(coupon.description);
		}else {
			viewHolder.titleText.setVisibility(View.INVISIBLE);
		}
		
		// The condition has three outcomes. "0" hides the text with GONE, freeing its space. A
		// value such as "100" is shown with 100 placed inside the fixed threshold phrase. A null
		// or empty value makes the text INVISIBLE, keeping its space.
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
		
		// The period shows only when both ends are present, joined by a hyphen, so start "A" and
		// end "B" give "A-B".
		if (!TextUtils.isEmpty(coupon.useStartTime)&&!TextUtils.isEmpty(coupon.useEndTime)) {
			viewHolder.timeText.setText(coupon.useStartTime+"-"+coupon.useEndTime);
			viewHolder.timeText.setVisibility(View.VISIBLE);
		}else {
			viewHolder.timeText.setVisibility(View.INVISIBLE);
		}
		
		// days is shown exactly as received; when it is empty the slot turns INVISIBLE and keeps
		// its space.
		if (!TextUtils.isEmpty(coupon.days)) {
			viewHolder.daysText.setVisibility(View.VISIBLE);
			viewHolder.daysText.setText(coupon.days);
		}else {
			viewHolder.daysText.setVisibility(View.INVISIBLE);
		}
		// Listeners are attached again on every bind because each one captures this position's
		// coupon. Without that, a recycled row would still act on the coupon it showed before.
		viewHolder.immediateUseImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// A coupon without an id only gets the analytics report. With an id and a valid
				// session, the id goes to the hosting activity, which the context is cast to by
				// sourceType: CNewProductDetails for 0, CProductListActivity otherwise. Any other
				// context type throws ClassCastException.
				if (!TextUtils.isEmpty(coupon.id)) {
					if (UserEntityBean.getInstance().isValid()) {
						DebugLog.logInfo("ws", "请求了响应了");
						if (sourceType==0) {//产品详情页领取优惠券
							((CNewProductDetails)context).getConpons(coupon.id);
						}else {
							((CProductListActivity)context).getConpons(coupon.id);//商品列表页领取优惠券
						}
					}else {
						// With no valid session, the login screen is started from the adapter's
						// context and nothing is claimed.
						context.startActivity(new Intent(context,CLoginActivity.class));
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}});
		// The row listener does nothing but report the click to the analytics helper.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's child views. One holder is created per inflated row and reused through the
	 * view tag.
	 */
	public static class CouponViewHolder{
		
		private TextView typeText;//商品类型
		private TextView conditionText;//满减条件
		private TextView denominationText;//卡券面额
		private TextView titleText;//卡券标题
		private TextView timeText;//有效期
		private TextView exclusiveText;//专享
		private RelativeLayout layout;//布局背景
		private ImageView immediateUseImage;//立即使用
		private TextView daysText;
	}
}
