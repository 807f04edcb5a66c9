/*
 * Feeds a ListView of flash-sale rows from the list held by a UBuyListBean, where each ItemData's
 * type (1 to 9) picks one layout and one holder class: countdown header, product card with buy
 * button, start-time header, product card with reminder button, ad banner, two kinds of coupon
 * card, a tab strip and a footer. getView inflates a row, looks up its views, binds it and stores
 * the holder as the view's tag; when ListView hands back a recycled row, getView casts that tag to
 * the holder and binds it again. Holders reach shared state through the outer adapter: the
 * activity for images, dialogs and navigation, the fragment for its position-keyed countdown
 * timers, its channel and its coupon exchange call, and the DbUtils table of MyAlarmBean rows that
 * records which reminders are set. Reminder clicks change that table and then call
 * notifyDataSetChanged, so every visible row is bound again against the new state.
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
import android.text.Spanned;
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
import com.zentavio.bean.SecKillListBean.Active;
import com.zentavio.bean.SecKillListBean.ItemData;
import com.zentavio.bean.UBuyListBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.fragment.BrandSeckillFragment;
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
import java.util.List;
import java.util.Map;

/**
 * Holders keep no per-item state between binds apart from the reminder record; each bind
 * recomputes text, colors, visibility and listeners from the ItemData, so every branch has to set
 * each view it touches or a recycled row keeps another item's state.
 */
public class BrandSeckillAdapter extends BaseAdapter {
    /**
     * Context for image loading, dialogs, toasts and reminders, and the object that starts other
     * screens from click handlers.
     */
    BaseActivity activity;
    /**
     * Database handle for MyAlarmBean rows; the reminder holders query it on every bind and write
     * or delete rows on click.
     */
    DbUtils dbManager;
    /**
     * Owning fragment; holders use its countDownTimers map (keyed by list position), its
     * channel.channelId and its getSecExchangeCoupon call.
     */
    BrandSeckillFragment fragment;
    /**
     * Same list object as buyListBean.listDatas, assigned in the constructor, so appendData and
     * clearData change the bean's list too; it is public, so other code can change rows directly.
     */
    public List<ItemData> itemDatas;
    private LayoutInflater inflater;
    /**
     * Source of itemDatas, of startingList for the tab row, and of channels, whose first entry's
     * secKillType is passed to the tab view.
     */
    private UBuyListBean buyListBean;
    /**
     * Passed unchanged to the tab view on every tab bind.
     */
    private int pageType;
    /**
     * Null until setTabListener is called; tab taps are dropped while it is null.
     */
    private TabListener tabListener;

    /**
     * Holder for type 5 rows, which hold a single banner image.
     */
    class AdViewHolder {
        ImageView adImage = null;

        AdViewHolder() {
        }

        void bindAd(ItemData itemData) {
            DebugLog.logLongError(itemData.ad_secKillAdImg + "______________________________________");
            // An empty or null URL hides the image with GONE, so the row takes no height; the
            // VISIBLE call below is needed because a recycled row may have been hidden by an
            // earlier item.
            if (TextUtils.isEmpty(itemData.ad_secKillAdImg)) {
                this.adImage.setVisibility(View.GONE);
                return;
            }
            this.adImage.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(BrandSeckillAdapter.this.activity, itemData.ad_secKillAdImg, this.adImage);
        }
    }

    /**
     * Holder for type 2 rows: a product with sale price, struck-through market price, stock hint,
     * heat bar and a button that opens the product.
     */
    class ViewHolderC1 {
        TextView hotTextView;
        ProgressBar hotProgressBar;
        private TextView stockView;
        TextView nameView = null;
        TextView priceView = null;
        TextView marketPriceView = null;
        TextView clickButton = null;
        ImageView shopPicView = null;
        ImageView overView = null;
        View hotView = null;
        View hotBgView = null;

        ViewHolderC1() {
        }

