/*
 * Adapts the seckill list into a multi-type ListView, with each row's integer type selecting one
 * of seven layouts and a matching holder class. getView inflates a layout and builds its holder
 * only when no recycled view is offered; otherwise it reuses the holder stored in the view tag,
 * and in both cases calls the holder's bind with the row's ItemData. The adapter depends on the
 * hosting CSecKillActivity: it reads that activity's dbUtils for reminder rows, its
 * countDownTimers map for the countdown header, and calls its getSecExchangeCoupon to claim
 * coupons. Reminder rows persist MyAlarmBean records and then call notifyDataSetChanged, so the
 * next bind re-queries the database and redraws the button state.
 */
package com.zentavio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.CSecKillActivity;
import com.zentavio.bean.MyAlarmBean;
import com.zentavio.bean.SecKillListBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.DialogUtils;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.ReminderAlarmHelper;
import com.zentavio.view.ClockCountDownTimer;
import com.zentavio.view.ToastUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Each holder class below keeps references to one row's child views, and its bind method fully
 * reapplies text, visibility and listeners, because a recycled row still carries whatever the
 * previous position set.
 */
public class CSecKillAdapter extends BaseAdapter {
    /**
     * The backing list, shared by reference with the caller. addItems appends to it in place, so
     * the caller must still call notifyDataSetChanged for the list to redraw.
     */
    public List<SecKillListBean.ItemData> items;
    /**
     * 布局Inflater
     */
    private LayoutInflater inflater;
    /**
     * Kept as BaseActivity for startActivity, but several holders cast it to CSecKillActivity, so
     * the adapter works only inside that activity.
     */
    private BaseActivity activity;
    /**
     * Shared database handle taken from the activity; the reminder holders use it to look up, save
     * and delete MyAlarmBean rows.
     */
    DbUtils db;

    /**
     * The constructor casts the context to CSecKillActivity to borrow its dbUtils, so passing any
     * other BaseActivity fails here with a ClassCastException.
     */
    public CSecKillAdapter(BaseActivity context, List<SecKillListBean.ItemData> items) {
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = context;
        db = ((CSecKillActivity) (activity)).dbUtils;
    }

    /**
     * Returns an empty string for null and the trimmed text otherwise, e.g. "  ab " becomes "ab".
     */
    private String trimToEmpty(String str) {
        return str == null ? "" : str.trim();
    }

    /**
     * Appends in place and does not notify; with a null list this throws, unlike getCount, which
     * treats null as empty.
     */
    public void addItems(List<SecKillListBean.ItemData> items) {
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be created before data arrives.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int index) {
        return index;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every value from getItemViewType to lie between 0 and this count minus
        // one, so row types 1 to 7 all fit below 8.
        return 8;
    }

