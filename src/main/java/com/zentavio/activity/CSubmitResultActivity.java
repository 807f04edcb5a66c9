/*
 * Shows the result of a submitted or paid order and lets the user retry payment or share the
 * order. initialize() reads the order fields from the launching intent, createLinearBody() draws
 * the first screen from them, and onResume() asks the server for fresh payment status unless
 * payway is "1". inflateContentViews() handles each response object by its runtime type and
 * updates the same fields and views. Retrying payment runs as a chain: check-pay request, UnionPay
 * SE query, payment popup, choosePayway(), trade request, then the Alipay, WeChat, UnionPay or
 * web-page flow that matches payway. The static red-bag fields let the share callback, onResume()
 * and later instances report a finished red-bag share.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;
import com.zentavio.R;
import com.zentavio.bean.CheckpayBean;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.MyOrderListEvent;
import com.zentavio.bean.PayTradeBean;
import com.zentavio.bean.PaymentTypeBean;
import com.zentavio.bean.ProductShareBean;
import com.zentavio.bean.ProductShareRedBagBean;
import com.zentavio.bean.SelectionBean;
import com.zentavio.bean.ToPayBean;
import com.zentavio.bean.WXParamBean;
import com.zentavio.bean.WappayBean;
import com.zentavio.fragment.AMyZentaVioFragment;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.AppConstants;
import com.zentavio.tools.AppExitHelper;
import com.zentavio.tools.Command;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.MyApplication;
import com.zentavio.tools.PayResult;
import com.zentavio.tools.PayUtils;
import com.zentavio.tools.SessionStore;
import com.zentavio.tools.ShareDialogUtils;
import com.zentavio.tools.ShareUtils;
import com.zentavio.tools.UmengEvents;
import com.zentavio.tools.WeChatLauncher;
import com.zentavio.view.ToastUtil;
import com.zentavio.view.popupwindow.PayPoupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 提交订单结果页面
 */
@SuppressLint("HandlerLeak")
public class CSubmitResultActivity extends BaseActivity implements OnClickListener {

    /**
     * 易极付
     */
    public final static int RESULT_PAY_YIJIFU = 0X0002;

    /**
     * The payment choices shown in the popup, after getPaymentType() has filtered them. The index
     * the popup reports is used to look up an entry in this array.
     */
    PaymentTypeBean[] paymentTypeBeans;
    /**
     * The last check-pay response. filterPayWay() and its callbacks read its unfiltered
     * paymentTypeBeans.
     */
    CheckpayBean checkpayBean;

    /**
     * Order id of a pending red-bag share. While it is non-empty, umShareListener.onResult()
     * reports a red-bag share instead of showing the plain success toast. It is static, so every
     * instance sees the same value, and initialize() resets it to "".
     */
    public static String orderid_redbag;
    /**
     * Red-bag id from the share-content response. sendShareRedBagSuccess() sends it as weixinUuid.
     */
    public static String redbag_id = "";
    /**
     * Set when a red-bag share has succeeded. onResume() clears it and sends the success report.
     * initialize() does not reset it, so it survives into a new instance.
     */
    public static boolean redbag_is_share = false;
    /**
     * Fallback message shown after a red-bag share. A non-empty succmsg from the server replaces
     * it.
     */
    public static String redbag_succmsg = "分享成功，恭喜您！";

    private TextView tipOrderInfo = null;
    private TextView orderMoneykey;
    /* 继续购物 */
    private TextView btnGoShopping = null;
    private RelativeLayout rlorderInfo;
    private TextView textTitle;
    private TextView lookatOrder;
    private String name;
    private TextView orderIdValue;
    private TextView orderMoneyValue;
    private TextView orderPaymentValue;
    /* 联系客服 */
    private TextView btnCallService = null;
    /**
     * Holds the launching intent, which createLinearBody() stores here.
     */
    private Intent data = null;
    /**
     * Position of the chosen entry in paymentTypeBeans. It stays -1 until the popup reports a
     * choice.
     */
    private int paymentType = -1;
    private AlertDialog menuDialog = null;
    private TextView gotoPay;
    /**
     * Payment channel code. It comes first from the intent, then from PayTradeBean responses, then
     * from choosePayway(). The ToPayBean branch reads it to decide which payment flow to start.
     */
    private String payway;
    private String info;
    private String orderid;
    private int valueId;
    private String value;
    RelativeLayout layout;
    private String time;
    private TextView orderIdkey;
    private String orderkey;
    private String ispay;
    private TextView shareBtn;
    private IWXAPI api;
    private ImageView btnRedBag;
    private ImageView btn_share_pomotion;
    private String tip_msg;
    /**
     * Share channel chosen in the share dialog. The ProductShareBean branch uses it: 1 to 7 call
     * ShareUtils.shareProduct, and 7 and 8 also record red-bag state.
     */
    private int shareType;
    /**
     * Latest status response. The share popup, setShareType() and the WeChat payment branch read
     * their fields from it.
     */
    private PayTradeBean payTradeBean;
    private AlertDialog window;
    private String bankNo = "";
    /**
     * Scene sent with the trade request. choosePayway() resets it to "order" on every call, so
     * "abroad" or "seoulAbroad" from an earlier choice cannot carry over.
     */
    private String bizType = "order";
    /**
     * Sent as aliAuthCode with every trade request. This class never assigns it anything other
     * than its initial value.
     */
    private String aliAuthCode = "";
    private static final int SDK_PAY_FLAG = 1;

