/*
 * Runs the checkout screen, from the order quote through submission to the online payment call.
 * The presenter loads the first quote, and responses come back through inflateContentViews, which
 * dispatches on the runtime type of the data. A PaymentBean fills the views, a SubmitResultBean
 * opens the payment-method popup, a ToPayBean starts the chosen payment channel, and a
 * PayTradeBean goes to the result page. Address, coupon, gift card, invoice and ID card choices
 * come back from child activities through onActivityResult, and most of them trigger a new quote.
 * Every request is built by wrapDefaultParams from the fields that hold the current selection, so
 * paymentBean must already be loaded before any selection, quote or submit runs.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.dorrafen.micropay.sdk.YijiPayActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;
import com.zentavio.R;
import com.zentavio.activity.view.CPaymentView;
import com.zentavio.adapter.PaymentProductAdapter;
import com.zentavio.bean.AddressBean;
import com.zentavio.bean.Authentication;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.PayStatisticBean;
import com.zentavio.bean.PayTradeBean;
import com.zentavio.bean.PaymentBean;
import com.zentavio.bean.PaymentStaticBean;
import com.zentavio.bean.PaymentTypeBean;
import com.zentavio.bean.ShopCarNumEntity;
import com.zentavio.bean.SubmitResultBean;
import com.zentavio.bean.ToPayBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.bean.WXParamBean;
import com.zentavio.bean.YiJiFuParamBean;
import com.zentavio.bean.model.PayModel;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.persenter.PaymentPresenter;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.CouponCodes;
import com.zentavio.tools.DateUtils;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.InputValidator;
import com.zentavio.tools.KeyValueStore;
import com.zentavio.tools.MessageBoxHelper;
import com.zentavio.tools.MyApplication;
import com.zentavio.tools.PayResult;
import com.zentavio.tools.PayOrdererResultReceiver;
import com.zentavio.tools.PayUtils;
import com.zentavio.tools.PrefsUtils2;
import com.zentavio.tools.SessionStore;
import com.zentavio.tools.UmengEvents;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.view.MyListView;
import com.zentavio.view.PayDialog;
import com.zentavio.view.SubmitTitleView;
import com.zentavio.view.popupwindow.PayPoupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新支付页面——所有东西整合到一个页面进行选择；一次性完成支付结算
 * 结合三个list分别对应接口返回数据结构：deliverTimeBeans、paymentTypeBeans、payStatisticList 动态生成数据
 * 支付页面显示购买商品的相关信息，选择支付、选择送货时间、选择礼品卡、选择优惠券，对应显示金额
 * 选择地址——地址列表——选择地址详情加载
 */
@SuppressLint("HandlerLeak")
public class CPaymentActivity extends BaseActivity implements View.OnClickListener, CPaymentView {

    /**
     * Payment-way code for the YijiPayActivity channel. toPayByOnline compares payway with it, and
     * onActivityResult passes it as the payway extra to the result page.
     */
    public static final String SDK_PAY_FLAG_YIJIFU = "8"; // 易极付支付

    public static final String SDK_PAY_FLAG_HAIWAIZHIFA = "9"; // 海外支付

    /**
     * Result codes sent back by child activities. Most children are started with request code 0,
     * so onActivityResult matches these against resultCode rather than requestCode.
     */
    private static final int RESULT_ADDRESS = 1;
    private static final int RESULT_COUPONS = 2;
    private static final int RESULT_GIFT = 3;
    private static final int RESULT_VERIFY = 4; // 手机验证码结果
    private static final int RESULT_BIND = 5;
    private static final int RESULT_INVOICE = 6;
    /**
     * Used both as the request code for the ID card pages and as the resultCode that
     * onActivityResult answers with a new quote.
     */
    public static final int RESULT_AUTHENTICATION = 7; // 保存身份证结果
    /**
     * Used as a request code, not a result code: onActivityResult checks requestCode for this
     * value and reads resultCode 200 as a successful payment.
     */
    public static final int RESULT_PAY_YIJIFU = 8;
    /**
     * Created in popAwindow. While its popup is showing, dispatchTouchEvent keeps touches away
     * from the rest of the screen.
     */
    private PayPoupWindow payPoupWindow;
    private static final int DEFAULT_SELECTION = 0;
    /**
     * Taken from the intent and falling back to "cny" when empty. Sent unchanged with every quote
     * and submit request; setCardMessage and setPaymentBean read the server's
     * paymentBean.tradecurrency instead.
     */
    private String tradecurrency = "";
    private RelativeLayout rlCardMessage;
    private TextView tvCardName;
    private TextView tvCardNum;
    private SubmitTitleView deliverTimeInfoLayout = null;
    /**
     * isBound comes from the server quote, and tempIsBound turns true once a RESULT_BIND child
     * returns. createOrderNo lets a cash-on-delivery order through when either flag allows it.
     */
    private boolean isBound;
    private boolean tempIsBound = false;
    /**
     * Index into paymentBean.deliverTimeBeans. It starts at 0 and is kept across quotes, so every
     * quote must contain at least this many plus one delivery times, or the array read throws.
     */
    private int deliverTimeIndex = DEFAULT_SELECTION;
    private TextView textRecipientName = null;
    private TextView textNoRecipientName = null;//新增添加地址提示
    private TextView textRecipientTel = null;
    private TextView textRecipientAddr = null;
    private TextView textDeliverTimeInfo = null;
    private View recipientInfoLayout = null;
    /**
     * An empty addressId means no address is chosen; createOrderNo stops logged-in users on that.
     */
    private String addressId = "";
    private String recipientName = "";
    private String recipientTel = "";
    private String recipientAddDetail = "";
    private String recipientAddLocal = ""; // 收件人地址之地名
    private TextView btnSubmitOrder = null;
    /**
     * Null until the first quote arrives; onClick ignores every tap while it is null.
     */
    private PaymentBean paymentBean = null;
    // 提交订单后返回的bean
    private SubmitResultBean submitBean = null;
    /**
     * Sent as "couponcard"; giftId is sent as "cardid". Both are reset to "" when the quote
     * carries a boundMsg, and couponsId is also reset when the user confirms a coupon error.
     */
    private String couponsId = "";
    private String couponsName = "未使用";
    private SubmitTitleView couponInfoLayout = null;
    private TextView textCouponInfo = null;
    private String giftId = "";
    private String giftName = "未使用";
    private SubmitTitleView giftInfoLayout = null;
    private TextView textGiftInfo = null;

    /**
     * One map reused for every quote and submit. wrapDefaultParams writes into it in place, so a
     * key stays from one request to the next unless it is overwritten or removed, as "cancle" is.
     */
    private Map<String, String> resendParamMap = new HashMap<String, String>();

    /**
     * Order type from the intent extra "type", default 1, sent as "type".
     */
    private int type = 1;
    private static String NoUse = "未使用";
    /**
     * When false, meaning checkout started from the cart, a submitted order with a non-zero total
     * clears the stored cart and sets the cart badge to 0.
     */
    private boolean isQuickbuy = true;

    /**
     * Stays -1 until payWayShow runs. While it is -1, createOrderNo refuses to submit and
     * wrapDefaultParams sends a null payway.
     */
    private int paymentTypeIndex = -1;
    private String sku = "";

    private MyListView productsListView = null;

    private boolean isdelivery = true;
    /**
     * Counts passes through the last branch of createOrderNo. The first pass always submits; later
     * passes reuse an order that was already submitted.
     */
    private int clicknum = 0;
    private String paymentTypeSelectId = "";

    /**
     * Records which child result caused the pending request, so that doError can show the
     * coupon-specific dialog only for a coupon change. onClick resets it to 0 on every tap.
     */
    private int myResultCode = 0;
    /**
     * Positions chosen in the gift card and coupon lists, -1 for none. Both are passed back to the
     * list page on each visit.
     */
    private int giftpos = -1;
    private int couponPos = -1;
    private IWXAPI api;
    /**
     * Starts as the server's payWay from the submit result and is replaced by the method picked in
     * the popup. "1" means cash on delivery and "2" the Alipay flow; toPayByOnline compares it
     * with its other codes and parses it as an int.
     */
    private String payway = "";
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Set from submitBean.ordervalue after submission and passed to every payment and result page.
     */
    private String orderid = "";
    private String bankNo = "";
    /**
     * Stays "order" unless PayModel.getbizType returns a non-empty value for the chosen payway.
     * The new value then stays for later payment requests.
     */
    private String bizType = "order";
    private ToPayBean topayBean = null;
    private LinearLayout layout;
    /**
     * Value returned by the coupon or gift card page. wrapDefaultParams sends it as "cancle" only
     * when it is non-empty.
     */
    private String cancle = "";
    private SubmitTitleView invoiceLinear;
    private ImageView ivZentavioPromise;
    private LinearLayout statisticLayout;
    private String invoicePhoneNum; // 电话
    private String okInvoicePhoneNum;
    /**
     * The invoice fields below are filled from InvoiceActivity's result. wrapDefaultParams sends
     * them with every request; invoiceTitleType "0" means personal and any other value means
     * company.
     */
    private String ifNeedInvoice = "0"; //是否需要发票
    private String invoiceTitleType = "0";//发票类型
    private String invoiceTitle = "";//发票抬头
    private String mobilePhoneNumber = "";//手机号
    private String unitRegistrationNo = "";//税号
    private TextView invoiceDetail;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            Intent intent = new Intent();
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResultStatus();

