/*
 * Feeds a mixed seckill list to an Android ListView from the list held in the UBuyListBean. Each
 * item's `type` (1–9) picks a layout and an inner view holder. On first inflation the holder is
 * stored in the view's tag, and on recycling it is fetched and rebound. Countdown rows lend their
 * clock TextViews to timers held in the fragment's `countDownTimers` map, keyed by list position.
 * Reminder rows read and write `MyAlarmBean` records through the shared `DbUtils` and schedule or
 * cancel alarms with `ReminderAlarmHelper`. Coupon rows exchange through the fragment, and the tab
 * row passes tab clicks to an optional `OnTabListener`.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.MyAlarmBean;
import com.zentavio.bean.SecKillListBean;
import com.zentavio.bean.UBuyListBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.fragment.SportsSeckillFragment;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.DialogUtils;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.ReminderAlarmHelper;
import com.zentavio.view.ClockCountDownTimer;
import com.zentavio.view.SeckillTitleTabHorizontalView;
import com.zentavio.view.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * The view holders are inner, non-static classes, so they reach the adapter's activity, fragment,
 * dbManager and dataList directly. Their click listeners also read those fields at click time, not
 * at bind time.
 */
public class SportsSeckillAdapter extends BaseAdapter {

	/**
	 * Supplies the `countDownTimers` map for countdown rows, the `id` passed to reminder
	 * scheduling, and `getSecExchangeCoupon` for coupon exchange.
	 */
	SportsSeckillFragment fragment;

	private LayoutInflater inflater;
	/**
	 * Holds the same list object as `uBuyList.listDatas`, so `appendData` and `clearData` change
	 * the bean's list as well.
	 */
	public List<SecKillListBean.ItemData> dataList;
	/**
	 * Besides the rows, supplies `startingList` and `channels` for the tab row. The constructor
	 * reads `listDatas` from it, so it must not be null.
	 */
	private UBuyListBean uBuyList = null;
	BaseActivity activity;
	DbUtils dbManager;

	/**
	 * May stay null; the tab click handler checks it before calling.
	 */
	private OnTabListener tabListener;
	/**
	 * Selected index handed to the tab view in `bindTabs`. It is a field set once in the
	 * constructor, separate from the row positions that `getView` receives.
	 */
	private int position;

	/**
	 * Takes the inflater from the activity's system services, so the activity must be alive when
	 * the adapter is built.
	 */
	public SportsSeckillAdapter(BaseActivity sportsSeckillActivity, SportsSeckillFragment fragment,
			UBuyListBean uBuyList, DbUtils db, int position) {
		this.position = position;
		this.uBuyList = uBuyList;
		this.dataList = uBuyList.listDatas;
		inflater = (LayoutInflater) sportsSeckillActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		activity = sportsSeckillActivity;
		this.dbManager = db;
		this.fragment = fragment;
	}

	/**
	 * Returns an empty string for null, otherwise the string with leading and trailing whitespace
	 * removed.
	 */
	private String trimOrEmpty(String s) {
		return s == null ? "" : s.trim();
	}

	/**
	 * Adds to the end of the shared list but does not notify the ListView; the caller must call
	 * `notifyDataSetChanged` for the new rows to appear.
	 */
	public void appendData(List<SecKillListBean.ItemData> list) {

		dataList.addAll(list);
	}

	/**
	 * Empties the shared list, so `getCount` returns 0 until data is added again.
	 */
	public void clearData(List<SecKillListBean.ItemData> list) {
		dataList.clear();
	}
	
	@Override
	public int getCount() {
		// A null list is treated as empty instead of failing.
		return dataList==null?0:dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The ListView recycles views only between rows of the same value here. Android requires
		// it to fall in 0..getViewTypeCount()-1, which is 0–9.
		return dataList.get(position).type;
	}