    private static String TIP;
    public static final String PAY_RESULT = "pay_result";
    /**
     * 接支付返回的json
     */
    private ToPayBean topayBean = null;
    /**
     * Guards the red-bag popup so it is shown at most once per instance, even though onResume()
     * fetches the status again each time.
     */
    private boolean isShowRedbag = false;
    /**
     * One-shot guard so the online-payment finish event is tracked at most once per instance
     * across repeated status responses.
     */
    private boolean isUmengAppCpa = true;
    private String tmpName;

    /**
     * Asks for a wap payment page for this order. The WappayBean response opens it in
     * Html5Activity and closes this screen.
     */
    public void requestWappayData(String type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderid", orderid);
        params.put("type", type);
        mRequestTask = new ActivityResponseHandler(this);
        mRequestTask.request(ApiClient.TYPE_GET, 120004, params);
    }

    /**
     * Stores payway so the ToPayBean branch later knows which SDK to start, then maps it to a
     * bankNo for the trade request. bizType is "order" except for 6 and 9, which set their own
     * scene. Payway 4 sends only the wap request and returns without reaching toPay.
     */
    public void choosePayway(String payway) {
        this.payway = payway;
        bizType = "order";

        if ("2".equals(payway)) {
            //支付宝
            bankNo = "2001";
        } else if ("3".equals(payway)) {
            //招行网页
            bankNo = "2003";
        } else if (payway.equals("4")) {
            //4 wap
            requestWappayData("4");
            return;
        } else if ("5".equals(payway)) {
            bankNo = "2004";
        } else if (payway.equals("6")) {
            bankNo = "2005";
            bizType = "abroad";
        } else if ("7".equals(payway)) {
            //7 微信
            if (!api.isWXAppInstalled()) {
                // This goes through the overridden showSimpleAlertDialog(), so pressing OK leaves
                // for the order screen with status "fail" instead of staying on the payment
                // choice.
                showSimpleAlertDialog("抱歉！您没有安装微信，请选择其他支付");
                return;
            }
            bankNo = "2007";
        } else if ("8".equals(payway)) {
            bankNo = "2009";
        } else if ("9".equals(payway)) {
            //9 首尔代购
            bankNo = "2010";
            bizType = "seoulAbroad";
        } else {
            bankNo = "2020";
        }
        // Every branch except 4 and a missing WeChat install reaches this call. Because payway was
        // already stored, the ToPayBean response knows which flow to start.
        toPay(orderid, bankNo, bizType, aliAuthCode);

    }

    /**
     * Sends the trade request for the order (bizNo). The response comes back as a ToPayBean. The
     * client version comes from AppConstants.cachedText.
     */
    private void toPay(String bizNo, String bankNo, String bizType, String aliAuthCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("bizNo", bizNo);
        params.put("bankNo", bankNo);
        params.put("bizType", bizType);
        params.put("clientSource", "android");
        params.put("aliAuthCode", aliAuthCode);
        params.put("clientVersion", AppConstants.cachedText);

        mRequestTask = new ActivityResponseHandler(this);
        mRequestTask.request(ApiClient.TYPE_GET, 120007, params);
    }

    /**
     * Fetches the payment status for the order. onResume() calls it for every payway except "1".
     */
    private void requestPaysearchNetData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderid", orderid);

