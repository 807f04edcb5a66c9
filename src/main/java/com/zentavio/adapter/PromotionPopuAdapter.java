/*
 * List adapter for a popup of a product's promotions. Each row shows a type tag, then either a
 * countdown or a text tag, plus a mobile-only marker, an optional strip of coupons or gift cards
 * and an optional gift grid. Rows are recycled through a ViewHolder kept in the view's tag.
 * Tapping a row of certain promotion types opens CProductListActivity for that promotion and then
 * asks the PopupCloseListener to close the popup, so setCloseListener must be called before such a
 * tap.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.CProductListActivity;
import com.zentavio.bean.CommodityDetailBean.CommodityBean.PromotionsBean;
import com.zentavio.tools.CustomDigitalClock;
import com.zentavio.tools.PromotionLabels;
import com.zentavio.view.MyGridView;

import java.util.List;

/**
 * @fileName PromotionPopuAdapter.java
 * @description 更多促销优惠物品
 */
public class PromotionPopuAdapter extends BaseAdapter {
	private Context context;
	/**促销信息*/
	private List<PromotionsBean> promotions;
	
	/**
	 * Holds the holder of the most recent getView call and is overwritten for every row.
	 */
	public ViewHolder holder = null;
	/**
	 * Must be set before a navigating promotion is tapped, since onClick calls it directly.
	 */
	PopupCloseListener closeListener;

	public PromotionPopuAdapter(Context context, List<PromotionsBean> promotions) {
		this.context = context;
		this.promotions = promotions;
	}
	
	public void setCloseListener(PopupCloseListener closeListener){
		this.closeListener = closeListener;
	}
	
	public interface PopupCloseListener{
		void colsepopu();
	}
	
	public int getCount() {
		return promotions.size();
	}