                    // Only result status "9000" is passed on as "success"; any other status,
                    // including null, becomes "fail".
                    if (TextUtils.equals(resultInfo, "9000")) {
                        intent.putExtra("time", "success");
                    } else {
                        intent.putExtra("time", "fail");
                    }
                    break;
                }
                default:
                    break;
            }
            intent.putExtra("orderid", orderid);
            intent.putExtra("payway", "2");
            intent.setClass(CPaymentActivity.this, CSubmitResultActivity.class);
            CPaymentActivity.this.startActivity(intent);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    CPaymentActivity.this.finish();
                }

            }, 400);

        }
    };
    boolean ispayWx = false;
    private TextView yingfu;
    private TextView gotoSubmitText;
    private LinearLayout pament_add_gift_linear;
    private RelativeLayout pament_gift_list_liner;
    private TextView pament_gift_count_text;
    private LinearLayout gift_title;
    private TextView pament_gift_jiantou;
    /**
     * Tracks whether the free-gift list is expanded. It starts false, so the first tap on
     * gift_title expands the list.
     */
    private boolean isZhangkaiGift;
    /**
     * Unregistered on the back key only when it is non-null.
     */
    private PayOrdererResultReceiver receiver;
    /**
     * Holds the chosen addressId and the recipient text. onPause stores it in the application's
     * mapCache under "paymentbean", and onStart reads it back.
     */
    private PaymentStaticBean mPaymentStaticBean;
    /**
     * Trimmed total from the submit result. createOrderNo reads it only after an order with an
     * ordervalue has come back, and toPayByOnline's Yiji result path passes it on as "value".
     */
    private String total;

    /**
     * When the address is not deliverable and the selection is the entry at index 0 whose id is
     * "1", moves the selection to index 1, shows the isdelivery alert and returns false. The quote
     * must then hold at least two payment types for index 1 to be valid.
     */
    private boolean isAddressDelivery() {
        if (!isdelivery && paymentTypeIndex == 0
                && "1".equals(paymentBean.paymentTypeBeans[paymentTypeIndex].id)) {
            paymentTypeIndex = 1;
            showSimpleAlertDialog(getString(R.string.isdelivery));
            return false;
        }
        return true;
    }

    @Override
    protected void initialize() {
        // The presenter is created first because loadIntentParams here and requestNetData later
        // both go through it.
        cPaymentPersenter = new PaymentPresenter(this);
        cPaymentPersenter.loadIntentParams();
        doError = false;
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasMenuBar = false;
        mShowBody = true;
        mIsTop = false;
        mCurrentPage = 4;
        mIfDoubleFoot = 3;
        Intent intent = getIntent();
        // The sku extra may be null. It is still put into every request map as "sku".
        type = intent.getIntExtra("type", 1);
        sku = intent.getStringExtra("sku");
        tradecurrency = getIntent().getStringExtra("tradecurrency");
        if (TextUtils.isEmpty(tradecurrency)) {
            tradecurrency = "cny";
        }
        // 立即购买
        isQuickbuy = getIntent().getBooleanExtra("isQuickbuy", true);
        // Registers with the WeChat API here so that the "7" branch of toPayByOnline can later use
        // api to check the install and send a PayReq.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");

    }

    @Override
    protected void requestNetData() {
        // Starts the first quote; its PaymentBean arrives in inflateContentViews.
        cPaymentPersenter.requestPayment();
    }

    @Override
    protected void checkFoot() {
        super.checkFoot();
        // Adds the fixed footer with the amount and the pay button. yingfu gets its text, and
        // gotoSubmitText its click listener, only in setPaymentBean, so the footer button does
        // nothing before the first quote.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        paymentRelay = (LinearLayout) getLayoutInflater()
                .inflate(R.layout.payment_send, null);
        mFootLayout.setOrientation(LinearLayout.VERTICAL);
        mFootLayout.addView(paymentRelay, lp);
        yingfu = (TextView) paymentRelay.findViewById(R.id.text_money);
        gotoSubmitText = (TextView) paymentRelay.findViewById(R.id.nm_pay_text);
    }

    @Override
    protected View createHead() {
        RelativeLayout headLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
        TextView btnBack = (TextView) headLayout.findViewById(R.id.textBack);
        TextView textTitle = (TextView) headLayout.findViewById(R.id.title);
        // The header submit button is hidden but still routed to onClick, where it behaves the
        // same as the footer button.
        btnSubmitOrder = (TextView) headLayout.findViewById(R.id.textNext);
        btnBack.setVisibility(View.VISIBLE);
        textTitle.setVisibility(View.VISIBLE);
        btnBack.setText("");
        textTitle.setText("结算");
        btnSubmitOrder.setText("提交订单");
        btnSubmitOrder.setVisibility(View.GONE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btnSubmitOrder.setOnClickListener(this);
        return headLayout;
    }

    @Override
    protected View createScrollBody() {
        // Builds the scrolling body once and keeps references to every view later methods update.
        // The user-info layout is inserted at index 0 so it sits above the pay_body content, and
        // each tappable row sends its clicks to onClick.
        layout = (LinearLayout) getLayoutInflater().inflate(R.layout.pay_body, null);
        LinearLayout userinfoLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.payment_userinfo_login,
                null);
        layout.addView(userinfoLayout, 0);
        recipientInfoLayout = layout.findViewById(R.id.recipient_name_layout1);
        recipientInfoLayout.setOnClickListener(this);
        RelativeLayout iv_shouhuodizhi_rl = (RelativeLayout) layout.findViewById(R.id.iv_shouhuodizhi_rl);
        iv_shouhuodizhi_rl.setOnClickListener(this);
        textRecipientName = (TextView) layout.findViewById(R.id.recipient_name1);
        textNoRecipientName = (TextView) layout.findViewById(R.id.tv_no_address);
        rlCardMessage = (RelativeLayout) layout.findViewById(R.id.rl_card_message);
        tvCardName = (TextView) layout.findViewById(R.id.tv_card_name);
        tvCardNum = (TextView) layout.findViewById(R.id.tv_card_num);
        couponInfoLayout = (SubmitTitleView) layout.findViewById(R.id.recipient_coupon_layout);
        couponInfoLayout.setOnClickListener(this);
        textCouponInfo = couponInfoLayout.getSubtitleView();
        textCouponInfo.setVisibility(View.VISIBLE);
        giftInfoLayout = (SubmitTitleView) layout.findViewById(R.id.gift_layout);
        giftInfoLayout.setOnClickListener(this);
        textGiftInfo = giftInfoLayout.getSubtitleView();
        textGiftInfo.setVisibility(View.VISIBLE);

        deliverTimeInfoLayout = (SubmitTitleView) layout.findViewById(R.id.deliver_time_layout1);
        deliverTimeInfoLayout.setOnClickListener(this);
        textDeliverTimeInfo = deliverTimeInfoLayout.getSubtitleView();
        textDeliverTimeInfo.setVisibility(View.VISIBLE);
        productsListView = (MyListView) layout.findViewById(R.id.payment_list);

        statisticLayout = (LinearLayout) layout.findViewById(R.id.lin_pay_price_body);
        ivZentavioPromise = (ImageView) layout.findViewById(R.id.img_product_zentavio);

        // 易购赠品
        pament_gift_list_liner = (RelativeLayout) layout.findViewById(R.id.pament_gift_list_liner);
        pament_add_gift_linear = (LinearLayout) layout.findViewById(R.id.pament_add_gift_linear);
        pament_gift_count_text = (TextView) layout.findViewById(R.id.pament_gift_count_text);
        gift_title = (LinearLayout) layout.findViewById(R.id.gift_title);
        gift_title.setOnClickListener(this);
        pament_gift_jiantou = (TextView) layout.findViewById(R.id.pament_gift_jiantou);

        // 发票
        invoiceLinear = (SubmitTitleView) layout.findViewById(R.id.invoice_layout);
        invoiceLinear.setOnClickListener(this);
        invoiceDetail = invoiceLinear.getSubtitleView();
        invoiceDetail.setVisibility(View.VISIBLE);

        return layout;
    }

    /**
     * 装载数据，完成视图效果的更新
     */
    public void setPaymentBean(PaymentBean paymentBean) {
        DebugLog.logLongError("return =------" + paymentBean.pay_way);
        this.paymentBean = paymentBean;
        // Colours the gift card title during a promotion for CNY orders. The title starts with
        // five characters, so index 5 is the full-width space and everything from there to the end
        // turns red. toUpperCase throws if the quote has no tradecurrency.
        if (DateUtils.isPromotionTime() && "CNY".equals(this.paymentBean.tradecurrency.toUpperCase())) {
            String title = "使用礼品卡" + "　" + "输入“618”再减20元";
            SpannableString style = new SpannableString(title);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")),
                    5,
                    title.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            giftInfoLayout.setTitleText(style);
        }

        // Shows the default invoice label only while neither invoice phone has been entered, so a
        // new quote does not wipe a label set in onActivityResult.
        if (TextUtils.isEmpty(invoicePhoneNum) && TextUtils.isEmpty(mobilePhoneNumber)) {
            invoiceDetail.setText("申请发票");
        }

        //是否显示发票
        if (this.paymentBean.invoice_info != null && this.paymentBean.invoice_info.size() > 0
                && "1".equals(this.paymentBean.invoice_info.get(0).show_status)) {
            invoiceLinear.setVisibility(View.VISIBLE);
        } else {
            invoiceLinear.setVisibility(View.GONE);
        }
        isBound = this.paymentBean.isBound;
        PaymentProductAdapter productAdapter = new PaymentProductAdapter(this,
                this.paymentBean.productBeansList);
        int productNum = this.paymentBean.productBeansList.size();
        productsListView.setAdapter(productAdapter);
        DebugLog.logLongErrorAlt("size:" + productNum);

        // The address block is filled only for a valid user. A quote address with an empty id
        // shows the "no address" prompt instead, and addressId keeps its earlier value.
        if (UserEntityBean.getInstance().isValid()) {
            if (this.paymentBean.addressBean != null) {
                recipientInfoLayout.setVisibility(View.VISIBLE);
                if (!"".equals(this.paymentBean.addressBean.id)) {
                    addressId = this.paymentBean.addressBean.id;
                    recipientName = this.paymentBean.addressBean.name;
                    recipientTel = this.paymentBean.addressBean.mobile;
                    recipientAddLocal = this.paymentBean.addressBean.location;
                    recipientAddDetail = this.paymentBean.addressBean.detail;
                    // Label format is name, nine spaces, phone, a newline, then location and
                    // detail joined with no separator.
                    StringBuffer textRecipientNameBuffer = new StringBuffer();
                    textRecipientNameBuffer.append(
                            recipientName + "         " + recipientTel).append("\n")
                            .append(recipientAddLocal).append(recipientAddDetail);
                    textRecipientName.setText(textRecipientNameBuffer);
                    textRecipientName.setVisibility(View.VISIBLE);
                    textNoRecipientName.setVisibility(View.GONE);
                } else {
                    textRecipientName.setVisibility(View.GONE);
                    textNoRecipientName.setVisibility(View.VISIBLE);
                }
            }
        }
        // A non-empty boundMsg clears the coupon, gift card and cancle selections, so the next
        // request sends none of them.
        if (!TextUtils.isEmpty(this.paymentBean.boundMsg)) {
            Toast.makeText(getApplicationContext(), this.paymentBean.boundMsg, Toast.LENGTH_LONG)
                    .show();
            giftId = couponsId = "";
            giftName = couponsName = NoUse;
            cancle = "";
        }
        // A server default coupon amount is shown in red with "元"; otherwise the "unused" text is
        // shown in grey. The gift label set here is overwritten a few lines below.
        if (this.paymentBean.isSupportCoupon) {
            if (this.paymentBean.defaultCouponNumber != null) {
                textCouponInfo.setText(this.paymentBean.defaultCouponNumber + "元");
                textCouponInfo.setTextColor(Color.parseColor("#ff0000"));
            } else {
                textCouponInfo.setText(NoUse);
                textGiftInfo.setText(giftName);
                textCouponInfo.setTextColor(Color.parseColor("#666666"));
            }
        }

        if (this.paymentBean.defaultGiftNumber != null) {
            textGiftInfo.setText("" + this.paymentBean.defaultGiftNumber + "元");
            textGiftInfo.setTextColor(Color.parseColor("#ff0000"));
        } else {
            textGiftInfo.setText(NoUse);
            textGiftInfo.setTextColor(Color.parseColor("#666666"));
        }
        // The deliverable flag is updated only when the quote carries an address;
        // isAddressDelivery reads it.
        if (null != this.paymentBean.addressBean) {
            isdelivery = this.paymentBean.addressBean.isdelivery;
        }

        filterPayWay();

        // Passes the quote to MessageBoxHelper with callbacks that do nothing.
        MessageBoxHelper.requestPayment(this, 0, 0, 0, paymentBean, new MessageBoxHelper.PaymentCallback() {

            @Override
            public void payType(int id) {
            }

            @Override
            public void result(PaymentBean payment) {
            }
        });

        // 查询云闪付支付信息，按结果过滤支付方式
        try {
            // Queries UnionPay for its SE pay info. On error the callback runs
            // PayModel.getPaymentTypeError; on a result it runs getPaymentType with tn. Either way
            // pay_way is rebuilt from the new array for the popup. payWayShow runs as soon as the
            // query call returns, so if the callback fires later the index was computed from the
            // earlier array.
            int tag = UPPayAssistEx.getSEPayInfo(CPaymentActivity.this, new UPQuerySEPayInfoCallback() {
                @Override
                public void onError(String errCode, String errDesc, String lastChannelType, String detailErrInfo) {
                    DebugLog.logLongError("_____err____________******__________________________"
                            + Arrays.toString(CPaymentActivity.this.paymentBean.paymentTypeBeans));
                    DebugLog.logLongError(errCode + "_________errss__________" + errDesc + "---" + lastChannelType + "____" + detailErrInfo);
                    CPaymentActivity.this.paymentBean.paymentTypeBeans = PayModel.getPaymentTypeError(CPaymentActivity.this.paymentBean.paymentTypeBeans);
                    CPaymentActivity.this.paymentBean.pay_way = Arrays.asList(CPaymentActivity.this.paymentBean.paymentTypeBeans);
                    DebugLog.logLongError("===" + CPaymentActivity.this.paymentBean.pay_way.toString());
                }

                @Override
                public void onResult(String tn, String SDKType, int responseResult, Bundle data) {
                    DebugLog.logLongError("_________________******__________________________");
                    DebugLog.logLongError(tn + "___________________" + SDKType + "---" + responseResult);
                    CPaymentActivity.this.paymentBean.paymentTypeBeans = PayModel.getPaymentType(CPaymentActivity.this.paymentBean.paymentTypeBeans, tn);
                    CPaymentActivity.this.paymentBean.pay_way = Arrays.asList(CPaymentActivity.this.paymentBean.paymentTypeBeans);
                }
            });
            DebugLog.logLongError("return =- 2222222222222-----" + paymentBean.pay_way);
            payWayShow();
            DebugLog.logLongError("return =--3333333333333----" + paymentBean.pay_way);
            DebugLog.logLongError("RETURN=======" + tag);
        } catch (Exception e) {
            // If the query itself throws, falls back to getPaymentType with an empty tn and still
            // selects a payment type.
            e.printStackTrace();
            this.paymentBean.paymentTypeBeans = PayModel.getPaymentType(this.paymentBean.paymentTypeBeans, "");
            this.paymentBean.pay_way = Arrays.asList(this.paymentBean.paymentTypeBeans);
            payWayShow();
        }

        // Uses the kept deliverTimeIndex, so a new quote shows the same delivery slot the user
        // chose before.
        textDeliverTimeInfo.setText(this.paymentBean.deliverTimeBeans[deliverTimeIndex].selectionText);

        couponInfoLayout.setVisibility(this.paymentBean.isSupportCoupon ? View.VISIBLE
                : View.GONE);

        // Rebuilds the price breakdown and the ID card row from the new quote.
        setStatisticsContent(this.paymentBean.payStatisticList);
        setCardMessage(this.paymentBean.authenticationList);

        // The banner height is 0.15625 of windowsWidth; for a width of 1080 that is 168.75, cast
        // down to 168 px.
        ivZentavioPromise.setLayoutParams(new LinearLayout.LayoutParams(windowsWidth, (int) (windowsWidth * 0.15625)));

        // The banner image URL is read from KeyValueStore under "zentavio", with loading and error
        // placeholders.
        ImageUtils.loadImageWithPlaceholder(this,
                KeyValueStore.getInstance().getData().get("zentavio"), false,
                ivZentavioPromise, R.drawable.image_loading_promise, R.drawable.image_error_promise);

        //易购赠品列表
        ArrayList<PaymentBean.Gift> giftList = this.paymentBean.giftList;
        // The gift block appears only when the quote has at least one gift; premiums_total
        // supplies the count shown in the title.
        if (giftList != null && giftList.size() > 0) {
            pament_gift_count_text.setText("赠品 x " + this.paymentBean.premiums_total);
            addGift(this.paymentBean.giftList);
            pament_gift_list_liner.setVisibility(View.VISIBLE);
        } else {
            pament_gift_list_liner.setVisibility(View.GONE);
        }

        yingfu.setText(this.paymentBean.unit + this.paymentBean.buyAmount);
        gotoSubmitText.setOnClickListener(this);

    }

    /**
     * Shows or hides the ID card row by the quote currency. For KRW_ZF it shows when the first
     * entry is not uploaded; for KRW it shows when the first entry's isShow is true. In both cases
     * a missing card id or number shows a red prompt, and CNY hides the row. Any other currency
     * leaves the row as it was, and the click listener is set only when the row is shown.
     */
    private void setCardMessage(List<Authentication> authenticationList) {
        if ("KRW_ZF".equals(paymentBean.tradecurrency)) {
            if (authenticationList != null && authenticationList.size() >= 1 && !authenticationList.get(0).isIs_upload()) {
                rlCardMessage.setVisibility(View.VISIBLE);
                Authentication authentication = authenticationList.get(0);
                if (TextUtils.isEmpty(authentication.getCardId()) || TextUtils.isEmpty(authentication.getCardNum())) {
                    tvCardNum.setText("请填写身份证号码");
                    tvCardNum.setTextColor(Color.parseColor("#ff0000"));
                } else {
                    tvCardNum.setText(authentication.getCardNum());
                    tvCardNum.setTextColor(Color.parseColor("#666666"));
                }
                tvCardName.setText(authentication.getCardName());
                rlCardMessage.setOnClickListener(this);
            } else {
                rlCardMessage.setVisibility(View.GONE);
            }
        } else if ("KRW".equals(paymentBean.tradecurrency)) {
            if (authenticationList == null || authenticationList.size() < 1 || !authenticationList.get(0).isShow()) {
                rlCardMessage.setVisibility(View.GONE);
            } else {
                rlCardMessage.setVisibility(View.VISIBLE);
                Authentication authentication = authenticationList.get(0);
                if (authentication.getCardId() == null || authentication.getCardId().equals("") || authentication.getCardNum() == null || authentication.getCardNum().equals("")) {
                    tvCardNum.setText("请填写身份证号码");
                    tvCardNum.setTextColor(Color.parseColor("#ff0000"));
                } else {
                    tvCardNum.setText(authentication.getCardNum());
                    tvCardNum.setTextColor(Color.parseColor("#666666"));
                }
                tvCardName.setText(authentication.getCardName());
                rlCardMessage.setOnClickListener(this);
            }
        } else if ("CNY".equals(paymentBean.tradecurrency)) {
            rlCardMessage.setVisibility(View.GONE);
        }
    }

    /**
     * 设置支付金额构成
     */
    private void setStatisticsContent(PayStatisticBean[] beans) {
        // A null array leaves the rows from the last quote in place. Otherwise the rows are
        // cleared first, so a new quote replaces the breakdown instead of adding to it.
        if (beans == null) {
            return;
        }
        statisticLayout.removeAllViews();
        for (PayStatisticBean bean : beans) {
            View view = getLayoutInflater().inflate(R.layout.payment_statistics_item_new, null);
            TextView key = (TextView) view.findViewById(R.id.payment_statistics_price_key);
            TextView value = (TextView) view.findViewById(R.id.payment_statistics_price_value);
            key.setText(bean.name);

            // A non-empty tip is added in grey after the item name inside the same key TextView.
            if (bean.tip != null && !bean.tip.equals("")) {
                SpannableString sp = new SpannableString(bean.tip);
                ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.parseColor("#999999"));
                sp.setSpan(fcsRed, 0, bean.tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                key.append(sp);
            }

            value.setText(bean.unit + bean.value);
            // Style 1 is grey 14sp and style 2 is red 14sp; any other style keeps the layout's
            // defaults.
            switch (bean.style) {
                case 1:
                    value.setTextSize(14);
                    value.setTextColor(Color.parseColor("#666666"));
                    break;
                case 2:
                    value.setTextSize(14);
                    value.setTextColor(Color.parseColor("#ff0000"));
                    break;
                default:
                    break;
            }
            statisticLayout.addView(view);
        }
    }

    @Override
    public void inflateContentViews(Object data) {
        super.inflateContentViews(data);
        if (!mIsConnected) {
            mIsConnected = true;
        }
        // Null data stops after the base handling and the connection flag.
        if (data == null) {
            return;
        }
        if (data instanceof PaymentBean) {
            setPaymentBean((PaymentBean) data);
        } else if (data instanceof SubmitResultBean) {
            setSubmitResultBean((SubmitResultBean) data);
        } else if (data instanceof String) {
            Boolean isBinding = Boolean.valueOf(data.toString());
            if (isBinding) {
                verifyCodePhone(); // 绑定手机验证码页
            } else {
                submitOrder();
            }
        } else if (data instanceof PayTradeBean) {
            PayTradeBean payTradeBean = (PayTradeBean) data;
            PayTradeBean.setPayTradeBean(payTradeBean);
            changeUnpaidOrderNum(payTradeBean.nopaynum);
            unpaidOrderNum();

            Intent intent = new Intent();
            intent.putExtra("info", payTradeBean.info);
            intent.putExtra("name", payTradeBean.name);
            intent.putExtra("orderid", payTradeBean.orderid);
            intent.putExtra("payway", payTradeBean.payway);
            intent.putExtra("ispay", payTradeBean.ispay);
            intent.putExtra("value", payTradeBean.value);
            intent.putExtra("time", payTradeBean.time);
            intent.putExtra("msg", payTradeBean.msg);
            intent.setClass(this, CSubmitResultActivity.class);
            this.startActivity(intent);
            finish();

        } else if (data instanceof ToPayBean) {
            // 返回支付数据 tradedata，按支付方式调起支付宝、网页或微信支付
            topayBean = (ToPayBean) data;
            toPayByOnline();
        }
    }

    /**
     * Clears the container first, so calling it again for a new quote does not duplicate rows.
     * Each gift adds one inflated row with its colour, size, name and image.
     */
    public void addGift(ArrayList<PaymentBean.Gift> list) {
        pament_add_gift_linear.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.pament_gift_item, null);
            TextView pament_gift_item_color = (TextView) view.findViewById(R.id.text_shop_color_value);
            TextView pament_gift_item_title = (TextView) view.findViewById(R.id.product_name);
            TextView pament_gift_item_size = (TextView) view.findViewById(R.id.text_shop_size_value);
            ImageView pament_gift_item_img = (ImageView) view.findViewById(R.id.product_thumbnail);

            pament_gift_item_color.setText(list.get(i).color);
            pament_gift_item_size.setText(list.get(i).size);
            pament_gift_item_title.setText(list.get(i).name);
            ImageUtils.loadImageWithPlaceholder(this, list.get(i).pic, false,
                    pament_gift_item_img, R.drawable.image_loading_product, R.drawable.image_error_product);
            pament_add_gift_linear.addView(view);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Reset here so that a later error is treated as coupon-related only if a coupon result
        // arrives after this tap.
        myResultCode = 0; // 初始化resultCode

        // Taps before the first quote are tracked and then ignored.
        if (null == paymentBean) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Logged-in users open the address list and guests open the address editor. Both use
        // request code 0, so the chosen address comes back as resultCode RESULT_ADDRESS.
        if (view == recipientInfoLayout || view.getId() == R.id.iv_shouhuodizhi_rl) {
            // 显示收件人信息列表(跳转地址管理页面)
            ViewPathUtils.saveTopicInfo("", "", "");
            MobclickAgent.onEvent(this, "1018");
            Class clazz;
            if (UserEntityBean.getInstance().isValid()) {
                clazz = CAddressListActivity.class;
            } else {
                clazz = CAddressManagerActivity.class;
            }
            Intent intent = new Intent(this, clazz);
            intent.putExtra("from", 2);
            intent.putExtra("type", 3);
            intent.putExtra("addressid", addressId);
            this.startActivityForResult(intent, 0);

        } else if (view == deliverTimeInfoLayout) {
            // 显示送货时间列表
            PayDialog dialog = new PayDialog();
            dialog.showDeliveryPopup(
                    (BaseActivity) mContext,
                    paymentBean.deliverTimeBeans,
                    deliverTimeIndex,
                    new AdapterView.OnItemClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            textDeliverTimeInfo.setText(paymentBean.deliverTimeBeans[position].selectionText);
                            dialog.dismissDeliveryDialog();
                            deliverTimeIndex = position;
                            resendRequests(resendParamMap);
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);

                        }
                    });

        } else if (view == couponInfoLayout) {
            // 显示优惠券列表
            MobclickAgent.onEvent(this, "1029");
            // The same page serves coupons (key 0) and gift cards (key 1), and both lists plus
            // both chosen positions are always passed.
            Intent intent = new Intent(this, CGiftcardAndCouponsActivity.class);
            DebugLog.logLongErrorAlt("couponCardBeans=" + paymentBean.couponCardBeans);
            // 0:显示的是优惠券页面，1:显示的是礼品卡页面
            intent.putExtra("key", 0);
            intent.putExtra("giftpos", giftpos);
            intent.putExtra("couponPos", couponPos);
            intent.putExtra("from", 2);

            intent.putExtra("gift", paymentBean.giftCardBeans);
            intent.putExtra("coupons", paymentBean.couponCardBeans);
            this.startActivityForResult(intent, 0);
        } else if (view == invoiceLinear) {
            // Prefills the invoice page for the current title type: "0" passes the personal phone,
            // and "1" passes the company title, tax number and phone. Any other value passes
            // nothing.
            Intent invoiceIntent = new Intent(this, InvoiceActivity.class);
            if ("0".equals(invoiceTitleType)) {
                invoiceIntent.putExtra("invoiceTitleType", "0");
                invoiceIntent.putExtra("invoicePhone", invoicePhoneNum);
            } else if ("1".equals(invoiceTitleType)) {
                invoiceIntent.putExtra("invoiceTitleType", "1");
                invoiceIntent.putExtra("invoiceTitle", invoiceTitle);
                invoiceIntent.putExtra("unitRegistrationNo", unitRegistrationNo);
                invoiceIntent.putExtra("mobilePhoneNumber", mobilePhoneNumber);
            }
            startActivityForResult(invoiceIntent, 0);

        } else if (view == gift_title) {
            // Toggles the gift list and swaps the arrow glyph to match the new state.
            if (isZhangkaiGift) {
                pament_add_gift_linear.setVisibility(View.GONE);
                pament_gift_jiantou.setText("\u2228");
                isZhangkaiGift = false;
            } else {
                pament_add_gift_linear.setVisibility(View.VISIBLE);
                pament_gift_jiantou.setText("\u2227");
                isZhangkaiGift = true;
            }

        } else if (view == giftInfoLayout) {
            // When gift cards are not supported, shows the server's tip, or a fixed message when
            // the tip is empty, instead of opening the list.
            if (!paymentBean.isSupportGiftcard) {
                if (!"".equals(paymentBean.doNotSupportGiftcardTip)) {
                    showSimpleAlertDialog(paymentBean.doNotSupportGiftcardTip);
                } else {
                    showSimpleAlertDialog("首尔站暂不支持礼品卡");
                }
            } else {
                // 显示礼品卡列表
                MobclickAgent.onEvent(this, "1030");
                Intent intent = new Intent(this, CGiftcardAndCouponsActivity.class);
                // 0:显示的是优惠券页面，1:显示的是礼品卡页面
                intent.putExtra("key", 1);
                intent.putExtra("giftpos", giftpos);
                intent.putExtra("couponPos", couponPos);
                intent.putExtra("from", 2);
                intent.putExtra("gift", paymentBean.giftCardBeans);
                intent.putExtra("coupons", paymentBean.couponCardBeans);
                this.startActivityForResult(intent, 0);
            }

        } else if (view == gotoSubmitText || view == btnSubmitOrder) {
            //提交订单
            createOrderNo();
        } else if (view == rlCardMessage) {
            // 填写身份证信息
            if ("KRW_ZF".equals(paymentBean.tradecurrency)) {
                Intent intentPayAuthentic2 = new Intent();
                intentPayAuthentic2.setClass(this, CpaymentAuthentication2Activity.class);
                if (paymentBean.authenticationList != null && paymentBean.authenticationList.get(0) != null) {
                    intentPayAuthentic2.putExtra("card_name", paymentBean.authenticationList.get(0).getCardName());
                    intentPayAuthentic2.putExtra("card_num", paymentBean.authenticationList.get(0).getCardNum());
                }
                startActivityForResult(intentPayAuthentic2, CPaymentActivity.RESULT_AUTHENTICATION);
            } else if ("KRW".equals(paymentBean.tradecurrency)) {
                Intent intentPayAuthentic = new Intent();
                intentPayAuthentic.setClass(this, CpaymentAuthenticationActivity.class);
                if (paymentBean.authenticationList != null && paymentBean.authenticationList.get(0) != null) {
                    intentPayAuthentic.putExtra("card_name", paymentBean.authenticationList.get(0).getCardName());
                    intentPayAuthentic.putExtra("card_num", paymentBean.authenticationList.get(0).getCardNum());
                }
                startActivityForResult(intentPayAuthentic, CPaymentActivity.RESULT_AUTHENTICATION);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 是否提交订单
     */
    public void createOrderNo() {
        // Checks in order and stops at the first failure with an alert. A logged-in user needs an
        // address; a guest needs an area, a name, a phone and a phone that passes
        // validatePhoneError, which must return "". Then a payment type must be chosen. Cash on
        // delivery (id "1" at index 0) needs a bound account or a bind done in this session. A
        // shown ID card with no card id blocks the order.
        MobclickAgent.onEvent(this, "1017");
        if (UserEntityBean.getInstance().isValid() && "".equals(addressId)) {
            showSimpleAlertDialog(getString(R.string.prompt_recipient_info));
        } else if (!UserEntityBean.getInstance().isValid() && "".equals(recipientAddLocal)) {
            showSimpleAlertDialog(getString(R.string.no_area));
        } else if (!UserEntityBean.getInstance().isValid() && "".equals(textRecipientName.getText().toString())) {
            showSimpleAlertDialog(getString(R.string.no_name));
        } else if (!UserEntityBean.getInstance().isValid() && "".equals(recipientTel)) {
            showSimpleAlertDialog(getString(R.string.no_phone));
        } else if (paymentTypeIndex == -1) {
            showSimpleAlertDialog(getString(R.string.no_paymentType));
        } else if (!UserEntityBean.getInstance().isValid() && !"".equals(InputValidator.validatePhoneError(recipientTel))) {
            showSimpleAlertDialog(getString(R.string.error_phone));
        } else if (paymentTypeIndex == 0 && !isBound && "1".equals(paymentTypeSelectId)) {
            if (!tempIsBound) {
                PayDialog dialog = new PayDialog();
                dialog.showBindDialog(CPaymentActivity.this);
            } else {
                submitOrder();
            }
        } else if (null != paymentBean.authenticationList && null != paymentBean.authenticationList.get(0) &&
                paymentBean.authenticationList.get(0).isShow() && (paymentBean.authenticationList.get(0).getCardId() == null || paymentBean.authenticationList.get(0).getCardId().equals(""))) {
            showSimpleAlertDialog("请填写身份证号");
        } else {
            // The first pass always submits. On later passes, an order with no ordervalue is
            // submitted again. A zero total goes straight to the success page, and payway "2" asks
            // again for Alipay trade data with bank number "2001". For example, tap one submits
            // and clicknum becomes 1; if the order returns total "0", tap two opens the result
            // page.
            if (clicknum == 0) {
                submitOrder();
            } else {
                if (submitBean == null || TextUtils.isEmpty(submitBean.ordervalue)) {
                    submitOrder();
                } else {
                    // total is non-null here, because setSubmitResultBean sets it together with
                    // the ordervalue that the check above requires.
                    if (total.equals("0")) {
                        Intent intent = new Intent();
                        intent.putExtra("info", submitBean.info);
                        intent.putExtra("orderid", orderid);
                        intent.putExtra("payway", submitBean.payWay);
                        intent.putExtra("time", "success");
                        intent.putExtra("value", total);
                        intent.putExtra("orderkey", submitBean.orderkey);
                        intent.putExtra("msg", submitBean.msg);
                        intent.setClass(CPaymentActivity.this, CSubmitResultActivity.class);
                        CPaymentActivity.this.startActivity(intent);
                    } else {
                        // 支付宝支付方式，重新请求支付数据
                        if ("2".equals(payway)) {
                            bankNo = "2001";
                            cPaymentPersenter.requestBankPayment(orderid, "2001", bizType);
                        }
                    }
                }
            }
            clicknum++;
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Sets the page-path node to "F_TJDD" for tracking, then sends the submit as a GET with
        // request id 10007. It uses the same map as the quotes, rebuilt so the latest selections
        // go out.
        nodeCode = "F_TJDD";
        commodityCode = ViewPathUtils.cachedModelType;
        ViewPathUtils.saveTopicInfo(nodeCode, "", commodityCode);
        DebugLog.logLongError("map-888---" + resendParamMap.toString());
        resendParamMap = wrapDefaultParams(resendParamMap);
        DebugLog.logLongError("map   777777777777777----" + resendParamMap.toString());
        mRequestTask = new ActivityResponseHandler(this);
        mRequestTask.request(ApiClient.TYPE_GET, 10007, resendParamMap);
        DebugLog.logLongErrorAlt("点击  提交订单-------------");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checks resultCode for the child results first and only then checks requestCode 10 and
        // RESULT_PAY_YIJIFU. A payment child whose resultCode equals one of the child codes would
        // therefore take that child's branch. mIsActive is set so that doError may show its
        // dialog.
        DebugLog.logLongErrorAlt("Cpayment>>>requestCode=" + requestCode + ",resultCode=" + resultCode);
        mIsActive = true;
        if (resultCode == RESULT_ADDRESS) {
            // 地址管理
            AddressBean addressBean = (AddressBean) data.getSerializableExtra("AddressBean");
            // A result without an AddressBean leaves every field unchanged and sends no new quote.
            if (addressBean == null) {
                return;
            }
            addressId = addressBean.id;
            recipientName = addressBean.name;
            recipientTel = addressBean.mobile;
            recipientAddLocal = addressBean.location;
            recipientAddDetail = addressBean.detail;
            StringBuffer sb = new StringBuffer();
            sb.append(recipientName).append("         ").append(recipientTel).append("\n").append(recipientAddLocal)
                    .append(recipientAddDetail);
            textRecipientName.setText(sb);
            // Copies the choice into the cached static bean, which onStart created, so it survives
            // in mapCache once onPause stores it.
            mPaymentStaticBean.addressId = addressId;
            mPaymentStaticBean.recipientInfo = sb.toString();
            resendRequests(resendParamMap);
        } else if (resultCode == RESULT_COUPONS) {
            // 优惠券使用状况
            myResultCode = resultCode;

            couponsId = data.getStringExtra("couponsid");
            couponsName = data.getStringExtra("couponsname");
            couponPos = data.getIntExtra("pos", -1);
            cancle = data.getStringExtra("cancle");
            // If either extra is missing, both are cleared so the new quote goes out without a
            // coupon.
            if (couponsId == null || couponsName == null) {
                couponsId = couponsName = "";
            }
            resendRequests(resendParamMap);
        } else if (resultCode == RESULT_GIFT) {
            // 礼品卡使用状况
            myResultCode = resultCode;

            giftId = data.getStringExtra("giftId");
            giftName = data.getStringExtra("giftName");
            giftpos = data.getIntExtra("pos", -1);
            cancle = data.getStringExtra("cancle");
            // Same rule as coupons: a missing id or name clears both, and the quote goes out
            // without a gift card.
            if (giftId == null || giftName == null) {
                giftId = giftName = "";
            }
            resendRequests(resendParamMap);
        } else if (resultCode == RESULT_INVOICE) {
            myResultCode = resultCode;
            // Only stores the invoice choice and updates the label; the values go out with the
            // next quote or submit. okInvoicePhoneNum, which personal invoices send, is read only
            // when an invoice is requested.
            invoicePhoneNum = data.getStringExtra("invoicePhone");
            ifNeedInvoice = data.getStringExtra("ifNeedInvoice");
            invoiceTitleType = data.getStringExtra("invoiceTitleType");
            invoiceTitle = data.getStringExtra("invoiceTitle");
            mobilePhoneNumber = data.getStringExtra("mobilePhoneNumber");
            unitRegistrationNo = data.getStringExtra("unitRegistrationNo");
            if ("1".equals(ifNeedInvoice)) {
                okInvoicePhoneNum = data.getStringExtra("okInvoicePhoneNum");

                if ("0".equals(invoiceTitleType)) {
                    invoiceDetail.setText("电子发票/个人");
                } else {
                    invoiceDetail.setText("电子发票/单位");
                }


            } else {
                invoiceDetail.setText("申请发票");
            }
        } else if (resultCode == RESULT_VERIFY) {
            // 返回接收手机验证码结果并提交订单
            boolean isVerify = data.getBooleanExtra("verify", false);
            if (isVerify) {
                submitOrder();
            }
        } else if (resultCode == RESULT_BIND) {
            // 成功激活绑定礼品卡
            DebugLog.logLongErrorAlt("onAc 方法执行了--------5");
            // Lets the next createOrderNo submit a cash-on-delivery order without showing the bind
            // dialog again.
            tempIsBound = true;
        } else if (requestCode == 10) {
            // Hands the payment result to PayUtils along with the order id, then closes this
            // screen.
            PayUtils.handlePayResult(this, data, CSubmitResultActivity.class, orderid);
            finish();
        } else if (resultCode == RESULT_AUTHENTICATION) {
            resendRequests(resendParamMap);
        } else if (requestCode == RESULT_PAY_YIJIFU) {
            // Any resultCode other than 200 counts as a failure. submitBean must be set, which it
            // is once an order has been submitted, because its orderkey and msg are read here.
            boolean result = resultCode == 200;
            Intent intent = new Intent();
            intent.putExtra("time", result ? "success" : "fail");
            intent.putExtra("payway", SDK_PAY_FLAG_YIJIFU);
            intent.putExtra("isrequest", "1");
            intent.setClass(CPaymentActivity.this, CSubmitResultActivity.class);
            intent.putExtra("orderid", orderid);
            intent.putExtra("value", total);
            intent.putExtra("orderkey", submitBean.orderkey);
            intent.putExtra("msg", submitBean.msg);
            CPaymentActivity.this.startActivity(intent);
            finish();
        }
    }

    /**
     * Requests a new quote as a POST with request id 10003, using all current selections; the
     * reply is handled by this activity.
     */
    private void resendRequests(Map<String, String> map) {
        resendParamMap = wrapDefaultParams(map);
        mRequestTask = new ActivityResponseHandler(this);
        mRequestTask
                .request(ApiClient.TYPE_POST, 10003, resendParamMap);
    }

    /**
     * Writes the current selections into the given map in place and returns that same map. It
     * reads paymentBean.deliverTimeBeans directly, so it may only run after the first quote. A
     * payway of null is sent while no payment type is selected.
     */
    private Map<String, String> wrapDefaultParams(Map<String, String> map) {
        map.put("payway",
                paymentTypeIndex >= 0 ? paymentBean.paymentTypeBeans[paymentTypeIndex].id : null);
        map.put("expresstime", paymentBean.deliverTimeBeans[deliverTimeIndex].id);
        map.put("address", addressId);
        map.put("type", String.valueOf(type));
        map.put("cardid", giftId);
        map.put("couponcard", couponsId);
        map.put("sku", sku);
        map.put("tradecurrency", tradecurrency);
        map.put("isInvoice", ifNeedInvoice);
        // The invoice type is always sent as "1"; only the title type varies.
        map.put("invoiceType", "1");
        // Removing an empty cancle keeps a value from an earlier request from being sent again.
        if (TextUtils.isEmpty(cancle)) {
            map.remove("cancle");
        } else {
            map.put("cancle", cancle);
        }

        // Sends idCard only when the first authentication entry is shown and already has a card
        // id.
        if (null != paymentBean && null != paymentBean.authenticationList
                && null != paymentBean.authenticationList.get(0) &&
                paymentBean.authenticationList.get(0).isShow()
                && paymentBean.authenticationList.get(0).getCardId() != null &&
                !paymentBean.authenticationList.get(0).getCardId().equals("")) {
            map.put("idCard", paymentBean.authenticationList.get(0).getCardId());
        }

        // A personal invoice sends okInvoicePhoneNum. A company invoice sends the title encoded by
        // CouponCodes.encodeTitle, plus the phone and tax number; keys from one type stay in the
        // map after switching to the other.
        if ("0".equals(invoiceTitleType)) {
            map.put("invoiceTitleType", "0");
            map.put("invoiceContentType", "1");
            map.put("mobilePhoneNumber", okInvoicePhoneNum);
        } else {
            map.put("invoiceTitleType", "1");
            map.put("invoiceTitle", CouponCodes.encodeTitle(invoiceTitle));


            map.put("mobilePhoneNumber", mobilePhoneNumber);
            map.put("unitRegistrationNo", unitRegistrationNo);
        }

        // The attribution fields are sent only when a utmSource is stored; each value is read from
        // PrefsUtils2 with "" as the default.
        if (!TextUtils.isEmpty(PrefsUtils2.loadString("utmSource",""))) {
            map.put("cpsdata", PrefsUtils2.loadString("cpsdata",""));
            map.put("utmSource", PrefsUtils2.loadString("utmSource",""));
            map.put("sourceVisitDate", PrefsUtils2.loadString("sourceVisitDate",""));
            map.put("ygMedium", "android");
            map.put("utmAid", PrefsUtils2.loadString("utmAid",""));
        }
        return map;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            Log.e("mark", "=====dispatchTouchEvent::CpaymentActivity");

            if (payPoupWindow != null && payPoupWindow.getPopupWindow() != null && payPoupWindow.getPopupWindow().isShowing()) {
                return false;
            } else {
                return super.dispatchTouchEvent(ev);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                super.onBackPressed();
                if (receiver != null) {
                    unregisterReceiver(receiver);
                }
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static final String PAY_RESULT = "pay_result";

    /**
     * 支付
     */
    private void toPayByOnline() {

        try {
            if (!"1".equals(topayBean.status)) {
                showSimpleAlertDialog("抱歉，目前无法支付，请稍后再试！");

            } else {
                DebugLog.logLongErrorAlt("支付 方式=" + payway + "支付数据==" + topayBean.tradeData);
                // payV2 is called on a new thread, and its result map is posted to mHandler with
                // SDK_PAY_FLAG so the result page is started on the main thread.
                if ("2".equals(payway)) {
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // 构造PayTask 对象, 调用支付接口，获取支付结果
                            PayTask alipay = new PayTask(CPaymentActivity.this);
                            Map<String, String> result = alipay.payV2(topayBean.tradeData.trim(), true);
                            DebugLog.printDebug("alipay.pay   result==" + result.toString());
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            DebugLog.printDebug("msg.obj  ==" + result + "");
                            mHandler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();

                } else if ("3".equals(payway)) {
                    // 网页支付
                    Intent intent_waply = new Intent();
                    intent_waply.putExtra("url", topayBean.tradeData.trim());
                    intent_waply.putExtra("titel", "wap支付");
                    intent_waply.putExtra("wappay", "1");
                    intent_waply.putExtra("orderid", orderid);
                    intent_waply.putExtra("type", payway);
                    intent_waply.setClass(this, Html5Activity.class);
                    startActivity(intent_waply);
                    finish();
                } else if ("5".equals(payway) || Integer.parseInt(payway) >= 10) {
                    String UnionPayOrderInfo = topayBean.tradeData;
                    try {
                        PayUtils.startUnionPay(CPaymentActivity.this, UnionPayOrderInfo, false, Integer.parseInt(payway));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "调用云闪付失败", Toast.LENGTH_LONG).show();
                    }
                } else if ("6".equals(payway)) {
                    // Same web-page flow as "3", but the URL is passed without trim.
                    Intent i = new Intent();
                    i.putExtra("url", topayBean.tradeData);
                    i.putExtra("titel", "wap支付");
                    i.putExtra("wappay", "1");
                    i.putExtra("orderid", orderid);
                    i.putExtra("type", payway);
                    DebugLog.logLongErrorAlt("订单详情 页面  支付类型==6");
                    i.setClass(this, Html5Activity.class);
                    startActivity(i);
                    finish();
                } else if ("7".equals(payway)) {
                    // 微信支付
                    if (api.isWXAppInstalled()) {
                        int wxSdkVersion = api.getWXAppSupportAPI();
                        if (wxSdkVersion >= 570425345) {
                            WXParamBean param = new WXParamBean(topayBean.tradeData);
                            PayReq req = new PayReq();
                            req.appId = param.appId;
                            req.partnerId = param.partnerId;
                            req.prepayId = param.prepayId;
                            req.nonceStr = param.nonceStr;
                            req.timeStamp = param.timeStamp;
                            req.packageValue = param.packageInfo;
                            req.sign = param.sign;

                            api.sendReq(req);
                            SessionStore.getInstance().setFirst(submitBean.orderId);
                            SessionStore.getInstance().setSecond(submitBean.total);
                            CPaymentActivity.this.finish();
                        } else {
                            showSimpleAlertDialog("抱歉！您的微信版本不支持微信支付，请升级微信");
                        }
                    } else {
                        showSimpleAlertDialog("抱歉！您没有安装微信，请选择其他支付方式");
                    }
                } else if (SDK_PAY_FLAG_YIJIFU.equals(payway)) {
                    // 易极付: the SDK pays the order for its member; the result comes back to onActivityResult.
                    YiJiFuParamBean yjf = new YiJiFuParamBean(topayBean.tradeData);
                    // The partner and member ids are each put under two keys, and the SDK's answer
                    // arrives in onActivityResult under request code RESULT_PAY_YIJIFU.
                    Bundle tags = new Bundle();
                    tags.putString("kYjParamPartnerID", yjf.partnerId);
                    tags.putString("partnerId", yjf.partnerId);
                    tags.putString("kYjParamMemberID", yjf.memberId);
                    tags.putString("userId", yjf.memberId);
                    tags.putString("kYjParamOrderID", yjf.orderId);
                    startActivityForResult(new Intent(this, YijiPayActivity.class).putExtra("activityType", 1).putExtra("activityBundle", tags), RESULT_PAY_YIJIFU);
                } else if ("9".equals(payway)) {
                    // 海外支付
                    Intent intent_waply = new Intent();
                    intent_waply.putExtra("url", topayBean.tradeData.trim());
                    intent_waply.putExtra("titel", "wap支付");
                    intent_waply.putExtra("wappay", "1");
                    intent_waply.putExtra("orderid", orderid);
                    intent_waply.putExtra("type", payway);
                    intent_waply.setClass(this, Html5Activity.class);
                    startActivity(intent_waply);
                    finish();
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        mPaymentStaticBean = (PaymentStaticBean) ((MyApplication) CPaymentActivity.this.getApplicationContext()).mapCache
                .get("paymentbean");
        DebugLog.logLongErrorAlt("mapCache=" + ((MyApplication) CPaymentActivity.this.getApplicationContext()).mapCache);
        if (mPaymentStaticBean == null) {
            mPaymentStaticBean = new PaymentStaticBean();
        } else {
            if (UserEntityBean.getInstance().isValid()) {
                if (mPaymentStaticBean.recipientInfo != null && !mPaymentStaticBean.recipientInfo.equals("")) {
                    String[] ss = mPaymentStaticBean.recipientInfo.split("\n");
                    if (ss.length >= 4) {
                        recipientName = ss[0];
                        recipientTel = ss[1];
                        recipientAddLocal = ss[2];
                        recipientAddDetail = ss[3];
                    }
                    addressId = mPaymentStaticBean.addressId;
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPaymentStaticBean != null) {
            if (((MyApplication) CPaymentActivity.this.getApplicationContext()).mapCache.get("paymentbean") == null) {
                ((MyApplication) CPaymentActivity.this.getApplicationContext()).mapCache.put("paymentbean",
                        mPaymentStaticBean);
            }
        }
    }

    /**
     * Started with RESULT_VERIFY; onActivityResult submits the order when the page returns with
     * verify true.
     */
    private void verifyCodePhone() {
        // 提交后跳转到验证页面
        Intent intent = new Intent(CPaymentActivity.this, CVerifyCodeActivity.class);
        intent.putExtra("from", 2);
        startActivityForResult(intent, RESULT_VERIFY);
    }

    /**
     * 提交订单结果后的动作
     *
     * @param bean
     */
    public void setSubmitResultBean(SubmitResultBean bean) {
        if (CNewProductDetails.isShopCar) {
            String numStr = CPaymentActivity.this.getSharedPreferences("shopcarnum", MODE_PRIVATE).getString("num", "");
            CNewProductDetails.isShopCar = false;
            if (!TextUtils.isEmpty(numStr)) {
                int num = Integer.parseInt(numStr);
                ShopCarNumEntity.getInstance().setNum((num - 1) + "");
            }
        }
        Log.e("info", "setSubmitResultBean: " + bean.toString());
        nodeCode = "";
        commodityCode = "";
        ViewPathUtils.cachedModelType = "";
        ViewPathUtils.saveTopicInfo(nodeCode, "", commodityCode);
        this.submitBean = bean;
        orderid = submitBean.ordervalue.trim();
        total = submitBean.total.trim();
        payway = submitBean.payWay.trim();

        /*友盟：订单提交*/
        UmengEvents.trackOrderSubmit(CPaymentActivity.this, orderid, total);

        String nopayOrderNum = bean.nopaynum;
        SharedPreferences sp = getSharedPreferences("ordernum", MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString("num", nopayOrderNum);
        spe.commit();
        DebugLog.logLongErrorAlt("submitBean.ordervalue" + submitBean.ordervalue);
        if (null != textRecipientTel) {
            recipientName = textRecipientName.getText().toString();
            recipientTel = textRecipientTel.getText().toString();
        }

        // 订单金额为0，直接跳转结果页
        if ("0".equals(total)) {
            Intent intent = new Intent();
            intent.putExtra("orderid", orderid);
            intent.putExtra("payway", payway);
            intent.putExtra("value", total);
            intent.putExtra("info", submitBean.info.trim());
            intent.putExtra("msg", submitBean.msg.trim());
            intent.setClass(CPaymentActivity.this, CSubmitResultActivity.class);
            this.startActivity(intent);
            finish();
        } else {
            popAwindow();

            if (!isQuickbuy) {
                delAllShopCarSku();
                changeCarNum("0");
            }
        }
    }
    private PaymentPresenter cPaymentPersenter;

    /**
     * Lists with more than four ways are filtered again by getPaymentType with an empty tn before
     * being shown. Cancel opens the order list at index 1 and finishes. Pay stores the picked
     * way's id as payway and fetches its trade data.
     */
    private void popAwindow() {
        DebugLog.logLongError(payway + "____________s_________orderid===________________" + orderid);
        DebugLog.logLongError(paymentBean.pay_way + "____________s_________orderid===________________" + paymentBean.unit + " " + paymentBean.buyAmount);
        if (paymentBean != null && paymentBean.pay_way != null && paymentBean.pay_way.size() > 4) {
            paymentBean.paymentTypeBeans = PayModel.getPaymentType(paymentBean.paymentTypeBeans, "");
            paymentBean.pay_way = Arrays.asList(paymentBean.paymentTypeBeans);
        }

        payPoupWindow = new PayPoupWindow(mContext, paymentBean.pay_way, paymentBean.unit + paymentBean.buyAmount, new PayPoupWindow.PayActionListener() {
            @Override
            public void onClickCancel() {
                DebugLog.logLongError(payway + "_____________________orderid===________________" + orderid);
                Intent cancelPayIntent = new Intent();
                cancelPayIntent.putExtra("index", 1);
                cancelPayIntent.setClass(CPaymentActivity.this, CMyOrderListActivity.class);
                CPaymentActivity.this.startActivity(cancelPayIntent);
                finish();
            }

            @Override
            public void onclickPay(int position) {
                //选择支付 多种支付
                payway = paymentBean.pay_way.get(position).id;
                toGetTradeData();
            }
        }, true);
        payPoupWindow.showAtView(layout);
    }

    /***
     * 清空购物车
     */
    public boolean delAllShopCarSku() {
        SharedPreferences preferences = getSharedPreferences("SHOPCAR",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
        return true;
    }

    /**
     * Cash on delivery ("1") needs no online payment, so it opens the success page at once. Other
     * ways look up their bank number and bizType in PayModel and request trade data for the order.
     */
    private void toGetTradeData() {
        try {
            DebugLog.logLongErrorAlt("支付方式为=" + payway + "订单号为: " + orderid + ",订单金额为：" + total);
            if ("1".equals(payway)) {
                // 货到付款
                Intent intent = new Intent();
                intent.putExtra("info", submitBean.info);
                intent.putExtra("orderid", orderid);
                intent.putExtra("payway", payway);
                intent.putExtra("time", "success");
                intent.putExtra("value", total);
                intent.putExtra("orderkey", submitBean.orderkey);
                intent.putExtra("msg", submitBean.msg);
                intent.setClass(CPaymentActivity.this, CSubmitResultActivity.class);
                CPaymentActivity.this.startActivity(intent);
                finish();

            } else {
                // 在线支付：请求支付数据
                bankNo = PayModel.getBandNo(payway);
                bizType = TextUtils.isEmpty(PayModel.getbizType(payway)) ? bizType
                        : PayModel.getbizType(payway);
                cPaymentPersenter.requestBankPayment(orderid, bankNo, bizType);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    public void doError(ErrorInfo errInfo) {
        dismissLoadingDialog();
        if (myResultCode == RESULT_COUPONS) {
            if (!mIsActive) {
                return;
            }
            new AlertDialog.Builder(this)
                    .setTitle(R.string.tip_title1)
                    .setMessage(errInfo.errorMsg)
                    .setPositiveButton(R.string.OK,
                            new DialogInterface.OnClickListener() {

                                @SensorsDataInstrumented
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    couponsId = "";
                                    couponsName = "";
                                    cancle = "";
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }

                            }).setCancelable(false).create().show();
            myResultCode = 0;

        } else {
            onDataRequestError(errInfo);
        }
    }

    public void filterPayWay() {
    }

    /**
     * Selects the last entry flagged selected and falls back to 0 when none is; a single entry is
     * always index 0. For example, with three types where only index 2 is flagged, it gets 2 and
     * that entry's id. A null array leaves the index unchanged, and with no flag an earlier index
     * of 0 or more is kept.
     */
    public void payWayShow(){
        Log.e("info", "payWayShow: " + paymentBean.paymentTypeBeans);
        if (paymentBean.paymentTypeBeans != null) {
            // 标记选中的支付方式索引值,如果只有一个支付方式则默认选中
            for (int j = 0; j < paymentBean.paymentTypeBeans.length; j++) {
                PaymentTypeBean ptb = paymentBean.paymentTypeBeans[j];
                if (ptb.selected) {
                    paymentTypeIndex = j;
                    paymentTypeSelectId = ptb.id;
                }
            }
            paymentTypeIndex = paymentTypeIndex >= 0 ? paymentTypeIndex : 0;
            if (paymentBean.paymentTypeBeans.length == 1) {
                paymentTypeIndex = 0;
            }
        }
    }

    /**
     * Runs the same UnionPay query as setPaymentBean, except that onError filters with
     * getPaymentType and an empty tn. It then selects a type and runs createOrderNo. If the query
     * throws, it applies the empty-tn filter and still runs createOrderNo.
     */
    public void filterPayWays(){
        try {
            int tag = UPPayAssistEx.getSEPayInfo(CPaymentActivity.this, new UPQuerySEPayInfoCallback() {
                @Override
                public void onError(String errCode, String errDesc, String lastChannelType, String detailErrInfo) {
                    DebugLog.logLongError("_____err____________******__________________________" + paymentBean.paymentTypeBeans);
                    DebugLog.logLongError(errCode + "_________errss__________" + errDesc + "---" + lastChannelType + "____" + detailErrInfo);
                    paymentBean.paymentTypeBeans = PayModel.getPaymentType(paymentBean.paymentTypeBeans, "");
                    paymentBean.pay_way = Arrays.asList(paymentBean.paymentTypeBeans);
                }

                @Override
                public void onResult(String tn, String SDKType, int responseResult, Bundle data) {
                    DebugLog.logLongError("_________________******__________________________" );
                    DebugLog.logLongError(tn + "___________________" + SDKType + "---" + responseResult);
                    paymentBean.paymentTypeBeans = PayModel.getPaymentType(paymentBean.paymentTypeBeans, tn);
                    paymentBean.pay_way = Arrays.asList(paymentBean.paymentTypeBeans);
                }
            });
            payWayShow();
            DebugLog.logLongError("RETURN=======" + tag);
            createOrderNo();
        } catch (Exception e) {
            e.printStackTrace();
            paymentBean.paymentTypeBeans = PayModel.getPaymentType(paymentBean.paymentTypeBeans, "");
            paymentBean.pay_way = Arrays.asList(paymentBean.paymentTypeBeans);
            payWayShow();
            createOrderNo();
        }
    }

    /**
     * Runs the UnionPay query, then selects a type, shows the payment popup and clears the cart
     * for cart checkouts. The finally block runs whether the query succeeds or throws, so the
     * empty-tn filter, payWayShow, popAwindow and the cart clear run again after the try block.
     */
    public void pop(){
        try {
            int tag = UPPayAssistEx.getSEPayInfo(CPaymentActivity.this, new UPQuerySEPayInfoCallback() {
                @Override
                public void onError(String errCode, String errDesc, String lastChannelType, String detailErrInfo) {
                    DebugLog.logLongError("_____err____________******__________________________" + paymentBean.paymentTypeBeans);
                    DebugLog.logLongError(errCode + "_________errss__________" + errDesc + "---" + lastChannelType + "____" + detailErrInfo);
                    paymentBean.paymentTypeBeans = PayModel.getPaymentType(paymentBean.paymentTypeBeans, "");
                    paymentBean.pay_way = Arrays.asList(paymentBean.paymentTypeBeans);
                }

                @Override
                public void onResult(String tn, String SDKType, int responseResult, Bundle data) {
                    DebugLog.logLongError("_________________******__________________________" );
                    DebugLog.logLongError(tn + "___________________" + SDKType + "---" + responseResult);
                    paymentBean.paymentTypeBeans = PayModel.getPaymentType(paymentBean.paymentTypeBeans, tn);
                    paymentBean.pay_way = Arrays.asList(paymentBean.paymentTypeBeans);
                }
            });

            payWayShow();
            popAwindow();
            if (!isQuickbuy) {
                delAllShopCarSku();
                changeCarNum("0");
            }
            DebugLog.logLongError("RETURN=======" + tag);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            paymentBean.paymentTypeBeans = PayModel.getPaymentType(paymentBean.paymentTypeBeans, "");
            paymentBean.pay_way = Arrays.asList(paymentBean.paymentTypeBeans);
            payWayShow();
            popAwindow();
            if (!isQuickbuy) {
                delAllShopCarSku();
                changeCarNum("0");
            }
        }
    }
}
