/*
 * Shows the user's coupons and lets them type a coupon code, in one of two modes set by the "from"
 * argument. With from 0 it requests coupons from the server through sendRequest, and
 * responseSuccess fills the list with the regular coupons followed by the EP coupons. With from 2
 * it works as a picker fed by a serialized list in its arguments, and returns the tapped or typed
 * coupon to the calling activity with result code 2 before finishing it. onCreateView runs
 * findBodyViewById, then process, then server_coupons; each step reads state the one before it
 * set. The inner MyAdapter draws rows straight from the shared listData field, so changes to that
 * list appear once a new MyAdapter is set.
 */
package com.zentavio.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.CCouponsAddActivity;
import com.zentavio.activity.CGiftcardAndCouponsActivity;
import com.zentavio.activity.CommoditiesCouponListActivity;
import com.zentavio.activity.Html5Activity;
import com.zentavio.bean.BindGifCouponsBean;
import com.zentavio.bean.CouponVo;
import com.zentavio.bean.CouponsCardBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.view.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the confirm button and as the item listener for the coupon list,
 * so onClick and onItemClick are both entered from views wired in findBodyViewById.
 */
@SuppressLint("DefaultLocale")
public class CCouponsFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Inflated only on the first onCreateView and reused after that, so later calls look up and
     * configure the same view tree again instead of creating a new one.
     */
    private View activityBody;

    /**
     * 优惠券列表*
     */
    private ListView couponsListView;

    /**
     * 取消按钮*
     */
    private TextView cancleBtn;

    private TextView loginBtn;

    /**
     * 确定按钮*
     */
    private TextView couponsConfirm;

    /**
     * 暂无信息*
     */
    private LinearLayout nullMsg;

    /**
     * 优惠券列表*
     */
    private List<CouponsCardBean> listData;

    /**
     * Host activity cast in onCreateView. It serves as the adapter context, receives setResult and
     * finish in picker mode, and is cast again to CGiftcardAndCouponsActivity in responseSuccess
     * to update the count label.
     */
    BaseActivity baseActivity;

    /**
     * 进入来源，2 时把选择结果返回给上一页*
     */
    private int from;

    /**
     * 返回结果中的 cancle 标记
     */
    private boolean cancle;

    /**
     * 绑定优惠券券号*
     */
    private EditText editCoupon;

    /**
     * 请求的优惠券状态
     */
    private String status = "1";

    /**
     * 记录选中的位置*
     */
    private int couponPos = -1;
    /**
     * Holds the last confirmed code, already upper-cased by onClick, in the form that is passed on
     * or sent.
     */
    private String value;

    /**
     * 页面的类型
     */
    private int pageType = 0;

    /**
     * 初始化页面资源
     */
    private void findBodyViewById() {
        // Must run before process, which writes to couponsListView, couponsConfirm and nullMsg;
        // calling process first would fail on null views.
        couponsListView = (ListView) activityBody.findViewById(R.id.list_coupons);
        couponsListView.setOnItemClickListener(this);
        couponsConfirm = (TextView) activityBody.findViewById(R.id.text_coupons_confirm);
        couponsConfirm.setOnClickListener(this);
        editCoupon = (EditText) activityBody.findViewById(R.id.edittext_coupon_input);
        nullMsg = (LinearLayout) activityBody.findViewById(R.id.nullMsg);
    }

    /**
     * 取消使用优惠券*
     */
    public void cancle(int position) {
        // Only acts in picker mode (from 2); in other modes it records the analytics event and
        // does nothing more.
        MobclickAgent.onEvent(baseActivity, "1032");
        if (from == 2) {
            Intent intent = new Intent();
            // A position outside listData still returns result 2, but with an intent that has no
            // extras, so the caller gets an empty selection; "pos" is sent as an empty string
            // rather than an index.
            if (position < listData.size() && position >= 0) {
                intent.putExtra("pos", "");
                intent.putExtra("couponsid", listData.get(position).id);
                intent.putExtra("couponsname", listData.get(position).name);
                if (cancle) {
                    intent.putExtra("cancle", "1");
                } else {
                    intent.putExtra("cancle", "");
                }

            }
            // Result code 2 is the same code onItemClick and the typed-code path use, so the
            // caller tells the cases apart by the extras only.
            baseActivity.setResult(2, intent);
            baseActivity.finish();
        }
    }

    public void inflateContentViews(Object content) {
        // Receives replies for the bind request sent from onClick; any String reply marks the
        // profile page for refresh, but only "addcouponcard" reloads the list.
        DebugLog.logLongErrorAlt("inflateContentViews-->" + content.toString());
        if (content instanceof String) {
            // 优惠券有更新
            AMyZentaVioFragment.isUpdata = true;
            DebugLog.logLongErrorAlt(content.toString());
            // 添加优惠券卡成功
            if ("addcouponcard".equals(content)) {
                server_coupons();
            }

        } else {
            if (content instanceof BindGifCouponsBean) {
                BindGifCouponsBean bindGifCouponsBean = (BindGifCouponsBean) content;
                // A bind reply refreshes only when its response field is "addcouponcard"; the
                // server message is shown for 1000 ms before the list is fetched again.
                if ("addcouponcard".equals(bindGifCouponsBean.getResponse())) {
                    ToastUtil.showToast(baseActivity, bindGifCouponsBean.getMessage(), 1000);
                    DebugLog.logLongErrorAlt("绑定优惠券成功");
                    AMyZentaVioFragment.isUpdata = true;
                    server_coupons();
                }

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the return from CCouponsAddActivity (request code 1): a bean under "couponsbean"
        // is inserted at index 0 so the newly added coupon heads the list, and a fresh adapter
        // redraws it.
        if (data != null && data.getExtras() != null) {
            Serializable object = data.getExtras().getSerializable("couponsbean");
            if (object != null) {
                CouponsCardBean bindCCard = (CouponsCardBean) object;
                listData.add(0, bindCCard);
                couponsListView.setAdapter(new MyAdapter(baseActivity));
            }
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dispatches on the view id; a click from any other view falls to default and is only
        // tracked.
        switch (v.getId()) {
            case R.id.no_result_button: {// 添加新的优惠券号
                Intent intent = new Intent(baseActivity, CCouponsAddActivity.class);
                startActivityForResult(intent, 1);
            }
            break;
            //使用
            case R.id.text_coupons_confirm:{
                MobclickAgent.onEvent(baseActivity, "1031");
                // Input is upper-cased before use, so typing "ab12cd" submits "AB12CD".
                String val = editCoupon.getText().toString().toUpperCase();
                value = val;
                // value is never null here. Empty input shows an alert. Non-empty input is
                // bound outside picker mode; the host's inflateContentViews takes the reply.
                if (value != null && !"".equals(value)) {
                    if (from == 2) {
                        Intent intentCoupons = new Intent();
                        // In picker mode the typed code goes back with its ViewPathUtils.md5Hex
                        // form as couponsid and the plain code as couponsname, matching the id and
                        // name pair a tapped row would send.
                        intentCoupons.putExtra("couponsid", ViewPathUtils.md5Hex(value));
                        intentCoupons.putExtra("couponsname", value);
                        if (cancle) {
                            intentCoupons.putExtra("cancle", "1");
                        } else {
                            intentCoupons.putExtra("cancle", "0");
                        }
                        baseActivity.setResult(2, intentCoupons);
                        baseActivity.finish();
                    } else {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("value", ViewPathUtils.md5Hex(value));
                        // Outside picker mode the code is sent as a GET under
                        // COMMAND_ID_COUPONS_ADD with the transformed code in "value"; nothing is
                        // redrawn here until inflateContentViews gets the reply.
                        new ActivityResponseHandler(baseActivity).request(ApiClient.TYPE_GET, Command.COMMAND_ID_COUPONS_ADD, params);
                    }
                } else {
                    baseActivity.showSimpleAlertDialog("请输入优惠券编号");
                }
            }break;
            default:
                break;
        }
        // Placed after the switch so every click, including the empty-input alert, is reported to
        // the tracking helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // On a second onCreateView the cached view is returned again; it is not detached from any
        // earlier parent here.
        if (activityBody == null) {
            activityBody = inflater.inflate(R.layout.coupons_fragment, container, false);
        }
        baseActivity = (BaseActivity) getActivity();
        // 初始化页面资源
        findBodyViewById();

        // process must set from before server_coupons, which only sends a request when from is 0.
        process();
        server_coupons();
        return activityBody;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickAgent.onEvent(baseActivity, "1032");
        // Tapping a row only returns a result in picker mode; otherwise the tap is just tracked.
        if (from == 2) {
            Intent intentCoupons = new Intent();
            if (position < listData.size() && position >= 0) {
                CouponsCardBean bindCCard = listData.get(position);
                intentCoupons.putExtra("pos", position);
                intentCoupons.putExtra("couponsid", bindCCard.id);
                intentCoupons.putExtra("couponsname", bindCCard.name);
                // The row already marked as default is returned with cancle "1", so tapping the
                // current coupon tells the caller to drop it; e.g. tapping row 3 whose
                // defaultCoupon is "true" sends pos 3 and cancle "1".
                if ("true".equals(bindCCard.defaultCoupon)) {
                    intentCoupons.putExtra("cancle", "1");
                } else {
                    intentCoupons.putExtra("cancle", "0");
                }

            }
            baseActivity.setResult(2, intentCoupons);
            baseActivity.finish();
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * 处理传进来的数据*
     */
    @SuppressWarnings("unchecked")
    protected void process() {
        // Reads the mode: "from" defaults to 0 (server list), "pageType" to 0 and "pos" to -1 when
        // absent.
        from = getArguments().getInt("from", 0);
        pageType = getArguments().getInt("pageType", 0);
        couponPos = getArguments().getInt("pos", -1);
        if (from == 2) {
            // 初始化优惠券数据
            Serializable object = getArguments()
                    .getSerializable("coupons");
            // The list argument must be an ArrayList; any other or missing value leaves an empty
            // list so later size checks and adapter calls have a list to work on.
            if (object != null && object instanceof ArrayList) {
                listData = (ArrayList<CouponsCardBean>) object;
                if (listData.size() > 0) {
                    couponsListView.setVisibility(View.VISIBLE);
                    nullMsg.setVisibility(View.GONE);
                    couponsListView.setAdapter(new MyAdapter(baseActivity));
                } else {
                    couponsListView.setVisibility(View.GONE);
                    nullMsg.setVisibility(View.VISIBLE);
                }
            } else {
                // This empty list is not given an adapter, so the list view keeps its layout state
                // and no "no coupons" text is switched on here.
                listData = new ArrayList<CouponsCardBean>();
            }

            couponsConfirm.setText("使用");

            TextView nullImage = (TextView) nullMsg.findViewById(R.id.nullMsg_text);
            nullImage.setText("目前还没有可用的优惠券哦！");
        }
        // Page type 1 relabels the confirm button: "使用" (use) when picking, "绑定" (bind) when
        // managing.
        if (pageType==1){
            if (from==2){
                couponsConfirm.setText("使用");
            }else {
                couponsConfirm.setText("绑定");
            }
        }
    }

    /**
     * 服务器请求数据成功*
     */
    @SuppressWarnings("unchecked")
    @Override
    protected <T> void responseSuccess(T obj, int requestCode) {
        super.responseSuccess(obj, requestCode);
        // Any exception in this block, such as a reply that is not a CouponVo or a host that is
        // not CGiftcardAndCouponsActivity, is caught and ignored, leaving the views as far as they
        // were updated.
        try {
            DebugLog.logLongErrorAlt("RETURN------" + obj.toString());
            CouponVo listCoupons = (CouponVo) obj;
            // Replaces listData with the server's regular coupon list; the adapter then reads this
            // same list object.
            listData = listCoupons.getCouponcard();
            DebugLog.logLongErrorAlt("RETURN------" + listData);
            if (listCoupons.getEpcouponcard() != null) {
                // EP coupons are appended after the regular ones, so with 3 regular and 2 EP
                // coupons rows 0 to 2 are regular, rows 3 to 4 are EP, and the label reads
                // "优惠券（5）".
                listData.addAll(listCoupons.getEpcouponcard());
            }
            // An empty result only shows the empty message; the old adapter and list visibility
            // are left unchanged.
            if (listData.size() != 0) {
                nullMsg.setVisibility(View.GONE);
                couponsListView.setAdapter(new MyAdapter(baseActivity));
                //修改优惠券数量
                ((CGiftcardAndCouponsActivity) baseActivity).tv_coupons.setText("优惠券（" + listData.size() + "）");
            } else
                nullMsg.setVisibility(View.VISIBLE);
        } catch (Exception mE) {
        }
    }

    /**
     * 服务器请求
     */
    public void server_coupons() {
        // Only the server-list mode fetches; picker mode relies on the list passed in arguments.
        // The reply arrives through responseSuccess with request code 1.
        if (from == 0) {
            RequestParams mRParams = new RequestParams();
            mRParams.addQueryStringParameter("status", status);
            mRParams.addQueryStringParameter("type", "1");
            DebugLog.logLongErrorAlt("请求地址--->" + ApiClient.couponCardUrl + "?status=" + status + "&type=1");
            sendRequest(CouponVo.class, mRParams, ApiClient.couponCardUrl, 1);
        }
    }

    /**
     * Reads listData on every call instead of keeping its own copy, so it must be replaced by a
     * new adapter after listData is reassigned.
     */
    class MyAdapter extends BaseAdapter {

        Context context;
        private ViewHolder holder;

        public MyAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {

            final View contentView;
            // Rows are recycled, so every visibility and text below is set on both branches;
            // skipping one would let a reused row show the previous coupon's state.
            if (convertView == null) {
                contentView = LayoutInflater.from(context).inflate(
                        R.layout.giftcard_and_coupons_listitem, parent, false);
                holder = new ViewHolder();
                holder.bg = (LinearLayout) contentView.findViewById(R.id.giftcard_text_re);
                holder.tvPriceinfo = (TextView) contentView.findViewById(R.id.giftcard_miane);
                holder.giftCard_check = (ImageView) contentView.findViewById(R.id.now_select_text);
                holder.gift_fanwei = (TextView) contentView.findViewById(R.id.giftcard_fanwei);
                holder.gift_shijian = (TextView) contentView.findViewById(R.id.giftcard_shijian);
                holder.giftcard_miane_rmb = (TextView) contentView.findViewById(R.id.giftcard_miane_rmb);
                holder.giftcard_miane_from = (TextView) contentView.findViewById(R.id.giftcard_miane_from);
                holder.giftcard_miane_desp = (TextView) contentView.findViewById(R.id.giftcard_miane_desp);
                holder.giftcard_shijian_left = (TextView) contentView.findViewById(R.id.giftcard_shijian_left);
                holder.ep_status_tv = (TextView) contentView.findViewById(R.id.ep_status_tv);
                holder.giftcard_fanwei_kl = (TextView) contentView.findViewById(R.id.giftcard_fanwei_kl);
                holder.coupons_item_not_start = (ImageView) contentView.findViewById(R.id.coupons_item_not_start);
                holder.giftcard_immediatelyuse = (ImageView) contentView.findViewById(R.id.giftcard_immediatelyuse);
                holder.coupon_bg_ll = (LinearLayout) contentView.findViewById(R.id.coupon_bg_ll);
                contentView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
                contentView = convertView;
            }
            final CouponsCardBean bean = listData.get(position);
            // The "seoul_zf" channel uses the alternate background on the whole row with orange
            // text, and other channels pick their background by the EP flag with pink text.
            if ("seoul_zf".equals(bean.channel)) {
                contentView.setBackgroundResource(R.drawable.coupons_item_bg2);
                holder.tvPriceinfo.setTextColor(Color.parseColor("#ff9666"));
                holder.giftcard_miane_rmb.setTextColor(Color.parseColor("#ff9666"));
                holder.giftcard_miane_desp.setTextColor(Color.parseColor("#ff9666"));
                holder.giftcard_miane_from.setTextColor(Color.parseColor("#ff9666"));
                holder.giftCard_check.setImageResource(R.drawable.coupons_item_selected2);
                holder.giftcard_fanwei_kl.setTextColor(Color.parseColor("#ff9666"));
                // 处理ep
                if (bean.isep && !("已领取".equals(bean.statusinfo) && bean.isep)) {// 未领取
                    holder.giftcard_immediatelyuse.setVisibility(View.INVISIBLE);
                    holder.ep_status_tv.setText(bean.statusinfo);
                    holder.ep_status_tv.setVisibility(View.VISIBLE);
                } else {
                    holder.giftcard_immediatelyuse.setVisibility(View.VISIBLE);
                    holder.ep_status_tv.setVisibility(View.GONE);
                    holder.giftcard_immediatelyuse.setImageResource(R.drawable.coupons_immediatelyuse_bg2);
                }
            } else {

                holder.coupon_bg_ll.setBackgroundResource(bean.isep ? R.drawable.ep_coupon : R.drawable.coupons_item_bg);
                holder.tvPriceinfo.setTextColor(Color.parseColor("#f4659a"));
                holder.giftcard_miane_rmb.setTextColor(Color.parseColor("#f4659a"));
                holder.giftcard_miane_desp.setTextColor(Color.parseColor("#f4659a"));
                holder.giftcard_miane_from.setTextColor(Color.parseColor("#f4659a"));
                holder.giftCard_check.setImageResource(R.drawable.coupons_item_selected);
                holder.giftcard_fanwei_kl.setTextColor(Color.parseColor("#f4659a"));
                if (bean.isep && !("已领取".equals(bean.statusinfo) && bean.isep)) {// 未领取
                    holder.giftcard_immediatelyuse.setVisibility(View.INVISIBLE);
                    holder.ep_status_tv.setText(bean.statusinfo);
                    holder.ep_status_tv.setVisibility(View.VISIBLE);
                } else {
                    holder.giftcard_immediatelyuse.setVisibility(View.VISIBLE);
                    holder.ep_status_tv.setVisibility(View.GONE);
                    holder.giftcard_immediatelyuse.setImageResource(R.drawable.coupons_immediatelyuse_bg2);
                }
            }
            // Only the coupon flagged as default shows the check mark; defaultCoupon must be
            // non-null here or equals throws.
            if (listData != null && bean.defaultCoupon.equals("true")) {
                holder.giftCard_check.setVisibility(View.VISIBLE);
            } else {
                holder.giftCard_check.setVisibility(View.GONE);
            }

            holder.gift_shijian.setText(bean.timeinfo);
            // The coupon's common code is shown only when present; INVISIBLE keeps the row height
            // the same either way.
            if (TextUtils.isEmpty(bean.commonCode)) {
                holder.giftcard_fanwei_kl.setVisibility(View.INVISIBLE);
            } else {
                holder.giftcard_fanwei_kl.setVisibility(View.VISIBLE);
                holder.giftcard_fanwei_kl.setText(bean.commonCode);
            }
            // Every "¥" is removed before display, so "¥50" shows as "50".
            String priceWithRMB = bean.priceinfo.replace("¥", "");
            if (priceWithRMB.contains("¥")) {
                holder.tvPriceinfo.setText(priceWithRMB.substring(1));
            } else {
                holder.tvPriceinfo.setText(priceWithRMB);
            }

            // 处理底部文字
            if (bean.isep) {
                // 处理ep
                holder.giftcard_shijian_left.setText("");
                holder.giftcard_miane_desp.setVisibility(View.VISIBLE);
                // Footer text for EP coupons depends on couponType; with lowestPay "200" and
                // priceinfo "¥20", type 1 gives "满200减20" and type 2 gives "立减20".
                switch (bean.couponType) {
                    case 1:// 满减
                        holder.giftcard_miane_desp.setText("满" + bean.lowestPay + "减" + bean.priceinfo.replace("¥", ""));
                        break;
                    case 2:
                        // 立减
                        holder.giftcard_miane_desp.setText("立减" + bean.priceinfo.replace("¥", ""));
                        break;
                    case 3:
                        // 折扣
                        String s = String.valueOf((Double.valueOf(priceWithRMB)) / 10);
                        s = (s + "折").replace(".0", "");
                        holder.tvPriceinfo.setText(s);
                        holder.giftcard_miane_desp.setText("满" + bean.lowestPay + "可用");
                        break;
                }
            } else {
                holder.giftcard_shijian_left.setText(bean.tip);
                // Non-EP coupons show the minimum spend only when lowestPay is set and not "0";
                // e.g. "300" gives "满300可用".
                if (!"0".equals(bean.lowestPay) && !TextUtils.isEmpty(bean.lowestPay)) {
                    holder.giftcard_miane_desp.setVisibility(View.VISIBLE);
                    holder.giftcard_miane_desp.setText("满" + bean.lowestPay + "可用");
                } else {
                    holder.giftcard_miane_desp.setVisibility(View.INVISIBLE);
                }
            }

            // 处理余额来源
            if ("seoul_zf".equals(bean.channel)) {
                // Only the "seoul_zf" channel gets a source label; "yg" and every other channel
                // clear it, so recycled rows lose any old label.
                holder.giftcard_miane_from.setText("海外直发");
            } else if ("yg".equals(bean.channel)) {
                holder.giftcard_miane_from.setText("");
            } else {
                holder.giftcard_miane_from.setText("");
            }

            // The usage-scope line is hidden but keeps its space when the coupon has no scope
            // text.
            if (TextUtils.isEmpty(bean.use_scope_info)) {
                holder.gift_fanwei.setVisibility(View.INVISIBLE);
            } else {
                holder.gift_fanwei.setVisibility(View.VISIBLE);
                holder.gift_fanwei.setText(bean.use_scope_info);
            }
            // The "not started" badge appears only when statusinfo is exactly "未开始".
            if ("未开始".equals(bean.statusinfo)) {
                holder.coupons_item_not_start.setVisibility(View.VISIBLE);
            } else {
                holder.coupons_item_not_start.setVisibility(View.INVISIBLE);
            }
            // 立即使用
            holder.giftcard_immediatelyuse.setOnClickListener(new View.OnClickListener() {

                // A new listener is attached on each getView so it captures the bean of the
                // current position rather than the one the recycled row showed before.
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    DebugLog.logInfo("ws", "立即使用了---");
                    // EP coupons open their page only once claimed ("已领取"); an unclaimed EP coupon
                    // does nothing on tap, which matches its hidden button.
                    if (bean.isep) {
                        if ("已领取".equals(bean.statusinfo)) {
                            Intent mIntent = new Intent();
                            // The web page is opened with the EP url, from 2, "more" set to true
                            // and a fixed note code built from the two literals.
                            String proCode = "A_WD_" + "HYZX";
                            mIntent.putExtra("url", bean.epurl);
                            mIntent.putExtra("from", 2);
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            mIntent.putExtra("more", true);
                            mIntent.putExtra("noteCode",  proCode);
                            mIntent.setClass(mContext,
                                    Html5Activity.class);
                            mContext.startActivity(mIntent);
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), CommoditiesCouponListActivity.class);
                        // Non-EP coupons open the list of goods they apply to only when a schemeId
                        // exists; without one the tap does nothing.
                        if (!TextUtils.isEmpty(bean.schemeId)){
                            intent.putExtra("schemeId",bean.schemeId);
                            intent.putExtra("from",0);
                            startActivity(intent);
                        }
                    }
                    // Tracking runs whether or not a page was opened.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return contentView;
        }
    }

    /**
     * Caches a row's child views in its tag so recycled rows skip the findViewById lookups in
     * getView.
     */
    class ViewHolder {
        TextView tvPriceinfo = null;
        TextView tvStatusinfo = null;
        TextView tvTimeinfo = null;
        LinearLayout bg;
        ImageView giftCard_check;
        /**
         * 满2000 可用**
         */
        TextView giftcard_miane_desp;
        /**
         * 面额**
         */
        TextView giftcard_miane_rmb;

        TextView gift_shijian;
        /**
         * 适用范围*
         */
        TextView gift_fanwei;

        /**
         * 海外直发**
         */
        TextView giftcard_miane_from;

        TextView giftcard_shijian_left;
        /**
         * ep活动状态*
         */
        TextView ep_status_tv;
        /**
         * 优惠券的券号*
         */
        TextView giftcard_fanwei_kl;
        /**
         * 待生效*
         */
        ImageView coupons_item_not_start;
        /**
         * 立即使用*
         */
        ImageView giftcard_immediatelyuse;
        LinearLayout coupon_bg_ll;

    }

}