	@Override
	public int getViewTypeCount() {
		// Covers type values 0–9. A new row type of 10 or higher needs this count raised, or the
		// ListView will fail on it.
		return 10;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row's item and type decide both the layout that is inflated and the holder class
		// that is cast from the tag below.
		SecKillListBean.ItemData data = dataList.get(position);
		int type = data.type;
		// With no recycled view, the layout for the type is inflated, its child views are looked
		// up once into a new holder, the holder is bound, and it is kept as the view's tag so
		// later recycling can skip `findViewById`.
		if (convertView == null) {
			if (type == 5) {
				// Inflating with a null root leaves the layout params to the ListView when the row
				// is attached.
				convertView = inflater.inflate(R.layout.cseckill_ad, null, false);
				AdViewHolder holder = new AdViewHolder();
				holder.adImage = (ImageView) convertView.findViewById(R.id.ad_iv);
				holder.bind(data);
				convertView.setTag(holder);
			} else if (type == 1) {
				convertView = inflater.inflate(R.layout.cseckill_item_t1, null, false);
				CountdownViewHolder holder = new CountdownViewHolder();
				holder.desText = (TextView) convertView.findViewById(R.id.name);
				holder.hourText = (TextView) convertView.findViewById(R.id.time_hour);
				holder.minuteText = (TextView) convertView.findViewById(R.id.time_min);
				holder.secondText = (TextView) convertView.findViewById(R.id.time_sec);
				holder.stateText = (TextView) convertView.findViewById(R.id.status);
				holder.dateLayout = (LinearLayout) convertView.findViewById(R.id.date_ll);
				holder.bind(data, position);
				convertView.setTag(holder);
			} else if (type == 2) {
				convertView = inflater.inflate(R.layout.cseckill_item_c1, null, false);
				ViewHolderC1 holder = new ViewHolderC1();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.price = (TextView) convertView.findViewById(R.id.price1);
				holder.markerPrice = (TextView) convertView.findViewById(R.id.price2);
				holder.clickButton = (TextView) convertView.findViewById(R.id.click_btn);
				holder.shopPic = (ImageView) convertView.findViewById(R.id.shop_pic);
				holder.overImage = (ImageView) convertView.findViewById(R.id.seckill_over);
				holder.hotView = convertView.findViewById(R.id.hot);
				holder.hotBackground = convertView.findViewById(R.id.hot_bg);
				holder.hotText = (TextView) convertView.findViewById(R.id.hot_tv);
				holder.hotBar = (ProgressBar) convertView.findViewById(R.id.hot_pb);
				holder.stockText = (TextView) convertView.findViewById(R.id.stockNumber);
				holder.bind(data, position);
				convertView.setTag(holder);
			} else if (type == 3) {
				convertView = inflater.inflate(R.layout.cseckill_item_t2, null, false);
				DateViewHolder holder = new DateViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.name);
				holder.dateText = (TextView) convertView.findViewById(R.id.date_part1);
				holder.hourText = (TextView) convertView.findViewById(R.id.date_part2);
				holder.minuteText = (TextView) convertView.findViewById(R.id.date_part3);
				holder.bind(data);
				convertView.setTag(holder);
			} else if (type == 4) {
				convertView = inflater.inflate(R.layout.cseckill_item_c2, null, false);
				ViewHolderC2 holder = new ViewHolderC2();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.price = (TextView) convertView.findViewById(R.id.price1);
				holder.markerPrice = (TextView) convertView.findViewById(R.id.price2);
				holder.clickButton = (TextView) convertView.findViewById(R.id.click_btn);
				holder.shopPic = (ImageView) convertView.findViewById(R.id.shop_pic);
				holder.overImage = (ImageView) convertView.findViewById(R.id.seckill_over);
				holder.hotText = (TextView) convertView.findViewById(R.id.hot_tv);
				holder.hotBar = (ProgressBar) convertView.findViewById(R.id.hot_pb);
				holder.hotLayout = (RelativeLayout) convertView.findViewById(R.id.hot_rl);
				holder.bind(data);
				convertView.setTag(holder);
			} else if (type == 6) {
				convertView = inflater.inflate(R.layout.cseckill_item_g1, null, false);
				ViewHolderG1 holder = new ViewHolderG1();
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.platform = (TextView) convertView.findViewById(R.id.platform);
				holder.parValue = (TextView) convertView.findViewById(R.id.parValue);
				holder.parValueY = (TextView) convertView.findViewById(R.id.parValue_y);
				holder.lowestPay = (TextView) convertView.findViewById(R.id.lowestPay);
				holder.onlyForAppTag = (TextView) convertView.findViewById(R.id.isOnlyForApp);
				holder.lableImage = (ImageView) convertView.findViewById(R.id.seckill_lable);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.price = (TextView) convertView.findViewById(R.id.price1);
				holder.clickButton = (TextView) convertView.findViewById(R.id.click_btn);
				holder.shopPic = (ImageView) convertView.findViewById(R.id.shop_pic);
				holder.overImage = (ImageView) convertView.findViewById(R.id.seckill_over);
				holder.hotView = convertView.findViewById(R.id.hot);
				holder.hotBackground = convertView.findViewById(R.id.hot_bg);
				holder.hotText = (TextView) convertView.findViewById(R.id.hot_tv);
				holder.hotBar = (ProgressBar) convertView.findViewById(R.id.hot_pb);
				holder.platType = (TextView) convertView.findViewById(R.id.plattype);
				holder.bind(data);
				convertView.setTag(holder);
			} else if (type == 7) {
				convertView = inflater.inflate(R.layout.cseckill_item_g2, null, false);
				ViewHolderG2 holder = new ViewHolderG2();
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.platform = (TextView) convertView.findViewById(R.id.platform);
				holder.parValue = (TextView) convertView.findViewById(R.id.parValue);
				holder.parValueY = (TextView) convertView.findViewById(R.id.parValue_y);
				holder.lowestPay = (TextView) convertView.findViewById(R.id.lowestPay);
				holder.onlyForAppTag = (TextView) convertView.findViewById(R.id.isOnlyForApp);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.price = (TextView) convertView.findViewById(R.id.price1);
				holder.clickButton = (TextView) convertView.findViewById(R.id.click_btn);
				holder.shopPic = (ImageView) convertView.findViewById(R.id.shop_pic);
				holder.overImage = (ImageView) convertView.findViewById(R.id.seckill_over);
				holder.hotText = (TextView) convertView.findViewById(R.id.hot_tv);
				holder.hotBar = (ProgressBar) convertView.findViewById(R.id.hot_pb);
				holder.platType = (TextView) convertView.findViewById(R.id.plattype);
				holder.hotLayout = (RelativeLayout) convertView.findViewById(R.id.hot_layout);
				holder.bind(data);
				convertView.setTag(holder);
			} else if (type == 8) {
				convertView = inflater.inflate(R.layout.layout_seckill_tab_horizontal, null, false);
				TabViewHolder holder = new TabViewHolder();
				holder.tabView = (SeckillTitleTabHorizontalView) convertView.findViewById(R.id.seckill_tab_horizontal);
				// The tab row is built from `startingList` and `channels`, not from its own
				// ItemData, so `data` is not used for type 8.
				holder.bindTabs(uBuyList.startingList);
				convertView.setTag(holder);
			} else if (type == 9) {
				// The bottom row is static; its holder is only stored so the recycled branch has a
				// tag to fetch.
				convertView = inflater.inflate(R.layout.seckill_item_bottom, null, false);
				BottomViewHolder holder = new BottomViewHolder();
				convertView.setTag(holder);
			}
		} else {
			// On recycling, the tag is cast to the holder for the current type. This is correct
			// only because the ListView hands back a view of the same `getItemViewType`; changing
			// a row's type without changing its layout and holder would break the cast.
			if (type == 1) {
				CountdownViewHolder holder = (CountdownViewHolder) convertView.getTag();
				holder.bind(data, position);
			} else if (type == 2) {
				ViewHolderC1 holder = (ViewHolderC1) convertView.getTag();
				holder.bind(data, position);
			} else if (type == 3) {
				DateViewHolder holder = (DateViewHolder) convertView.getTag();
				holder.bind(data);
			} else if (type == 4) {
				ViewHolderC2 holder = (ViewHolderC2) convertView.getTag();
				holder.bind(data);
			} else if (type == 5) {
				AdViewHolder holder = (AdViewHolder) convertView.getTag();
				holder.bind(data);
			} else if (type == 6) {
				ViewHolderG1 holder = (ViewHolderG1) convertView.getTag();
				holder.bind(data);
			} else if (type == 7) {
				ViewHolderG2 holder = (ViewHolderG2) convertView.getTag();
				holder.bind(data);
			} else if (type == 8) {
				TabViewHolder holder = (TabViewHolder) convertView.getTag();
				holder.bindTabs(uBuyList.startingList);
			} else if (type == 9) {
				BottomViewHolder holder = (BottomViewHolder) convertView.getTag();
			}
		}
		return convertView;
	}

	/**
	 * Ad rows show one image loaded from the item's image URL.
	 */
	class AdViewHolder {

		ImageView adImage = null;

		void bind(SecKillListBean.ItemData data) {
			// For an empty or null URL the image's visibility is left as it was, either the layout
			// default or whatever a previous bind set.
			if (!TextUtils.isEmpty(data.ad_secKillAdImg)) {
				adImage.setVisibility(View.VISIBLE);
				ImageUtils.loadImage(activity, data.ad_secKillAdImg, adImage);
			}
		}
	}

	class BottomViewHolder {

		TextView label = null;

	}

	/**
	 * Wraps the horizontal tab strip. Its selected index comes from the adapter's `position`
	 * field.
	 */
	class TabViewHolder {

		SeckillTitleTabHorizontalView tabView;

		void bindTabs(List<SecKillListBean.Active> startingList) {
			// `channels.get(2)` requires at least three channels in the bean, otherwise this
			// throws. `position` here is the adapter field, because the holder declares none of
			// its own.
			tabView.updateTabs(false, startingList, position, uBuyList.channels.get(2).secKillType);
			// A new listener replaces the old one on every bind. Its `position` argument is the
			// tab index reported by the tab view.
			tabView.setItemTextListener(new SeckillTitleTabHorizontalView.OnItemTextListener() {

				@Override
				public void onItemTextListener(int position) {
					if(tabListener==null){
						return;
					}
					tabListener.onTabListener(position);
				}
			});
		}
	}

	/**
	 * Countdown header row. It shows either a day text or a live hour/minute/second clock driven
	 * by a fragment-owned timer.
	 */
	class CountdownViewHolder {

		TextView desText = null;
		TextView stateText;
		TextView hourText = null;
		TextView minuteText = null;
		TextView secondText = null;
		LinearLayout dateLayout;

		void bind(SecKillListBean.ItemData item, int position) {
			// A non-empty `secKillDay` replaces the clock: the day text follows the state label
			// and the clock layout is hidden. Otherwise the clock is shown and handed to a timer.
			if (!TextUtils.isEmpty(item.secKillDay)) {
				// `secKillState` must be non-null here. States "1" and "2" use the time-to-end
				// label and "3" uses the time-to-start label. Any other value leaves the label as
				// a previous bind set it.
				if (item.secKillState.equals("1")) {
					stateText.setText("距离结束仅剩：" + item.secKillDay);
				} else if (item.secKillState.equals("2")) {
					stateText.setText("距离结束仅剩：" + item.secKillDay);
				} else if (item.secKillState.equals("3")) {
					stateText.setText("距离开始仅剩：" + item.secKillDay);
				}
				dateLayout.setVisibility(View.GONE);
			} else {
				dateLayout.setVisibility(View.VISIBLE);
				desText.setText(item.secKillDes);

				if (item.secKillState.equals("1")) {
					stateText.setText("距离结束仅剩：");
				} else if (item.secKillState.equals("2")) {
					stateText.setText("距离结束仅剩：");
				} else if (item.secKillState.equals("3")) {
					stateText.setText("距离开始仅剩：");
				}
				// The clock is blanked first, so a row whose timer has not ticked yet does not
				// show the previous row's time.
				hourText.setText("");
				minuteText.setText("");
				secondText.setText("");

				// 解除其他计时器对这些复用控件的引用
				for (Map.Entry<Integer, ClockCountDownTimer> entry : fragment.countDownTimers.entrySet()) {
					// Besides the existing loop comment: without this step a recycled row would
					// still be written by the timer of the row it showed before, and two timers
					// would fight over the same TextViews.
					entry.getKey();
					ClockCountDownTimer timer = entry.getValue();
					if (timer != null) {
						if (timer.hourView == hourText) {
							timer.hourView = null;
						}
						if (timer.minuteView == minuteText) {
							timer.minuteView = null;
						}
						if (timer.secondView == secondText) {
							timer.secondView = null;
						}
					}
				}

				// Timers are looked up by list position, so the map's keys must stay aligned with
				// `dataList` indexes. With no timer for this position the clock stays blank.
				ClockCountDownTimer timer = fragment.countDownTimers.get(position);
				if (timer != null) {
					timer.hourView = hourText;
					timer.minuteView = minuteText;
					timer.secondView = secondText;
				}
			}
		}
	}

	/**
	 * Date header row. It shows a title and the start date and time parsed from
	 * `secKillStartTime`.
	 */
	class DateViewHolder {

		TextView title = null;
		TextView dateText = null;
		TextView hourText = null;
		TextView minuteText = null;

		@SuppressLint("SimpleDateFormat")
		void bind(SecKillListBean.ItemData item) {
			title.setText(item.secKillDes);
			try {
				// Any parse failure, including a null start time, is caught by the empty handler
				// below. The title is already set, but the date and time views keep whatever the
				// previous bind left.
				SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(formater.parse(item.secKillStartTime));
				// `Calendar.MONTH` is zero-based, hence +1; a January start gives `month` 1.
				int month = calendar.get(Calendar.MONTH) + 1;
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				dateText.setText(month + "月" + day + "日");
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				int min = calendar.get(Calendar.MINUTE);
				// Pads to two digits: hour 9 and minute 5 become "09" and "05".
				String hourStr = (hour < 10 ? "0" : "") + hour;
				String minStr = (min < 10 ? "0" : "") + min;
				hourText.setText(hourStr);
				minuteText.setText(minStr);
				// State "2" hides the date. State "3" overwrites the month/day text with a fixed
				// label, so the order of these two assignments matters.
				if ("2".equals(item.secKillState)) {
					dateText.setVisibility(View.GONE);
				} else {
					dateText.setVisibility(View.VISIBLE);
				}
				if ("3".equals(item.secKillState)) {
					dateText.setText("明日");
				}

			} catch (Exception e) {
			}
		}
	}

	/**
	 * Commodity row with price, struck-through market price, stock hint, hot bar and a buy button.
	 */
	class ViewHolderC1 {

		TextView name = null;
		TextView price = null;
		TextView markerPrice = null;
		TextView clickButton = null;
		ImageView shopPic = null;
		ImageView overImage = null;
		View hotView = null;
		View hotBackground = null;

		TextView hotText;
		ProgressBar hotBar;

		private TextView stockText;

		void bind(final SecKillListBean.ItemData item, final int position) {
			name.setText(item.commodityName);

			// 商品库存为1-10件时显示剩余件数，否则不显示
			int stockNumber = item.stockNumber;
			if (stockNumber > 0 && stockNumber < 11) {
				stockText.setVisibility(View.VISIBLE);
				stockText.setText("仅剩" + item.stockNumber + "件");
			} else {
				stockText.setVisibility(View.GONE);
			}
			// The first character, the currency sign, is drawn at 10dp and the rest at 19dp. The
			// `true` flag makes `AbsoluteSizeSpan` treat the size as dip.
			String priceStr = "¥" + item.secKillPrice;
			Spannable spPrice = new SpannableString(priceStr);
			spPrice.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			spPrice.setSpan(new AbsoluteSizeSpan(19, true), 1, priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			price.setText(spPrice);

			String markerpriceStr = "¥" + item.markerPrice;
			Spannable spMarkerPrice = new SpannableString(markerpriceStr);
			// The market price uses the same two-span layout at smaller sizes, 8dp and 13dp.
			spMarkerPrice.setSpan(new AbsoluteSizeSpan(8, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			spMarkerPrice.setSpan(new AbsoluteSizeSpan(13, true), 1, markerpriceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			markerPrice.setText(spMarkerPrice);
			markerPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			ImageUtils.loadImage(activity, item.commodityImg, shopPic);

			// A `commodityStatus` of "2" shows the sold-out overlay and removes the listener. The
			// removal matters for recycled views, which would otherwise keep the previous row's
			// buy handler.
			if ("2".equals(item.commodityStatus)) {
				overImage.setVisibility(View.VISIBLE);
				clickButton.setOnClickListener(null);
				clickButton.setText("已抢光");
				clickButton.setBackgroundResource(R.drawable.seckill_btn_bg3);
			} else {
				overImage.setVisibility(View.GONE);
				clickButton.setText("马上抢");
				clickButton.setBackgroundResource(R.drawable.seckill_btn_bg1);
				// The click reads `dataList.get(position)` at click time, not the bound `item`.
				// Only types 2 and 4 open the `"1007"` target with the commodity code.
				clickButton.setOnClickListener(new View.OnClickListener() {

					@Override
					@SensorsDataInstrumented
					public void onClick(View arg0) {
						SecKillListBean.ItemData secKillListBean = dataList.get(position);
						int type = secKillListBean.type;
						if (type == 2 || type == 4) {
							activity.baseStartActivity("1007", secKillListBean.commodityCode, 1);
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
					}
				});
			}

			// The hot bar's width scales with `hotNum`. With a 200px background: hotNum 4 gives
			// 200*4/10 = 80, hotNum 10 gives 200*19/20 = 190, and anything above 10 gives the full
			// 200.
			int hotNum = item.hotNum;
			ViewGroup.LayoutParams layoutParams = hotView.getLayoutParams();
			// `hot_bg` must carry a fixed pixel width in its layout params; MATCH_PARENT or
			// WRAP_CONTENT are negative constants and would give a negative width.
			int widthMax = hotBackground.getLayoutParams().width;
			DebugLog.logLongError(widthMax + "___________________wied________________" + hotNum);
			if (hotNum < 10) {
				layoutParams.width = (widthMax * hotNum / 10);
			} else if (hotNum == 10) {
				layoutParams.width = widthMax * 19 / 20;
			} else if (hotNum > 10) {
				layoutParams.width = widthMax;
			}
			hotView.setLayoutParams(layoutParams);

			// The text and progress bar use `hotSaleIndex` through `bindHotIndex`, separately from
			// the width above, which comes from `hotNum`.
			bindHotIndex(hotText, hotBar, item.hotSaleIndex);
		}
	}

	/**
	 * Commodity row whose button sets or clears a start reminder. The reminder state is the
	 * `MyAlarmBean` record matching the row's `secKillId` and `commodityCode`.
	 */
	class ViewHolderC2 {

		TextView name = null;
		TextView price = null;
		TextView markerPrice = null;
		TextView clickButton = null;
		ImageView shopPic = null;
		ImageView overImage = null;
		TextView hotText;
		ProgressBar hotBar;
		RelativeLayout hotLayout;
		/**
		 * Set during `bind` and read by the click listener, so a click acts on the record found
		 * for the row most recently bound to this view.
		 */
		MyAlarmBean savedAlarm;

		/**
		 * Stores the pair plus the alarm request code so the alarm can be cancelled later.
		 * Exceptions from the database are swallowed.
		 */
		private void saveAlarm(String secKillId, String commodityCode, int requestCode) {
			try {
				MyAlarmBean myAlarmBean = new MyAlarmBean();
				myAlarmBean.secKillId = secKillId;
				myAlarmBean.commodityCode = commodityCode;
				myAlarmBean.requestCode = requestCode;
				dbManager.saveOrUpdate(myAlarmBean);
			} catch (Exception ex) {
			}
		}

		void bind(final SecKillListBean.ItemData item) {
			name.setText(item.commodityName);

			String priceStr = "¥" + item.secKillPrice;
			Spannable spPrice = new SpannableString(priceStr);
			spPrice.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			spPrice.setSpan(new AbsoluteSizeSpan(19, true), 1, priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			price.setText(spPrice);

			String markerpriceStr = "¥" + item.markerPrice;
			Spannable spMarkerPrice = new SpannableString(markerpriceStr);
			spMarkerPrice.setSpan(new AbsoluteSizeSpan(8, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			spMarkerPrice.setSpan(new AbsoluteSizeSpan(13, true), 1, markerpriceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			markerPrice.setText(spMarkerPrice);
			markerPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			ImageUtils.loadImage(activity, item.commodityImg, shopPic);

			// Reset before the lookup, so a failed query leaves no record instead of the previous
			// row's.
			savedAlarm = null;
			try {
				savedAlarm = (MyAlarmBean) dbManager.findFirst(Selector.from(MyAlarmBean.class).where("secKillId", "=", item.secKillId)
						.and(WhereBuilder.b("commodityCode", "=", item.commodityCode)));
				DebugLog.logLongInfo("hhh", "secKillId===" + item.secKillId + ",,,commodityCode===" + item.commodityCode);
			} catch (Exception exx) {
			}
			// No record means the button offers to set a reminder; an existing record means it
			// offers to cancel.
			if (savedAlarm == null) {
				clickButton.setText("提醒我");
				clickButton.setBackgroundResource(R.drawable.seckill_btn_bg2);
			} else {
				clickButton.setText("取消提醒");
				clickButton.setBackgroundResource(R.drawable.seckill_btn_bg3);
			}
			clickButton.setOnClickListener(new View.OnClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					if (savedAlarm == null) {
						// Schedules from the start time and the fragment id, and keeps the
						// returned request code, which is needed later to cancel that alarm.
						int requestCode = ReminderAlarmHelper.setReminder(getAdapter().activity, item.secKillStartTime, fragment.id);
						saveAlarm(item.secKillId, item.commodityCode, requestCode);
						DebugLog.logLongInfo("hhh",
								"saveMyAlarm---secKillId===" + item.secKillId + ",,,commodityCode===" + item.commodityCode);

						ToastUtil.showToast(activity, "设置成功\n将在活动前3分钟发送通知到您的手机，请注意查收。", 1000);
					} else {
						try {
							// Several commodities of one `secKillId` may each hold a record. The
							// alarm is cancelled only when this record is the last one for that
							// id; this row's record is deleted in every case.
							List<MyAlarmBean> listAlarms = getAdapter().dbManager
									.findAll(Selector.from(MyAlarmBean.class).where("secKillId", "=", item.secKillId));
							if (listAlarms.size() <= 1) {
								ReminderAlarmHelper.cancelReminder(activity, savedAlarm.requestCode);
							}
							getAdapter().dbManager.delete(savedAlarm);
							ToastUtil.showToast(activity, "取消成功\n秒杀提醒已取消，您可能会错过哦~", 1000);
						} catch (Exception dex) {
						}
					}
					// Rebinds every visible row so each button reflects the database again,
					// including other rows that share the same `secKillId`.
					notifyDataSetChanged();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			if ("2".equals(item.commodityStatus)) {
				overImage.setVisibility(View.VISIBLE);
			} else {
				overImage.setVisibility(View.GONE);
			}

			int hotNum = item.hotNum;
			double f = hotNum / 11.0 * 100;// 4/11*100=36.36。。。
			int percent = (int) Math.round(f);// 36.3636-->36
			hotText.setText("热销指数" + percent + "%");
			hotBar.setProgress(percent);
			// Percent and progress are set first, but the whole hot area is hidden; INVISIBLE
			// keeps its space in the layout.
			hotLayout.setVisibility(View.INVISIBLE);
		}

		/**
		 * Gives the anonymous listener a named path to the enclosing adapter's fields.
		 */
		final SportsSeckillAdapter getAdapter() {
			return SportsSeckillAdapter.this;
		}
	}

	/**
	 * Coupon or gift-card row priced in points, with an exchange button and a hot bar.
	 */
	class ViewHolderG1 {

		TextView time;

		TextView platform;
		TextView parValue;
		TextView parValueY;
		TextView lowestPay;
		TextView onlyForAppTag;

		ImageView lableImage;

		TextView name = null;
		TextView price = null;
		TextView clickButton = null;
		ImageView shopPic = null;
		ImageView overImage = null;
		View hotView = null;
		View hotBackground = null;
		TextView hotText;
		ProgressBar hotBar;

		TextView platType;

		void bind(final SecKillListBean.ItemData item) {
			// `coupon_type` 1 with channel "seoul" colours all four text views alike. Other
			// coupons and all gift cards use one colour for the platform label and another for the
			// value texts.
			int color = Color.parseColor("#f6659a");
			if (item.coupon_type == 1) {// 1 优惠券，其他为礼品卡
				platType.setText("优惠券");
				if ("seoul".equals(item.channel)) {
					shopPic.setImageResource(R.drawable.seckill_g_3);
					color = Color.parseColor("#ff9666");
					platform.setTextColor(color);
					parValue.setTextColor(color);
					parValueY.setTextColor(color);
					lowestPay.setTextColor(color);
				} else {
					shopPic.setImageResource(R.drawable.seckill_g_3);
					platform.setTextColor(Color.parseColor("#f6659a"));
					color = Color.parseColor("#FFFFFF");
					parValue.setTextColor(color);
					parValueY.setTextColor(color);
					lowestPay.setTextColor(color);
				}
			} else {
				platType.setText("礼品卡");
				shopPic.setImageResource(R.drawable.seckill_g_1);
				platform.setTextColor(Color.parseColor("#8d69f7"));
				color = Color.parseColor("#FFFFFF");
				parValue.setTextColor(color);
				parValueY.setTextColor(color);
				lowestPay.setTextColor(color);
			}

			name.setText(item.coupon_useScopeStatement);
			// Tapping the scope text shows the full statement in a one-button dialog, for text too
			// long for the row.
			name.setOnClickListener(new View.OnClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					DialogUtils.showAlertDialog(activity, null, item.coupon_useScopeStatement, "知道了", new DialogInterface.OnClickListener() {

						@Override
						@SensorsDataInstrumented
						public void onClick(DialogInterface dialog, int which) {
							SensorsDataAutoTrackHelper.trackDialog(dialog, which);
						}
					}, null, null);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			// The last two characters are the points suffix. For 500 points the string has length
			// 5, so indexes 0–3 are drawn at 19dp and 3–5 at 10dp.
			String priceStr = item.coupon_useIntegral + "积分";
			Spannable spPrice = new SpannableString(priceStr);
			spPrice.setSpan(new AbsoluteSizeSpan(19, true), 0, priceStr.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			spPrice.setSpan(new AbsoluteSizeSpan(10, true), priceStr.length() - 2, priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			price.setText(spPrice);

			// 渠道：yg 优购，seoul 海外购，seoul_zf 海外直发；
			// 平台：mobile 无线专享，website PC专享
			if (!TextUtils.isEmpty(item.coupon_useEnddate)) {
				time.setText("有效期至 " + item.coupon_useEnddate);
			} else {
				time.setText("");
			}
			if ("yg".equals(item.channel))
				platform.setText("优购");
			else if ("seoul".equals(item.channel))
				platform.setText("海外购");
			else if ("seoul_zf".equals(item.channel))
				platform.setText("海外直发");
			else if ("ALL".equals(item.channel))
				platform.setText("通用");
			else
				platform.setText("");
			parValue.setText(item.coupon_parValue);

			// A minimum spend of "0" shows nothing; any other value, null included, is placed into
			// the threshold template.
			if ("0".equals(item.coupon_lowestPay))
				lowestPay.setText("");
			else
				lowestPay.setText("满" + item.coupon_lowestPay + "可用");

			// The app-only flag takes precedence over `coupon_platform`; the platform is checked
			// only when that flag is false.
			if (item.coupon_isOnlyForApp)
				onlyForAppTag.setText("APP专享");
			else if ("website".equals(item.coupon_platform))
				onlyForAppTag.setText("PC专享");
			else if ("mobile".equals(item.coupon_platform))
				onlyForAppTag.setText("无线专享");
			else if ("ALL".equals(item.coupon_platform))
				onlyForAppTag.setText("全网通用");
			else
				onlyForAppTag.setText("");

			// With `exchangeOut` true the button is always in the sold-out state and has no
			// listener; `exchanged` then only decides whether the label image shows.
			if (item.exchangeOut) {
				if (item.exchanged) {
					overImage.setVisibility(View.VISIBLE);
					lableImage.setVisibility(View.GONE);
					clickButton.setText("已抢光");
					clickButton.setBackgroundResource(R.drawable.seckill_btn_bg3);
				} else {
					overImage.setVisibility(View.VISIBLE);
					lableImage.setVisibility(View.VISIBLE);
					clickButton.setText("已抢光");
					clickButton.setBackgroundResource(R.drawable.seckill_btn_bg3);
				}
				clickButton.setOnClickListener(null);
			} else {
				// With `exchangeOut` false, `exchanged` true enables the exchange button, and
				// false shows the label image with the sold-out button and no listener.
				if (item.exchanged) {
					lableImage.setVisibility(View.GONE);
					overImage.setVisibility(View.GONE);
					clickButton.setText("马上抢");
					clickButton.setBackgroundResource(R.drawable.seckill_btn_bg1);
					clickButton.setOnClickListener(new View.OnClickListener() {

						@Override
						@SensorsDataInstrumented
						public void onClick(View v) {
							// A user whose session is not valid is sent to the `"110000"` target
							// instead of exchanging.
							if (!UserEntityBean.getInstance().isValid()) {
								Intent intent = new Intent();
								activity.startActivity("110000", 0, intent);
							} else {
								DebugLog.logLongError(item.coupon_useIntegral + "----------------------------");
								// A positive points cost first asks for confirmation and exchanges
								// only from the confirm button. Zero or less exchanges at once.
								if (item.coupon_useIntegral > 0) {
									DialogUtils.showAlertDialog(activity, null, "抢券需要消耗" + item.coupon_useIntegral + "积分", "取消",
											new DialogInterface.OnClickListener() {

												@Override
												@SensorsDataInstrumented
												public void onClick(DialogInterface dialog, int which) {
													SensorsDataAutoTrackHelper.trackDialog(dialog, which);
												}
											}, "确定", new DialogInterface.OnClickListener() {

												@Override
												@SensorsDataInstrumented
												public void onClick(DialogInterface dialog, int which) {
													fragment.getSecExchangeCoupon(item.couponId);
													SensorsDataAutoTrackHelper.trackDialog(dialog, which);
												}
											});
								} else
									fragment.getSecExchangeCoupon(item.couponId);
							}
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
				} else {
					lableImage.setVisibility(View.VISIBLE);
					overImage.setVisibility(View.GONE);
					clickButton.setText("已抢光");
					clickButton.setBackgroundResource(R.drawable.seckill_btn_bg3);
					clickButton.setOnClickListener(null);
				}
			}

			// Width follows the same tenths rule as the commodity row, but uses `coupon_hotNum`.
			// The percent is taken out of 11, so 4 gives round(36.36) = 36 and 11 gives 100.
			int hotNum = item.coupon_hotNum;
			ViewGroup.LayoutParams layoutParams = hotView.getLayoutParams();
			int widthMax = hotBackground.getLayoutParams().width;
			if (hotNum < 10) {
				layoutParams.width = (widthMax * hotNum / 10);
			} else if (hotNum == 10) {
				layoutParams.width = widthMax * 19 / 20;
			} else if (hotNum > 10) {
				layoutParams.width = widthMax;
			}
			hotView.setLayoutParams(layoutParams);

			double f = hotNum / 11.0 * 100;// 4/11*100=36.36。。。
			int percent = (int) Math.round(f);// 36.3636-->36
			hotText.setText("热销指数" + percent + "%");
			hotBar.setProgress(percent);
		}
	}

	/**
	 * Coupon row that combines the coupon display of the other coupon holder with the reminder
	 * button of the reminder commodity row.
	 */
	class ViewHolderG2 {

		TextView time;

		TextView platform;
		TextView parValue;
		TextView parValueY;
		TextView lowestPay;
		TextView onlyForAppTag;

		TextView name = null;
		TextView price = null;
		TextView clickButton = null;
		ImageView shopPic = null;
		ImageView overImage = null;
		TextView hotText;
		ProgressBar hotBar;

		TextView platType;
		RelativeLayout hotLayout;
		MyAlarmBean savedAlarm;

		/**
		 * Same persistence as the commodity reminder. The caller passes `couponId` as the second
		 * argument, so it lands in the `commodityCode` column.
		 */
		private void saveAlarm(String secKillId, String commodityCode, int requestCode) {
			try {
				MyAlarmBean myAlarmBean = new MyAlarmBean();
				myAlarmBean.secKillId = secKillId;
				myAlarmBean.commodityCode = commodityCode;
				myAlarmBean.requestCode = requestCode;
				dbManager.saveOrUpdate(myAlarmBean);
			} catch (Exception ex) {
			}
		}

		void bind(final SecKillListBean.ItemData item) {
			int color = Color.parseColor("#f6659a");
			if (item.coupon_type == 1) {// 1 优惠券，其他为礼品卡
				platType.setText("优惠券");
				if ("seoul".equals(item.channel)) {
					shopPic.setImageResource(R.drawable.seckill_g_3);
					color = Color.parseColor("#ff9666");
					platform.setTextColor(color);
					parValue.setTextColor(color);
					parValueY.setTextColor(color);
					lowestPay.setTextColor(color);
				} else {
					shopPic.setImageResource(R.drawable.seckill_g_3);
					platform.setTextColor(Color.parseColor("#f6659a"));
					color = Color.parseColor("#FFFFFF");
					parValue.setTextColor(color);
					parValueY.setTextColor(color);
					lowestPay.setTextColor(color);
				}
			} else {
				platType.setText("礼品卡");
				shopPic.setImageResource(R.drawable.seckill_g_1);
				platform.setTextColor(Color.parseColor("#8d69f7"));
				color = Color.parseColor("#FFFFFF");
				parValue.setTextColor(color);
				parValueY.setTextColor(color);
				lowestPay.setTextColor(color);
			}

			name.setText(item.coupon_useScopeStatement);
			name.setOnClickListener(new View.OnClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					DialogUtils.showAlertDialog(activity, null, item.coupon_useScopeStatement, "知道了", new DialogInterface.OnClickListener() {

						@Override
						@SensorsDataInstrumented
						public void onClick(DialogInterface dialog, int which) {
							SensorsDataAutoTrackHelper.trackDialog(dialog, which);
						}
					}, null, null);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			String priceStr = item.coupon_useIntegral + "积分";
			Spannable spPrice = new SpannableString(priceStr);
			spPrice.setSpan(new AbsoluteSizeSpan(19, true), 0, priceStr.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			spPrice.setSpan(new AbsoluteSizeSpan(10, true), priceStr.length() - 2, priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			price.setText(spPrice);

			if (!TextUtils.isEmpty(item.coupon_useEnddate)) {
				time.setText("有效期至 " + item.coupon_useEnddate);
			} else {
				time.setText("");
			}
			if ("yg".equals(item.channel))
				platform.setText("优购");
			else if ("seoul".equals(item.channel))
				platform.setText("海外购");
			else if ("seoul_zf".equals(item.channel))
				platform.setText("海外直发");
			else if ("ALL".equals(item.channel))
				platform.setText("通用");
			else
				platform.setText("");
			parValue.setText(item.coupon_parValue);

			if ("0".equals(item.coupon_lowestPay))
				lowestPay.setText("");
			else
				lowestPay.setText("满" + item.coupon_lowestPay + "可用");

			if (item.coupon_isOnlyForApp)
				onlyForAppTag.setText("APP专享");
			else if ("website".equals(item.coupon_platform))
				onlyForAppTag.setText("PC专享");
			else if ("mobile".equals(item.coupon_platform))
				onlyForAppTag.setText("无线专享");
			else if ("ALL".equals(item.coupon_platform))
				onlyForAppTag.setText("全网通用");
			else
				onlyForAppTag.setText("");

			// Cleared first for the same reason as in the commodity reminder row.
			savedAlarm = null;
			try {
				savedAlarm = (MyAlarmBean) dbManager.findFirst(Selector.from(MyAlarmBean.class).where("secKillId", "=", item.secKillId)
						.and(WhereBuilder.b("commodityCode", "=", item.couponId)));
				DebugLog.logLongInfo("hhh", "findFirst--secKillId===" + item.secKillId + ",,,couponId===" + item.couponId);
			} catch (Exception exx) {
			}
			if (savedAlarm == null) {
				clickButton.setText("提醒我");
				clickButton.setBackgroundResource(R.drawable.seckill_btn_bg2);
			} else {
				clickButton.setText("取消提醒");
				clickButton.setBackgroundResource(R.drawable.seckill_btn_bg3);
			}
			clickButton.setOnClickListener(new View.OnClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					if (savedAlarm == null) {
						// Scheduling uses the start time and fragment id, so the alarm itself does
						// not depend on which coupon was tapped.
						int requestCode = ReminderAlarmHelper.setReminder(getAdapter().activity, item.secKillStartTime, fragment.id);
						saveAlarm(item.secKillId, item.couponId, requestCode);
						DebugLog.logLongInfo("hhh",
								"saveMyAlarm---bean.secKillId==" + item.secKillId + ",,,bean.couponId==" + item.couponId);
						ToastUtil.showToast(activity, "设置成功\n将在活动前3分钟发送通知到您的手机，请注意查收。", 1000);
					} else {
						try {
							// The alarm is cancelled only when this is the last record for the
							// `secKillId`; the coupon's own record is always deleted.
							List<MyAlarmBean> listAlarms = getAdapter().dbManager
									.findAll(Selector.from(MyAlarmBean.class).where("secKillId", "=", item.secKillId));
							if (listAlarms.size() <= 1) {
								ReminderAlarmHelper.cancelReminder(activity, savedAlarm.requestCode);
							}
							getAdapter().dbManager.delete(savedAlarm);
							ToastUtil.showToast(activity, "取消成功\n秒杀提醒已取消，您可能会错过哦~", 1000);
						} catch (Exception dex) {
						}
					}
					// Rebinding lets this and other rows read the changed records and flip their
					// button state.
					notifyDataSetChanged();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			if ("2".equals(item.commodityStatus)) {
				overImage.setVisibility(View.VISIBLE);
			} else {
				overImage.setVisibility(View.GONE);
			}

			int hotNum = item.coupon_hotNum;
			// Percent of 11 as in the other coupon row; the hot area is then hidden with
			// INVISIBLE.
			double f = hotNum / 11.0 * 100;// 4/11*100=36.36。。。
			int percent = (int) Math.round(f);// 36.3636-->36
			hotText.setText("热销指数" + percent + "%");
			hotBar.setProgress(percent);
			hotLayout.setVisibility(View.INVISIBLE);
		}

		final SportsSeckillAdapter getAdapter() {
			return SportsSeckillAdapter.this;
		}
	}

	/**
	 * `hotSaleIndex` is a fraction scaled by 100 and truncated, not rounded: 0.456 gives 45 and
	 * 1.0 gives 100.
	 */
	public void bindHotIndex(TextView hotText, ProgressBar hotBar, double hotSaleIndex) {
		int percent = (int) (hotSaleIndex * 100);
		hotText.setText("热销指数" + percent + "%");
		hotBar.setProgress(percent);
	}

	/**
	 * Pass null to stop forwarding; the tab click handler checks for it.
	 */
	public void setTabListener(OnTabListener l) {
		this.tabListener = l;
	}

	/**
	 * Receives the index of the tab tapped in the horizontal tab row.
	 */
	public interface OnTabListener {
		void onTabListener(int position);
	}
}
