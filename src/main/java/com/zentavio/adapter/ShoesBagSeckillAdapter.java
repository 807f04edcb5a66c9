/*
 * Backs a list view of flash-sale rows whose layout is chosen by each item's integer type. getView
 * inflates one of several layouts the first time, keeps a holder in the view's tag, and rebinds
 * that holder when the row view is recycled. Countdown rows give their time fields to timers held
 * by the fragment. Reminder rows read and write MyAlarmBean rows through the shared DbUtils and
 * schedule or cancel reminders. Coupon rows send grab requests back to the fragment. The item list
 * is the same list object as the bean's listDatas, so adding or clearing items also changes the
 * bean.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.MyAlarmBean;
import com.zentavio.bean.SecKillListBean;
import com.zentavio.bean.UBuyListBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.fragment.ShoesBagSeckillFragment;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.DialogUtils;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.ReminderAlarmHelper;
import com.zentavio.view.ClockCountDownTimer;
import com.zentavio.view.SeckillTitleTabHorizontalView;
import com.zentavio.view.ToastUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 秒杀list适配器
 */
public class ShoesBagSeckillAdapter extends BaseAdapter {
	/**
	 * Holds the same list object as listBean.listDatas, so changes made here and in the bean are
	 * visible to both; getItemViewType and getView index into it directly.
	 */
	public List<SecKillListBean.ItemData> items;
	private LayoutInflater inflater;
	BaseActivity activity;
	DbUtils dbHelper;
	ShoesBagSeckillFragment fragment;
	/**
	 * Passed unchanged to the tab view when the tab row is bound.
	 */
	private int listType;
	/**
	 * Read when a tab is tapped, not when it is bound, so a listener set after the rows are drawn
	 * still receives later taps.
	 */
	private TabSelectListener tabListener;
	/**
	 * Supplies the item list, the tab data in startingList, and the channels list that the tab row
	 * reads from.
	 */
	private UBuyListBean listBean;

	public ShoesBagSeckillAdapter(BaseActivity activity, ShoesBagSeckillFragment fragment, UBuyListBean listBean, DbUtils dbHelper, int listType) {
		super();
		this.listBean = listBean;
		this.items = listBean.listDatas;
		this.listType = listType;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
		this.dbHelper = dbHelper;
		this.fragment = fragment;
	}

	private String trimOrEmpty(String s) {
		if (s == null) {
			return "";
		}
		return s.trim();
	}

	/**
	 * Appends to the shared list; the caller must call notifyDataSetChanged afterwards for the
	 * list view to show the new rows.
	 */
	public void addItems(List<SecKillListBean.ItemData> list) {
		items.addAll(list);
	}