    /**
     * The row's own type field drives both recycling and layout choice, so rows with the same type
     * share recycled views.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    /**
     * Builds or rebinds one row. ListView only hands back a convertView produced for the same view
     * type, which is why the reuse branch can cast the tag straight to the holder class for that
     * type.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SecKillListBean.ItemData data = items.get(position);
        int type = data.type;
        View v;
        // First use of a view slot: inflate the layout for this type, look up its child views
        // once, bind, and store the holder in the tag for later reuse.
        if (convertView == null) {
            //根据item 布局不同的类型 设置不同的ViewHolder
            if (type == 1) {
                v = inflater.inflate(R.layout.cseckill_item_t1, null, false);
                CountDownHolder holder = new CountDownHolder();
                holder.nameView = (TextView) v.findViewById(R.id.name);
                holder.hourView = (TextView) v.findViewById(R.id.time_hour);
                holder.minuteView = (TextView) v.findViewById(R.id.time_min);
                holder.secondView = (TextView) v.findViewById(R.id.time_sec);
                // The countdown holder alone needs the position, because timers are looked up by
                // position in the activity's map.
                holder.bind(data, position);
                v.setTag(holder);
            } else if (type == 2) {
                v = inflater.inflate(R.layout.cseckill_item_c1, null, false);
                CommodityHolder holder = new CommodityHolder();
                holder.nameView = (TextView) v.findViewById(R.id.name);
                holder.priceView = (TextView) v.findViewById(R.id.price1);
                holder.markerPriceView = (TextView) v.findViewById(R.id.price2);
                holder.clickButton = (TextView) v.findViewById(R.id.click_btn);
                holder.shopPicView = (ImageView) v.findViewById(R.id.shop_pic);
                holder.seckillOverView = (ImageView) v.findViewById(R.id.seckill_over);
                holder.hotView = v.findViewById(R.id.hot);
                holder.hotBgView = v.findViewById(R.id.hot_bg);
                holder.bind(data);
                v.setTag(holder);
            } else if (type == 3) {
                v = inflater.inflate(R.layout.cseckill_item_t2, null, false);
                DateHolder holder = new DateHolder();
                holder.nameView = (TextView) v.findViewById(R.id.name);
                holder.datePart1View = (TextView) v.findViewById(R.id.date_part1);
                holder.datePart2View = (TextView) v.findViewById(R.id.date_part2);
                holder.bind(data);
                v.setTag(holder);
            } else if (type == 4) {
                v = inflater.inflate(R.layout.cseckill_item_c2, null, false);
                ViewHolderC2 holder = new ViewHolderC2();
                holder.nameView = (TextView) v.findViewById(R.id.name);
                holder.priceView = (TextView) v.findViewById(R.id.price1);
                holder.markerPriceView = (TextView) v.findViewById(R.id.price2);
                holder.clickButton = (TextView) v.findViewById(R.id.click_btn);
                holder.shopPicView = (ImageView) v.findViewById(R.id.shop_pic);
                holder.seckillOverView = (ImageView) v.findViewById(R.id.seckill_over);
                holder.bind(data);
                v.setTag(holder);
            } else if (type == 5) {
                v = inflater.inflate(R.layout.cseckill_ad, null, false);
                AdHolder holder = new AdHolder();
                holder.adImageView = (ImageView) v.findViewById(R.id.ad_iv);
                holder.bind(data);
                v.setTag(holder);
            } else if (type == 6) {
                v = inflater.inflate(R.layout.cseckill_item_g1, null, false);
                ViewHolderG1 holder = new ViewHolderG1();
                holder.timeView = (TextView) v.findViewById(R.id.time);
                holder.platformView = (TextView) v.findViewById(R.id.platform);
                holder.parValueView = (TextView) v.findViewById(R.id.parValue);
                holder.parValueYView = (TextView) v.findViewById(R.id.parValue_y);
                holder.lowestPayView = (TextView) v.findViewById(R.id.lowestPay);
                holder.onlyForAppView = (TextView) v.findViewById(R.id.isOnlyForApp);
                holder.seckillLabelView = (ImageView) v.findViewById(R.id.seckill_lable);
                holder.nameView = (TextView) v.findViewById(R.id.name);
                holder.priceView = (TextView) v.findViewById(R.id.price1);
                holder.clickButton = (TextView) v.findViewById(R.id.click_btn);
                holder.shopPicView = (ImageView) v.findViewById(R.id.shop_pic);
                holder.seckillOverView = (ImageView) v.findViewById(R.id.seckill_over);
                holder.hotView = v.findViewById(R.id.hot);
                holder.hotBgView = v.findViewById(R.id.hot_bg);
                holder.bind(data);
                v.setTag(holder);
            } else if (type == 7) {
                v = inflater.inflate(R.layout.cseckill_item_g2, null, false);
                ViewHolderG2 holder = new ViewHolderG2();
                holder.timeView = (TextView) v.findViewById(R.id.time);
                holder.platformView = (TextView) v.findViewById(R.id.platform);
                holder.parValueView = (TextView) v.findViewById(R.id.parValue);
                holder.parValueYView = (TextView) v.findViewById(R.id.parValue_y);
                holder.lowestPayView = (TextView) v.findViewById(R.id.lowestPay);
                holder.onlyForAppView = (TextView) v.findViewById(R.id.isOnlyForApp);
                holder.nameView = (TextView) v.findViewById(R.id.name);
                holder.priceView = (TextView) v.findViewById(R.id.price1);
                holder.clickButton = (TextView) v.findViewById(R.id.click_btn);
                holder.shopPicView = (ImageView) v.findViewById(R.id.shop_pic);
                holder.seckillOverView = (ImageView) v.findViewById(R.id.seckill_over);
                holder.bind(data);
                v.setTag(holder);
            } else {
                // A type outside 1 to 7 gets no layout; with no recycled view this branch returns
                // convertView, which is null here.
                v = convertView;
            }
        } else {
            // Recycled slot: only the bind step runs, since the view lookups are already held in
            // the tag's holder.
            v = convertView;
            if (type == 1) {
                CountDownHolder holder = (CountDownHolder) v.getTag();
                holder.bind(data, position);
            } else if (type == 2) {
                CommodityHolder holder = (CommodityHolder) v.getTag();
                holder.bind(data);
            } else if (type == 3) {
                DateHolder holder = (DateHolder) v.getTag();
                holder.bind(data);
            } else if (type == 4) {
                ViewHolderC2 holder = (ViewHolderC2) v.getTag();
                holder.bind(data);
            } else if (type == 5) {
                AdHolder holder = (AdHolder) v.getTag();
                holder.bind(data);
            } else if (type == 6) {
                ViewHolderG1 holder = (ViewHolderG1) v.getTag();
                holder.bind(data);
            } else if (type == 7) {
                ViewHolderG2 holder = (ViewHolderG2) v.getTag();
                holder.bind(data);
            }
        }
        return v;
    }

    /**
     * Header row whose hour, minute and second fields are driven by a ClockCountDownTimer kept in
     * the activity, not by the adapter.
     */
    class CountDownHolder {
        TextView nameView = null;
        TextView hourView = null;
        TextView minuteView = null;
        TextView secondView = null;