	/**
	 * Items are not exposed through getItem or getItemId; getView reads promotions by position.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public class ViewHolder {
		public TextView detailTag;
		public TextView promotionContent;
		public ImageView promotionIcon;
		public TextView giftShowName;
		public TextView couponShowName;
		public MyGridView giftGrid;
		View promotionsLayout;
		View giftInfoLayout;
		View couponsLayout;
		LinearLayout couponContainer;
		public CustomDigitalClock remainTimeClock;
		private ImageView productIsPhone;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null) {
			holder = new ViewHolder();
			v = LayoutInflater.from(context).inflate(R.layout.promotionslist_popwin, null);
			holder.detailTag = (TextView) v.findViewById(R.id.tv_detailTag);
			holder.promotionContent = (TextView) v.findViewById(R.id.tv_procont);
			holder.promotionIcon = (ImageView) v.findViewById(R.id.iv_proisSHow);
			holder.giftGrid = (MyGridView) v.findViewById(R.id.gv_pro);
			holder.giftInfoLayout = v.findViewById(R.id.ll_giftInfoList);
			holder.couponsLayout = v.findViewById(R.id.ll_coupons);
			holder.productIsPhone = (ImageView) v.findViewById(R.id.product_ispone);
			holder.giftShowName = (TextView) v.findViewById(R.id.tv_zengwu_text);
			holder.promotionsLayout = v.findViewById(R.id.ll_promotions);
			holder.couponShowName = (TextView) v.findViewById(R.id.tv_zengjun_text);
			holder.couponContainer = (LinearLayout) v.findViewById(R.id.ll_zengview);
			holder.remainTimeClock = (CustomDigitalClock) v.findViewById(R.id.remainTime_hot);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		final PromotionsBean promotion = promotions.get(position);
		PromotionLabels.setPromotionTextCompact(holder.detailTag,promotion.getType());
		//促销中且处于秒杀促销信息的列表中
		if("2".equals(promotion.getType())  || "22".equals(promotion.getType()) || "1".equals(promotion.getSecKillType())){
			holder.promotionContent.setVisibility(View.GONE);
			// Types 2 and 22, or a secKillType of 1, show a countdown instead of the text tag.
			// getLefttime must then hold a whole number, because Long.parseLong throws
			// NumberFormatException on null, empty or non-numeric text.
			long lefttime= Long.parseLong(promotion.getLefttime());
			holder.remainTimeClock.setVisibility(View.VISIBLE);
			holder.remainTimeClock.setRemainingTime(lefttime);
		}else if("21".equals(promotion.getType())&&"0".equals(promotion.getSecKillType())){
			holder.remainTimeClock.setVisibility(View.GONE);
			holder.promotionContent.setVisibility(View.VISIBLE);
			holder.promotionContent.setText(promotion.getActivitytag());
		}else {
			holder.remainTimeClock.setVisibility(View.GONE);
			holder.promotionContent.setVisibility(View.VISIBLE);
			holder.promotionContent.setText(promotion.getActivitytag());
		}
		
		// A new listener is set on every bind, so a recycled row acts on the promotion at its
		// current position. Only promotionType 1 with type 1, 10, 11, 13 or 15 navigates; other
		// taps are only tracked.
		holder.promotionsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				if ("1".equals(promotion.getPromotionType())) { 
					if("1".equals(promotion.getType()) || "13".equals(promotion.getType()) || "11".equals(promotion.getType())  ||
							"10".equals(promotion.getType()) ||"15".equals(promotion.getType())){
						Intent intent = new Intent(context,CProductListActivity.class);
						intent.putExtra("active_id", promotion.getId());
						intent.putExtra("active_type", promotion.getType());
						context.startActivity(intent);
						closeListener.colsepopu();
					}
				} 
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		if(promotion.getIs4Mobile().equals("1")){
			holder.productIsPhone.setVisibility(View.VISIBLE);
		}else {
			holder.productIsPhone.setVisibility(View.GONE);
		}
		if (promotion.getCoupons() != null && promotion.getCoupons().size() > 0) {
			holder.couponsLayout.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(promotion.getCouponShowName())){
				holder.couponShowName.setVisibility(View.VISIBLE);
				holder.couponShowName.setText(promotion.getCouponShowName());
			}else {
				holder.couponShowName.setVisibility(View.GONE);
			}
			holder.couponsLayout.setVisibility(View.VISIBLE);
			// Old children are removed first, because a recycled row still holds the coupon views
			// added for its previous promotion.
			holder.couponContainer.removeAllViews();
			// 循环添加礼金、优惠券
			for (int i = 0; i < promotion.getCoupons().size(); i++) {
				// Each coupon gets its own inflated row showing the face value after ￥ and the
				// count followed by 张. giftType 1 is labelled 优惠券 and any other value 礼品卡.
				View giftView = LayoutInflater.from(context).inflate(
						R.layout.pro_add_views, null);
				TextView giftPrice = (TextView) giftView
						.findViewById(R.id.tv_price);
				TextView giftUse = (TextView) giftView
						.findViewById(R.id.tv_type);
				TextView giftSum = (TextView) giftView
						.findViewById(R.id.tv_num);
				giftPrice.setText("￥"+promotion.getCoupons().get(i).getParValue());
				giftSum.setText(promotion.getCoupons().get(i).getGiftCount()+"张");
				if (promotion.getCoupons().get(i).getGiftType().equals("1")){
					giftUse.setText("优惠券");
				}
				else{
					giftUse.setText("礼品卡");
				}
				holder.couponContainer.addView(giftView);
			}
		} else {
			holder.couponsLayout.setVisibility(View.GONE);
		}
		if(promotion.getGiftInfoList()!=null&&promotion.getGiftInfoList().size()>0){
			holder.giftInfoLayout.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(promotion.getGiftShowName())){
				holder.giftShowName.setVisibility(View.VISIBLE);
				holder.giftShowName.setText(promotion.getGiftShowName());
			}else {
				holder.giftShowName.setVisibility(View.GONE);
			}
			// The context is cast to BaseActivity, so this adapter must be created with such an
			// activity or binding a gift row throws ClassCastException. A new GiftInfoAdapter is
			// built on each bind.
			GiftInfoAdapter gridAdapter = new GiftInfoAdapter((BaseActivity)context,promotion.getGiftInfoList());
			holder.giftGrid.setAdapter(gridAdapter);
		}else{
			holder.giftInfoLayout.setVisibility(View.GONE);
		}
		// The icon follows the same promotionType and type rule as the click handler, so it shows
		// on exactly the rows that navigate.
		if ("1".equals(promotion.getPromotionType())) {
			if("1".equals(promotion.getType()) || "13".equals(promotion.getType()) || "11".equals(promotion.getType())  ||
					"10".equals(promotion.getType()) ||"15".equals(promotion.getType())){
				holder.promotionIcon.setVisibility(View.VISIBLE);
			}else {
				holder.promotionIcon.setVisibility(View.GONE);
			}
		}else {
			holder.promotionIcon.setVisibility(View.GONE);
		}
		return v;
	}
	
	
}
