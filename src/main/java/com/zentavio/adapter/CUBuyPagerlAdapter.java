/*
 * Binds seckill list rows into a ListView, choosing one of seven row layouts by each row's type
 * code. getView inflates a layout and builds its holder once, stores the holder as the view's tag,
 * and rebinds it whenever the view is reused for another row. Reminder rows look up, save and
 * delete MyAlarmBean records in the shared DbUtils store, schedule or cancel alarms through
 * ReminderAlarmHelper, and then refresh the whole list so every button redraws. Countdown rows
 * lend their time views to timers kept in the fragment's countDownTimers map. Coupon rows call
 * back into the fragment to exchange a coupon.
 */
package com.zentavio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.MyAlarmBean;
import com.zentavio.bean.SecKillListBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.fragment.CUBuyPagerFragment;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.DialogUtils;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.ReminderAlarmHelper;
import com.zentavio.view.ClockCountDownTimer;
import com.zentavio.view.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CUBuyPagerlAdapter extends BaseAdapter {

	/**
	 * Supplies the owner id passed to setReminder, the countDownTimers map keyed by row position,
	 * and getSecExchangeCoupon for coupon rows.
	 */
	CUBuyPagerFragment fragment;
	BaseActivity activity;
	/**
	 * Store of MyAlarmBean reminder rows; it is queried on every bind of a reminder row and
	 * written when a reminder button is toggled.
	 */
	DbUtils dbManager;
	/**
	 * Rows in display order. addItems and clearItems change this list in place and do not notify,
	 * so the caller must call notifyDataSetChanged for the list to redraw.
	 */
	public List<SecKillListBean.ItemData> items;
	private LayoutInflater inflater;

	public CUBuyPagerlAdapter(BaseActivity atyActivity, CUBuyPagerFragment fragment, List<SecKillListBean.ItemData> items, DbUtils dbManager) {
		this.items = items;
		// Holders inflate nothing themselves; every layout comes from this inflater in getView.
		this.inflater = (LayoutInflater) atyActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = atyActivity;
		this.dbManager = dbManager;
		this.fragment = fragment;
	}

	private String trimText(String str) {
		return str == null ? "" : str.trim();
	}

	/**
	 * Appends to the current list object, so items must be non-null and mutable when this is
	 * called.
	 */
	public void addItems(List<SecKillListBean.ItemData> lists) {
		this.items.addAll(lists);
	}

	/** Replaces the rows; null shows none. */
	public void setItems(List<SecKillListBean.ItemData> items) {
		this.items = items;
	}

	/**
	 * Empties whatever list items points to; the argument is never read.
	 */
	public void clearItems(List<SecKillListBean.ItemData> lists) {
		this.items.clear();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the row, so code that needs the row must read
		// items directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The row's type code doubles as the view type, so ListView only passes getView a recycled
		// view that was inflated for the same code. Codes must stay within 0 to 7 to fit
		// getViewTypeCount.
		return items.get(position).type;
	}

	@Override
	public int getViewTypeCount() {
		return 8;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final SecKillListBean.ItemData rowData = items.get(position);
		int type = rowData.type;

		// A fresh view is inflated only when nothing is recycled. Its holder is filled from the
		// subviews, bound, then stored as the tag, which the reuse branch below casts back to the
		// matching holder class.
		if (convertView == null) {
			// Codes 1 to 7 each have their own layout and holder. Binding happens before setTag,
			// so the first draw already carries data.
			if (type == 7) {
				convertView = inflater.inflate(R.layout.cseckill_item_g2, null, false);
				ViewHolderG2 holder = new ViewHolderG2();
				holder.timeView = (TextView) convertView.findViewById(R.id.time);
				holder.platformView = (TextView) convertView.findViewById(R.id.platform);
				holder.parValueView = (TextView) convertView.findViewById(R.id.parValue);
				holder.parValueYView = (TextView) convertView.findViewById(R.id.parValue_y);
				holder.lowestPayView = (TextView) convertView.findViewById(R.id.lowestPay);
				holder.isOnlyForAppView = (TextView) convertView.findViewById(R.id.isOnlyForApp);
				holder.nameView = (TextView) convertView.findViewById(R.id.name);
				holder.priceView = (TextView) convertView.findViewById(R.id.price1);
				holder.clickButton = (TextView) convertView.findViewById(R.id.click_btn);
				holder.shopPicView = (ImageView) convertView.findViewById(R.id.shop_pic);
				holder.seckillOverView = (ImageView) convertView.findViewById(R.id.seckill_over);
				holder.bind(rowData);
				convertView.setTag(holder);
			} else if (type == 6) {
				convertView = inflater.inflate(R.layout.cseckill_item_g1, null, false);
				ViewHolderG1 holder = new ViewHolderG1();
				holder.timeView = (TextView) convertView.findViewById(R.id.time);
				holder.platformView = (TextView) convertView.findViewById(R.id.platform);
				holder.parValueView = (TextView) convertView.findViewById(R.id.parValue);
				holder.parValueYView = (TextView) convertView.findViewById(R.id.parValue_y);
				holder.lowestPayView = (TextView) convertView.findViewById(R.id.lowestPay);
				holder.isOnlyForAppView = (TextView) convertView.findViewById(R.id.isOnlyForApp);
				holder.seckillLabelView = (ImageView) convertView.findViewById(R.id.seckill_lable);
				holder.nameView = (TextView) convertView.findViewById(R.id.name);
				holder.priceView = (TextView) convertView.findViewById(R.id.price1);
				holder.clickButton = (TextView) convertView.findViewById(R.id.click_btn);
				holder.shopPicView = (ImageView) convertView.findViewById(R.id.shop_pic);
				holder.seckillOverView = (ImageView) convertView.findViewById(R.id.seckill_over);
				holder.hotView = convertView.findViewById(R.id.hot);
				holder.hotBgView = convertView.findViewById(R.id.hot_bg);
				holder.bind(rowData);
				convertView.setTag(holder);
			} else if (type == 1) {
				convertView = inflater.inflate(R.layout.cseckill_item_t1, null, false);
				CountdownHolder holder1 = new CountdownHolder();

				holder1.nameView = (TextView) convertView.findViewById(R.id.name);
				holder1.hourView = (TextView) convertView.findViewById(R.id.time_hour);
				holder1.minView = (TextView) convertView.findViewById(R.id.time_min);
				holder1.secView = (TextView) convertView.findViewById(R.id.time_sec);

				// Countdown rows bind by position because the fragment keys its timers by row
				// position.
				holder1.bind(rowData, position);

				convertView.setTag(holder1);
			} else if (type == 2) {
				convertView = inflater.inflate(R.layout.cseckill_item_c1, null, false);
				ViewHolderC1 holder = new ViewHolderC1();

				holder.nameView = (TextView) convertView.findViewById(R.id.name);
				holder.priceView = (TextView) convertView.findViewById(R.id.price1);
				holder.markerPriceView = (TextView) convertView.findViewById(R.id.price2);
				holder.clickButton = (TextView) convertView.findViewById(R.id.click_btn);
				holder.shopPicView = (ImageView) convertView.findViewById(R.id.shop_pic);
				holder.seckillOverView = (ImageView) convertView.findViewById(R.id.seckill_over);
				holder.hotView = convertView.findViewById(R.id.hot);
				holder.hotBgView = convertView.findViewById(R.id.hot_bg);

				holder.bind(rowData, position);

				convertView.setTag(holder);
			} else if (type == 3) {
				convertView = inflater.inflate(R.layout.cseckill_item_t2, null, false);
				DateHolder holder2 = new DateHolder();

				holder2.nameView = (TextView) convertView.findViewById(R.id.name);
				holder2.dateView = (TextView) convertView.findViewById(R.id.date_part1);
				holder2.hourView = (TextView) convertView.findViewById(R.id.date_part2);
				holder2.minuteView = (TextView) convertView.findViewById(R.id.date_part3);

				holder2.bind(rowData);
				convertView.setTag(holder2);

			} else if (type == 4) {
				convertView = inflater.inflate(R.layout.cseckill_item_c2, null, false);
				ViewHolderC2 holder = new ViewHolderC2();
				holder.nameView = (TextView) convertView.findViewById(R.id.name);
				holder.priceView = (TextView) convertView.findViewById(R.id.price1);
				holder.markerPriceView = (TextView) convertView.findViewById(R.id.price2);
				holder.clickButton = (TextView) convertView.findViewById(R.id.click_btn);
				holder.shopPicView = (ImageView) convertView.findViewById(R.id.shop_pic);
				holder.seckillOverView = (ImageView) convertView.findViewById(R.id.seckill_over);

				holder.bind(rowData);

				convertView.setTag(holder);

			} else if (type == 5) {
				convertView = inflater.inflate(R.layout.cseckill_ad, null, false);
				AdHolder holder=new AdHolder();
				holder.adImageView=(ImageView) convertView.findViewById(R.id.ad_iv);
				holder.bind(rowData);
				convertView.setTag(holder);
			}
		} else {
			// The cast by current type is valid only because ListView recycles views per view
			// type, as reported by getItemViewType.
			if (type == 1) {
				CountdownHolder holder = (CountdownHolder) convertView.getTag();
				holder.bind(rowData, position);
			} else if (type == 2) {
				ViewHolderC1 holder = (ViewHolderC1) convertView.getTag();
				holder.bind(rowData, position);
			} else if (type == 3) {
				DateHolder holder = (DateHolder) convertView.getTag();
				holder.bind(rowData);
			} else if (type == 4) {
				ViewHolderC2 holder = (ViewHolderC2) convertView.getTag();
				holder.bind(rowData);
			} else if (type == 5) {
				AdHolder adHolder=(AdHolder) convertView.getTag();
				adHolder.bind(rowData);
			} else if (type == 6) {
				ViewHolderG1 holder = (ViewHolderG1) convertView.getTag();
				holder.bind(rowData);
			} else if (type == 7) {
				ViewHolderG2 holder = (ViewHolderG2) convertView.getTag();
				holder.bind(rowData);
			}
		}

		return convertView;
	}
	
	/**
	 * Holder for type 7 coupon cards that carry a reminder toggle. alarmBean holds the record
	 * found on the last bind, so the click listener knows whether to set or cancel.
	 */
	class ViewHolderG2 {
		TextView timeView;
		TextView platformView;
		TextView parValueView;
		TextView parValueYView;
		TextView lowestPayView;
		TextView isOnlyForAppView;

		TextView nameView = null;
		TextView priceView = null;
		TextView clickButton = null;
		ImageView shopPicView = null;
		ImageView seckillOverView = null;
		MyAlarmBean alarmBean;
		
		/**
		 * Stores the alarm's request code under the seckill id and the given code, so a later
		 * cancel can find it. It catches its own exceptions, so the caller's toast and refresh
		 * follow whether or not the save succeeded.
		 */
		private void saveAlarm(String secKillId,String commodityCode, int requestCode) {
			try {
				MyAlarmBean b = new MyAlarmBean();
				b.secKillId = secKillId;
				b.commodityCode = commodityCode;
				b.requestCode = requestCode;
				dbManager.saveOrUpdate(b);
			} catch (Exception e1) {
			}
		}
		
		void bind(final SecKillListBean.ItemData data) {
			
			// The card drawable and the tint of the five labels come from coupon_type and channel.
			// coupon_type 1 with channel seoul, coupon_type 1 with any other channel, and every
			// other coupon_type each get their own drawable and colour.
			if (data.coupon_type == 1) {
				if ("seoul".equals(data.channel)) {
					shopPicView.setImageResource(R.drawable.seckill_g_3);
					platformView.setTextColor(Color.parseColor("#ff9666"));
					parValueView.setTextColor(Color.parseColor("#ff9666"));
					parValueYView.setTextColor(Color.parseColor("#ff9666"));
					lowestPayView.setTextColor(Color.parseColor("#ff9666"));
					isOnlyForAppView.setTextColor(Color.parseColor("#ff9666"));
				}else{
					shopPicView.setImageResource(R.drawable.seckill_g_2);
					platformView.setTextColor(Color.parseColor("#f6659a"));
					parValueView.setTextColor(Color.parseColor("#f6659a"));
					parValueYView.setTextColor(Color.parseColor("#f6659a"));
					lowestPayView.setTextColor(Color.parseColor("#f6659a"));
					isOnlyForAppView.setTextColor(Color.parseColor("#f6659a"));
				}
			}else{
				shopPicView.setImageResource(R.drawable.seckill_g_1);
				platformView.setTextColor(Color.parseColor("#8d69f7"));
				parValueView.setTextColor(Color.parseColor("#8d69f7"));
				parValueYView.setTextColor(Color.parseColor("#8d69f7"));
				lowestPayView.setTextColor(Color.parseColor("#8d69f7"));
				isOnlyForAppView.setTextColor(Color.parseColor("#8d69f7"));
			}
			
			nameView.setText(data.coupon_useScopeStatement);
			// Tapping the scope text opens a dialog with the full statement; the dialog's button
			// listener has an empty body.
			nameView.setOnClickListener(new View.OnClickListener() {
									
				@Override
				public void onClick(View v) {
		
					 
					 DialogUtils.showAlertDialog(
	                         activity, null, data.coupon_useScopeStatement, "知道了",
	                         new DialogInterface.OnClickListener() {

	                             @Override
	                             public void onClick(DialogInterface dialog,
	                                                 int which) {

	                            
	                             }
	                         }, null, null);
					
				}
			});

			// The last two characters are the unit suffix, so the points number is drawn at 19 dip
			// and the suffix at 10 dip. For 500 points the string has length 5, giving 0–3 large
			// and 3–5 small.
			String priceStr = data.coupon_useIntegral + "积分";
			Spannable sp = new SpannableString(priceStr);
			sp.setSpan(new AbsoluteSizeSpan(19, true), 0, priceStr.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			sp.setSpan(new AbsoluteSizeSpan(10, true), priceStr.length()-2, priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			priceView.setText(sp);

			timeView.setText(data.coupon_useStartdate+ " - " + data.coupon_useEnddate);
			
			// Known channel codes map to platform labels. Any other value, null included, clears
			// the label, so a recycled view shows no text left from an earlier row.
			if ("yg".equals(data.channel)) {
				platformView.setText("优购");
			}else if("seoul".equals(data.channel)){
				platformView.setText("海外购");
			}else if("seoul_zf".equals(data.channel)){
				platformView.setText("海外直发");
			}else if("ALL".equals(data.channel)){
				platformView.setText("通用");
			}else{
				platformView.setText("");
			}
			
			parValueView.setText(data.coupon_parValue);
			
			// A minimum spend of "0" shows nothing; any other value is wrapped in the
			// minimum-spend wording.
			if ("0".equals(data.coupon_lowestPay)) {
				lowestPayView.setText("");
			}else{
				lowestPayView.setText("满"+ data.coupon_lowestPay + "可用");
			}

			// The app-only flag overrides coupon_platform. The platform code is mapped only when
			// the flag is false, and an unknown code blanks the text.
			if (data.coupon_isOnlyForApp) {
				isOnlyForAppView.setText("APP专享");
			}else{
				if("website".equals(data.coupon_platform)){
					isOnlyForAppView.setText("PC专享");
				}else if("mobile".equals(data.coupon_platform)){
					isOnlyForAppView.setText("无线专享");
				}else if("ALL".equals(data.coupon_platform)){
					isOnlyForAppView.setText("全网通用");
				}else{
					isOnlyForAppView.setText("");
				}
			}
			
			// Reset before the lookup so that a failed query, or a holder reused from another row,
			// leaves the button in the not-set state instead of showing the previous row's
			// reminder.
			alarmBean=null;
			try {
				// A reminder matches on secKillId plus the commodityCode column, which this row
				// fills with couponId.
				alarmBean = (MyAlarmBean) dbManager.findFirst(Selector.from(
						MyAlarmBean.class).where("secKillId", "=", data.secKillId).and(WhereBuilder.b("commodityCode", "=", data.couponId)));
				DebugLog.logLongInfo("hhh", "findFirst--secKillId==="+data.secKillId+",,,couponId==="+data.couponId);
			} catch (Exception e) {
			}

			if (alarmBean == null) {
				clickButton.setText("提醒我");
				clickButton.setBackgroundResource(R.drawable.seckill_btn_bg2);
			} else {
				clickButton.setText("取消提醒");
				clickButton.setBackgroundResource(R.drawable.seckill_btn_bg3);
			}

			// The listener reads the holder's alarmBean at click time. Every bind replaces both
			// the listener and alarmBean, so the value always belongs to the row last bound here.
			clickButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (alarmBean == null) {
						// Schedules the alarm for the seckill start time under the fragment's id.
						// The returned request code is the only handle cancelReminder takes later,
						// so it is saved with the record.
						int requestCode = ReminderAlarmHelper.setReminder(activity, data.secKillStartTime, fragment.id);
						saveAlarm(data.secKillId, data.couponId, requestCode);
						
						DebugLog.logLongInfo("hhh", "saveMyAlarm---bean.secKillId=="+data.secKillId+",,,bean.couponId=="+data.couponId);
						ToastUtil.showToast(activity, "设置成功\n将在活动前3分钟发送通知到您的手机，请注意查收。", 1000);
					} else {
						// Any exception here skips both the delete and the toast, which leaves the
						// record in place.
						try {
							List<MyAlarmBean> alarmList = dbManager.findAll(Selector.from(
									MyAlarmBean.class).where("secKillId", "=", data.secKillId));
							// only cancel the system alarm when no other reminder of this seckill remains
							if (alarmList.size() <= 1) {
								ReminderAlarmHelper.cancelReminder(activity, alarmBean.requestCode);
							}
							// The record is deleted even when the system alarm is kept for other
							// records of the same seckill.
							dbManager.delete(alarmBean);
							ToastUtil.showToast(activity, "取消成功\n秒杀提醒已取消，您可能会错过哦~", 1000);
						} catch (Exception e) {
						}
					}
					// Rebinding makes each holder repeat its lookup, which switches the button
					// text and background to match the new database state.
					CUBuyPagerlAdapter.this.notifyDataSetChanged();
				}
			});
			
			// commodityStatus "2" shows the overlay image. The else branch hides it again on
			// recycled views.
			if ("2".equals(data.commodityStatus)) {
				seckillOverView.setVisibility(View.VISIBLE);
			}else{
				seckillOverView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Holder for type 6 coupon cards that can be exchanged directly, with a popularity bar sized
	 * from coupon_hotNum.
	 */
	class ViewHolderG1 {
		TextView timeView;
		TextView platformView;
		TextView parValueView;
		TextView parValueYView;
		TextView lowestPayView;
		TextView isOnlyForAppView;

		TextView nameView = null;
		TextView priceView = null;
		TextView clickButton = null;
		ImageView shopPicView = null;
		ImageView seckillOverView = null;
		ImageView seckillLabelView = null;
		View hotView = null;
		View hotBgView = null;

		void bind(final SecKillListBean.ItemData data) {
			
			// Uses the same tint choice as ViewHolderG2, except that the app-only label keeps its
			// layout colour.
			if (data.coupon_type == 1) {
				
				if ("seoul".equals(data.channel)) {
					shopPicView.setImageResource(R.drawable.seckill_g_3);
					platformView.setTextColor(Color.parseColor("#ff9666"));
					parValueView.setTextColor(Color.parseColor("#ff9666"));
					parValueYView.setTextColor(Color.parseColor("#ff9666"));
					lowestPayView.setTextColor(Color.parseColor("#ff9666"));
				}else{
					shopPicView.setImageResource(R.drawable.seckill_g_2);
					platformView.setTextColor(Color.parseColor("#f6659a"));
					parValueView.setTextColor(Color.parseColor("#f6659a"));
					parValueYView.setTextColor(Color.parseColor("#f6659a"));
					lowestPayView.setTextColor(Color.parseColor("#f6659a"));
				}
			}else{
				shopPicView.setImageResource(R.drawable.seckill_g_1);
				platformView.setTextColor(Color.parseColor("#8d69f7"));
				parValueView.setTextColor(Color.parseColor("#8d69f7"));
				parValueYView.setTextColor(Color.parseColor("#8d69f7"));
				lowestPayView.setTextColor(Color.parseColor("#8d69f7"));
			}
			

			nameView.setText(data.coupon_useScopeStatement);
			nameView.setOnClickListener(new View.OnClickListener() {
									
				@Override
				public void onClick(View v) {
		
					
					 DialogUtils.showAlertDialog(
	                         activity, null, data.coupon_useScopeStatement, "知道了",
	                         new DialogInterface.OnClickListener() {

	                             @Override
	                             public void onClick(DialogInterface dialog,
	                                                 int which) {

	                            
	                             }
	                         }, null, null);
					
				}
			});

			// Uses the same split as ViewHolderG2: the points number is large and the
			// two-character suffix is small.
			String priceStr = data.coupon_useIntegral + "积分";
			Spannable sp = new SpannableString(priceStr);
			sp.setSpan(new AbsoluteSizeSpan(19, true), 0, priceStr.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			sp.setSpan(new AbsoluteSizeSpan(10, true), priceStr.length()-2, priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			priceView.setText(sp);

			timeView.setText(data.coupon_useStartdate+ " - " + data.coupon_useEnddate);
			
			if ("yg".equals(data.channel)) {
				platformView.setText("优购");
			}else if("seoul".equals(data.channel)){
				platformView.setText("海外购");
			}else if("seoul_zf".equals(data.channel)){
				platformView.setText("海外直发");
			}else if("ALL".equals(data.channel)){
				platformView.setText("通用");
			}else{
				platformView.setText("");
			}
			
			parValueView.setText(data.coupon_parValue);
			
			if ("0".equals(data.coupon_lowestPay)) {
				lowestPayView.setText("");
			}else{
				lowestPayView.setText("满"+ data.coupon_lowestPay + "可用");
			}

			if (data.coupon_isOnlyForApp) {
				isOnlyForAppView.setText("APP专享");
			}else{
				if("website".equals(data.coupon_platform)){
					isOnlyForAppView.setText("PC专享");
				}else if("mobile".equals(data.coupon_platform)){
					isOnlyForAppView.setText("无线专享");
				}else if("ALL".equals(data.coupon_platform)){
					isOnlyForAppView.setText("全网通用");
				}else{
					isOnlyForAppView.setText("");
				}
			}
			
			//exchanged  false无法兑换 true可兑换
			if(data.exchangeOut){
				// When exchangeOut is set, the card always shows the overlay and a dead button.
				// seckillLabelView appears only when exchanged is false.
				if (data.exchanged){
					seckillOverView.setVisibility(View.VISIBLE);
					seckillLabelView.setVisibility(View.GONE);
					clickButton.setText("已抢光");
					clickButton.setBackgroundResource(R.drawable.seckill_btn_bg3);
				}else{
					seckillOverView.setVisibility(View.VISIBLE);
					seckillLabelView.setVisibility(View.VISIBLE);
					clickButton.setText("已抢光");
					clickButton.setBackgroundResource(R.drawable.seckill_btn_bg3);
				}
				// Clearing the listener matters on recycled views that last held a live row.
				clickButton.setOnClickListener(null);
			}else {
				// Only exchangeOut false together with exchanged true produces a live button.
				if(data.exchanged){
					seckillLabelView.setVisibility(View.GONE);
					seckillOverView.setVisibility(View.GONE);
					clickButton.setText("马上抢");
					clickButton.setBackgroundResource(R.drawable.seckill_btn_bg1);
					
					clickButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Without a valid user session, the click only calls
							// activity.startActivity with code "110000" and returns, so no
							// exchange is attempted.
							if (!UserEntityBean.getInstance().isValid()) {
								Intent intent = new Intent();
								activity.startActivity("110000", 0, intent);
								return;
							}
							// A positive points cost needs confirmation through a dialog quoting
							// the cost, and only its second button calls getSecExchangeCoupon. A
							// cost of zero or less goes straight to the exchange.
							if (data.coupon_useIntegral > 0) {
								DialogUtils.showAlertDialog(activity, null,
										"抢券需要消耗" + data.coupon_useIntegral + "积分", "取消", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,int which) {
											}
										}, "确定", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,int which) {
												fragment.getSecExchangeCoupon(data.couponId);
											}
										});
							}else{
								fragment.getSecExchangeCoupon(data.couponId);
							}
						}
					});
						
				}else{
					seckillLabelView.setVisibility(View.VISIBLE);
					seckillOverView.setVisibility(View.GONE);
					clickButton.setText("已抢光");
					clickButton.setBackgroundResource(R.drawable.seckill_btn_bg3);
					clickButton.setOnClickListener(null);
				}
			}
			
			
			// The bar is a share of the background width. hotNum below 10 gives tenths by integer
			// division, 10 gives 95 percent, and above 10 gives the full width. With a 200 px
			// background, hotNum 7 gives 140, 10 gives 190 and 12 gives 200. hot_bg needs a fixed
			// width in its layout params, because MATCH_PARENT and WRAP_CONTENT are negative
			// constants.
			int hotNum = data.coupon_hotNum;
			ViewGroup.LayoutParams layoutParams = hotView.getLayoutParams();
			int hotWidth = hotBgView.getLayoutParams().width;
			if (hotNum < 10) {
				layoutParams.width = hotWidth * hotNum / 10;
			} else if (hotNum == 10){
				layoutParams.width = hotWidth * 19 /20;
			} else if (hotNum > 10){
				layoutParams.width = hotWidth;
			}
			hotView.setLayoutParams(layoutParams);
			
		}
	}

	/**
	 * Holder for type 1 header rows. It does not tick itself; it lends its hour, minute and second
	 * views to the fragment's timer for this position.
	 */
	class CountdownHolder {

		TextView nameView = null;
		TextView hourView = null;
		TextView minView = null;
		TextView secView = null;

		void bind(SecKillListBean.ItemData data, int position) {
			nameView.setText(data.secKillDes);

			// Starts at zeros, so a row with no timer, or one whose timer has not ticked yet,
			// shows no digits from a recycled row.
			hourView.setText("00");
			minView.setText("00");
			secView.setText("00");

			// detach these recycled views from any timer that still points at them
			for (Map.Entry<Integer, ClockCountDownTimer> entry : fragment.countDownTimers.entrySet()) {
				ClockCountDownTimer localTimer = entry.getValue();
				if (localTimer != null) {
					if (localTimer.hourView == hourView) {
						localTimer.hourView = null;
					}
					if (localTimer.minuteView == minView) {
						localTimer.minuteView = null;
					}
					if (localTimer.secondView == secView) {
						localTimer.secondView = null;
					}
				}
			}

			// Attaching after the detach loop matters. Doing it first would let the loop clear the
			// new views whenever this timer already pointed at them.
			ClockCountDownTimer timer = fragment.countDownTimers.get(position);
			// Positions without a timer keep the zeros.
			if (timer != null) {
				timer.hourView = hourView;
				timer.minuteView = minView;
				timer.secondView = secView;
			}
		}
	}

	/**
	 * Holder for type 2 product rows: seckill price, struck-through market price, image, buy
	 * button and a popularity bar from hotNum.
	 */
	class ViewHolderC1 {

		TextView nameView = null;
		TextView priceView = null;
		TextView markerPriceView = null;
		TextView clickButton = null;
		ImageView shopPicView = null;
		ImageView seckillOverView = null;
		View hotView = null;
		View hotBgView = null;

		void bind(final SecKillListBean.ItemData data, final int position) {
			nameView.setText(data.commodityName);

			// The currency sign at index 0 is drawn at 10 dip and the rest at 19. For a price of
			// 59 the string has three characters, split 0–1 and 1–3.
			String priceStr = "¥" + data.secKillPrice;
			Spannable sp = new SpannableString(priceStr);
			sp.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			sp.setSpan(new AbsoluteSizeSpan(19, true), 1, priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			priceView.setText(sp);

			// The market price has the same shape at 8 and 13 dip, and its paint is set to
			// strike-through.
			String orimarketStr = "¥" + data.markerPrice;
			Spannable sp2 = new SpannableString(orimarketStr);
			sp2.setSpan(new AbsoluteSizeSpan(8, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			sp2.setSpan(new AbsoluteSizeSpan(13, true), 1, orimarketStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			markerPriceView.setText(sp2);
			markerPriceView.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);

			ImageUtils.loadImage(activity, data.commodityImg, shopPicView);

			if ("2".equals(data.commodityStatus)) {// 2：已秒杀完
				seckillOverView.setVisibility(View.VISIBLE);
				// Clearing the listener stops a button recycled from a live row from opening the
				// product.
				clickButton.setOnClickListener(null);
				clickButton.setText("已抢光");
				clickButton.setBackgroundResource(R.drawable.seckill_btn_bg3);
			}else{
				seckillOverView.setVisibility(View.GONE);
				clickButton.setText("马上抢");
				clickButton.setBackgroundResource(R.drawable.seckill_btn_bg1);

				clickButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Looks the row up again by position at click time instead of using the
						// bound data. It opens the product only for types 2 and 4, through
						// baseStartActivity with code "1007" and the commodity code.
						SecKillListBean.ItemData data = items.get(position);
						if (data.type == 2 || data.type == 4) {
							activity.baseStartActivity("1007", data.commodityCode, 1);
						}
					}
				});
			}
			
			
			// Uses the same width rule as ViewHolderG1, but reads hotNum.
			int hotNum = data.hotNum;
			ViewGroup.LayoutParams layoutParams = hotView.getLayoutParams();
			int hotWidth = hotBgView.getLayoutParams().width;
			if (hotNum < 10) {
				layoutParams.width = hotWidth * hotNum / 10;
			} else if (hotNum == 10){
				layoutParams.width = hotWidth * 19 /20;
			} else if (hotNum > 10){
				layoutParams.width = hotWidth;
			}
			hotView.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Holder for type 4 product rows. The card matches ViewHolderC1, but the button toggles a
	 * start-time reminder keyed by commodityCode instead of couponId.
	 */
	class ViewHolderC2 {

		MyAlarmBean alarmBean;

		TextView nameView = null;
		TextView priceView = null;
		TextView markerPriceView = null;
		TextView clickButton = null;
		ImageView shopPicView = null;
		ImageView seckillOverView = null;

		/**
		 * Works like ViewHolderG2's saveAlarm, storing the commodity code and swallowing database
		 * errors.
		 */
		private void saveAlarm(String secKillId, String commodityCode, int requestCode) {
			try {
				MyAlarmBean bean = new MyAlarmBean();
				bean.secKillId = secKillId;
				bean.commodityCode = commodityCode;
				bean.requestCode = requestCode;
				dbManager.saveOrUpdate(bean);
			} catch (Exception e1) {
			}
		}
		
		void bind(final SecKillListBean.ItemData data) {
			nameView.setText(data.commodityName);

			String priceStr = "¥" + data.secKillPrice;
			Spannable sp = new SpannableString(priceStr);
			sp.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			sp.setSpan(new AbsoluteSizeSpan(19, true), 1, priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			priceView.setText(sp);

			String orimarketStr = "¥" + data.markerPrice;
			Spannable sp2 = new SpannableString(orimarketStr);
			sp2.setSpan(new AbsoluteSizeSpan(8, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			sp2.setSpan(new AbsoluteSizeSpan(13, true), 1, orimarketStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			markerPriceView.setText(sp2);
			markerPriceView.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);

			ImageUtils.loadImage(activity, data.commodityImg, shopPicView);

			// Reset so that a failed lookup, or a holder reused from another row, shows the
			// not-set state.
			alarmBean = null;
			try {
				alarmBean = (MyAlarmBean) dbManager.findFirst(Selector.from(
						MyAlarmBean.class).where("secKillId", "=", data.secKillId).and(WhereBuilder.b("commodityCode", "=", data.commodityCode)));
				
				DebugLog.logLongInfo("hhh", "secKillId==="+data.secKillId+",,,commodityCode==="+data.commodityCode);
			} catch (Exception e) {
			}

			if (alarmBean == null) {
				clickButton.setText("提醒我");
				clickButton.setBackgroundResource(R.drawable.seckill_btn_bg2);
			} else {
				clickButton.setText("取消提醒");
				clickButton.setBackgroundResource(R.drawable.seckill_btn_bg3);
			}

			// Follows the same set and cancel flow as ViewHolderG2, with the record keyed by
			// commodityCode. The button stays a reminder toggle even while the overlay below is
			// shown.
			clickButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (alarmBean == null) {
						int requestCode = ReminderAlarmHelper.setReminder(activity, data.secKillStartTime, fragment.id);
						saveAlarm(data.secKillId, data.commodityCode, requestCode);
						
						DebugLog.logLongInfo("hhh", "saveMyAlarm---secKillId==="+data.secKillId+",,,commodityCode==="+data.commodityCode);
						ToastUtil.showToast(activity, "设置成功\n将在活动前3分钟发送通知到您的手机，请注意查收。", 1000);
					} else {
						try {
							List<MyAlarmBean> alarmList = dbManager.findAll(Selector.from(
									MyAlarmBean.class).where("secKillId", "=", data.secKillId));
							// only cancel the system alarm when no other reminder of this seckill remains
							if (alarmList.size() <= 1) {
								ReminderAlarmHelper.cancelReminder(activity, alarmBean.requestCode);
							}
							dbManager.delete(alarmBean);
							ToastUtil.showToast(activity, "取消成功\n秒杀提醒已取消，您可能会错过哦~", 1000);
						} catch (Exception e) {
						}
					}
					CUBuyPagerlAdapter.this.notifyDataSetChanged();
				}
			});
			
			if ("2".equals(data.commodityStatus)) { 
				seckillOverView.setVisibility(View.VISIBLE);
			}else{
				seckillOverView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Holder for type 3 header rows: secKillDes plus the seckill start split into date, hour and
	 * minute.
	 */
	class DateHolder {
		TextView nameView = null;
		TextView dateView = null;
		TextView hourView = null;
		TextView minuteView = null;

		@SuppressLint("SimpleDateFormat")
		void bind(SecKillListBean.ItemData data) {
			nameView.setText(data.secKillDes);
			try {
				// Expects secKillStartTime in yyyy-MM-dd HH:mm:ss form. A null or malformed value
				// throws inside the try, so the rest is skipped and the views keep what they last
				// showed.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Calendar calendar = Calendar.getInstance();
				Date date = format.parse(data.secKillStartTime);
				calendar.setTime(date);
				// Calendar months are zero-based, so a MONTH value of 2 is shown as 3.
				int month = calendar.get(Calendar.MONTH) + 1;
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				dateView.setText(month + "月" + day + "日");

				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				int min = calendar.get(Calendar.MINUTE);

				// Pads single digits, so 9:05 becomes "09" and "05".
				String hourStr = hour < 10 ? ("0" + hour) : ("" + hour);
				String minStr = min < 10 ? ("0" + min) : ("" + min);

				hourView.setText(hourStr);
				minuteView.setText(minStr);

				// secKillState "2" hides the date part. "3" keeps it visible but replaces the
				// month-day text with 明日.
				if ("2".equals(data.secKillState)) {
					dateView.setVisibility(View.GONE);
				}else{
					dateView.setVisibility(View.VISIBLE);
				}
				if ("3".equals(data.secKillState)) {
					dateView.setText("明日");
				}
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Holder for type 5 rows: a single image that is hidden when ad_secKillAdImg is null or empty,
	 * since TextUtils.isEmpty treats both alike.
	 */
	class AdHolder {

		ImageView adImageView = null;

		void bind(final SecKillListBean.ItemData data) {

			if(TextUtils.isEmpty(data.ad_secKillAdImg)){
				adImageView.setVisibility(View.GONE);
			}else{
				// Setting VISIBLE again matters on recycled views that an earlier empty row hid.
				adImageView.setVisibility(View.VISIBLE);
				ImageUtils.loadImage(activity, data.ad_secKillAdImg, adImageView);
			}
		}
	}

}
