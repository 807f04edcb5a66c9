/*
 * Collects a return request for one order line. It reads the order identifiers from the launching
 * intent, fetches the return details from the server, and fills the quantity picker, rule tips and
 * reason dialog from the returned bean. The reason field's tag holds the chosen index into the
 * bean's reason list, with -1 meaning nothing has been chosen yet. Cash-on-delivery orders also
 * need a refund way and either SMS verification or phone binding, done in child screens and
 * resumed in onActivityResult. Other orders go straight to the logistics screen, and every next
 * screen gets the same order data from intentAddData.
 */
package com.zentavio.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.bean.AfterSaleReturnGoodsBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.ActivityStack;
import com.zentavio.tools.DebugLog;
import com.zentavio.view.AfterSaleNumberView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CApplyAfterSaleActivity extends BaseActivity implements View.OnClickListener {
    private String orderDetailId;
    private String warehouseCode;
    private String subOrderNo;
    private String productNo;
    private View activityHead;
    private View activityBody;
    private AfterSaleNumberView applayReturnNumberView;
    private Button nextButton;
    private EditText exchangeGoodsReason;
    private EditText exchangeGoodsReasonTx;
    private AlertDialog returnGoodsDialog;
    private AfterSaleReturnGoodsBean bean;
    private TextView tip;
    private TextView SeeMore;
    private RelativeLayout asvAccount;
    private String activeId;
    private LinearLayout llReturnWay;// 退款方式
    private TextView tvCard;
    private TextView tvAlipay;
    public static final int RETURN_WAY_ALIPAY = 1;
    public static final int RETURN_WAY_CARD = 2;
    /**
     * Stays -1 until one of the two refund-way options is tapped, and doNext refuses
     * cash-on-delivery orders while it is -1.
     */
    private int returnWay = -1;
    /**
     * Request codes that let onActivityResult tell whether the SMS verification screen or the
     * phone binding screen has returned.
     */
    public static final int VERIFY_REQUEST_CODE = 2;
    public static final int BING_PHONE_REQUEST_CODE = 3;
    /**
     * Set once a child screen reports success, so that a later tap on next skips verification or
     * binding and opens the pay info screen directly.
     */
    private boolean isVerify = false;
    private boolean isBing = false;
    /**
     * The result code both child screens must return to count as success; CBindMobileActivity sets
     * it after binding.
     */
    public static final int VERIFY_BING_SUCCESS_RESULT_CODE = 101;

    @Override
    public View createHead() {
        activityHead = getLayoutInflater().inflate(R.layout.activity_head, null);
        findHeadViewById();
        return activityHead;
    }

    @Override
    public View createLinearBody() {
        activityBody = getLayoutInflater().inflate(R.layout.activity_apply_aftersale, null);
        // The launch extras are read while the body is built, because the request parameters and
        // every forwarded intent use these fields.
        getDataFromIntent();
        findBodyViewById();
        return activityBody;
    }

    @Override
    public void inflateContentViews(Object data) {
        super.inflateContentViews(data);
        // Only an AfterSaleReturnGoodsBean fills the screen; it is kept in a field because
        // initDialog, doNext and intentAddData read it later.
        if (data instanceof AfterSaleReturnGoodsBean) {
            mIsConnected = true;
            bean = (AfterSaleReturnGoodsBean) data;
            setViews(bean);
        }
    }

    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasMenuBar = false;
        mShowBody = true;
        mIsTop = false;
        mCurrentPage = 5;
        // Registers this screen in the shared ActivityStack, and onDestroy removes it again.
        ActivityStack.getInstance().getActivities().add(this);
    }

    /**
     * Shows the refund-way block only for cash on delivery, sets up the quantity limit and the
     * reason dialog, and attaches the next button only once data exists.
     */
    private void setViews(final AfterSaleReturnGoodsBean bean) {
        // 货到付款时显示退款方式选择
        if ("CASH_ON_DELIVERY".equals(bean.getPayWay())) {
            asvAccount.setVisibility(View.VISIBLE);
            llReturnWay.setVisibility(View.VISIBLE);
            // 选择退款方式
            tvAlipay.setOnClickListener(this);
            tvCard.setOnClickListener(this);

        } else {
            asvAccount.setVisibility(View.GONE);
            llReturnWay.setVisibility(View.GONE);
        }
        // Integer.parseInt throws NumberFormatException if saleNum is not a plain integer.
        applayReturnNumberView.setNumberAndRange(1, 1, Integer.parseInt(bean.getSaleNum()));
        tip.setText(bean.getRule_tips());
        // -1 means no reason has been chosen; initDialog, called next, may replace it with a
        // preselected index, so these two lines must stay in this order.
        exchangeGoodsReason.setTag(-1);
        returnGoodsDialog = initDialog();

        // A touch on the reason field opens the choice dialog instead of editing, and returning
        // true consumes the touch so the EditText never handles it.
        exchangeGoodsReason.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                returnGoodsDialog.show();
                return true;
            }
        });
        nextButton.setOnClickListener(this);
    }

    /**
     * Adds the reason names in list order, so a dialog position equals an index into
     * getReasonList(), which intentAddData relies on. If several reasons are flagged selected, the
     * last one wins; with none flagged, no item starts checked and the tag stays -1.
     */
    private AlertDialog initDialog() {
        final ArrayList<String> reason = new ArrayList<String>();
        int selectPostion = -1;
        for (int i = 0, len = bean.getReasonList().size(); i < len; i++) {
            AfterSaleReturnGoodsBean.Reason r = bean.getReasonList().get(i);
            if (r.is_selected) {
                exchangeGoodsReason.setText(r.reason_name);
                exchangeGoodsReason.setTag(i);
                selectPostion = i;
            }
            reason.add(r.reason_name);
        }

        AlertDialog dialog = new AlertDialog.Builder(this).setSingleChoiceItems(
                reason.toArray(new String[reason.size()]), selectPostion, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface arg0, int arg1) {
                        // The tapped position becomes the tag, which doNext checks and
                        // intentAddData uses to look up the name.
                        exchangeGoodsReason.setText(reason.get(arg1));
                        exchangeGoodsReason.setTag(arg1);
                        arg0.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(arg0, arg1);
                    }
                }
        ).create();
        if (dialog != null) {
            // requestWindowFeature must be called before the dialog is shown, which is why it is
            // set here, right after create.
            dialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
            dialog.getWindow ().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        return dialog;
    }

    private void getDataFromIntent() {
        Intent intent = this.getIntent();
        orderDetailId = intent.getStringExtra("orderDetailId");
        warehouseCode = intent.getStringExtra("warehouseCode");
        subOrderNo = intent.getStringExtra("subOrderNo");
        productNo = intent.getStringExtra("productNo");
        activeId = intent.getStringExtra("activeId");
        DebugLog.logInfo("ws", "applyReturnGoods接口页面" + activeId);
    }

    /**
     * Sets up the shared header: back button shown, right-hand action hidden, title fixed, and
     * back routed through onClick.
     */
    public void findHeadViewById() {
        TextView textBack = (TextView) activityHead.findViewById(R.id.textBack);
        TextView titleName = (TextView) activityHead.findViewById(R.id.title);
        TextView next = (TextView) activityHead.findViewById(R.id.textNext);
        textBack.setVisibility(View.VISIBLE);
        titleName.setVisibility(View.VISIBLE);
        next.setVisibility(View.GONE);
        titleName.setText("申请退货");
        textBack.setOnClickListener(this);
    }

    public void findBodyViewById() {
        asvAccount = (RelativeLayout) activityBody.findViewById(R.id.asv_account);
        applayReturnNumberView = (AfterSaleNumberView) activityBody.findViewById(R.id.asnv);
        exchangeGoodsReason = (EditText) activityBody.findViewById(R.id.exchange_goods_reason);
        exchangeGoodsReasonTx = (EditText) activityBody.findViewById(R.id.exchange_goods_reason_tx);
        nextButton = (Button) activityBody.findViewById(R.id.next_button);
        tip = (TextView) activityBody.findViewById(R.id.tv_tip);
        SeeMore = (TextView) activityBody.findViewById(R.id.see_more);
        // 加下划线
        SeeMore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        SeeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Opens the after-sale service page by passing its URL as the "url" extra to the
                // base class's id-based startActivity.
                Intent intent = new Intent();
                intent.putExtra("url", ApiClient.getSaleServiceUrl());
                startActivity("104021", 0, intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        llReturnWay = (LinearLayout) activityBody.findViewById(R.id.ll_return_pay_way);
        tvCard = (TextView) activityBody.findViewById(R.id.tv_return_card);
        tvAlipay = (TextView) activityBody.findViewById(R.id.tv_return_alipay);

        tvCard.setOnClickListener(this);
        tvAlipay.setOnClickListener(this);
    }

    /**
     * Only the success result code moves the flow on; it sets the matching flag and forwards to
     * pay info, and any other result leaves the user on this screen.
     */
    @Override protected void onActivityResult (int requestCode , int resultCode , Intent data) {
        super.onActivityResult (requestCode , resultCode , data);
        if (requestCode == VERIFY_REQUEST_CODE) {
            // 验证码来的
            if (resultCode == VERIFY_BING_SUCCESS_RESULT_CODE) {
                isVerify = true;
                goToReturnPayInfoActivity ();
            }
        } else if (requestCode == BING_PHONE_REQUEST_CODE) {
            // 绑定手机号码
            if (resultCode == VERIFY_BING_SUCCESS_RESULT_CODE) {
                isBing = true;
                goToReturnPayInfoActivity ();
            }
        }
    }

    /**
     * Handles clicks by view id. The two refund-way branches mirror each other: the tapped option
     * gets the selected drawable and white text, the other is reset, and returnWay records the
     * choice.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textBack:
                onBackPressed();
                break;
            case R.id.next_button:
                doNext();
                break;
            case R.id.tv_return_alipay:
                tvAlipay.setBackgroundResource(R.drawable.return_goods_pay_way_selected);
                tvAlipay.setTextColor(Color.parseColor("#ffffff"));
                tvCard.setBackgroundResource(R.drawable.return_goods_pay_way);
                tvCard.setTextColor(Color.parseColor("#ff3300"));
                returnWay = RETURN_WAY_ALIPAY;
                break;
            case R.id.tv_return_card:
                tvCard.setBackgroundResource(R.drawable.return_goods_pay_way_selected);
                tvCard.setTextColor(Color.parseColor("#ffffff"));
                tvAlipay.setBackgroundResource(R.drawable.return_goods_pay_way);
                tvAlipay.setTextColor(Color.parseColor("#ff3300"));
                returnWay = RETURN_WAY_CARD;
                break;
        }
        // Every click on a view wired to this listener is reported to the analytics helper,
        // whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Checks run in this order: a reason must be chosen, then for cash on delivery a refund way,
     * then phone verification or binding; the first failing check shows a message and stops.
     */
    private void doNext() {
        // The cast unboxes the Integer tag; setViews has always set it before the next button gets
        // its listener.
        if ((int) exchangeGoodsReason.getTag() == -1) {
            showSimpleAlertDialog("退货原因不能为空");
            return;
        }
        if ("CASH_ON_DELIVERY".equals(bean.getPayWay())) {
            // 如果是货到付款,必须选择一种退款来路
            if (returnWay == -1) {
                showSimpleAlertDialog("请选择退款方式");
                return;
            }
            // A bound phone needs SMS verification and an unbound one needs binding; either flag,
            // once set by onActivityResult, skips its child screen.
            if (bean.isBind()) {
                // 已经绑定手机，需要验证
                if (isVerify) {
                    goToReturnPayInfoActivity ();
                } else {
                    Intent intent = new Intent ();
                    intent.setClass (this , CSalesReturnSMSVerifyActivity.class);
                    intent.putExtra ("verify_tips" , bean.getVerify_tips ());
                    intent.putExtra ("mobile" , bean.getMobile ());// 绑定的手机号。
                    intent.putExtra ("disposeMobile" , bean.getDisposeMobile ());// 打码的手机号。
                    startActivityForResult (intent , VERIFY_REQUEST_CODE);
                }
            } else {
                // 没有绑定手机
                if (isBing) {
                    goToReturnPayInfoActivity ();
                } else {
                    Intent intent = new Intent ();
                    intent.putExtra ("from" , CBindMobileActivity.FROM_AFTER_SALE_RETURN_GOODS);
                    intent.putExtra ("flag" , 0);
                    intent.setClass (this , CBindMobileActivity.class);
                    startActivityForResult (intent , BING_PHONE_REQUEST_CODE);
                }
            }
        } else {
            // Non-cash-on-delivery orders skip refund-way and phone checks entirely.
            Intent intent = new Intent();
            intentAddData(intent);
            intent.setClass(this, CAfterSaleLogisticsActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Adds the refund way as payeeFlag, the account tips and the bank list to the common order
     * data, then opens the pay info screen.
     */
    private void goToReturnPayInfoActivity () {
        Intent intent = new Intent ();
        intentAddData (intent);
        intent.putExtra ("payeeFlag" , returnWay);
        intent.putExtra ("account_tips" , bean.getAccount_tips ());
        // putExtra with a Serializable needs the list object to implement Serializable, otherwise
        // the cast throws ClassCastException.
        intent.putExtra ("banks" , (Serializable) bean.getBankList ());
        intent.setClass (this , CSalesReturnPayInfoActivity.class);
        startActivity (intent);
    }

    private void intentAddData(Intent intent) {
        intent.putExtra("orderDetailId", orderDetailId);
        intent.putExtra("warehouseCode", warehouseCode);
        intent.putExtra("subOrderNo", subOrderNo);
        intent.putExtra("productNo", productNo);
        // doNext has already rejected -1, so the tag is a valid index into the same list the
        // dialog was built from.
        intent.putExtra("returnReason", bean.getReasonList().get((int) exchangeGoodsReason.getTag()).reason_name);
        intent.putExtra("remark", exchangeGoodsReasonTx.getText().toString());
        intent.putExtra("payWay", bean.getPayWay());
        // The quantity is sent as a string, built by concatenating it with an empty string.
        intent.putExtra("saleNum", applayReturnNumberView.getNumber() + "");
        intent.putExtra("from", 1);// 1-为申请退货
        intent.putExtra("activeId", activeId);
    }

    @Override
    protected void requestNetData() {
        super.requestNetData();
        requestReturnGoodsData();
    }

    /**
     * 获取申请退货信息
     */
    private void requestReturnGoodsData() {
        // Only the sub-order and product numbers are sent; HashMap accepts a null value if an
        // extra was missing.
        Map<String, String> params = new HashMap<String, String>();
        params.put("subOrderNo", subOrderNo);
        params.put("productNo", productNo);
        mRequestTask = new ActivityResponseHandler(this);
        mRequestTask.request(ApiClient.TYPE_GET, 201601, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the shared ActivityStack, matching the add in initialize.
        ActivityStack.getInstance().getActivities().remove(this);
    }
}