	/**
	 * Empties the shared list no matter which list is passed in.
	 */
	public void clearItems(List<SecKillListBean.ItemData> list) {
		items.clear();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * ListView requires every value returned by getItemViewType to be in the range 0 to 9 for this
	 * count, so any item type outside that range breaks view recycling.
	 */
	@Override
	public int getViewTypeCount() {
		return 10;
	}

	@Override
	public int getItemViewType(int position) {
		// ListView only hands back a recycled view that was made for the same type, so the casts
		// of getTag in getView match the holder that was stored for that type.
		return items.get(position).type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		SecKillListBean.ItemData item = items.get(position);
		int type = item.type;
		// On first creation each branch inflates a layout, finds its child views once, binds the
		// item and stores the holder in the tag. Later calls reuse the stored holder and skip the
		// lookups.
		if (convertView == null) {
			if (type == 9) {
				view = inflater.inflate(R.layout.seckill_item_bottom, null, false);
				ItemBottomHolder holder = new ItemBottomHolder();
				view.setTag(holder);
			} else if (type == 8) {
				view = inflater.inflate(R.layout.layout_seckill_tab_horizontal, null, false);
				TabHolder holder = new TabHolder();
				holder.tabView = (SeckillTitleTabHorizontalView) view.findViewById(R.id.seckill_tab_horizontal);
				// The tab row is bound from listBean.startingList, not from the row item, so every
				// tab row shows the same tabs.
				holder.bindTabs(listBean.startingList);
				view.setTag(holder);
			} else if (type == 7) {
				view = inflater.inflate(R.layout.cseckill_item_g2, null, false);
				ViewHolderG2 holder = new ViewHolderG2();
				holder.timeView = (TextView) view.findViewById(R.id.time);
				holder.platformView = (TextView) view.findViewById(R.id.platform);
				holder.parValueView = (TextView) view.findViewById(R.id.parValue);
				holder.parValueYView = (TextView) view.findViewById(R.id.parValue_y);
				holder.lowestPayView = (TextView) view.findViewById(R.id.lowestPay);
				holder.onlyForAppView = (TextView) view.findViewById(R.id.isOnlyForApp);

				holder.nameView = (TextView) view.findViewById(R.id.name);
				holder.priceView = (TextView) view.findViewById(R.id.price1);
				holder.clickButton = (TextView) view.findViewById(R.id.click_btn);
				holder.shopPicView = (ImageView) view.findViewById(R.id.shop_pic);
				holder.overView = (ImageView) view.findViewById(R.id.seckill_over);
				holder.hotTv = (TextView) view.findViewById(R.id.hot_tv);
				holder.hotPb = (ProgressBar) view.findViewById(R.id.hot_pb);

				holder.platTypeView = (TextView) view.findViewById(R.id.plattype);
				holder.hotLayout = (RelativeLayout) view.findViewById(R.id.hot_layout);
				holder.bind(item);
				view.setTag(holder);
			} else if (type == 6) {
				view = inflater.inflate(R.layout.cseckill_item_g1, null, false);
				ViewHolderG1 holder = new ViewHolderG1();
				holder.timeView = (TextView) view.findViewById(R.id.time);
				holder.platformView = (TextView) view.findViewById(R.id.platform);
				holder.parValueView = (TextView) view.findViewById(R.id.parValue);
				holder.parValueYView = (TextView) view.findViewById(R.id.parValue_y);
				holder.lowestPayView = (TextView) view.findViewById(R.id.lowestPay);
				holder.onlyForAppView = (TextView) view.findViewById(R.id.isOnlyForApp);
				holder.labelView = (ImageView) view.findViewById(R.id.seckill_lable);
				holder.nameView = (TextView) view.findViewById(R.id.name);
				holder.priceView = (TextView) view.findViewById(R.id.price1);
				holder.clickButton = (TextView) view.findViewById(R.id.click_btn);
				holder.shopPicView = (ImageView) view.findViewById(R.id.shop_pic);
				holder.overView = (ImageView) view.findViewById(R.id.seckill_over);
				holder.hotView = view.findViewById(R.id.hot);
				holder.hotBgView = view.findViewById(R.id.hot_bg);
				holder.hotTv = (TextView) view.findViewById(R.id.hot_tv);
				holder.hotPb = (ProgressBar) view.findViewById(R.id.hot_pb);
				holder.platTypeView = (TextView) view.findViewById(R.id.plattype);
				holder.bind(item);
				view.setTag(holder);
			} else if (type == 1) {
				view = inflater.inflate(R.layout.cseckill_item_t1, null, false);
				CountdownHolder holder = new CountdownHolder();
				holder.descView = (TextView) view.findViewById(R.id.name);
				holder.hourView = (TextView) view.findViewById(R.id.time_hour);
				holder.minuteView = (TextView) view.findViewById(R.id.time_min);
				holder.secondView = (TextView) view.findViewById(R.id.time_sec);
				holder.statusView = (TextView) view.findViewById(R.id.status);
				holder.dateLayout = (LinearLayout) view.findViewById(R.id.date_ll);
				holder.bind(item, position);
				view.setTag(holder);
			} else if (type == 2) {
				view = inflater.inflate(R.layout.cseckill_item_c1, null, false);
				ViewHolderC1 holder = new ViewHolderC1();
				holder.nameView = (TextView) view.findViewById(R.id.name);
				holder.priceView = (TextView) view.findViewById(R.id.price1);
				holder.markerPriceView = (TextView) view.findViewById(R.id.price2);
				holder.clickButton = (TextView) view.findViewById(R.id.click_btn);
				holder.shopPicView = (ImageView) view.findViewById(R.id.shop_pic);
				holder.overView = (ImageView) view.findViewById(R.id.seckill_over);
				holder.hotView = view.findViewById(R.id.hot);
				holder.hotBgView = view.findViewById(R.id.hot_bg);
				holder.hotTv = (TextView) view.findViewById(R.id.hot_tv);
				holder.hotPb = (ProgressBar) view.findViewById(R.id.hot_pb);
				holder.stockView = (TextView) view.findViewById(R.id.stockNumber);
				holder.bind(item, position);
				view.setTag(holder);
			} else if (type == 3) {
				view = inflater.inflate(R.layout.cseckill_item_t2, null, false);
				DateHolder holder = new DateHolder();
				holder.descView = (TextView) view.findViewById(R.id.name);
				holder.dayView = (TextView) view.findViewById(R.id.date_part1);
				holder.hourView = (TextView) view.findViewById(R.id.date_part2);
				holder.minuteView = (TextView) view.findViewById(R.id.date_part3);
				holder.bind(item);
				view.setTag(holder);
			} else if (type == 4) {
				view = inflater.inflate(R.layout.cseckill_item_c2, null, false);
				ViewHolderC2 holder = new ViewHolderC2();
				holder.nameView = (TextView) view.findViewById(R.id.name);
				holder.priceView = (TextView) view.findViewById(R.id.price1);
				holder.markerPriceView = (TextView) view.findViewById(R.id.price2);
				holder.clickButton = (TextView) view.findViewById(R.id.click_btn);
				holder.shopPicView = (ImageView) view.findViewById(R.id.shop_pic);
				holder.overView = (ImageView) view.findViewById(R.id.seckill_over);
				holder.hotTv = (TextView) view.findViewById(R.id.hot_tv);
				holder.hotPb = (ProgressBar) view.findViewById(R.id.hot_pb);
				holder.hotLayout = (RelativeLayout) view.findViewById(R.id.hot_rl);
				holder.bind(item);
				view.setTag(holder);
			} else if (type == 5) {
				view = inflater.inflate(R.layout.cseckill_ad, null, false);
				AdHolder holder = new AdHolder();
				holder.adImage = (ImageView) view.findViewById(R.id.ad_iv);
				holder.bind(item);
				view.setTag(holder);
			} else {
				// Only types 1 through 9 have a layout; for any other type this method returns
				// null.
				view = null;
			}
		} else {
			view = convertView;
			if (type == 9) {
				ItemBottomHolder holder = (ItemBottomHolder) view.getTag();
			} else if (type == 8) {
				TabHolder holder = (TabHolder) view.getTag();
				// Rebinding on reuse also replaces the tab text listener, so the newest listener
				// is the one that stays attached.
				holder.bindTabs(listBean.startingList);
			} else if (type == 1) {
				CountdownHolder holder = (CountdownHolder) view.getTag();
				holder.bind(item, position);
			} else if (type == 2) {
				ViewHolderC1 holder = (ViewHolderC1) view.getTag();
				holder.bind(item, position);
			} else if (type == 3) {
				DateHolder holder = (DateHolder) view.getTag();
				holder.bind(item);
			} else if (type == 4) {
				ViewHolderC2 holder = (ViewHolderC2) view.getTag();
				holder.bind(item);
			} else if (type == 5) {
				AdHolder holder = (AdHolder) view.getTag();
				holder.bind(item);
			} else if (type == 6) {
				ViewHolderG1 holder = (ViewHolderG1) view.getTag();
				holder.bind(item);
			} else if (type == 7) {
				ViewHolderG2 holder = (ViewHolderG2) view.getTag();
				holder.bind(item);
			}
		}
		return view;
	}

	/**
	 * Binds a countdown header. It either shows a fixed day string, or gives its hour, minute and
	 * second fields to the fragment's timer for this position.
	 */
	class CountdownHolder {
		TextView descView = null;
		TextView hourView = null;
		TextView minuteView = null;
		TextView secondView = null;
		TextView statusView;
		LinearLayout dateLayout;

		void bind(SecKillListBean.ItemData item, int position) {
			// An empty secKillDay means a live countdown; a non-empty value is shown as text after
			// the status label and the clock fields are hidden.
			if (TextUtils.isEmpty(item.secKillDay)) {
				dateLayout.setVisibility(View.VISIBLE);
				descView.setText(item.secKillDes);
				// States "1" and "2" use the same "ends in" label, and "3" uses the "starts in"
				// label. Any other state leaves the status text as it was, including text left
				// over from a recycled row.
				if (item.secKillState.equals("1")) {
					statusView.setText("距离结束仅剩：");
				} else if (item.secKillState.equals("2")) {
					statusView.setText("距离结束仅剩：");
				} else if (item.secKillState.equals("3")) {
					statusView.setText("距离开始仅剩：");
				}
				// Cleared so the reused row does not keep showing digits from its previous
				// position until the timer next ticks.
				hourView.setText("");
				minuteView.setText("");
				secondView.setText("");

				// detach these views from any timer that still writes into them
				Set<Map.Entry<Integer, ClockCountDownTimer>> set = fragment.countDownTimers.entrySet();
				// A recycled row may still be attached to the timer of the position it showed
				// before. Setting those references to null stops that timer from writing over this
				// row. Each field is compared on its own, so a partial match is also cleared.
				for (Map.Entry<Integer, ClockCountDownTimer> m : set) {
					m.getKey();
					ClockCountDownTimer timer = m.getValue();
					if (timer != null) {
						if (timer.hourView == hourView) {
							timer.hourView = null;
						}
						if (timer.minuteView == minuteView) {
							timer.minuteView = null;
						}
						if (timer.secondView == secondView) {
							timer.secondView = null;
						}
					}
				}

				// Timers are keyed by adapter position, so the row at position 3 takes over the
				// timer stored under key 3. If no timer exists for this position, the fields stay
				// blank.
				ClockCountDownTimer t = fragment.countDownTimers.get(position);

				if (t != null) {
					t.hourView = hourView;
					t.minuteView = minuteView;
					t.secondView = secondView;
				}

			} else {
				dateLayout.setVisibility(View.GONE);
				if (item.secKillState.equals("1")) {
					statusView.setText("距离结束仅剩：" + item.secKillDay);
				} else if (item.secKillState.equals("2")) {
					statusView.setText("距离结束仅剩：" + item.secKillDay);
				} else if (item.secKillState.equals("3")) {
					statusView.setText("距离开始仅剩：" + item.secKillDay);
				}

			}
		}

	}

	/**
	 * Binds a product row that has a stock warning, sale and marked prices, a hot bar and a buy
	 * button.
	 */
	class ViewHolderC1 {
		TextView nameView = null;
		TextView priceView = null;
		TextView markerPriceView = null;
		TextView clickButton = null;
		ImageView shopPicView = null;
		ImageView overView = null;
		View hotView = null;
		View hotBgView = null;
		TextView hotTv;
		ProgressBar hotPb;
		private TextView stockView;

		void bind(SecKillListBean.ItemData item, int position) {
			// The stock warning only shows for counts from 1 to 10. For example, 0 or 11 hides it,
			// while 4 shows the remaining count.
			if (item.stockNumber > 0 && item.stockNumber < 11) {
				stockView.setVisibility(View.VISIBLE);
				stockView.setText("仅剩" + item.stockNumber + "件");

			} else {
				stockView.setVisibility(View.GONE);
			}
			nameView.setText(item.commodityName);
			String priceStr = "¥" + item.secKillPrice;
			SpannableString sp = new SpannableString(priceStr);
			// AbsoluteSizeSpan with true uses dip units. For "¥59.9" the currency sign (index 0 to
			// 1) is drawn at 10 and the digits (1 to 5) at 19.
			sp.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			sp.setSpan(new AbsoluteSizeSpan(19, true), 1, priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			priceView.setText(sp);
			String markerPriceStr = "¥" + item.markerPrice;
			SpannableString sp2 = new SpannableString(markerPriceStr);
			sp2.setSpan(new AbsoluteSizeSpan(8, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			sp2.setSpan(new AbsoluteSizeSpan(13, true), 1, markerPriceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			markerPriceView.setText(sp2);
			// setFlags replaces all of the paint's flags with the strike-through flag rather than
			// adding it to them.
			markerPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			ImageUtils.loadImage(activity, item.commodityImg, shopPicView);
			// Status "2" marks the item as sold out. The listener is removed so a recycled row
			// that once had an active button no longer opens the product.
			if ("2".equals(item.commodityStatus)) {
				overView.setVisibility(View.VISIBLE);

				clickButton.setOnClickListener(null);
				clickButton.setText("已抢光");
				clickButton.setBackgroundResource(R.drawable.seckill_btn_bg3);
			} else {
				overView.setVisibility(View.GONE);
				clickButton.setText("马上抢");
				clickButton.setBackgroundResource(R.drawable.seckill_btn_bg1);
				clickButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The item is read from the list when the button is tapped, not when it is
						// bound, so it reflects whatever is at this index at click time. Only
						// types 2 and 4 open the product screen.
						SecKillListBean.ItemData item = items.get(position);
						int type = item.type;
						if (type == 2 || type == 4) {
							activity.baseStartActivity("1007", item.commodityCode, 1);
						}
					}
				});
			}

			// -- hot
			int hotNum = item.hotNum;
			LayoutParams lp = hotView.getLayoutParams();
			int totalWid = hotBgView.getLayoutParams().width;
			DebugLog.logLongError(totalWid+"___________________wied________________" + hotNum);
			if (hotNum < 10) {
				// Bar width is a fraction of the background width. With a width of 200, hotNum 7
				// gives 140, 10 gives 190 (19/20), and 11 or more gives the full 200. Integer
				// division truncates, so 200*3/10 is 60.
				lp.width = totalWid * hotNum / 10;
			} else if (hotNum == 10) {
				lp.width = totalWid * 19 / 20;
			} else if (hotNum > 10) {
				lp.width = totalWid;
			}
			hotView.setLayoutParams(lp);
			// hotSaleIndex is a fraction; showHotIndex scales it to a percentage.
			showHotIndex(hotTv, hotPb, item.hotSaleIndex);
		}
	}

	/**
	 * Binds an upcoming product row whose button toggles a stored reminder for that product in
	 * that sale round.
	 */
	class ViewHolderC2 {
		TextView nameView = null;
		TextView priceView = null;
		TextView markerPriceView = null;
		TextView clickButton = null;
		ImageView shopPicView = null;
		ImageView overView = null;
		TextView hotTv;
		ProgressBar hotPb;
		RelativeLayout hotLayout;
		/**
		 * Set on every bind and read by the click listener, so the listener always acts on the
		 * lookup from the most recent bind of this holder.
		 */
		MyAlarmBean alarmBean;

		/**
		 * saveOrUpdate keeps the returned request code, which is needed later to cancel the
		 * scheduled reminder. Database errors are ignored, so if the save fails the button still
		 * shows no reminder on the next bind.
		 */
		private void saveAlarm(String secKillId, String commodityCode, int requestCode) {
			try {
				MyAlarmBean bean = new MyAlarmBean();
				bean.secKillId = secKillId;
				bean.commodityCode = commodityCode;
				bean.requestCode = requestCode;
				dbHelper.saveOrUpdate(bean);
			} catch (Exception e) {
			}
		}

		void bind(final SecKillListBean.ItemData item) {
			nameView.setText(item.commodityName);
			String priceStr = "¥" + item.secKillPrice;
			SpannableString sp = new SpannableString(priceStr);
			sp.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			sp.setSpan(new AbsoluteSizeSpan(19, true), 1, priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			priceView.setText(sp);
			String markerPriceStr = "¥" + item.markerPrice;
			SpannableString sp2 = new SpannableString(markerPriceStr);
			sp2.setSpan(new AbsoluteSizeSpan(8, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			sp2.setSpan(new AbsoluteSizeSpan(13, true), 1, markerPriceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			markerPriceView.setText(sp2);
			markerPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			ImageUtils.loadImage(activity, item.commodityImg, shopPicView);
			// Reset first so that a failed query, or a row recycled from an item that had an
			// alarm, falls back to the "remind me" state.
			alarmBean = null;
			try {
				// An alarm matches on both secKillId and commodityCode, so the same product in a
				// different round counts as a separate reminder.
				alarmBean = (MyAlarmBean) dbHelper.findFirst(Selector.from(MyAlarmBean.class).where("secKillId", "=", item.secKillId).and(WhereBuilder.b("commodityCode", "=", item.commodityCode)));
				DebugLog.logInfo("hhh", "secKillId===" + item.secKillId + ",,,commodityCode===" + item.commodityCode);
			} catch (Exception e) {
			}
			if (alarmBean == null) {
				clickButton.setText("提醒我");
				clickButton.setBackgroundResource(R.drawable.seckill_btn_bg2);
			} else {
				clickButton.setText("取消提醒");
				clickButton.setBackgroundResource(R.drawable.seckill_btn_bg3);
			}
			clickButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (alarmBean == null) {
						// The scheduling helper returns a request code, which is stored with the
						// alarm row so the reminder can be found and cancelled later.
						int requestCode = ReminderAlarmHelper.setReminder(getOuter().activity, item.secKillStartTime, fragment.id);

						saveAlarm(item.secKillId, item.commodityCode, requestCode);
						DebugLog.logDebug(requestCode + "--" + item.secKillStartTime + "-----saveMyAlarm---secKillId===" + item.secKillId + ",,,commodityCode===" + item.commodityCode);
						ToastUtil.showToast(activity, "设置成功\n将在活动前3分钟发送通知到您的手机，请注意查收。", 1000);
					} else {
						try {
							// Every stored alarm for this round is counted. The scheduled reminder
							// is only cancelled when at most one row remains, so other products in
							// the same round keep theirs; the row for this product is deleted
							// either way.
							List<MyAlarmBean> allAlarms = dbHelper.findAll(Selector.from(MyAlarmBean.class).where("secKillId", "=", item.secKillId));
							if (allAlarms.size() <= 1) {
								ReminderAlarmHelper.cancelReminder(activity, alarmBean.requestCode);
							}
							getOuter().dbHelper.delete(alarmBean);
							ToastUtil.showToast(activity, "取消成功\n秒杀提醒已取消，您可能会错过哦~", 1000);
						} catch (Exception e) {
						}
					}
					// Rebinding runs the database lookup again, which flips the button between
					// "remind me" and "cancel reminder".
					notifyDataSetChanged();
				}
			});
			if ("2".equals(item.commodityStatus)) {
				overView.setVisibility(View.VISIBLE);
			} else {
				overView.setVisibility(View.GONE);
			}

			// -- hot
			double ratio = (double) item.hotNum / 11;
			int percent = (int) Math.round(ratio * 100);
			hotTv.setText("热销指数" + percent + "%");
			hotPb.setProgress(percent);
			hotPb.setVisibility(View.GONE);
			hotTv.setVisibility(View.GONE);
			hotLayout.setVisibility(View.INVISIBLE);
		}

		final ShoesBagSeckillAdapter getOuter() {
			return ShoesBagSeckillAdapter.this;
		}
	}

	/**
	 * Binds a coupon or gift card that can be exchanged for points.
	 */
	class ViewHolderG1 {
		TextView timeView;
		TextView platformView;
		TextView parValueView;
		TextView parValueYView;
		TextView lowestPayView;
		TextView onlyForAppView;

		TextView nameView = null;
		TextView priceView = null;
		TextView clickButton = null;
		ImageView shopPicView = null;
		ImageView overView = null;
		ImageView labelView;
		View hotView = null;
		View hotBgView = null;
		TextView hotTv;
		ProgressBar hotPb;
		TextView platTypeView;

		void bind(SecKillListBean.ItemData item) {
			DebugLog.logLongError("====" + item.toString());
			// coupon_type 1 is shown as a coupon, using one color scheme for the "seoul" channel
			// and another for all other channels. Any other type is shown as a gift card in a
			// third scheme.
			if (item.coupon_type == 1) {
				platTypeView.setText("优惠券");
				if ("seoul".equals(item.channel)) {
					shopPicView.setImageResource(R.drawable.seckill_g_3);
					platformView.setTextColor(Color.parseColor("#ff9666"));
					parValueView.setTextColor(Color.parseColor("#ff9666"));
					parValueYView.setTextColor(Color.parseColor("#ff9666"));
					lowestPayView.setTextColor(Color.parseColor("#ff9666"));
				} else {
					shopPicView.setImageResource(R.drawable.seckill_g_3);
					platformView.setTextColor(Color.parseColor("#f6659a"));
					parValueView.setTextColor(Color.parseColor("#FFFFFF"));
					parValueYView.setTextColor(Color.parseColor("#FFFFFF"));
					lowestPayView.setTextColor(Color.parseColor("#FFFFFF"));
				}
			} else {
				platTypeView.setText("礼品卡");
				shopPicView.setImageResource(R.drawable.seckill_g_1);
				platformView.setTextColor(Color.parseColor("#8d69f7"));
				parValueView.setTextColor(Color.parseColor("#FFFFFF"));
				parValueYView.setTextColor(Color.parseColor("#FFFFFF"));
				lowestPayView.setTextColor(Color.parseColor("#FFFFFF"));
			}
			nameView.setText(item.coupon_useScopeStatement);
			nameView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping the name opens a one-button dialog with the full scope text, which
					// the row itself may cut short.
					DialogUtils.showAlertDialog(activity, null, item.coupon_useScopeStatement, "知道了", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}, null, null);
				}
			});
			String priceStr = item.coupon_useIntegral + "积分";
			SpannableString sp2 = new SpannableString(priceStr);
			// The last two characters are the points suffix. For "120积分" (length 5) the number at
			// indices 0 to 3 is drawn at 19 and the suffix at 3 to 5 at 10.
			sp2.setSpan(new AbsoluteSizeSpan(19, true), 0, sp2.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			sp2.setSpan(new AbsoluteSizeSpan(10, true), sp2.length() - 2, sp2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			priceView.setText(sp2);

			if (!TextUtils.isEmpty(item.coupon_useEnddate)) {
				timeView.setText("有效期至 " + item.coupon_useEnddate);
			} else {
				timeView.setText("");
			}
			if ("yg".equals(item.channel)) {
				platformView.setText("优购");
			} else if ("seoul".equals(item.channel)) {
				platformView.setText("海外购");
			} else if ("seoul_zf".equals(item.channel)) {
				platformView.setText("海外直发");
			} else if ("ALL".equals(item.channel)) {
				platformView.setText("通用");
			} else {
				platformView.setText("");
			}
			parValueView.setText(item.coupon_parValue);
			// A minimum spend of "0" shows nothing; any other value, or null, is shown inside the
			// "spend X to use" text.
			if ("0".equals(item.coupon_lowestPay)) {
				lowestPayView.setText("");
			} else {
				lowestPayView.setText("满" + item.coupon_lowestPay + "可用");
			}
			// The app-only flag takes priority; the platform string is only checked when that flag
			// is false.
			if (item.coupon_isOnlyForApp) {
				onlyForAppView.setText("APP专享");
			} else {
				if ("website".equals(item.coupon_platform)) {
					onlyForAppView.setText("PC专享");
				} else if ("mobile".equals(item.coupon_platform)) {
					onlyForAppView.setText("无线专享");
				} else if ("ALL".equals(item.coupon_platform)) {
					onlyForAppView.setText("全网通用");
				} else {
					onlyForAppView.setText("");
				}
			}
			// exchangeOut always gives a disabled sold-out button, and labelView is shown only
			// when exchanged is false. When exchangeOut is false, exchanged decides whether the
			// button is active or disabled.
			if (item.exchangeOut) {
				if (item.exchanged) {
					overView.setVisibility(View.VISIBLE);
					labelView.setVisibility(View.GONE);
					clickButton.setText("已抢光");
					clickButton.setBackgroundResource(R.drawable.seckill_btn_bg3);
				} else {
					overView.setVisibility(View.VISIBLE);
					labelView.setVisibility(View.VISIBLE);
					clickButton.setText("已抢光");
					clickButton.setBackgroundResource(R.drawable.seckill_btn_bg3);
				}

				clickButton.setOnClickListener(null);
			} else {
				if (item.exchanged) {
					labelView.setVisibility(View.GONE);
					overView.setVisibility(View.GONE);

					clickButton.setText("马上抢");
					clickButton.setBackgroundResource(R.drawable.seckill_btn_bg1);
					clickButton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							DebugLog.logLongError("==ss==" + item.toString());
							// A user who is not signed in is sent to another screen instead of
							// exchanging.
							if (!UserEntityBean.getInstance().isValid()) {
								Intent intent = new Intent();
								activity.startActivity("110000", 0, intent);
							} else {
								// A cost above zero asks for confirmation first. The fragment's
								// exchange request is only sent from the confirm button, while
								// cancel does nothing.
								if (item.coupon_useIntegral > 0) {
									DialogUtils.showAlertDialog(activity, null, "抢券需要消耗" + item.coupon_useIntegral + "积分", "取消", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {

										}
									}, "确定", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											fragment.getSecExchangeCoupon(item.couponId);
										}
									});
								} else {
									fragment.getSecExchangeCoupon(item.couponId);
								}
							}
						}
					});
				} else {
					labelView.setVisibility(View.VISIBLE);
					overView.setVisibility(View.GONE);

					clickButton.setText("已抢光");
					clickButton.setBackgroundResource(R.drawable.seckill_btn_bg3);
					clickButton.setOnClickListener(null);
				}
			}

			// -- hot
			int hotNum = item.coupon_hotNum;
			LayoutParams lp = hotView.getLayoutParams();
			int totalWid = hotBgView.getLayoutParams().width;
			// Same width rule as the product row, but driven by coupon_hotNum. Here the text and
			// progress bar stay visible and show the value over 11 as a percentage.
			if (hotNum < 10) {
				lp.width = totalWid * hotNum / 10;
			} else if (hotNum == 10) {
				lp.width = totalWid * 19 / 20;
			} else if (hotNum > 10) {
				lp.width = totalWid;
			}
			hotView.setLayoutParams(lp);
			double ratio = (double) item.coupon_hotNum / 11;
			int percent = (int) Math.round(ratio * 100);
			hotTv.setText("热销指数" + percent + "%");
			hotPb.setProgress(percent);
		}
	}

	/**
	 * Binds an upcoming coupon row. It combines the coupon display of the exchangeable coupon row
	 * with the reminder toggle of the upcoming product row.
	 */
	class ViewHolderG2 {
		TextView timeView;
		TextView platformView;
		TextView parValueView;
		TextView parValueYView;
		TextView lowestPayView;
		TextView onlyForAppView;

		TextView nameView = null;
		TextView priceView = null;
		TextView clickButton = null;
		ImageView shopPicView = null;
		ImageView overView = null;
		TextView hotTv;
		ProgressBar hotPb;
		MyAlarmBean alarmBean;
		TextView platTypeView;
		RelativeLayout hotLayout;

		private void saveAlarm(String secKillId, String commodityCode, int requestCode) {
			try {
				MyAlarmBean bean = new MyAlarmBean();
				bean.secKillId = secKillId;
				bean.commodityCode = commodityCode;
				bean.requestCode = requestCode;
				dbHelper.saveOrUpdate(bean);
			} catch (Exception e) {
			}
		}

		void bind(SecKillListBean.ItemData item) {
			if (item.coupon_type == 1) {
				platTypeView.setText("优惠券");
				if ("seoul".equals(item.channel)) {
					shopPicView.setImageResource(R.drawable.seckill_g_3);
					platformView.setTextColor(Color.parseColor("#ff9666"));
					parValueView.setTextColor(Color.parseColor("#ff9666"));
					parValueYView.setTextColor(Color.parseColor("#ff9666"));
					lowestPayView.setTextColor(Color.parseColor("#ff9666"));
				} else {
					shopPicView.setImageResource(R.drawable.seckill_g_3);
					platformView.setTextColor(Color.parseColor("#f6659a"));
					parValueView.setTextColor(Color.parseColor("#FFFFFF"));
					parValueYView.setTextColor(Color.parseColor("#FFFFFF"));
					lowestPayView.setTextColor(Color.parseColor("#FFFFFF"));
				}
			} else {
				platTypeView.setText("礼品卡");
				shopPicView.setImageResource(R.drawable.seckill_g_1);
				platformView.setTextColor(Color.parseColor("#8d69f7"));
				parValueView.setTextColor(Color.parseColor("#FFFFFF"));
				parValueYView.setTextColor(Color.parseColor("#FFFFFF"));
				lowestPayView.setTextColor(Color.parseColor("#FFFFFF"));
			}
			nameView.setText(item.coupon_useScopeStatement);
			nameView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					DialogUtils.showAlertDialog(activity, null, item.coupon_useScopeStatement, "知道了", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}, null, null);
				}
			});
			String priceStr = item.coupon_useIntegral + "积分";
			SpannableString sp2 = new SpannableString(priceStr);
			sp2.setSpan(new AbsoluteSizeSpan(19, true), 0, sp2.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			sp2.setSpan(new AbsoluteSizeSpan(10, true), sp2.length() - 2, sp2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			priceView.setText(sp2);

			if (!TextUtils.isEmpty(item.coupon_useEnddate)) {
				timeView.setText("有效期至 " + item.coupon_useEnddate);
			} else {
				timeView.setText("");
			}
			if ("yg".equals(item.channel)) {
				platformView.setText("优购");
			} else if ("seoul".equals(item.channel)) {
				platformView.setText("海外购");
			} else if ("seoul_zf".equals(item.channel)) {
				platformView.setText("海外直发");
			} else if ("ALL".equals(item.channel)) {
				platformView.setText("通用");
			} else {
				platformView.setText("");
			}
			parValueView.setText(item.coupon_parValue);
			if ("0".equals(item.coupon_lowestPay)) {
				lowestPayView.setText("");
			} else {
				lowestPayView.setText("满" + item.coupon_lowestPay + "可用");
			}
			if (item.coupon_isOnlyForApp) {
				onlyForAppView.setText("APP专享");
			} else {
				if ("website".equals(item.coupon_platform)) {
					onlyForAppView.setText("PC专享");
				} else if ("mobile".equals(item.coupon_platform)) {
					onlyForAppView.setText("无线专享");
				} else if ("ALL".equals(item.coupon_platform)) {
					onlyForAppView.setText("全网通用");
				} else {
					onlyForAppView.setText("");
				}
			}
			alarmBean = null;
			try {
				// The couponId is stored in and matched against the commodityCode column, so
				// coupon alarms and product alarms share one table.
				alarmBean = (MyAlarmBean) dbHelper.findFirst(Selector.from(MyAlarmBean.class).where("secKillId", "=", item.secKillId).and(WhereBuilder.b("commodityCode", "=", item.couponId)));
				DebugLog.logInfo("hhh", "findFirst--secKillId===" + item.secKillId + ",,,couponId===" + item.couponId);
			} catch (Exception e) {
			}
			if (alarmBean == null) {
				clickButton.setText("提醒我");
				clickButton.setBackgroundResource(R.drawable.seckill_btn_bg2);
			} else {
				clickButton.setText("取消提醒");
				clickButton.setBackgroundResource(R.drawable.seckill_btn_bg3);
			}
			clickButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (alarmBean == null) {
						int requestCode = ReminderAlarmHelper.setReminder(getOuter().activity, item.secKillStartTime, fragment.id);

						// Saving under couponId keeps the row findable by the lookup above on the
						// next bind.
						saveAlarm(item.secKillId, item.couponId, requestCode);
						DebugLog.logInfo("hhh", "saveMyAlarm---bean.secKillId==" + item.secKillId + ",,,bean.couponId==" + item.couponId);
						ToastUtil.showToast(activity, "设置成功\n将在活动前3分钟发送通知到您的手机，请注意查收。", 1000);
					} else {
						try {
							// As with products, the scheduled reminder is only cancelled when this
							// is the last stored alarm for the round.
							List<MyAlarmBean> allAlarms = dbHelper.findAll(Selector.from(MyAlarmBean.class).where("secKillId", "=", item.secKillId));
							if (allAlarms.size() <= 1) {
								ReminderAlarmHelper.cancelReminder(activity, alarmBean.requestCode);
							}
							getOuter().dbHelper.delete(alarmBean);
							ToastUtil.showToast(activity, "取消成功\n秒杀提醒已取消，您可能会错过哦~", 1000);
						} catch (Exception e) {
						}
					}
					notifyDataSetChanged();
				}
			});
			if ("2".equals(item.commodityStatus)) {
				overView.setVisibility(View.VISIBLE);
			} else {
				overView.setVisibility(View.GONE);
			}

			// -- hot
			double ratio = (double) item.coupon_hotNum / 11;
			int percent = (int) Math.round(ratio * 100);
			hotTv.setText("热销指数" + percent + "%");
			hotPb.setProgress(percent);
			hotPb.setVisibility(View.GONE);
			hotTv.setVisibility(View.GONE);
			hotLayout.setVisibility(View.INVISIBLE);
		}

		final ShoesBagSeckillAdapter getOuter() {
			return ShoesBagSeckillAdapter.this;
		}
	}

	/**
	 * Binds a header that shows the start time of a round.
	 */
	class DateHolder {
		TextView descView = null;
		TextView dayView = null;
		TextView hourView = null;
		TextView minuteView = null;

		@SuppressLint("SimpleDateFormat")
		void bind(SecKillListBean.ItemData item) {
			descView.setText(item.secKillDes);
			try {
				// The start time must match "yyyy-MM-dd HH:mm:ss". If parsing fails, the exception
				// is swallowed and the day, hour and minute fields keep whatever they showed
				// before.
				DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Calendar calendar = Calendar.getInstance();
				Date date = format.parse(item.secKillStartTime);
				calendar.setTime(date);
				// Calendar.MONTH is zero-based, so one is added to get the calendar month.
				int month = calendar.get(Calendar.MONTH) + 1;
				int day = calendar.get(Calendar.DATE);
				dayView.setText(month + "月" + day + "日");

				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				int min = calendar.get(Calendar.MINUTE);
				// Pads to two digits, so hour 9 becomes "09" and minute 5 becomes "05".
				String strHour = hour < 10 ? ("0" + hour) : ("" + hour);
				String strMin = min < 10 ? ("0" + min) : ("" + min);
				hourView.setText(strHour);
				minuteView.setText(strMin);
				// State "2" hides the date, and state "3" replaces the date with a fixed label.
				// That label is set after the visibility check, so it still shows.
				if ("2".equals(item.secKillState)) {
					dayView.setVisibility(View.GONE);
				} else {
					dayView.setVisibility(View.VISIBLE);
				}
				if ("3".equals(item.secKillState)) {
					dayView.setText("明日");
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Binds an ad banner row.
	 */
	class AdHolder {
		ImageView adImage = null;

		void bind(SecKillListBean.ItemData item) {
			DebugLog.logLongError(item.ad_secKillAdImg + "______________________________________");
			// The image is only made visible when a URL is present. An empty URL leaves the
			// visibility the layout or a recycled row already had.
			if (!TextUtils.isEmpty(item.ad_secKillAdImg)) {
				adImage.setVisibility(View.VISIBLE);
				ImageUtils.loadImage(activity, item.ad_secKillAdImg, adImage);
			}

		}
	}

	public interface TabSelectListener {
		public void onTabListener(int id);
	}

	class ItemBottomHolder {
		TextView title;
	}

	/**
	 * Converts a fraction to a whole percentage by truncating. For example, 0.357 becomes 35 and
	 * 0.999 becomes 99. The same value is used for the text and the progress bar.
	 */
	public void showHotIndex(TextView hot, ProgressBar pb, double hotValue) {
		int value = (int) (100 * hotValue);
		hot.setText("热销指数" + value + "%");
		pb.setProgress(value);
	}

	class TabHolder {
		SeckillTitleTabHorizontalView tabView;

		/**
		 * Tabs are built from the given list with the clock mode off. The secKillType passed in
		 * comes from the second entry of listBean.channels, so that list needs at least two
		 * entries.
		 */
		void bindTabs(List<SecKillListBean.Active> updateTabs) {
			boolean isClock = false;
			tabView.updateTabs(isClock, updateTabs, listType,listBean.channels.get(1).secKillType);
			tabView.setItemTextListener(new SeckillTitleTabHorizontalView.OnItemTextListener() {
				@Override
				public void onItemTextListener(int id) {
					// Tab taps before any listener is set are dropped.
					if (tabListener == null) {
						return;
					}
					tabListener.onTabListener(id);
				}
			});
		}
	}

	/**
	 * Replaces any earlier listener. Passing null makes later tab taps do nothing.
	 */
	public void setTabListener(TabSelectListener listener) {
		tabListener = listener;
	}
}