        /**
         * Resets the clock text to 00, then moves timer ownership so that only the timer for this
         * position writes into these three views.
         */
        void bind(final SecKillListBean.ItemData data, int position) {
            nameView.setText(data.secKillDes);
            hourView.setText("00");
            minuteView.setText("00");
            secondView.setText("00");

            CSecKillActivity a = (CSecKillActivity) (activity);
            //先遍历集合置空不要倒计时的view
            Iterator iter = a.countDownTimers.entrySet().iterator();
            // A recycled header may still be referenced by the timer of the position it showed
            // before; clearing every matching reference stops that timer from overwriting the text
            // for the new position.
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                entry.getKey();
                ClockCountDownTimer value = (ClockCountDownTimer) entry.getValue();
                if (value != null) {
                    if (value.hourView == hourView) {
                        value.hourView = null;
                    }
                    if (value.minuteView == minuteView) {
                        value.minuteView = null;
                    }
                    if (value.secondView == secondView) {
                        value.secondView = null;
                    }
                }
            }

            //在给正确的view设置
            ClockCountDownTimer timer = a.countDownTimers.get(position);
            // When no timer is stored for this position, the views stay detached and keep showing
            // 00.
            if (timer != null) {
                timer.hourView = hourView;
                timer.minuteView = minuteView;
                timer.secondView = secondView;
            }

        }
    }

    /**
     * Regular commodity row with seckill price, struck-through market price, product image, ended
     * badge and a heat bar.
     */
    class CommodityHolder {
        TextView nameView = null;
        TextView priceView = null;
        TextView markerPriceView = null;
        TextView clickButton = null;
        ImageView shopPicView = null;
        ImageView seckillOverView = null;
        View hotView = null;
        View hotBgView = null;

        /**
         * Both prices get a yen prefix, e.g. secKillPrice 59 shows as ¥59; the image is loaded
         * through ImageUtils into shopPicView on every bind.
         */
        void bind(final SecKillListBean.ItemData data) {
            nameView.setText(data.commodityName);
            priceView.setText("¥" + data.secKillPrice);
            // The strike-through is applied on each bind rather than once at inflation; setFlags
            // assigns the flag set instead of adding to it.
            markerPriceView.setText("¥" + data.markerPrice);

            // 划中划线
            markerPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            //设置图片
            ImageUtils.loadImage(activity, data.commodityImg, shopPicView);
            //秒杀结束时，设该商品按钮隐藏
            if ("2".equals(data.commodityStatus)) {
                // commodityStatus "2" swaps the action button for the ended badge; every other
                // value, including null, shows the button.
                seckillOverView.setVisibility(View.VISIBLE);
                clickButton.setVisibility(View.GONE);
            } else {
                seckillOverView.setVisibility(View.GONE);
                clickButton.setVisibility(View.VISIBLE);
            }

            //热度值
            int hotNum = data.hotNum;
            // The heat bar width is a share of hot_bg's width read straight from its layout
            // params, so hot_bg needs an explicit pixel width in the layout for the result to be
            // meaningful.
            ViewGroup.LayoutParams lp = hotView.getLayoutParams();
            int hotBgViewW = hotBgView.getLayoutParams().width;
            // Multiplying before dividing keeps integer precision: with a 200px background, hotNum
            // 4 gives 200*4/10 = 80, hotNum 10 gives 190, and 11 or more fills all 200.
            if (hotNum < 10) {
                lp.width = hotBgViewW * hotNum / 10;
            } else if (hotNum == 10) {
                lp.width = hotBgViewW * 19 / 20;
            } else if (hotNum > 10) {
                lp.width = hotBgViewW;
            }
            hotView.setLayoutParams(lp);
        }
    }

    /**
     * Section header showing a seckill session's description plus its start date and time split
     * across two views.
     */
    class DateHolder {
        TextView nameView = null;
        TextView datePart1View = null;
        TextView datePart2View = null;

        /**
         * The pattern is fixed and independent of locale, so the lint warning about an implicit
         * locale is suppressed.
         */
        @SuppressLint("SimpleDateFormat")
        void bind(final SecKillListBean.ItemData data) {
            nameView.setText(data.secKillDes);

            // Any parse failure, including a null or malformed start time, is swallowed; the name
            // is already set, but both date views keep whatever text and visibility the recycled
            // row had.
            try {
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar c = Calendar.getInstance();
                c.setTime(format.parse(data.secKillStartTime));
                // Calendar.MONTH counts from zero, hence the +1; March 7 renders as 3月7日.
                int month = c.get(Calendar.MONTH) + 1;
                int day = c.get(Calendar.DAY_OF_MONTH);

                datePart1View.setText(month + "月" + day + "日");

                int hour = c.get(Calendar.HOUR_OF_DAY);
                int min = c.get(Calendar.MINUTE);
                // Pads single digits by hand, so 9:05 becomes "09:05" in the second date view.
                String hourStr = hour < 10 ? ("0" + hour) : ("" + hour);
                String minStr = min < 10 ? ("0" + min) : ("" + min);
                datePart2View.setText(hourStr + ":" + minStr);

                // secKillState "2" hides the date part, and "3" keeps it visible but replaces the
                // month/day text with 明日; visibility is reset in the else branch so recycled rows
                // are restored.
                if ("2".equals(data.secKillState)) {
                    datePart1View.setVisibility(View.GONE);
                } else {
                    datePart1View.setVisibility(View.VISIBLE);
                }
                if ("3".equals(data.secKillState)) {
                    datePart1View.setText("明日");
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Coupon row that can be claimed directly, styled by coupon type and channel, with an exchange
     * state, login and points check, and a heat bar.
     */
    class ViewHolderG1 {
        TextView timeView;// 时间
        TextView platformView;// 平台
        TextView parValueView;// 面值
        TextView parValueYView;// 元
        TextView lowestPayView;// 最低消费
        TextView onlyForAppView;// 专享
        ImageView seckillLabelView;
        TextView nameView = null;
        TextView priceView = null;
        TextView clickButton = null;
        ImageView shopPicView = null;
        ImageView seckillOverView = null;
        View hotView = null;
        View hotBgView = null;

        /**
         * Restyles the whole row, rebinds text and both click listeners, then sets visibility from
         * the exchange flags; all of this repeats on each bind because rows are recycled across
         * coupons.
         */
        void bind(final SecKillListBean.ItemData data) {
            int useType = data.coupon_type;
            // coupon_type 1 picks one of two artwork and color sets by channel; any other type
            // uses a third set. The same color goes to all five coupon text views.
            if (useType == 1) {
                // For styling, any channel other than "seoul" is treated as "yg", while the
                // platform label below uses the raw channel, so an unknown channel gets the yg
                // colors but an empty platform label.
                String channel = "seoul".equals(data.channel) ? "seoul" : "yg";
                if ("seoul".equals(channel)) {
                    shopPicView.setImageResource(R.drawable.seckill_g_3);
                    platformView.setTextColor(Color.parseColor("#ff9666"));
                    parValueView.setTextColor(Color.parseColor("#ff9666"));
                    parValueYView.setTextColor(Color.parseColor("#ff9666"));
                    lowestPayView.setTextColor(Color.parseColor("#ff9666"));
                    onlyForAppView.setTextColor(Color.parseColor("#ff9666"));
                } else {
                    shopPicView.setImageResource(R.drawable.seckill_g_2);
                    platformView.setTextColor(Color.parseColor("#f6659a"));
                    parValueView.setTextColor(Color.parseColor("#f6659a"));
                    parValueYView.setTextColor(Color.parseColor("#f6659a"));
                    lowestPayView.setTextColor(Color.parseColor("#f6659a"));
                    onlyForAppView.setTextColor(Color.parseColor("#f6659a"));
                }
            } else {
                shopPicView.setImageResource(R.drawable.seckill_g_1);
                platformView.setTextColor(Color.parseColor("#8d69f7"));
                parValueView.setTextColor(Color.parseColor("#8d69f7"));
                parValueYView.setTextColor(Color.parseColor("#8d69f7"));
                lowestPayView.setTextColor(Color.parseColor("#8d69f7"));
                onlyForAppView.setTextColor(Color.parseColor("#8d69f7"));
            }
            // The listener closes over this bind's data, so replacing it on every bind keeps a
            // recycled row from showing the previous coupon's scope text.
            nameView.setText(data.coupon_useScopeStatement);
            // Tapping the scope text opens a dialog with the full statement and a single dismiss
            // button that only records the tap for analytics.
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    /**点击显示弹框全部可用商品*/
                    DialogUtils.showAlertDialog(activity, null, data.coupon_useScopeStatement, "知道了", new DialogInterface.OnClickListener() {

                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }, null, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
// 积分价格
            priceView.setText(data.coupon_useIntegral + "积分");
            //时间
            timeView.setText(data.coupon_useStartdate + " - " + data.coupon_useEnddate);

            //平台
            if ("yg".equals(data.channel)) {
                // Maps the channel code to a display label; "yg" and "seoul" are the only
                // recognised codes.
                platformView.setText("乐选");
            } else if ("seoul".equals(data.channel)) {
                platformView.setText("海外购");
            } else {
                platformView.setText("");
            }

            //面值
            parValueView.setText(data.coupon_parValue);

            //最低消费
            if ("0".equals(data.coupon_lowestPay)) {
                // A minimum spend of exactly "0" shows nothing, while 100 renders as 满100可用; the
                // comparison is on the string, so "0.00" would still print.
                lowestPayView.setText("");
            } else {
                lowestPayView.setText("满" + data.coupon_lowestPay + "可用");
            }

            //专享---onlyForApp
            if (data.coupon_isOnlyForApp) {
                // The app-only flag takes precedence; only when it is false does coupon_platform
                // choose between the web, mobile or empty label.
                onlyForAppView.setText("APP专享");
            } else {
                if ("website".equals(data.coupon_platform)) {
                    onlyForAppView.setText("PC专享");
                } else if ("mobile".equals(data.coupon_platform)) {
                    onlyForAppView.setText("无线专享");
                } else {
                    onlyForAppView.setText("");
                }
            }

            //秒杀结束
            boolean isExchangeOut = data.exchangeOut;
            boolean isExchanged = data.exchanged;

            // Visibility by state: sold out and claimed shows only the ended badge; sold out and
            // unclaimed shows badge and label; available and claimed shows only the button;
            // available and unclaimed shows only the label, so the button is hidden then.
            if (isExchangeOut) {
                //秒杀结束,是否已兑换
                if (isExchanged) {//已兑换
                    seckillOverView.setVisibility(View.VISIBLE);
                    clickButton.setVisibility(View.GONE);
                    seckillLabelView.setVisibility(View.GONE);
                } else {
                    seckillOverView.setVisibility(View.VISIBLE);
                    seckillLabelView.setVisibility(View.VISIBLE);
                    clickButton.setVisibility(View.GONE);
                }
            } else {
                //秒杀开始,是否已兑换
                if (isExchanged) {//已兑换
                    seckillLabelView.setVisibility(View.GONE);
                    seckillOverView.setVisibility(View.GONE);
                    clickButton.setVisibility(View.VISIBLE);
                } else {//可兑换
                    seckillLabelView.setVisibility(View.VISIBLE);
                    seckillOverView.setVisibility(View.GONE);
                    clickButton.setVisibility(View.GONE);
                }
            }

            // Claim flow: without a valid session the activity opens a login page with a page id
            // extra; with one, a coupon costing points asks for confirmation before calling
            // getSecExchangeCoupon, while a free coupon is claimed at once.
            clickButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    //当前是否登录
                    if (!UserEntityBean.getInstance().isValid()) {//未登录
                        Intent i = new Intent();
                        i.putExtra("page_id", "20160712");
                        activity.startActivity("110000", 0 , i);
                    } else {
                        //当前是否需要积分
                        int integral = data.coupon_useIntegral;
                        // Only a positive point cost triggers the confirmation dialog; 0 or a
                        // negative value claims straight away, and cancelling the dialog only
                        // records analytics.
                        if (integral > 0) {//需要积分
                            DialogUtils.showAlertDialog(activity, null,
                                    "抢券需要消耗" + integral + "积分", "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(DialogInterface dialog, int which) {
                                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                        }
                                    }, "确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(DialogInterface dialog, int which) {
                                            //调用提交抢购
                                            ((CSecKillActivity) activity).getSecExchangeCoupon(data.couponId);
                                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                        }
                                    });
                        } else {
                            //调用提交抢购
                            ((CSecKillActivity) activity).getSecExchangeCoupon(data.couponId);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            //热度值
            int hotNum = data.coupon_hotNum;
            // Same heat bar rule as the commodity row but fed by coupon_hotNum: with a 200px
            // background, hotNum 3 gives 60, 10 gives 190 and above 10 gives 200.
            ViewGroup.LayoutParams lp = hotView.getLayoutParams();
            int hotBgViewW = hotBgView.getLayoutParams().width;
            if (hotNum < 10) {
                lp.width = hotBgViewW * hotNum / 10;
            } else if (hotNum == 10) {
                lp.width = hotBgViewW * 19 / 20;
            } else if (hotNum > 10) {
                lp.width = hotBgViewW;
            }
            hotView.setLayoutParams(lp);
        }
    }

    /**
     * Coupon row for a session that has not started: it shares the coupon styling with the
     * claimable row but its button toggles a local reminder instead of claiming.
     */
    class ViewHolderG2 {
        TextView timeView;// 时间
        TextView platformView;// 平台
        TextView parValueView;// 面值
        TextView parValueYView;// 元
        TextView lowestPayView;// 最低消费
        TextView onlyForAppView;// 专享
        TextView nameView = null;
        TextView priceView = null;
        TextView clickButton = null;
        ImageView shopPicView = null;
        ImageView seckillOverView = null;
        /**
         * The reminder record found on the last bind, or null. The click listener reads this field
         * rather than querying again, so it reflects the database as of the last bind.
         */
        MyAlarmBean alarm;

        /**
         * Binds text and styling like the claimable coupon row, then loads the reminder state from
         * the database and sets the button's label and background to match it.
         */
        void bind(final SecKillListBean.ItemData data) {
            int useType = data.coupon_type;
            if (useType == 1) {
                String channel = "seoul".equals(data.channel) ? "seoul" : "yg";
                if ("seoul".equals(channel)) {
                    shopPicView.setImageResource(R.drawable.seckill_g_3);
                    platformView.setTextColor(Color.parseColor("#ff9666"));
                    parValueView.setTextColor(Color.parseColor("#ff9666"));
                    parValueYView.setTextColor(Color.parseColor("#ff9666"));
                    lowestPayView.setTextColor(Color.parseColor("#ff9666"));
                    onlyForAppView.setTextColor(Color.parseColor("#ff9666"));
                } else {
                    shopPicView.setImageResource(R.drawable.seckill_g_2);
                    platformView.setTextColor(Color.parseColor("#f6659a"));
                    parValueView.setTextColor(Color.parseColor("#f6659a"));
                    parValueYView.setTextColor(Color.parseColor("#f6659a"));
                    lowestPayView.setTextColor(Color.parseColor("#f6659a"));
                    onlyForAppView.setTextColor(Color.parseColor("#f6659a"));
                }
            } else {
                shopPicView.setImageResource(R.drawable.seckill_g_1);
                platformView.setTextColor(Color.parseColor("#8d69f7"));
                parValueView.setTextColor(Color.parseColor("#8d69f7"));
                parValueYView.setTextColor(Color.parseColor("#8d69f7"));
                lowestPayView.setTextColor(Color.parseColor("#8d69f7"));
                onlyForAppView.setTextColor(Color.parseColor("#8d69f7"));
            }
            nameView.setText(data.coupon_useScopeStatement);
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    /**点击显示弹框全部可用商品*/
                    DialogUtils.showAlertDialog(activity, null,
                            data.coupon_useScopeStatement, "知道了", new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            }, null, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // 积分价格
            priceView.setText(data.coupon_useIntegral + "积分");
            //时间
            timeView.setText(data.coupon_useStartdate + " - " + data.coupon_useEnddate);

            //平台
            if ("yg".equals(data.channel)) {
                platformView.setText("乐选");
            } else if ("seoul".equals(data.channel)) {
                platformView.setText("海外购");
            } else {
                platformView.setText("");
            }

            //面值
            parValueView.setText(data.coupon_parValue);
            //最低消费
            if ("0".equals(data.coupon_lowestPay)) {
                lowestPayView.setText("");
            } else {
                lowestPayView.setText("满" + data.coupon_lowestPay + "可用");
            }
            //专享---onlyForApp
            if (data.coupon_isOnlyForApp) {
                onlyForAppView.setText("APP专享");
            } else {
                if ("website".equals(data.coupon_platform)) {
                    onlyForAppView.setText("PC专享");
                } else if ("mobile".equals(data.coupon_platform)) {
                    onlyForAppView.setText("无线专享");
                } else {
                    onlyForAppView.setText("");
                }
            }

            //闹钟逻辑
            alarm = null;
            // Reminders for coupon rows are stored with couponId in the commodityCode column, so
            // they share one table with commodity reminders keyed by commodityCode.
            try {
                alarm = (MyAlarmBean) db.findFirst(Selector.from(MyAlarmBean.class)
                        .where("secKillId", "=", data.secKillId)
                        .and(WhereBuilder.b("commodityCode", "=", data.couponId)));
                DebugLog.logLongInfo("hhh", "findFirst--secKillId===" + data.secKillId + ",,,couponId===" + data.couponId);
            } catch (Exception e) {
            }
            //闹钟为null说明未设置提醒，否则已设置
            if (alarm == null) {
                // A failed query also leaves alarm null, so the button then offers to set a
                // reminder.
                clickButton.setText("提醒我");
                clickButton.setBackgroundResource(R.drawable.seckill_btn_bg2);
            } else {
                clickButton.setText("取消提醒");
                clickButton.setBackgroundResource(R.drawable.seckill_btn_bg3);
            }

            // Toggles the reminder, then notifyDataSetChanged rebinds every row, which re-queries
            // the database and flips this button's text and background.
            clickButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (alarm == null) {//通过secKillId和couponId查询本地数据库得出是否已设置过闹钟
                        // The helper schedules a notification for the session start time and
                        // returns a request code, which is stored so the same reminder can be
                        // cancelled later.
                        int requestCode = ReminderAlarmHelper.setReminder(activity, data.secKillStartTime, data.secKillId);
                        saveAlarm(data.secKillId, data.couponId, requestCode);
                        DebugLog.logLongInfo("hhh", "saveMyAlarm---bean.secKillId==" + data.secKillId + ",,,bean.couponId==" + data.couponId);
                        ToastUtil.showToast(activity, "设置成功\n将在活动前3分钟发送通知到您的手机，请注意查收。", 1000);
                    } else {
                        try {
                            // Several rows of one session can each hold a record with the same
                            // secKillId; the count decides whether the scheduled reminder is still
                            // needed by another row.
                            List<MyAlarmBean> alarms = db.findAll(Selector.from(MyAlarmBean.class)
                                    .where("secKillId", "=", data.secKillId));
                            int size = alarms.size();
                            // The scheduled reminder is cancelled only when this record is the
                            // last one for the session, e.g. with two saved rows, removing one
                            // leaves the notification in place for the other.
                            if (size <= 1) {//注意，该secKillId只有一个的时候走这里，就关掉闹钟提醒
                                ReminderAlarmHelper.cancelReminder(activity, alarm.requestCode);
                            }
                            // The database row is deleted whether or not the reminder was
                            // cancelled; if the query or delete throws, the catch skips the toast
                            // and the list still refreshes.
                            db.delete(alarm);
                            ToastUtil.showToast(activity, "取消成功\n秒杀提醒已取消，您可能会错过哦~", 1000);
                        } catch (Exception e) {
                        }
                    }
                    // Runs for both branches, so the button state is redrawn from the database
                    // after every tap.
                    CSecKillAdapter.this.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // commodityStatus "2" shows the ended badge over the coupon; any other value hides it.
            if (!"2".equals(data.commodityStatus)) {
                seckillOverView.setVisibility(View.GONE);
            } else {
                seckillOverView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Stores the pairing of session and coupon with its request code; a save failure is
         * swallowed, so the reminder can be scheduled without a matching record.
         */
        private void saveAlarm(String secKillId, String couponId, int requestCode) {
            try {
                MyAlarmBean bean = new MyAlarmBean();
                bean.secKillId = secKillId;
                bean.commodityCode = couponId;
                bean.requestCode = requestCode;
                db.saveOrUpdate(bean);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Commodity row for an upcoming session, with the same price and image binding as the
     * commodity row and a reminder toggle in place of a heat bar.
     */
    class ViewHolderC2 {
        TextView nameView = null;
        TextView priceView = null;
        TextView markerPriceView = null;
        TextView clickButton = null;
        ImageView shopPicView = null;
        ImageView seckillOverView = null;
        /**
         * Holds the record found on the last bind; the click listener uses it to choose between
         * setting and cancelling a reminder.
         */
        MyAlarmBean alarm;

        /**
         * Prices, strike-through and image are bound as in the commodity row, then the reminder
         * lookup sets the button's label and background.
         */
        void bind(final SecKillListBean.ItemData data) {
            nameView.setText(data.commodityName);
            priceView.setText("¥" + data.secKillPrice);
            markerPriceView.setText("¥" + data.markerPrice);
            // 划中划线
            markerPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            //设置图片
            ImageUtils.loadImage(activity, data.commodityImg, shopPicView);

            //闹钟逻辑
            alarm = null;
            // Looks up by secKillId and the row's commodityCode, so each product within a session
            // has its own record.
            try {
                alarm = (MyAlarmBean) db.findFirst(Selector.from(MyAlarmBean.class)
                        .where("secKillId", "=", data.secKillId)
                        .and(WhereBuilder.b("commodityCode", "=", data.commodityCode)));
                DebugLog.logLongInfo("hhh", "secKillId===" + data.secKillId + ",,,commodityCode===" + data.commodityCode);
            } catch (Exception e) {
            }
            //闹钟为null说明未设置提醒，否则已设置
            if (alarm == null) {
                clickButton.setText("提醒我");
                clickButton.setBackgroundResource(R.drawable.seckill_btn_bg2);
            } else {
                clickButton.setText("取消提醒");
                clickButton.setBackgroundResource(R.drawable.seckill_btn_bg3);
            }

            // Same toggle as the coupon reminder row: set and save when no record exists,
            // otherwise delete the record and cancel the scheduled reminder only if it was the
            // session's last record.
            clickButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    //通过secKillId和commodityCode查询本地数据库得出是否已设置过闹钟
                    if (alarm == null) {
                        int requestCode = ReminderAlarmHelper.setReminder(activity, data.secKillStartTime, data.secKillId);
                        saveAlarm(data.secKillId, data.commodityCode, requestCode);
                        DebugLog.logLongInfo("hhh", "saveMyAlarm---secKillId===" + data.secKillId + ",,,commodityCode===" + data.commodityCode);
                        ToastUtil.showToast(activity, "设置成功\n将在活动前3分钟发送通知到您的手机，请注意查收。", 1000);
                    } else {
                        try {
                            // Counts every saved record for this session, including coupon rows,
                            // since both holders write to the same table.
                            List<MyAlarmBean> alarms = db.findAll(Selector.from(MyAlarmBean.class).where("secKillId", "=", data.secKillId));
                            int size = alarms.size();
                            if (size <= 1) {//注意，该secKillId只有一个的时候走这里，就关掉闹钟提醒
                                ReminderAlarmHelper.cancelReminder(activity, alarm.requestCode);
                            }
                            db.delete(alarm);
                            ToastUtil.showToast(activity, "取消成功\n秒杀提醒已取消，您可能会错过哦~", 1000);
                        } catch (Exception e) {
                        }
                    }
                    // Refreshing the list rebinds this row so the button text and background match
                    // the new database state.
                    CSecKillAdapter.this.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The ended badge follows commodityStatus exactly as in the coupon reminder row.
            if (!"2".equals(data.commodityStatus)) {
                seckillOverView.setVisibility(View.GONE);
            } else {
                seckillOverView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Persists through saveOrUpdate, with the commodity code in the commodityCode column;
         * exceptions are swallowed.
         */
        private void saveAlarm(String secKillId, String commodityCode, int requestCode) {
            try {
                MyAlarmBean bean = new MyAlarmBean();
                bean.secKillId = secKillId;
                bean.commodityCode = commodityCode;
                bean.requestCode = requestCode;
                db.saveOrUpdate(bean);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Banner row that shows one advertising image, or collapses entirely when the row carries no
     * image.
     */
    class AdHolder {
        ImageView adImageView = null;

        void bind(final SecKillListBean.ItemData data) {
            // A null or empty image URL hides the view and stops before loading, so no request is
            // made for rows without an advert.
            if (TextUtils.isEmpty(data.ad_secKillAdImg)) {
                adImageView.setVisibility(View.GONE);
                return;
            }
            // Visibility is restored explicitly, because a recycled banner may have been hidden by
            // an earlier row without an image.
            adImageView.setVisibility(View.VISIBLE);

            //设置图片
            ImageUtils.loadImage(activity, data.ad_secKillAdImg, adImageView);
        }
    }
}