        void bindItem(final ItemData itemData, final int position) {
            int num;
            ViewGroup.LayoutParams layoutParams;
            this.nameView.setText(itemData.commodityName);
            num = itemData.stockNumber;
            // The stock hint shows only for 1 through 10 units; a stock of 0 or less, or 11 or
            // more, hides it. Example: stockNumber 3 shows the hint with 3 in it, and stockNumber
            // 11 hides it.
            if (num <= 0 || num >= 11) {
                this.stockView.setVisibility(View.GONE);
            } else {
                this.stockView.setVisibility(View.VISIBLE);
                this.stockView.setText("仅剩" + itemData.stockNumber + "件");
            }

            // The currency sign at index 0 gets a 10dp span and the digits from index 1 to the end
            // get 19dp; the true flag makes the sizes density-independent. For a price of 59.9 the
            // text ¥59.9 has length 5, so the spans cover 0..1 and 1..5.
            String secKillPriceStr = "¥" + itemData.secKillPrice;
            Spannable spannable = new SpannableString(secKillPriceStr);
            spannable.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(19, true), 1, secKillPriceStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            this.priceView.setText(spannable);

            // Same two-size layout for the market price, at smaller sizes: 8dp for the sign and
            // 13dp for the digits.
            String marketPriceStr = "¥" + itemData.markerPrice;
            Spannable spannable2 = new SpannableString(marketPriceStr);
            spannable2.setSpan(new AbsoluteSizeSpan(8, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable2.setSpan(new AbsoluteSizeSpan(13, true), 1, marketPriceStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            this.marketPriceView.setText(spannable2);
            // setFlags sets the paint's flag word to exactly the strike-through bit, rather than
            // adding that bit to the flags already there.
            this.marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            ImageUtils.loadImage(BrandSeckillAdapter.this.activity, itemData.commodityImg, this.shopPicView);

            // commodityStatus "2" marks the product as gone: the overlay shows, the listener is
            // removed so a recycled button cannot fire an older item's click, and the disabled
            // background is used. Any other value, null included, takes the active branch.
            if ("2".equals(itemData.commodityStatus)) {
                this.overView.setVisibility(View.VISIBLE);
                this.clickButton.setOnClickListener(null);
                this.clickButton.setText("已抢光");
                this.clickButton.setBackgroundResource(R.drawable.seckill_btn_bg3);
            } else {
                this.overView.setVisibility(View.GONE);
                this.clickButton.setText("马上抢");
                this.clickButton.setBackgroundResource(R.drawable.seckill_btn_bg1);
                this.clickButton.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    public void onClick(View view) {

                        // The item is fetched by the captured position at click time instead of
                        // using the bound itemData. Only types 2 and 4 open the product page by
                        // commodityCode, but the click is reported to analytics in every case.
                        ItemData itemData2 = BrandSeckillAdapter.this.itemDatas.get(position);
                        if (itemData2.type == 2 || itemData2.type == 4) {
                            BrandSeckillAdapter.this.activity.baseStartActivity("1007", itemData2.commodityCode, 1);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
            int hotNum = itemData.hotNum;
            layoutParams = this.hotView.getLayoutParams();
            // The full length of the heat bar is the width declared in the background view's
            // layout params, not a measured width.
            int lc = this.hotBgView.getLayoutParams().width;
            DebugLog.logLongError(lc + "___________________wied________________" + hotNum);
            // Bar width scales with hotNum in tenths, except that exactly 10 is drawn at 95% and
            // anything above 10 fills the bar. With lc of 200, hotNum 4 gives 80, 10 gives 190 and
            // 12 gives 200. The multiplication comes before the integer division, so 3 tenths of
            // 200 gives exactly 60.
            if (hotNum < 10) {
                layoutParams.width = (lc * hotNum) / 10;
            } else if (hotNum == 10) {
                layoutParams.width = (lc * 19) / 20;
            } else if (hotNum > 10) {
                layoutParams.width = lc;
            }
            this.hotView.setLayoutParams(layoutParams);

            // Text and progress use hotSaleIndex, a fraction that is separate from the hotNum used
            // for the bar width above.
            setHotIndex(this.hotTextView, this.hotProgressBar, itemData.hotSaleIndex);
        }
    }

    /**
     * Holder for type 3 rows: a description and the session start shown as a date part, an hour
     * and a minute.
     */
    class DateViewHolder {
        TextView desView = null;
        TextView dateView = null;
        TextView hourView = null;
        TextView minuteView = null;

        DateViewHolder() {
        }

        @SuppressLint({"SimpleDateFormat"})
        void bindDate(ItemData itemData) {
            this.desView.setText(itemData.secKillDes);
            try {
                int month;
                int date;
                // The start time must be in yyyy-MM-dd HH:mm:ss form. A parse failure or null
                // start lands in the empty catch after the description is already set, so date,
                // hour and minute keep whatever the recycled row last showed.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateFormat.parse(itemData.secKillStartTime));
                // Calendar field 2 is MONTH, counted from 0, hence the +1; field 5 is
                // DAY_OF_MONTH. The month and date variables are then reused for hour and minute.
                month = calendar.get(2) + 1;
                date = calendar.get(5);
                this.dateView.setText(month + "月" + date + "日");
                // Field 11 is HOUR_OF_DAY (0 to 23) and field 12 is MINUTE; both are padded to two
                // digits, so 9:05 shows as 09 and 05.
                month = calendar.get(11);
                date = calendar.get(12);
                String hourStr = month < 10 ? "0" + month : month+"";
                String minuteStr = date < 10 ? "0" + date : date + "";
                this.hourView.setText(hourStr);
                this.minuteView.setText(minuteStr);

                // State "2" hides the date part and leaves only the hour and minute.
                if ("2".equals(itemData.secKillState)) {
                    this.dateView.setVisibility(View.GONE);
                } else {
                    this.dateView.setVisibility(View.VISIBLE);
                }
                // This check runs after the date text is set, so for state "3" a fixed word
                // replaces the computed month and day.
                if ("3".equals(itemData.secKillState)) {
                    this.dateView.setText("明日");
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Holder for type 1 rows: a session header with an ad image, a status line, and either a live
     * hour/minute/second countdown or a ready-made day text.
     */
    class CountdownViewHolder {
        TextView desView = null;
        TextView hourView = null;
        TextView minuteView = null;
        TextView secondView = null;
        ImageView adImageView;
        TextView statusView;
        LinearLayout dataLayout;

        CountdownViewHolder() {
        }

        void bindCountdown(ItemData itemData, int position) {
            ImageUtils.loadImage(BrandSeckillAdapter.this.activity, itemData.ad_secKillAdImg, this.adImageView);
            // An empty secKillDay selects the live countdown; a non-empty one hides the clock
            // layout and appends the day text to the status line instead.
            if (TextUtils.isEmpty(itemData.secKillDay)) {
                this.dataLayout.setVisibility(View.VISIBLE);
                // States "1" and "2" both count toward the end and "3" toward the start; any other
                // value leaves the status text from the previous binding. equals is called on
                // secKillState, so it must not be null here.
                if (itemData.secKillState.equals("1")) {
                    this.statusView.setText("距离结束仅剩：");
                } else if (itemData.secKillState.equals("2")) {
                    this.statusView.setText("距离结束仅剩：");
                } else if (itemData.secKillState.equals("3")) {
                    this.statusView.setText("距离开始仅剩：");
                }

                this.desView.setText(itemData.secKillDes);
                // Cleared so a recycled row shows blank digits until its own timer next writes to
                // them.
                this.hourView.setText("");
                this.minuteView.setText("");
                this.secondView.setText("");
                // Detach these views from any timer that still drives them before binding the timer for this position
                for (Map.Entry<Integer, ClockCountDownTimer> entry : BrandSeckillAdapter.this.fragment.countDownTimers.entrySet()) {
                    entry.getKey();
                    ClockCountDownTimer clockCountDownTimer = entry.getValue();
                    // Timers hold direct references to their text views. Without this pass, a
                    // timer for another position would keep writing into views this row now
                    // reuses, and two timers could drive the same digits.
                    if (clockCountDownTimer != null) {
                        if (clockCountDownTimer.hourView == this.hourView) {
                            clockCountDownTimer.hourView = null;
                        }
                        if (clockCountDownTimer.minuteView == this.minuteView) {
                            clockCountDownTimer.minuteView = null;
                        }
                        if (clockCountDownTimer.secondView == this.secondView) {
                            clockCountDownTimer.secondView = null;
                        }
                    }
                }
                // The map is keyed by list position, so this row's timer is found by position; a
                // position with no timer leaves the cleared views blank.
                ClockCountDownTimer clockCountDownTimer2 = BrandSeckillAdapter.this.fragment.countDownTimers.get(position);
                if (clockCountDownTimer2 != null) {
                    clockCountDownTimer2.hourView = this.hourView;
                    clockCountDownTimer2.minuteView = this.minuteView;
                    clockCountDownTimer2.secondView = this.secondView;
                }
                return;
            }
            // Day-text branch: the clock layout is hidden and the status line carries secKillDay
            // after the prefix.
            this.dataLayout.setVisibility(View.GONE);
            if (itemData.secKillState.equals("1")) {
                this.statusView.setText("距离结束仅剩：" + itemData.secKillDay);
            } else if (itemData.secKillState.equals("2")) {
                this.statusView.setText("距离结束仅剩：" + itemData.secKillDay);
            } else if (itemData.secKillState.equals("3")) {
                this.statusView.setText("距离开始仅剩：" + itemData.secKillDay);
            }

        }
    }

    /**
     * Holder for the type 9 footer; nothing is bound, so the footer shows as inflated.
     */
    class BottomViewHolder {
        TextView bottomText;

        BottomViewHolder() {
        }
    }

    /**
     * Holder for type 6 rows: a coupon or gift card that can be exchanged now, with a heat bar and
     * a heat index.
     */
    class ViewHolderG1 {
        TextView timeView;
        TextView platformView;
        TextView parValueView;
        TextView parValueYView;
        TextView lowestPayView;
        TextView onlyForAppView;
        ImageView lableView;
        TextView hotTextView;
        ProgressBar hotProgressBar;
        TextView platTypeView;
        TextView nameView = null;
        TextView priceView = null;
        TextView clickButton = null;
        ImageView shopPicView = null;
        ImageView overView = null;
        View hotView = null;
        View hotBgView = null;

        ViewHolderG1() {
        }

        void bindCoupon(final ItemData itemData) {
            // coupon_type 1 is drawn as a coupon, with one palette for the "seoul" channel and
            // another for all other channels; every other type is drawn as a gift card. Each
            // branch sets all four text colors, so a recycled row never keeps another row's
            // palette.
            if (itemData.coupon_type == 1) {
                this.platTypeView.setText("优惠券");
                if ("seoul".equals(itemData.channel)) {
                    this.shopPicView.setImageResource(R.drawable.seckill_g_3);
                    this.platformView.setTextColor(Color.parseColor("#ff9666"));
                    this.parValueView.setTextColor(Color.parseColor("#ff9666"));
                    this.parValueYView.setTextColor(Color.parseColor("#ff9666"));
                    this.lowestPayView.setTextColor(Color.parseColor("#ff9666"));
                } else {
                    this.shopPicView.setImageResource(R.drawable.seckill_g_3);
                    this.platformView.setTextColor(Color.parseColor("#f6659a"));
                    this.parValueView.setTextColor(Color.parseColor("#FFFFFF"));
                    this.parValueYView.setTextColor(Color.parseColor("#FFFFFF"));
                    this.lowestPayView.setTextColor(Color.parseColor("#FFFFFF"));
                }
            } else {
                this.platTypeView.setText("礼品卡");
                this.shopPicView.setImageResource(R.drawable.seckill_g_1);
                this.platformView.setTextColor(Color.parseColor("#8d69f7"));
                this.parValueView.setTextColor(Color.parseColor("#FFFFFF"));
                this.parValueYView.setTextColor(Color.parseColor("#FFFFFF"));
                this.lowestPayView.setTextColor(Color.parseColor("#FFFFFF"));
            }
            this.nameView.setText(itemData.coupon_useScopeStatement);
            // Tapping the name opens a dialog with the full scope statement and one dismiss
            // button; null is passed for the second button.
            this.nameView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                public void onClick(View view) {
                    DialogUtils.showAlertDialog(BrandSeckillAdapter.this.activity, null, itemData.coupon_useScopeStatement, "知道了", new DialogInterface.OnClickListener() {
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialogInterface, int i) {
                            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                        }
                    }, null, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // The amount gets 19dp and the two-character points suffix gets 10dp, so the split
            // index is length minus 2. Example: 500 gives a five-character string with spans 0..3
            // and 3..5.
            String couponIntegralStr = itemData.coupon_useIntegral + "积分";
            Spannable wordtoSpan = new SpannableString(couponIntegralStr);
            wordtoSpan.setSpan(new AbsoluteSizeSpan(19, true), 0, couponIntegralStr.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            wordtoSpan.setSpan(new AbsoluteSizeSpan(10, true), couponIntegralStr.length() - 2, couponIntegralStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            this.priceView.setText(wordtoSpan);
            if (!TextUtils.isEmpty(itemData.coupon_useEnddate)) {
                this.timeView.setText("有效期至 " + itemData.coupon_useEnddate);
            } else {
                this.timeView.setText("");
            }
            // Channel codes map to a platform label; an unknown or null channel clears the label
            // so recycled text does not stay.
            if ("yg".equals(itemData.channel)) {
                this.platformView.setText("优购");
            } else if ("seoul".equals(itemData.channel)) {
                this.platformView.setText("海外购");
            } else if ("seoul_zf".equals(itemData.channel)) {
                this.platformView.setText("海外直发");
            } else if ("ALL".equals(itemData.channel)) {
                this.platformView.setText("通用");
            } else {
                this.platformView.setText("");
            }
            this.parValueView.setText(itemData.coupon_parValue);
            // Only the exact string "0" hides the minimum-spend text; any other value is shown
            // inside the threshold phrase.
            if ("0".equals(itemData.coupon_lowestPay)) {
                this.lowestPayView.setText("");
            } else {
                this.lowestPayView.setText("满" + itemData.coupon_lowestPay + "可用");
            }
            // coupon_isOnlyForApp takes priority; coupon_platform is only checked when that flag
            // is false.
            if (itemData.coupon_isOnlyForApp) {
                this.onlyForAppView.setText("APP专享");
            } else if ("website".equals(itemData.coupon_platform)) {
                this.onlyForAppView.setText("PC专享");
            } else if ("mobile".equals(itemData.coupon_platform)) {
                this.onlyForAppView.setText("无线专享");
            } else if ("ALL".equals(itemData.coupon_platform)) {
                this.onlyForAppView.setText("全网通用");
            } else {
                this.onlyForAppView.setText("");
            }
            // Three cases. With exchangeOut set, the sold-out overlay shows, the button is
            // disabled, and the label shows only when exchanged is false. With exchangeOut clear
            // and exchanged set, the row is in its only active state. With both clear, the label
            // and the sold-out text show without the overlay. Every disabled case sets the
            // listener to null, so a recycled button cannot fire an earlier coupon's action.
            if (itemData.exchangeOut) {
                if (itemData.exchanged) {
                    this.overView.setVisibility(View.VISIBLE);
                    this.lableView.setVisibility(View.GONE);
                    this.clickButton.setText("已抢光");
                    this.clickButton.setBackgroundResource(R.drawable.seckill_btn_bg3);
                } else {
                    this.overView.setVisibility(View.VISIBLE);
                    this.lableView.setVisibility(View.VISIBLE);
                    this.clickButton.setText("已抢光");
                    this.clickButton.setBackgroundResource(R.drawable.seckill_btn_bg3);
                }
                this.clickButton.setOnClickListener(null);
            } else if (itemData.exchanged) {
                this.lableView.setVisibility(View.GONE);
                this.overView.setVisibility(View.GONE);
                this.clickButton.setText("马上抢");
                this.clickButton.setBackgroundResource(R.drawable.seckill_btn_bg1);
                this.clickButton.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // Without a valid user, the click only starts the activity route 110000
                        // and does not exchange anything.
                        if (!UserEntityBean.getInstance().isValid()) {
                            BrandSeckillAdapter.this.activity.startActivity("110000", 0, new Intent());
                        } else {
                            DebugLog.logLongError(itemData.coupon_useIntegral + "----------------------------");
                            // A positive points cost asks for confirmation first and exchanges
                            // only on the confirm button; a cost of zero or less exchanges at
                            // once. Both paths go through fragment.getSecExchangeCoupon with the
                            // couponId.
                            if (itemData.coupon_useIntegral > 0) {
                                DialogUtils.showAlertDialog(BrandSeckillAdapter.this.activity, null, "抢券需要消耗" + itemData.coupon_useIntegral + "积分", "取消", new DialogInterface.OnClickListener() {
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                                    }
                                }, "确定", new DialogInterface.OnClickListener() {
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        BrandSeckillAdapter.this.fragment.getSecExchangeCoupon(itemData.couponId);
                                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                                    }
                                });
                            } else {
                                DebugLog.logLongError(itemData.coupon_useIntegral + "--------sssdf--------------------");
                                BrandSeckillAdapter.this.fragment.getSecExchangeCoupon(itemData.couponId);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                this.lableView.setVisibility(View.VISIBLE);
                this.overView.setVisibility(View.GONE);
                this.clickButton.setText("已抢光");
                this.clickButton.setBackgroundResource(R.drawable.seckill_btn_bg3);
                this.clickButton.setOnClickListener(null);
            }
            // Same width rule as the product rows: with lc of 300, coupon_hotNum 5 gives 150, 10
            // gives 285, and anything above 10 gives 300.
            int num = itemData.coupon_hotNum;
            ViewGroup.LayoutParams layoutParams = this.hotView.getLayoutParams();
            int lc = this.hotBgView.getLayoutParams().width;
            if (num < 10) {
                layoutParams.width = (lc * num) / 10;
            } else if (num == 10) {
                layoutParams.width = (lc * 19) / 20;
            } else if (num > 10) {
                layoutParams.width = lc;
            }
            this.hotView.setLayoutParams(layoutParams);
            // The heat index treats 11 as 100%, rounding num/11 to a whole percent. 5 gives 45.45,
            // which rounds to 45; 10 gives 91; 11 gives 100.
            int per = (int) Math.round((num / 11.0) * 100);
            this.hotTextView.setText("热销指数" + per + "%");
            this.hotProgressBar.setProgress(per);
        }
    }

    /**
     * Holder for type 7 rows: an upcoming coupon whose button sets or cancels a reminder, backed
     * by a MyAlarmBean row in the database.
     */
    class ViewHolderG2 {
        TextView timeView;
        TextView platformView;
        TextView parValueView;
        TextView parValueYView;
        TextView lowestPayView;
        TextView onlyForAppView;
        /**
         * Reminder record found for the current item on the last bind, or null; the click handler
         * reads it to choose between setting and canceling.
         */
        MyAlarmBean alarmBean;
        TextView hotTextView;
        ProgressBar hotProgressBar;
        TextView platTypeView;
        RelativeLayout hotLayout;
        TextView nameView = null;
        TextView priceView = null;
        TextView clickButton = null;
        ImageView shopPicView = null;
        ImageView overView = null;

        ViewHolderG2() {
        }

        /**
         * Stores one reminder record keyed by session id, with the coupon id in the commodityCode
         * column and the request code returned when the reminder was set. Database errors are
         * swallowed, so a failed save leaves no record and the next bind shows the button as not
         * reminded.
         */
        private void saveAlarm(String secKillId, String couponId, int requestCode) {
            try {
                MyAlarmBean myAlarmBean = new MyAlarmBean();
                myAlarmBean.secKillId = secKillId;
                myAlarmBean.commodityCode = couponId;
                myAlarmBean.requestCode = requestCode;
                BrandSeckillAdapter.this.dbManager.saveOrUpdate(myAlarmBean);
            } catch (Exception e) {
            }
        }

        void bindCoupon(final ItemData itemData) {
            if (itemData.coupon_type == 1) {
                this.platTypeView.setText("优惠券");
                if ("seoul".equals(itemData.channel)) {
                    this.shopPicView.setImageResource(R.drawable.seckill_g_3);
                    this.platformView.setTextColor(Color.parseColor("#ff9666"));
                    this.parValueView.setTextColor(Color.parseColor("#ff9666"));
                    this.parValueYView.setTextColor(Color.parseColor("#ff9666"));
                    this.lowestPayView.setTextColor(Color.parseColor("#ff9666"));
                } else {
                    this.shopPicView.setImageResource(R.drawable.seckill_g_3);
                    this.platformView.setTextColor(Color.parseColor("#f6659a"));
                    this.parValueView.setTextColor(Color.parseColor("#FFFFFF"));
                    this.parValueYView.setTextColor(Color.parseColor("#FFFFFF"));
                    this.lowestPayView.setTextColor(Color.parseColor("#FFFFFF"));
                }
            } else {
                this.platTypeView.setText("礼品卡");
                this.shopPicView.setImageResource(R.drawable.seckill_g_1);
                this.platformView.setTextColor(Color.parseColor("#8d69f7"));
                this.parValueView.setTextColor(Color.parseColor("#FFFFFF"));
                this.parValueYView.setTextColor(Color.parseColor("#FFFFFF"));
                this.lowestPayView.setTextColor(Color.parseColor("#FFFFFF"));
            }
            this.nameView.setText(itemData.coupon_useScopeStatement);
            this.nameView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                public void onClick(View view) {
                    DialogUtils.showAlertDialog(BrandSeckillAdapter.this.activity, null, itemData.coupon_useScopeStatement, "知道了", new DialogInterface.OnClickListener() {
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialogInterface, int i) {
                            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                        }
                    }, null, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            String couponIntegralStr = itemData.coupon_useIntegral + "积分";
            Spannable wordtoSpan = new SpannableString(couponIntegralStr);
            wordtoSpan.setSpan(new AbsoluteSizeSpan(19, true), 0, couponIntegralStr.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            wordtoSpan.setSpan(new AbsoluteSizeSpan(10, true), couponIntegralStr.length() - 2, couponIntegralStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            this.priceView.setText(wordtoSpan);
            if (!TextUtils.isEmpty(itemData.coupon_useEnddate)) {
                this.timeView.setText("有效期至 " + itemData.coupon_useEnddate);
            } else {
                this.timeView.setText("");
            }
            if ("yg".equals(itemData.channel)) {
                this.platformView.setText("优购");
            } else if ("seoul".equals(itemData.channel)) {
                this.platformView.setText("海外购");
            } else if ("seoul_zf".equals(itemData.channel)) {
                this.platformView.setText("海外直发");
            } else if ("ALL".equals(itemData.channel)) {
                this.platformView.setText("通用");
            } else {
                this.platformView.setText("");
            }
            this.parValueView.setText(itemData.coupon_parValue);
            if ("0".equals(itemData.coupon_lowestPay)) {
                this.lowestPayView.setText("");
            } else {
                this.lowestPayView.setText("满" + itemData.coupon_lowestPay + "可用");
            }
            if (itemData.coupon_isOnlyForApp) {
                this.onlyForAppView.setText("APP专享");
            } else if ("website".equals(itemData.coupon_platform)) {
                this.onlyForAppView.setText("PC专享");
            } else if ("mobile".equals(itemData.coupon_platform)) {
                this.onlyForAppView.setText("无线专享");
            } else if ("ALL".equals(itemData.coupon_platform)) {
                this.onlyForAppView.setText("全网通用");
            } else {
                this.onlyForAppView.setText("");
            }
            // Reset before the lookup so that a query error, which the catch swallows, leaves null
            // instead of a previous item's record; the row then shows as not reminded.
            this.alarmBean = null;
            try {
                this.alarmBean = (MyAlarmBean) BrandSeckillAdapter.this.dbManager.findFirst(Selector.from(MyAlarmBean.class)
                        .where("secKillId", "=", itemData.secKillId)
                        .and(WhereBuilder.b("commodityCode", "=", itemData.couponId)));
                DebugLog.logLongInfo("hhh", "findFirst--secKillId===" + itemData.secKillId + ",,,couponId===" + itemData.couponId);
            } catch (Exception e) {
            }
            // The button label and background depend only on whether a matching record exists.
            if (this.alarmBean == null) {
                this.clickButton.setText("提醒我");
                this.clickButton.setBackgroundResource(R.drawable.seckill_btn_bg2);
            } else {
                this.clickButton.setText("取消提醒");
                this.clickButton.setBackgroundResource(R.drawable.seckill_btn_bg3);
            }
            this.clickButton.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                public void onClick(View view) {

                    if (ViewHolderG2.this.alarmBean == null) {
                        // setReminder takes the session start time and the fragment's channel id
                        // and returns a request code; that code is stored so the reminder can be
                        // canceled later.
                        int requestCode = ReminderAlarmHelper.setReminder(BrandSeckillAdapter.this.activity, itemData.secKillStartTime, BrandSeckillAdapter.this.fragment.channel.channelId);
                        ViewHolderG2.this.saveAlarm(itemData.secKillId, itemData.couponId, requestCode);
                        DebugLog.logLongInfo("hhh", "saveMyAlarm---bean.secKillId==" + itemData.secKillId + ",,,bean.couponId==" + itemData.couponId);
                        ToastUtil.showToast(BrandSeckillAdapter.this.activity, "设置成功\n将在活动前3分钟发送通知到您的手机，请注意查收。", 1000);
                    } else {
                        try {
                            // Several rows can share one secKillId. The scheduled reminder is
                            // canceled only when at most one record for that session remains,
                            // meaning this is the last one; the record itself is deleted either
                            // way. If the query or the delete throws, the catch skips the toast.
                            if (BrandSeckillAdapter.this.dbManager.findAll(Selector.from(MyAlarmBean.class).where("secKillId", "=", itemData.secKillId)).size() <= 1) {
                                ReminderAlarmHelper.cancelReminder(BrandSeckillAdapter.this.activity, ViewHolderG2.this.alarmBean.requestCode);
                            }
                            BrandSeckillAdapter.this.dbManager.delete(ViewHolderG2.this.alarmBean);
                            ToastUtil.showToast(BrandSeckillAdapter.this.activity, "取消成功\n秒杀提醒已取消，您可能会错过哦~", 1000);
                        } catch (Exception e) {
                        }
                    }
                    // The refresh binds every visible row again, which queries the table again, so
                    // this button and other rows of the same session show the new state.
                    notifyDataSetChanged();

                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            if ("2".equals(itemData.commodityStatus)) {
                this.overView.setVisibility(View.VISIBLE);
            } else {
                this.overView.setVisibility(View.GONE);
            }
            // The heat index is computed and set, but its views are then hidden. INVISIBLE on the
            // container keeps its space in the row, while GONE on the children removes them from
            // it.
            int per = (int) Math.round((itemData.coupon_hotNum / 11.0) * 100);
            this.hotTextView.setText("热销指数" + per + "%");
            this.hotProgressBar.setProgress(per);
            this.hotProgressBar.setVisibility(View.GONE);
            this.hotTextView.setVisibility(View.GONE);
            this.hotLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Holder for type 4 rows: a product card like type 2, but with a reminder button keyed by
     * secKillId and commodityCode instead of a buy button.
     */
    class ViewHolderC2 {
        TextView hotTextView;
        ProgressBar hotProgressBar;
        MyAlarmBean alarmBean;
        RelativeLayout hotLayout;
        TextView nameView = null;
        TextView priceView = null;
        TextView marketPriceView = null;
        TextView clickButton = null;
        ImageView shopPicView = null;
        ImageView overView = null;

        /**
         * Same as the coupon variant, except that callers pass the commodityCode, which arrives
         * under the couponId parameter name and lands in the commodityCode column.
         */
        private void saveAlarm(String secKillId, String couponId, int requestCode) {
            try {
                MyAlarmBean myAlarmBean = new MyAlarmBean();
                myAlarmBean.secKillId = secKillId;
                myAlarmBean.commodityCode = couponId;
                myAlarmBean.requestCode = requestCode;
                BrandSeckillAdapter.this.dbManager.saveOrUpdate(myAlarmBean);
            } catch (Exception e) {
            }
        }

        void bindItem(final ItemData itemData) {
            this.nameView.setText(itemData.commodityName);
            String secKiilPriceStr = "¥" + itemData.secKillPrice;
            Spannable wordtoSpan = new SpannableString(secKiilPriceStr);
            wordtoSpan.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            wordtoSpan.setSpan(new AbsoluteSizeSpan(19, true), 1, secKiilPriceStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            this.priceView.setText(wordtoSpan);
            String markerPriceStr = "¥" + itemData.markerPrice;
            Spannable wordtoSpan2 = new SpannableString(markerPriceStr);
            wordtoSpan2.setSpan(new AbsoluteSizeSpan(8, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            wordtoSpan2.setSpan(new AbsoluteSizeSpan(13, true), 1, markerPriceStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            this.marketPriceView.setText(wordtoSpan2);
            this.marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            ImageUtils.loadImage(BrandSeckillAdapter.this.activity, itemData.commodityImg, this.shopPicView);
            // Cleared first so a swallowed query error shows the unset state instead of the last
            // item's reminder.
            this.alarmBean = null;
            try {
                this.alarmBean = (MyAlarmBean) BrandSeckillAdapter.this.dbManager.findFirst(Selector.from(MyAlarmBean.class)
                        .where("secKillId", "=", itemData.secKillId)
                        .and(WhereBuilder.b("commodityCode", "=", itemData.commodityCode)));
                DebugLog.logLongInfo("hhh", "secKillId===" + itemData.secKillId + ",,,commodityCode===" + itemData.commodityCode);
            } catch (Exception e) {
            }
            if (this.alarmBean == null) {
                this.clickButton.setText("提醒我");
                this.clickButton.setBackgroundResource(R.drawable.seckill_btn_bg2);
            } else {
                this.clickButton.setText("取消提醒");
                this.clickButton.setBackgroundResource(R.drawable.seckill_btn_bg3);
            }
            this.clickButton.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                public void onClick(View view) {

                    if (ViewHolderC2.this.alarmBean == null) {
                        int requestCode = ReminderAlarmHelper.setReminder(BrandSeckillAdapter.this.activity, itemData.secKillStartTime, BrandSeckillAdapter.this.fragment.channel.channelId);
                        ViewHolderC2.this.saveAlarm(itemData.secKillId, itemData.commodityCode, requestCode);
                        DebugLog.logLongDebug(requestCode + "==" + itemData.secKillStartTime + "===saveMyAlarm---secKillId===" + itemData.secKillId + ",,,commodityCode===" + itemData.commodityCode);
                        ToastUtil.showToast(BrandSeckillAdapter.this.activity, "设置成功\n将在活动前3分钟发送通知到您的手机，请注意查收。", 1000);
                    } else {
                        try {
                            // Cancels the scheduled reminder only when no other record shares this
                            // session id, then deletes this record.
                            if (BrandSeckillAdapter.this.dbManager.findAll(Selector.from(MyAlarmBean.class).where("secKillId",
                                    "=", itemData.secKillId)).size() <= 1) {
                                ReminderAlarmHelper.cancelReminder(BrandSeckillAdapter.this.activity, ViewHolderC2.this.alarmBean.requestCode);
                            }
                            BrandSeckillAdapter.this.dbManager.delete(ViewHolderC2.this.alarmBean);
                            ToastUtil.showToast(BrandSeckillAdapter.this.activity, "取消成功\n秒杀提醒已取消，您可能会错过哦~", 1000);
                        } catch (Exception e) {
                        }
                    }
                    notifyDataSetChanged();

                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            if ("2".equals(itemData.commodityStatus)) {
                this.overView.setVisibility(View.VISIBLE);
            } else {
                this.overView.setVisibility(View.GONE);
            }
            // Heat views are filled and then hidden, with the container left INVISIBLE so the row
            // height does not change.
            int per = (int) Math.round((itemData.hotNum / 11.0) * 100);
            this.hotTextView.setText("热销指数" + per + "%");
            this.hotProgressBar.setProgress(per);
            this.hotProgressBar.setVisibility(View.GONE);
            this.hotTextView.setVisibility(View.GONE);
            this.hotLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Callback for taps on the tab strip; it receives the tapped tab's position.
     */
    public interface TabListener {
        void onTabListener(int i);
    }

    /**
     * Holder for the type 8 row, a horizontal strip of session tabs.
     */
    public class TabViewHolder {
        public SeckillTitleTabHorizontalView tabView;

        TabViewHolder() {
        }

        void bindTabs(List<Active> startingList) {
            // channels.get(0) needs at least one channel in buyListBean. The tabs are rebuilt from
            // startingList on each bind.
            this.tabView.updateTabs(true, startingList, BrandSeckillAdapter.this.pageType, BrandSeckillAdapter.this.buyListBean.channels.get(0).secKillType);
            this.tabView.setItemTextListener(new SeckillTitleTabHorizontalView.OnItemTextListener() {
                @Override
                public void onItemTextListener(int position) {
                    // The listener field is read on each tap, so a listener set after the row was
                    // bound still receives taps.
                    if (BrandSeckillAdapter.this.tabListener == null) {
                        return;
                    }
                    BrandSeckillAdapter.this.tabListener.onTabListener(position);
                }
            });
        }
    }

    /**
     * The activity must provide the layout inflater service. buyListBean.listDatas is kept by
     * reference, not copied.
     */
    public BrandSeckillAdapter(BaseActivity activity, BrandSeckillFragment fragment, UBuyListBean buyListBean, DbUtils dbManager, int pageType) {
        this.buyListBean = buyListBean;
        this.itemDatas = buyListBean.listDatas;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.pageType = pageType;
        this.dbManager = dbManager;
        this.fragment = fragment;
    }

    /**
     * No refresh is triggered here; the ListView shows the new rows only after
     * notifyDataSetChanged.
     */
    public void appendData(List<ItemData> items) {
        this.itemDatas.addAll(items);
    }

    /**
     * Empties the shared list, which is also buyListBean.listDatas; no refresh is triggered here.
     */
    public void clearData(List<ItemData> items) {
        this.itemDatas.clear();
    }

    /**
     * hotSaleIndex is a fraction, turned into a whole percent by truncation: 0.737 gives 73, not
     * 74.
     */
    public void setHotIndex(TextView hotTextView, ProgressBar hotProgressBar, double hotSaleIndex) {
        int per = (int) (hotSaleIndex * 100.0d);
        hotTextView.setText("热销指数" + per + "%");
        hotProgressBar.setProgress(per);
    }

    /**
     * A null list counts as empty.
     */
    public int getCount() {
        return this.itemDatas == null ? 0 : this.itemDatas.size();
    }

    /**
     * Returns the boxed position, not the ItemData; the row data lives in itemDatas.
     */
    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * The row type comes straight from ItemData.type, and ListView recycles views only between
     * rows with the same value.
     */
    public int getItemViewType(int position) {
        return this.itemDatas.get(position).type;
    }

    /**
     * ListView requires every type to lie from 0 to this count minus 1. The types handled in
     * getView are 1 to 9, which fit under 10.
     */
    public int getViewTypeCount() {
        return 10;
    }

    /**
     * With no convertView, the row's layout is inflated, the holder's views are looked up, the
     * holder binds, and the holder is stored as the view's tag. With a convertView, which ListView
     * passes only from a row of the same type, the tag is cast to the matching holder and bound
     * again.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemData itemData = this.itemDatas.get(position);
        CountdownViewHolder countdownViewHolder;
        if (convertView == null) {
            int type = itemData.type;
            View view;
            // Footer rows need no binding, only a tag for later reuse.
            if (type == 9) {
                view = this.inflater.inflate(R.layout.seckill_item_bottom, null, false);
                view.setTag(new BottomViewHolder());
                return view;
            } else if (type == 8) {
                view = this.inflater.inflate(R.layout.layout_seckill_tab_horizontal, null, false);
                TabViewHolder tabViewHolder = new TabViewHolder();
                tabViewHolder.tabView = (SeckillTitleTabHorizontalView) view.findViewById(R.id.seckill_tab_horizontal);
                tabViewHolder.bindTabs(this.buyListBean.startingList);
                view.setTag(tabViewHolder);
                return view;
            } else if (type == 7) {
                view = this.inflater.inflate(R.layout.cseckill_item_g2, null, false);
                ViewHolderG2 viewHolderG2 = new ViewHolderG2();
                viewHolderG2.timeView = (TextView) view.findViewById(R.id.time);
                viewHolderG2.platformView = (TextView) view.findViewById(R.id.platform);
                viewHolderG2.parValueView = (TextView) view.findViewById(R.id.parValue);
                viewHolderG2.parValueYView = (TextView) view.findViewById(R.id.parValue_y);
                viewHolderG2.lowestPayView = (TextView) view.findViewById(R.id.lowestPay);
                viewHolderG2.onlyForAppView = (TextView) view.findViewById(R.id.isOnlyForApp);

                viewHolderG2.nameView = (TextView) view.findViewById(R.id.name);
                viewHolderG2.priceView = (TextView) view.findViewById(R.id.price1);
                viewHolderG2.clickButton = (TextView) view.findViewById(R.id.click_btn);
                viewHolderG2.shopPicView = (ImageView) view.findViewById(R.id.shop_pic);
                viewHolderG2.overView = (ImageView) view.findViewById(R.id.seckill_over);
                viewHolderG2.hotTextView = (TextView) view.findViewById(R.id.hot_tv);
                viewHolderG2.hotProgressBar = (ProgressBar) view.findViewById(R.id.hot_pb);
                viewHolderG2.platTypeView = (TextView) view.findViewById(R.id.plattype);
                viewHolderG2.hotLayout = (RelativeLayout) view.findViewById(R.id.hot_layout);
                viewHolderG2.bindCoupon(itemData);
                view.setTag(viewHolderG2);
                return view;
            } else if (type == 6) {
                view = this.inflater.inflate(R.layout.cseckill_item_g1, null, false);
                ViewHolderG1 viewHolderG1 = new ViewHolderG1();
                viewHolderG1.timeView = (TextView) view.findViewById(R.id.time);
                viewHolderG1.platformView = (TextView) view.findViewById(R.id.platform);
                viewHolderG1.parValueView = (TextView) view.findViewById(R.id.parValue);
                viewHolderG1.parValueYView = (TextView) view.findViewById(R.id.parValue_y);
                viewHolderG1.lowestPayView = (TextView) view.findViewById(R.id.lowestPay);
                viewHolderG1.onlyForAppView = (TextView) view.findViewById(R.id.isOnlyForApp);
                viewHolderG1.lableView = (ImageView) view.findViewById(R.id.seckill_lable);
                viewHolderG1.nameView = (TextView) view.findViewById(R.id.name);
                viewHolderG1.priceView = (TextView) view.findViewById(R.id.price1);
                viewHolderG1.clickButton = (TextView) view.findViewById(R.id.click_btn);
                viewHolderG1.shopPicView = (ImageView) view.findViewById(R.id.shop_pic);
                viewHolderG1.overView = (ImageView) view.findViewById(R.id.seckill_over);
                viewHolderG1.hotView = view.findViewById(R.id.hot);
                viewHolderG1.hotBgView = view.findViewById(R.id.hot_bg);
                viewHolderG1.hotTextView = (TextView) view.findViewById(R.id.hot_tv);
                viewHolderG1.hotProgressBar = (ProgressBar) view.findViewById(R.id.hot_pb);
                viewHolderG1.platTypeView = (TextView) view.findViewById(R.id.plattype);
                viewHolderG1.bindCoupon(itemData);
                view.setTag(viewHolderG1);
                return view;
            } else if (type == 1) {
                view = this.inflater.inflate(R.layout.csekill_item_t1_1, null, false);
                countdownViewHolder = new CountdownViewHolder();
                countdownViewHolder.desView = (TextView) view.findViewById(R.id.name);
                countdownViewHolder.hourView = (TextView) view.findViewById(R.id.time_hour);
                countdownViewHolder.minuteView = (TextView) view.findViewById(R.id.time_min);
                countdownViewHolder.secondView = (TextView) view.findViewById(R.id.time_sec);
                countdownViewHolder.adImageView = (ImageView) view.findViewById(R.id.ad_iv);
                countdownViewHolder.statusView = (TextView) view.findViewById(R.id.status);
                countdownViewHolder.dataLayout = (LinearLayout) view.findViewById(R.id.data_ll);
                // The position is passed so the holder can pick this row's timer out of the
                // fragment's map.
                countdownViewHolder.bindCountdown(itemData, position);
                view.setTag(countdownViewHolder);
                return view;
            } else if (type == 2) {
                view = this.inflater.inflate(R.layout.cseckill_item_c1, null, false);
                ViewHolderC1 viewHolderC1 = new ViewHolderC1();
                viewHolderC1.nameView = (TextView) view.findViewById(R.id.name);
                viewHolderC1.priceView = (TextView) view.findViewById(R.id.price1);
                viewHolderC1.marketPriceView = (TextView) view.findViewById(R.id.price2);
                viewHolderC1.clickButton = (TextView) view.findViewById(R.id.click_btn);
                viewHolderC1.shopPicView = (ImageView) view.findViewById(R.id.shop_pic);
                viewHolderC1.overView = (ImageView) view.findViewById(R.id.seckill_over);
                viewHolderC1.hotView = view.findViewById(R.id.hot);
                viewHolderC1.hotBgView = view.findViewById(R.id.hot_bg);
                viewHolderC1.hotTextView = (TextView) view.findViewById(R.id.hot_tv);
                viewHolderC1.hotProgressBar = (ProgressBar) view.findViewById(R.id.hot_pb);
                viewHolderC1.stockView = (TextView) view.findViewById(R.id.stockNumber);
                // The buy-button handler captures the position and reads the row again at click
                // time.
                viewHolderC1.bindItem(itemData, position);
                view.setTag(viewHolderC1);
                return view;
            } else if (type == 3) {
                view = this.inflater.inflate(R.layout.cseckill_item_t2, null, false);
                DateViewHolder dateViewHolder = new DateViewHolder();
                dateViewHolder.desView = (TextView) view.findViewById(R.id.name);
                dateViewHolder.dateView = (TextView) view.findViewById(R.id.date_part1);
                dateViewHolder.hourView = (TextView) view.findViewById(R.id.date_part2);
                dateViewHolder.minuteView = (TextView) view.findViewById(R.id.date_part3);
                dateViewHolder.bindDate(itemData);
                view.setTag(dateViewHolder);
                return view;
            } else if (type == 4) {
                view = this.inflater.inflate(R.layout.cseckill_item_c2, null, false);
                ViewHolderC2 viewHolderC2 = new ViewHolderC2();
                viewHolderC2.nameView = (TextView) view.findViewById(R.id.name);
                viewHolderC2.priceView = (TextView) view.findViewById(R.id.price1);
                viewHolderC2.marketPriceView = (TextView) view.findViewById(R.id.price2);
                viewHolderC2.clickButton = (TextView) view.findViewById(R.id.click_btn);
                viewHolderC2.shopPicView = (ImageView) view.findViewById(R.id.shop_pic);
                viewHolderC2.overView = (ImageView) view.findViewById(R.id.seckill_over);

                viewHolderC2.hotTextView = (TextView) view.findViewById(R.id.hot_tv);
                viewHolderC2.hotProgressBar = (ProgressBar) view.findViewById(R.id.hot_pb);
                viewHolderC2.hotLayout = (RelativeLayout) view.findViewById(R.id.hot_rl);
                viewHolderC2.bindItem(itemData);
                view.setTag(viewHolderC2);
                return view;
            } else if (type == 5) {
                view = this.inflater.inflate(R.layout.cseckill_ad, null, false);
                AdViewHolder adViewHolder = new AdViewHolder();
                adViewHolder.adImage = (ImageView) view.findViewById(R.id.ad_iv);
                adViewHolder.bindAd(itemData);
                view.setTag(adViewHolder);
                return view;
            }
        } else {
            // The holder is cast back by type. Each cast matches because getItemViewType returns
            // the same type value that chose the holder when the view was created.
            int type2 = itemData.type;
            if (type2 == 1) {
                countdownViewHolder = (CountdownViewHolder) convertView.getTag();
                countdownViewHolder.bindCountdown(itemData, position);
            } else if (type2 == 2) {
                ((ViewHolderC1) convertView.getTag()).bindItem(itemData, position);
            } else if (type2 == 3) {
                ((DateViewHolder) convertView.getTag()).bindDate(itemData);
            } else if (type2 == 4) {
                ((ViewHolderC2) convertView.getTag()).bindItem(itemData);
            } else if (type2 == 5) {
                ((AdViewHolder) convertView.getTag()).bindAd(itemData);
            } else if (type2 == 6) {
                ((ViewHolderG1) convertView.getTag()).bindCoupon(itemData);
            } else if (type2 == 7) {
                ((ViewHolderG2) convertView.getTag()).bindCoupon(itemData);
            } else if (type2 == 8) {
                ((TabViewHolder) convertView.getTag()).bindTabs(this.buyListBean.startingList);
            } else if (type2 == 9) {
                // The footer holder has nothing to bind again.
                BottomViewHolder bottomViewHolder = (BottomViewHolder) convertView.getTag();
            }
        }
        // A reused row returns the same view after it has been bound again.
        return convertView;
    }

    /**
     * Can be called before or after the tab row is bound, since taps read the field when they
     * happen.
     */
    public void setTabListener(TabListener tabListener) {
        this.tabListener = tabListener;
    }
}