        new ActivityResponseHandler(this).request(ApiClient.TYPE_GET, 10004, params);
    }

    /**
     * Starts the retry chain. The CheckpayBean response either opens the payment choices or shows
     * its message.
     */
    private void requestCheckpayData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderid", orderid);

        mRequestTask = new ActivityResponseHandler(this);
        mRequestTask.request(ApiClient.TYPE_GET, 108201, params);
    }

    private void requestPayData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderid", orderid);

        new ActivityResponseHandler(this).request(ApiClient.TYPE_GET, 10004, null);
    }

    /**
     * Keeps the dialog in menuDialog. Cancel only dismisses it, and the chosen item goes to the
     * given listener.
     */
    private void showSelectionDialog(int titleId, String[] selections, int selection, DialogInterface.OnClickListener listener) {
        menuDialog = new AlertDialog.Builder(this).setTitle(titleId)
                .setSingleChoiceItems(selections, selection, listener)
                .setNegativeButton(R.string.Cancel, null).create();
        menuDialog.show();
    }

    /**
     * Filters the payment types while keeping their order. Any entry whose numeric id is 10 or
     * less is always kept. An entry above 10 is kept only when its selectionText equals type,
     * ignoring case.
     */
    public PaymentTypeBean[] getPaymentType(PaymentTypeBean[] paymentTypeBeans, String type) {
        List<PaymentTypeBean> paymentTypeBeansTemp = new ArrayList<PaymentTypeBean>();
        for (int i = 0; i < paymentTypeBeans.length; i++) {
            // Integer.parseInt throws NumberFormatException for a non-numeric id, so every id must
            // be numeric. Example: ids 2, 7, 11 and 12, where 11 has selectionText "ABC" and type
            // is "abc": 2 and 7 pass as 10 or less, 11 matches, 12 is dropped, and the result is
            // [2, 7, 11].
            if (Integer.parseInt(paymentTypeBeans[i].id) > 10) {
                if (type.equalsIgnoreCase(paymentTypeBeans[i].selectionText)) {
                    paymentTypeBeansTemp.add(paymentTypeBeans[i]);
                }
            } else {
                paymentTypeBeansTemp.add(paymentTypeBeans[i]);
            }
        }
        // Copies the list into an array of exactly the kept size. If nothing passes, the array is
        // empty.
        PaymentTypeBean[] paymentTypeBeans2 = new PaymentTypeBean[paymentTypeBeansTemp.size()];
        for (int i = 0; i < paymentTypeBeansTemp.size(); i++) {
            paymentTypeBeans2[i] = paymentTypeBeansTemp.get(i);
        }
        return paymentTypeBeans2;
    }

    /**
     * 获取云闪付活动信息
     */
    public void filterPayWay() {
        // Each outcome ends in setPayway(): a result, an error callback, or an exception thrown by
        // the call. So the popup always follows, and only onResult passes the SDK's payControl as
        // the filter value.
        try {
            UPPayAssistEx.getSEPayInfo(this, new UPQuerySEPayInfoCallback() {
                @Override
                public void onResult(String payControl, String msg, int type, Bundle arg4) {
                    DebugLog.logLongError("_________________******__________________________");
                    DebugLog.logLongError(payControl + "___________________" + msg + "---" + type);
                    // payControl decides which types with ids above 10 stay.
                    paymentTypeBeans = getPaymentType(checkpayBean.paymentTypeBeans, payControl);
                    setPayway();
                }

                @Override
                public void onError(String tn, String desc, String status, String obj) {
                    DebugLog.logLongError(tn + "_________errss__________" + desc + "---" + status + "____" + obj);
                    // On an error, entries with ids above 10 stay only if their selectionText
                    // equals "" ignoring case.
                    paymentTypeBeans = getPaymentType(checkpayBean.paymentTypeBeans, "");
                    setPayway();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            // Same fallback as onError when the query itself throws.
            paymentTypeBeans = getPaymentType(checkpayBean.paymentTypeBeans, "");
            setPayway();
        }
    }


    /**
     * Shows the filtered choices in a popup anchored on the body layout, with the amount as "￥"
     * plus value.
     */
    public void setPayway() {
        new PayPoupWindow(mContext, Arrays.asList(paymentTypeBeans), "￥" + value, new PayPoupWindow.PayActionListener() {

            @Override
            public void onclickPay(int selectType) {
                // selectType is the position in the list built from paymentTypeBeans. The same
                // index therefore finds the entry's id, which is passed to choosePayway().
                paymentType = selectType;
                choosePayway(paymentTypeBeans[paymentType].id);
            }

            @Override
            public void onClickCancel() {
            }
        }, false).showAtView(layout);
    }

    /**
     * Returns the selectionText of each bean, in the same order, as one array entry per bean.
     */
    public String[] getSelections(SelectionBean[] selectionBeans) {
        String[] s = new String[selectionBeans.length];
        for (int i = 0, len = s.length; i < len; i++) {
            s[i] = selectionBeans[i].selectionText;
        }
        return s;
    }

    /**
     * Builds the title bar with a back button that calls onBackPressed() and a share button
     * handled by onClick(). textTitle is set here, and later steps change its text.
     */
    @Override
    protected View createHead() {
        RelativeLayout head = (RelativeLayout) this.getLayoutInflater().inflate(
                R.layout.activity_head, null);

        TextView backBtn = (TextView) head.findViewById(R.id.textBack);
        textTitle = (TextView) head.findViewById(R.id.title);

        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        shareBtn = (TextView) head.findViewById(R.id.textNextSecond);
        shareBtn.setBackgroundResource(R.drawable.pro_share_selector);
        shareBtn.setVisibility(View.VISIBLE);
        shareBtn.setText("");
        shareBtn.setOnClickListener(this);

        return head;
    }

    /**
     * Runs after initialize() has filled the fields from the intent. payway is dereferenced
     * directly, so the launching intent must supply it.
     */
    @Override
    protected View createLinearBody() {
        data = this.getIntent();
        layout = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.submit_result_body, null);
        rlorderInfo = (RelativeLayout) layout.findViewById(R.id.rel_order_info);
        rlorderInfo.setOnClickListener(this);
        lookatOrder = (TextView) layout.findViewById(R.id.lookatorder);

        lookatOrder.setOnClickListener(this);
        gotoPay = (TextView) layout.findViewById(R.id.gotoPay);
        gotoPay.setOnClickListener(this);

        tipOrderInfo = (TextView) layout.findViewById(R.id.text_submit_prompting);

        orderMoneykey = (TextView) layout.findViewById(R.id.text_order_money_key);
        orderIdValue = (TextView) layout.findViewById(R.id.text_order_Id);
        orderIdkey = (TextView) layout.findViewById(R.id.text_order_Id_Key);
        orderMoneyValue = (TextView) layout.findViewById(R.id.text_order_money);
        orderPaymentValue = (TextView) layout.findViewById(R.id.text_order_wayvalue);
        btnGoShopping = (TextView) layout.findViewById(R.id.continue_buy);
        btnGoShopping.setOnClickListener(this);
        btnCallService = (TextView) layout.findViewById(R.id.text_submit_phone);
        // Adds the underline flag while keeping the paint's existing flags.
        btnCallService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // A non-empty AppConstants.cachedEmotion replaces the layout text; the same value is dialed
        // when this view is tapped.
        if (!TextUtils.isEmpty(AppConstants.cachedEmotion)) {
            btnCallService.setText(AppConstants.cachedEmotion);
        }
        btnRedBag = (ImageView) layout.findViewById(R.id.btn_share_redbag);
        btn_share_pomotion = (ImageView) layout.findViewById(R.id.btn_share_pomotion);

        btnCallService.setOnClickListener(this);

        tipOrderInfo.setText(info);

        orderIdValue.setText(orderid);

        orderMoneykey.setText(name);
        // Payway "1" shows the cash-on-delivery label. Every other value shows the online-payment
        // label.
        if (payway.equals("1")) {
            orderPaymentValue.setText("货到付款");
        } else {
            orderPaymentValue.setText("在线支付");
        }
        if (orderkey == null || orderkey.equals("")) {
            orderIdkey.setText("订单号：");
        } else {
            orderIdkey.setText(orderkey + "：");
        }

        // Payway "1" counts as a finished order: the pay button is hidden and the finish event is
        // tracked once here. For any other payway, the title depends on whether the intent's time
        // extra is "success". Example: payway "2" with time "fail" gives the failure title and a
        // visible pay button.
        if (payway.equals("1")) {
            textTitle.setText("订单提交成功");
            gotoPay.setVisibility(View.GONE);
            UmengEvents.trackPaymentFinish(this, orderid, value);
            DebugLog.logLongErrorAlt("货到付款支付成功了");

        } else {
            textTitle.setText("支付结果");
            if ("success".equals(time)) {
                textTitle.setText("支付成功");
                gotoPay.setVisibility(View.GONE);
            } else {
                textTitle.setText("订单支付失败");
                gotoPay.setVisibility(View.VISIBLE);
            }
        }


        return layout;
    }

    /**
     * Handles each response object by its runtime type. Payment status, check-pay, wap page, trade
     * data, share content and red-bag result each get a branch. Any other type only reaches the
     * superclass.
     */
    @Override
    @SuppressLint("NewApi")
    public void inflateContentViews(Object data) {

        super.inflateContentViews(data);
        if (data instanceof PayTradeBean) {

            payTradeBean = (PayTradeBean) data;

            // Records an analytics event and updates the unpaid-order count from nopaynum.
            MobclickAgent.onEvent(this, "1033");
            changeUnpaidOrderNum(payTradeBean.nopaynum);

            ispay = payTradeBean.ispay;
            time = payTradeBean.time;
            name = payTradeBean.name;
            value = payTradeBean.value;

            // The amount label is updated only when the response carries a non-empty value, so a
            // previously shown amount is kept otherwise.
            if (value != null && !value.equals("")) {

                orderMoneyValue.setText("￥" + value);
            }
            // ispay is compared with equals() on the field, so a status response must carry ispay.
            if (ispay.equals("1")) {
                textTitle.setText("支付成功");
                gotoPay.setVisibility(View.GONE);
            } else {
                textTitle.setText("订单支付失败");
                gotoPay.setVisibility(View.VISIBLE);
            }
            // Overwrites payway with the server's value. Both onResume() and the red-bag check
            // below then use it.
            payway = payTradeBean.payway;
            tipOrderInfo.setText(payTradeBean.info);

            // Tracks the finish event only on the first paid response for this instance.
            if (ispay.equals("1") && isUmengAppCpa) {
                isUmengAppCpa = false;
                UmengEvents.trackPaymentFinish(this, payTradeBean.orderid, value);
                DebugLog.logLongErrorAlt("在线支付成功了。。。。");
            }

            // The red-bag button appears only when all three hold: payway is not "1", time is
            // "success" and redbag_is_show is "true". Example: payway "2", time "success",
            // redbag_is_show "false" hides it.
            if ("1".equals(payway) || !"success".equals(time) || !"true".equals(payTradeBean.redbag_is_show)) {
                btnRedBag.setVisibility(View.GONE);

            } else {

                btnRedBag.setVisibility(View.VISIBLE);
                ImageUtils.loadImageWithPlaceholder(this, payTradeBean.redbag_img_url, false, btnRedBag, R.drawable.image_loading_redbag, R.drawable.image_error_redbag);
                btnRedBag.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getShareRedBagContent();
                    }
                });
            }
            // show_type "alert" may open the popup once. "lay" shows an inline promotion image.
            // Any other value leaves btn_share_pomotion as it is.
            if (!TextUtils.isEmpty(payTradeBean.show_type) && "alert".equals(payTradeBean.show_type)) {

                // The popup needs a share image URL and must not have been shown before by this
                // instance.
                if (!isShowRedbag && !TextUtils.isEmpty(payTradeBean.share_img_url)) {
                    //弹出
                    showRedBagDialog(payTradeBean);
                    DebugLog.logInfo("ws", "红包分享弹出了------------1" + payTradeBean.show_type);
                    isShowRedbag = true;
                }
                btn_share_pomotion.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(payTradeBean.show_type) && "lay".equals(payTradeBean.show_type)) {
                //判断分享类型
                if (!TextUtils.isEmpty(payTradeBean.share_active_type)) {
                    //有类型值
                    //判断分享地址
                    if (!TextUtils.isEmpty(payTradeBean.share_img_url)) {
                        // Promotion image: a tap runs setShareType(), and a long press may save
                        // the image to the gallery.
                        btn_share_pomotion.setVisibility(View.VISIBLE);
                        ImageUtils.loadImage(this, payTradeBean.share_img_url, btn_share_pomotion);
                        btn_share_pomotion.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setShareType();
                            }
                        });
                        btn_share_pomotion.setOnLongClickListener(new OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                //微信分享的，且长按的，长按保存图片至本地
                                if ("weixin".equals(payTradeBean.share_active_type)) {
                                    // Decodes the image from ImageLoader's disk cache for
                                    // share_img_url. This relies on the image already being cached
                                    // by the load above.
                                    Bitmap bitmap = CContactCustomerActivity.getLoacalBitmap(ImageLoader.getInstance().getDiskCache().get(payTradeBean.share_img_url).getPath());
                                    String url;
                                    try {
                                        // insertImage returns a content Uri string. That Uri is
                                        // resolved to a file path and sent in a media-scanner
                                        // broadcast so the gallery sees the new file.
                                        url = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, payTradeBean.share_img_url/*这里是图片的名字*/, "");

                                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + getFilePathByContentResolver(CSubmitResultActivity.this, Uri.parse(url)))));

                                        new AlertDialog.Builder(CSubmitResultActivity.this)
                                                .setTitle(getString(R.string.tip_title1))
                                                .setMessage("二维码图片保存成功，请到微信中打开")
                                                .setPositiveButton("稍后再说", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                    }
                                                }).setNegativeButton("打开微信", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                WeChatLauncher.openWeChat(CSubmitResultActivity.this);
                                            }
                                        }).create().show();

                                    } catch (Exception e) {
                                        // Failures in this block, including the
                                        // IllegalArgumentException from
                                        // getFilePathByContentResolver(), end in this toast.
                                        ToastUtil.showToast(CSubmitResultActivity.this, "保存失败，请重试", 1000);
                                    }
                                }
                                // Returning true consumes the long press, so no click is fired
                                // after it, whatever the share type.
                                return true;
                            }
                        });
                    } else {
                        btn_share_pomotion.setVisibility(View.GONE);
                    }
                } else {
                    btn_share_pomotion.setVisibility(View.GONE);
                }
            }
        } else if (data instanceof CheckpayBean) {
            // The payment popup opens only when the server allows payment and lists at least one
            // type. An empty or missing list does nothing.
            checkpayBean = (CheckpayBean) data;
            if (checkpayBean.ispay) {
                if (checkpayBean.paymentTypeBeans != null && checkpayBean.paymentTypeBeans.length > 0) {
                    filterPayWay();
                }
            } else {
                // Uses the overridden alert, whose OK button leaves for the order screen.
                showSimpleAlertDialog(checkpayBean.message);
            }
        } else if (data instanceof WappayBean) {
            // The wap page opens in Html5Activity with the order id, tmpName and the response
            // type, and this screen finishes.
            WappayBean bean = (WappayBean) data;
            Intent intent = new Intent();
            intent.putExtra("url", bean.url);
            intent.putExtra("titel", "wap支付");
            intent.putExtra("wappay", "1");
            intent.putExtra("orderid", orderid);
            intent.putExtra("tmpName", tmpName);
            intent.putExtra("type", bean.type);
            intent.setClass(CSubmitResultActivity.this, Html5Activity.class);
            startActivity(intent);
            CSubmitResultActivity.this.finish();
        } else if (data instanceof ToPayBean) {// 订单支付
            // status "1" means the trade data can be used. Any other status keeps the user here
            // with a dialog that only dismisses.
            topayBean = (ToPayBean) data;
            if ("1".equals(topayBean.status)) {
                if ("2".equals(payway)) {// 支付宝支付
                    DebugLog.logLongErrorAlt("支付宝 极简支付 --" + topayBean.tradeData);
                    // payV2 runs on a separate thread. Its result map is posted to mHandler, which
                    // is bound to the thread that created this activity, so the follow-up UI work
                    // happens there.
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(CSubmitResultActivity.this);
                            Map<String, String> result = alipay.payV2(topayBean.tradeData.trim(), true);
                            DebugLog.printDebug("alipay.pay   result==" + result.toString());
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            DebugLog.printDebug("msg.obj  ==" + msg.obj);
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else if ("3".equals(payway)) {
                    //招行
                    DebugLog.logLongErrorAlt("招行网页支付--" + topayBean.tradeData);
                    // Payway "3" opens the trade data as a URL in Html5Activity with type "3",
                    // then finishes.
                    Intent intent = new Intent();
                    intent.putExtra("url", topayBean.tradeData.trim());
                    intent.putExtra("titel", "wap支付");
                    intent.putExtra("wappay", "1");
                    intent.putExtra("orderid", orderid);
                    intent.putExtra("tmpName", tmpName);
                    intent.putExtra("type", "3");
                    intent.setClass(CSubmitResultActivity.this, Html5Activity.class);
                    startActivity(intent);
                    CSubmitResultActivity.this.finish();

                } else if (!"5".equals(payway) && Integer.parseInt(payway) < 10) {
                    // This block is reached for payways below 10 other than 2, 3 and 5. Only 6, 9
                    // and 7 have actions inside it.
                    if ("6".equals(payway)) {
                        Intent intent = new Intent();
                        intent.putExtra("url", topayBean.tradeData);
                        intent.putExtra("titel", "wap支付");
                        intent.putExtra("wappay", "1");
                        intent.putExtra("orderid", orderid);
                        intent.putExtra("type", "6");
                        intent.setClass(CSubmitResultActivity.this, Html5Activity.class);
                        startActivity(intent);
                        CSubmitResultActivity.this.finish();
                    } else if ("9".equals(payway)) {//首尔跨境
                        Intent intent = new Intent();
                        intent.putExtra("url", topayBean.tradeData.trim());
                        intent.putExtra("titel", "wap支付");
                        intent.putExtra("wappay", "1");
                        intent.putExtra("orderid", orderid);
                        intent.putExtra("type", "9");
                        intent.setClass(CSubmitResultActivity.this, Html5Activity.class);
                        startActivity(intent);
                        CSubmitResultActivity.this.finish();
                    } else if ("7".equals(payway)) {// 微信支付
                        if (api.isWXAppInstalled()) {
                            // The installed WeChat must report an API level at least this constant
                            // before the request is sent. Otherwise the user is asked to upgrade.
                            boolean isPaySupported = api.getWXAppSupportAPI() >= 0x22000001;
                            if (isPaySupported) {
                                // tradeData is parsed into WXParamBean, and each field is copied
                                // into the PayReq sent to WeChat.
                                final WXParamBean bean = new WXParamBean(topayBean.tradeData);
                                PayReq req = new PayReq();
                                req.appId = bean.appId;
                                req.partnerId = bean.partnerId;
                                req.prepayId = bean.prepayId;
                                req.nonceStr = bean.nonceStr;
                                req.timeStamp = bean.timeStamp;
                                req.packageValue = bean.packageInfo;
                                req.sign = bean.sign;
                                api.sendReq(req);

                                // The order id and amount from the last status response go into
                                // SessionStore before finish(), so they outlive this activity.
                                SessionStore.getInstance().setFirst(payTradeBean.orderid);
                                SessionStore.getInstance().setSecond(payTradeBean.value);
                                finish();
                            } else {
                                showSimpleAlertDialog("抱歉！您的微信版本不支持微信支付，请升级微信");
                            }
                        } else {
                            showSimpleAlertDialog("抱歉！您没有安装微信，请选择其他支付");
                        }
                    }
                } else {// 银联支付
                    // Reached for payway "5" and for any payway of 10 or more. Example: payway
                    // "12" gives parseInt 12, which is not below 10, so it lands here with
                    // tradeData used as the transaction number.
                    DebugLog.logLongErrorAlt("银联支付 --" + topayBean.tradeData);
                    String tn = topayBean.tradeData;

                    try {
                        // payway is passed as an int. A failure to start the payment shows a long
                        // toast instead of crashing.
                        PayUtils.startUnionPay(this, tn, false, Integer.parseInt(payway));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "调用云闪付失败", Toast.LENGTH_LONG).show();
                    }
                }

            } else {
                showSimpleAlertDialog1("抱歉，目前无法支付，请稍候再试！");
            }
        } else if (data instanceof ProductShareBean) {
            // The share content fetched for the chosen channel is passed to ShareUtils along with
            // umShareListener.
            ProductShareBean bean = (ProductShareBean) data;
            if (shareType == 1 || shareType == 2 || shareType == 3 || shareType == 4 || shareType == 5 || shareType == 6) {
                ShareUtils.shareProduct(CSubmitResultActivity.this, shareType, bean, umShareListener);
            } else if (shareType == 7) {
                ShareUtils.shareProduct(CSubmitResultActivity.this, shareType, bean, umShareListener);

                // For channel 7, the order and red-bag id are recorded so that a successful share
                // reports the red bag from umShareListener.onResult().
                if (shareType == 7) {
                    orderid_redbag = orderid;
                    redbag_id = bean.getWeixinBean().redid;
                    if (!TextUtils.isEmpty(bean.getWeixinBean().succmsg)) {
                        redbag_succmsg = bean.getWeixinBean().succmsg;
                    }
                }
            } else if (shareType == 8) {

                // For channel 8, no share is started. The red-bag state is recorded and the
                // success report is sent at once.
                orderid_redbag = orderid;
                redbag_id = bean.getWeixinBean().redid;
                if (!TextUtils.isEmpty(bean.getWeixinBean().succmsg)) {
                    redbag_succmsg = bean.getWeixinBean().succmsg;
                }
                sendShareRedBagSuccess();

            }

        } else if (data instanceof ProductShareRedBagBean) {
            // A successful report shows the server's message, or redbag_succmsg when that is
            // empty. This uses the base alert, so OK does not leave the screen.
            ProductShareRedBagBean bean = (ProductShareRedBagBean) data;
            if (bean.isSuccess) {
                if (!TextUtils.isEmpty(bean.succmsg)) {
                    super.showSimpleAlertDialog(bean.succmsg);
                } else {
                    super.showSimpleAlertDialog(redbag_succmsg);
                }
            } else {
                super.showSimpleAlertDialog(bean.succmsg);
            }

        }

    }

    /**
     * Reports a completed red-bag share for this order with the stored red-bag id. The response
     * arrives as a ProductShareRedBagBean.
     */
    public void sendShareRedBagSuccess() {
        ActivityResponseHandler mRequestTask = new ActivityResponseHandler(CSubmitResultActivity.this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", this.orderid);
        params.put("weixinUuid", this.redbag_id);
        mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_ORDERSHARE_REDBAG_SUCCESS, params);
    }

    /**
     * Fetches red-bag share content for this order. It is triggered by the red-bag button.
     */
    public void getShareRedBagContent() {
        mRequestTask = new ActivityResponseHandler(CSubmitResultActivity.this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("ordered", orderid);
        mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_ORDERSHARE_REDBAG, params);
    }

    /**
     * 订单分享
     */
    public void getShareContent() {
        // Fetches share content for the order after the share dialog has set shareType.
        mRequestTask = new ActivityResponseHandler(CSubmitResultActivity.this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("ordered", orderid);
        mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_ORDERSHARE, params);
    }

    /**
     * Runs before createLinearBody(), which reads every field set here. It sets the base-class
     * layout flags, flags the account fragment for refresh and posts an order-list refresh event.
     */
    @Override
    protected void initialize() {
        AMyZentaVioFragment.isUpdata = true;
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasMenuBar = false;
        mShowBody = true;
        mIsTop = false;
        mCurrentPage = 4;
        mIsConnected = true;
        // Clears any pending red-bag share left over from an earlier instance.
        this.orderid_redbag = "";

        info = this.getIntent().getStringExtra("info");
        name = this.getIntent().getStringExtra("name");
        orderid = this.getIntent().getStringExtra("orderid");
        payway = this.getIntent().getStringExtra("payway");
        value = this.getIntent().getStringExtra("value");
        ispay = this.getIntent().getStringExtra("ispay");
        orderkey = this.getIntent().getStringExtra("orderkey");
        time = this.getIntent().getStringExtra("time");
        tmpName = this.getIntent().getStringExtra("tmpName");
        DebugLog.logLongErrorAlt("value==" + value);
        // Falls back to the default amount label when the intent carries no name.
        if (name == null || name.equals("")) {
            name = "需支付金额：";
        }

        // The WeChat API object is created and registered here. Both the payway 7 checks and the
        // payment request use it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        de.greenrobot.event.EventBus.getDefault().post(new MyOrderListEvent(true));
    }


    /**
     * Receives the Alipay result on the activity's thread. It opens a fresh instance of this
     * screen with payway "2", the order id and a time extra of "success" or "fail", then finishes
     * this one.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // One intent is shared by every case. A message whose what value matches no case still
            // relaunches the screen, just without a time extra.
            Intent intent = new Intent();
            switch (msg.what) {
                case SDK_PAY_FLAG: { // 支付宝支付
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultMsg = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultMsg, "9000")) {
                        intent.putExtra("time", "success");
                    } else {
                        intent.putExtra("time", "fail");
                    }
                    break;
                }
                default:
                    break;
            }
            // Only the order id, payway and time are passed on, so the new instance falls back to
            // the default name label and gets its amount from the status request.
            intent.putExtra("orderid", orderid);
            intent.putExtra("payway", "2");
            intent.setClass(CSubmitResultActivity.this,
                    CSubmitResultActivity.class);
            startActivity(intent);

            // finish() is delayed by 400 ms through a new Handler on the same thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 400);
        }
    };

    /**
     * 设置分享类型
     */
    private void setShareType() {
        // Acts only when share_active_type is "pomotion". "link" opens the topic URL screen.
        // "share" shares payTradeBean's own title, text, link and images without a server request.
        if ("pomotion".equals(payTradeBean.share_active_type)) {
            if ("link".equals(payTradeBean.share_link_type)) {
                Intent intent = new Intent();
                intent.putExtra("topicurl", payTradeBean.share_link_url);
                intent.putExtra("from", 4);
                startActivity("191112", 0, intent);
            } else if ("share".equals(payTradeBean.share_link_type)) {
                // When checkPermission() returns true, this tap only requests the permission and
                // no share dialog is shown.
                if (this.checkPermission()) {
                    this.requestPermissionFile();
                } else {
                    ShareDialogUtils.getInstance(CSubmitResultActivity.this).showShareDialog(CSubmitResultActivity.this,
                            new ShareDialogUtils.ShareResultListener() {
                                @Override
                                public void result(int shareType) {
                                    ShareUtils.shareByType(CSubmitResultActivity.this, shareType,
                                            payTradeBean.share_title, payTradeBean.share_content,
                                            payTradeBean.share_hyperlink, payTradeBean.share_images, umShareListener);
                                }
                            }, 1);
                }
            }
        }
    }


    /**
     * Builds the red-bag popup. Tapping the image runs setShareType() and closes it, and the close
     * icon only closes it. Touching outside does not cancel it.
     */
    private void showRedBagDialog(PayTradeBean payTradeBean) {
        View alert = ((LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.pay_redbag_pop, null);
        ImageView share_img = (ImageView) alert.findViewById(R.id.iv_redshare);
        final ImageView close_img = (ImageView) alert.findViewById(R.id.iv_redshare_close);
        // loadImageShowView receives the close icon along with the image view.
        ImageUtils.loadImageShowView(this, payTradeBean.share_img_url, share_img, close_img);

        alert.findViewById(R.id.iv_redshare).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setShareType();
                window.dismiss();
            }
        });

        window = new AlertDialog.Builder(CSubmitResultActivity.this)
                .create();
        window.setCanceledOnTouchOutside(false);
        window.show();
        close_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        // The size and the inflated content are applied to the window after show(), so the custom
        // view takes the place of the dialog's default content at wrap-content size.
        android.view.WindowManager.LayoutParams params = window.getWindow()
                .getAttributes();

        params.width = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;

        window.getWindow().setAttributes(params);
        window.getWindow().setContentView(alert);
    }

    /**
     * Share callbacks from the Umeng share SDK. Errors and successes are each tracked as an
     * analytics event per platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        // Holds the message of the latest callback and is reused by each of them.
        String result = "";

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            result = getResources().getString(R.string.errcode_cancel);
            Toast.makeText(CSubmitResultActivity.this, result, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable error) {
            result = getResources().getString(R.string.errcode_deny);
            Toast.makeText(CSubmitResultActivity.this, result, Toast.LENGTH_SHORT).show();

            /*友盟埋点*/
            if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                MobclickAgent.onEvent(CSubmitResultActivity.this, "90015");
            } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                MobclickAgent.onEvent(CSubmitResultActivity.this, "90012");
            } else if (platform.equals(SHARE_MEDIA.SINA)) {
                MobclickAgent.onEvent(CSubmitResultActivity.this, "90018");
            } else if (platform.equals(SHARE_MEDIA.QQ)) {
                MobclickAgent.onEvent(CSubmitResultActivity.this, "90021");
            } else if (platform.equals(SHARE_MEDIA.QZONE)) {
                MobclickAgent.onEvent(CSubmitResultActivity.this, "90024");
            }
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            /*友盟埋点*/
            if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                MobclickAgent.onEvent(CSubmitResultActivity.this, "90014");
            } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                MobclickAgent.onEvent(CSubmitResultActivity.this, "90011");
            } else if (platform.equals(SHARE_MEDIA.SINA)) {
                MobclickAgent.onEvent(CSubmitResultActivity.this, "90017");
            } else if (platform.equals(SHARE_MEDIA.QQ)) {
                MobclickAgent.onEvent(CSubmitResultActivity.this, "90020");
            } else if (platform.equals(SHARE_MEDIA.QZONE)) {
                MobclickAgent.onEvent(CSubmitResultActivity.this, "90023");
            }

            // A pending red-bag order replaces the success toast. The listener clears it, sets
            // redbag_is_share and sends the success report.
            if (!TextUtils.isEmpty(orderid_redbag)) {
                result = redbag_succmsg;
                orderid_redbag = "";
                redbag_is_share = true;
                sendShareRedBagSuccess();
            } else {
                result = getResources().getString(R.string.errcode_success);
                Toast.makeText(CSubmitResultActivity.this, result, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

    /**
     * Resolves a content Uri to the file path in its DATA column. It returns null for a null Uri,
     * and also unless the query finds exactly one row.
     */
    public String getFilePathByContentResolver(Context context, Uri uri) {
        if (null == uri) {
            return null;
        }
        // A null cursor is turned into IllegalArgumentException.
        Cursor c = context.getContentResolver().query(uri, null, null, null, null);
        String filePath = null;
        if (null == c) {
            throw new IllegalArgumentException(
                    "Query on " + uri + " returns null result.");
        }
        try {
            // Zero rows or several rows leave filePath null. The cursor is closed in finally on
            // every path.
            if ((c.getCount() != 1) || !c.moveToFirst()) {
            } else {
                filePath = c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } finally {
            c.close();
        }
        return filePath;
    }

    /**
     * Forwards activity results to UMShareAPI, which the share SDK needs to finish its callbacks.
     * The values are also logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        DebugLog.logLongErrorAlt("银联支付requestCode==" + requestCode);
        DebugLog.logLongErrorAlt("银联支付resultCode==" + resultCode);
        DebugLog.logLongErrorAlt("onActivityResult---执行了");
    }

    /**
     * Routes every view click to this one listener.
     */
    @Override
    public void onClick(View view) {
        // Goes back to the home screen through BaseActivity's keyed startActivity, then closes all
        // activities tracked by AppExitHelper.
        if (view == btnGoShopping) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity("100000", 0, intent);
            AppExitHelper.finishAllActivities();
        } else if (view == rlorderInfo || view == lookatOrder) {
            Intent intent = new Intent();
            // Opens the order detail screen with the current time, order id and price, and type
            // "1", then finishes.
            intent.putExtra("status", time);
            intent.putExtra("orderid", orderid);
            intent.putExtra("price", "" + value);
            intent.putExtra("type", "1");
            startActivity("108021", 0, intent);
            CSubmitResultActivity.this.finish();
        } else if (view == btnCallService) {
            // Dials the same number shown on the button, then finishes.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppConstants.cachedEmotion)));
            finish();
        } else if (view == gotoPay) {
            // Retrying payment starts with the check-pay request.
            requestCheckpayData();
        } else if (view == shareBtn) {
            MobclickAgent.onEvent(CSubmitResultActivity.this, "90002");
            // Share flow: after the permission check, the chosen channel is stored in shareType
            // before the share content is fetched.
            if (checkPermission()) {
                requestPermissionFile();
            } else {
                ShareDialogUtils.getInstance(CSubmitResultActivity.this).showShareDialog(CSubmitResultActivity.this,
                        new ShareDialogUtils.ShareResultListener() {
                            @Override
                            public void result(int shareType) {
                                CSubmitResultActivity.this.shareType = shareType;
                                getShareContent();
                            }
                        }, 1);
            }
        }

    }

    /**
     * Fetches the payment status with the same command and params as requestPaysearchNetData(),
     * but keeps the handler in mRequestTask.
     */
    @Override
    public void requestSubmitData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderid", orderid);

        mRequestTask = new ActivityResponseHandler(CSubmitResultActivity.this);
        mRequestTask.request(ApiClient.TYPE_GET, 10004, params);
    }

    /**
     * Replaces the base alert. Pressing OK opens the order detail screen with status "fail" and
     * finishes this one.
     */
    @Override
    public void showSimpleAlertDialog(String message) {
        // Nothing is shown while the activity is inactive.
        if (!mIsActive) {
            return;
        }
        mSimpleAlertDialog = new AlertDialog.Builder(this).setTitle(
                this.getString(R.string.tip_title1)).setMessage(message)
                .setPositiveButton(this.getString(R.string.OK), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.putExtra("status", "fail");
                        intent.putExtra("orderid", orderid);
                        intent.putExtra("type", "1");
                        startActivity("108021", 0, intent);
                        CSubmitResultActivity.this.finish();
                    }

                }).create();
        mSimpleAlertDialog.show();
    }

    /**
     * An alert whose OK button only dismisses, so the user can pick another payment method.
     */
    public void showSimpleAlertDialog1(String message) {
        if (!mIsActive) {
            return;
        }
        mSimpleAlertDialog = new AlertDialog.Builder(this).setTitle(
                this.getString(R.string.tip_title1)).setMessage(message)
                .setPositiveButton(this.getString(R.string.OK), null).create();

        mSimpleAlertDialog.show();
    }

    /**
     * Error code 7 with type "103" shows only a short toast. Every other error goes to the
     * superclass handling.
     */
    @Override
    public void onDataRequestError(ErrorInfo errorInfo) {

        if (errorInfo.errorCode != 7) {
            super.onDataRequestError(errorInfo);
        } else {
            if (errorInfo.type.equals("103")) {
                ToastUtil.showToast(this, errorInfo.errorMsg, 1000);
            } else {
                super.onDataRequestError(errorInfo);
            }
        }
    }


    /**
     * Drops the cached "paymentbean" entry from the application map whenever the screen pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // 缓存
        ((MyApplication) this.getApplication()).mapCache.remove("paymentbean");
    }

    /**
     * Refreshes the payment status on every resume except for payway "1".
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!"1".equals(payway)) {
            requestPaysearchNetData();
        }
        DebugLog.logLongErrorAlt("哈哈哈  onresume 执行了");
        // Clears the flag before sending the red-bag success report, so each flag set produces one
        // send from here.
        if (redbag_is_share) {
            redbag_is_share = false;
            sendShareRedBagSuccess();
        }
    }

}
