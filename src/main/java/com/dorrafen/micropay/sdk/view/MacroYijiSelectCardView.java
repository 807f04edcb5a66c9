/*
 * Shows the bound bank card, payee, amount and order id for a pending trade, and drives payment
 * through chained requests whose responses reach handResponse by tag. On the card path, a
 * supported-card response sends a verify code, and a successful getVerifyCode loads view 6. On the
 * NFC path, onActivityResult takes the plugin's bankno, and querySupportBank either sends CMB
 * debit cards to view 27 or calls nfcPay. An mpayPFPay response then polls the trade through
 * reQueryTrade or reQueryTradeNoDelay, which share the count budget. State moves through mYjApp
 * tags, and onCreateDone must assign bbi and tradeInfo before any handler runs.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wepayplugin.nfcstd.WepayPlugin;
import com.google.gson.reflect.TypeToken;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.sdk.util.ResponseStatusUtil;
import com.dorrafen.micropay.sdk.util.TradeStatusUtil;
import com.dorrafen.micropay.util.Constant;
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.util.NFCUtil;
import com.dorrafen.micropay.util.PaywayDialogUtil;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.UiUtil;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;
import com.zentavio.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择银行卡支付页面
 */
@SuppressLint("ViewConstructor")
public class MacroYijiSelectCardView extends BaseView {
    /**
     * Retry budget shared by reQueryTrade and reQueryTradeNoDelay. Both test count-- > 0, so a
     * start of 5 allows five trade queries (at count 5, 4, 3, 2, 1), and the sixth call gives up.
     * Nothing here resets it, so later payments in the same view instance draw on whatever is
     * left.
     */
    private int count = 5;
    /**
     * Delay in milliseconds before each reQueryTrade poll is posted.
     */
    private int interval = 2000;
    private TextView realNameTv, bankCode, mChooseOtherWay_tv;
    boolean queryStart;
    View nextBtn;

    CardBindInfo bbi;
    TradeDetailInfo tradeInfo;
    private View selectedBank;
    private Dialog dialog;

    /**
     * Card number returned by the NFC plugin in onActivityResult; querySupportBank passes it to
     * nfcPay and stores it under NFC_BANK_NUM.
     */
    private String bank_num;
    /**
     * Chooses which branch handles a querySupportBank response: true after a successful NFC read,
     * cleared on any mpayPFPay response.
     */
    private boolean isUseNFC;

    public MacroYijiSelectCardView(BaseActivity Context) {
        super(Context);
    }

    // NFC使用判断成功的话进入
    private boolean checkNFC() {
        // A null adapter means the device has no NFC, and that is the only case that returns
        // false. A disabled adapter still returns true; it only records "true" in the nfc_not_open
        // tag.
        NfcAdapter mAdapter = NfcAdapter.getDefaultAdapter(mContext);
        if (mAdapter == null) {
            // 不支持NFC
            return false;
        }
        if (!mAdapter.isEnabled()) {
            // 系统NFC开关未打开
            mYjApp.setTag("nfc_not_open", "true");
        }else {
            mYjApp.setTag("nfc_not_open", "false");
        }
        return true;
    }

    /**
     * Stores the result code and a message, with a default text when msg is null or empty, then
     * loads view 25 and closes the progress dialog.
     */
    private void gotoFailPage(String code, String msg) {
        mYjApp.setTag("PAY_RESULT", code);
        if (TextUtils.isEmpty(msg))
            mYjApp.setTag("PAY_RESULT_MSG", "交易处理失败");
        else
            mYjApp.setTag("PAY_RESULT_MSG", msg);
        BaseViewManager.loadView(mContext, 25);
        DialogUtils.dismissProgressDialog();
    }

    private void gotoResultPage() {
        // Reads the amount from the tradeInfo field set in onCreateDone, not from the trade just
        // queried.
        mYjApp.setTag("PAY_MONEY", tradeInfo.tradeAmount);
        BaseViewManager.loadView(mContext, 24);
    }

    /**
     * Whenever ResponseStatusUtil rejects resultCode, it toasts the server message, closes the
     * progress dialog and returns false; callers simply stop on false.
     */
    private boolean isSupportBank(JSONObject resp) {
        boolean flag = true;
        if (!ResponseStatusUtil.isResponseSuccess(resp.optString("resultCode"))) {
            showToast(resp.optString("resultMessage"));
            DialogUtils.dismissProgressDialog();
            flag = false;
        }
        return flag;
    }

    /**查询银行卡支持信息
     * <p/>
     * 获取银行卡信息，然后执行支付
     */
    private void querySupportBank(JSONObject resp) {
        // The whole try block is the body of this if, so nothing runs after a rejected response.
        // Parse and JSON errors are only printed.
        if (isSupportBank(resp)) try {
            List<CardBinInfo> bankBins = getGson().fromJson(resp.getJSONArray("banks").toString(),
                    new TypeToken<List<CardBinInfo>>() {
                    }.getType());
            /** 支持的银行卡 */
            if ("SUCCESS".equals(resp.getString("resultCode")) ||
                    "EXECUTE_SUCCESS".equals(resp.getString("resultCode"))) {
                // Only the first bin entry decides the route.
                if (bankBins != null && bankBins.size() > 0) {
                    String bankCode = bankBins.get(0).bankCode;
                    // A DEBIT_CARD whose bank code is CMB (any case) is routed to view 27 with the
                    // NFC tags set. Any other card pays at once through nfcPay, using the NFC card
                    // number and empty remaining fields.
                    if ("DEBIT_CARD".equals(bankBins.get(0).cardType) &&
                            "CMB".equalsIgnoreCase(bankCode)) { // 招商银行借记卡走会员NFC流程，其余直接付款

                        mYjApp.setTag("is_menber_use_nfc", true);
                        mYjApp.setTag("NFC_BANK_NUM", bank_num);

                        // 接NFC操作
                        BaseViewManager.loadView(mContext, 27);

                        return;
                    } else {
                        send(SdkClient.nfcPay(tradeInfo.tradeNo, bank_num, "", "",
                                "", ""), true);// 付款
                    }

                } else {
                    // An empty or missing banks list swaps these two views instead of paying.
                    findViewById(R.id.toolsbuttons_categories).setVisibility(View.GONE);
                    findViewById(R.id.pull_to_refresh_release_label).setVisibility(View.VISIBLE);
                }
                return;
            } else if ("BANK_NOT_SUPPORT".equals(resp.getString("resultCode"))) {
                showToast("不支持的银行渠道或卡类型");
                DialogUtils.dismissProgressDialog();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reQueryTrade() {
        // Post-decrement: a poll is scheduled only while count was still positive. The runnable is
        // posted through nextBtn and runs on the UI thread after interval ms, so nextBtn must
        // already be set by onCreateDone.
        if (count-- > 0)
            nextBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryStart = true;
                    send(SdkClient.requestTradeInfo(tradeInfo.tradeNo), true);
                }
            }, interval);
        else {
            // 重试次数用完，按等待付款进入结果页
            mYjApp.setTag("PAY_RESULT", "WAIT_BUYER_PAY");//支付结果
            BaseViewManager.loadView(mContext, 25);
            DialogUtils.dismissProgressDialog();
        }
    }

    /**
     * 立即重新查询交易支付情况
     */
    private void reQueryTradeNoDelay() {
        // Same budget and same exhaustion handling as reQueryTrade, but the query is sent at once;
        // it is used right after a successful mpayPFPay.
        if (count-- > 0) {
            queryStart = true;
            send(SdkClient.requestTradeInfo(tradeInfo.tradeNo), true);
        } else {
            // 重试次数用完，按等待付款进入结果页
            mYjApp.setTag("PAY_RESULT", "WAIT_BUYER_PAY");
            BaseViewManager.loadView(mContext, 25);
            DialogUtils.dismissProgressDialog();
        }
    }

    /**
     * The kYjParamOutOrderID tag is cast to String, so it must hold a String or null.
     */
    private void setOutOrderID() {
        ((TextView) findViewById(R.id.recipient_phone))
                .setText((String) mYjApp.getTag("kYjParamOutOrderID"));
    }

    final void updateCardInfo() {
        realNameTv = (TextView) findViewById(R.id.sure_use);
        String realName = mYjApp.getTag(Constant.PARAM_REALNAME, "").toString();
        if (!TextUtils.isEmpty(realName)) {
            findViewById(R.id.com_zentavio_activity_CAddressManagerActivity).setVisibility(VISIBLE);
            // Keeps only the first character of the name, e.g. "Wang" shows as "W**". The name row
            // is made visible only when a name exists.
            realNameTv.setText(String.format("%s**", realName.substring(0, 1)));
        }

        bankCode = (TextView) findViewById(R.id.feedbacking);
        // Shows the last four digits, e.g. account "6200001234" shows as "  (1234)"; the account
        // number needs at least four characters.
        bankCode.setText(String.format("  (%s)", bbi.bankAccountNo.substring(bbi.bankAccountNo.length() - 4)));
        ((TextView) findViewById(R.id.toolsbuttons_more)).setText(bbi.bankName);
        ((TextView) findViewById(R.id.errorTitle)).setText(SDKApplication.getCardType(bbi.cardType));
    }

    private void updateMoney() {
        ((TextView) findViewById(R.id.recipient_address)).setText(String.format("￥%s", tradeInfo.tradeAmount));
    }

    @Override
    protected Object getContentViewID() {
        return ResLoader.getLayout(R.layout.micropay_activity_productlist_head);
    }

    @Override
    public void handResponse(int enCode, String tag, JSONObject resp, Throwable err) {
        // Only a 200 code without an error is handled here, and the request tag picks the branch;
        // every other case goes straight to super.handResponse.
        if (enCode == 200 && err == null) {
            if ("querySupportBank".equals(tag)) {

                // Card path: if the card is supported and has a bound mobile number, a verify code
                // is sent to that number.
                if (!isUseNFC) {// 这样不是nfc前提下通过的
                    // This return, and the later returns in this method, skip the
                    // super.handResponse call at the end.
                    if (!isSupportBank(resp))
                        return;
                    try {
                        List<CardBinInfo> bankBins = getGson().fromJson(
                                resp.getJSONArray("banks").toString(),
                                new TypeToken<List<CardBinInfo>>() {
                                }.getType());

                        if (ResponseStatusUtil.isResponseSuccess(resp.optString("resultCode"))) {
                            if (null != bankBins && bankBins.size() > 0) {
                                // The first bin entry gets the selected card number and is stored
                                // as bankBinInfo before the code is requested.
                                bankBins.get(0).cardNo = bbi.bankAccountNo;
                                mYjApp.setTag("bankBinInfo", bankBins.get(0));
                                // Without a bound mobile number, no code is sent and the progress
                                // dialog is closed.
                                if (bbi != null && (bbi.mobileNo != null && !bbi.mobileNo.isEmpty())) {
                                    send(SdkClient.requestResendCode(
                                                    bbi.mobileNo, tradeInfo.tradeNo),
                                            true);// 发送验证码
                                } else {
                                    showToast("您还没有绑定手机号");
                                    DialogUtils.dismissProgressDialog();
                                }
                            } else {
                                showToast("你选择的银行卡暂时不受支持,请换一张再试");
                                DialogUtils.dismissProgressDialog();
                            }
                        } else {
                            showToast("你选择的银行卡暂时不受支持,请换一张再试");
                            DialogUtils.dismissProgressDialog();
                        }
                    } catch (Exception e) {
                        // Assigning err passes the parse failure on to super.handResponse.
                        err = e;
                        e.printStackTrace();
                    }

                } else {
                    querySupportBank(resp); // 这个方法是支持nfc支付的解决方案
                }
            } else if ("getVerifyCode".equals(tag)) {
                try {
                    // Only EXECUTE_SUCCESS counts as sent. resp.get throws JSONException when
                    // resultCode is absent, and the catch below closes the dialog.
                    if ("EXECUTE_SUCCESS".equals(resp.get("resultCode"))) {
                        showToast("短信发送成功");
                        BaseViewManager.loadView(mContext, 6);
                        DialogUtils.dismissProgressDialog();
                    } else {
                        showToast("短信发送失败");
                        DialogUtils.dismissProgressDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtils.dismissProgressDialog();
                }
            } else if ("mpayPFPay".equals(tag)) {// 返回码信息
                // Cleared first, so a later querySupportBank response takes the card path again.
                isUseNFC = false;
                try {
                    String resultCode = resp.getString("resultCode");
                    // EXECUTE_SUCCESS polls at once, while EXECUTE_PROCESSING polls after
                    // interval; both spend from count.
                    if ("EXECUTE_SUCCESS".equals(resultCode)) {
                        reQueryTradeNoDelay();
                        return;
                    } else {

                        // NFC_VERIFY_FAIL and VERIFY_CODE_VALIDATE_FAIL both toast the server
                        // message; only the latter returns before super.handResponse.
                        if ("NFC_VERIFY_FAIL".equals(resp.get("resultCode"))) {
                            DialogUtils.dismissProgressDialog();
                            showToast(resp.get("resultMessage").toString());
                        } else if ("VERIFY_CODE_VALIDATE_FAIL".equals(resultCode)) {
                            DialogUtils.dismissProgressDialog();
                            showToast(resp.get("resultMessage").toString());
                            return;
                        } else if ("EXECUTE_PROCESSING".equals(resultCode)) {
                            reQueryTrade(); // 再次查询交易支付情况
                        } else if (
                                "PAY_FAIL".equals(resultCode)
                                        || "NO_MONEY".equals(resultCode)
                                        || "DEDUCT_FAIL".equals(resultCode)
                                ) {
                            // These three codes end on view 25 with the code and the server
                            // message.
                            gotoFailPage(resultCode, resp
                                    .getString("resultMessage"));
                        } else {
                            // Any other code goes to the shared defaultDealWith handling.
                            defaultDealWith(tag, resp);
                            DialogUtils.dismissProgressDialog();
                        }
                    }
                } catch (JSONException e) {
                    err = e;
                    e.printStackTrace();
                }
            } else if ("queryTradeInfo".equals(tag)) {
                // This local shadows the tradeInfo field, which keeps the values read in
                // onCreateDone.
                TradeDetailInfo tradeInfo = getGson().fromJson(resp.toString(),
                        TradeDetailInfo.class);
                // TRADE_FINISHED loads view 24. Statuses that TradeStatusUtil marks as failed load
                // view 25 with an empty message, so gotoFailPage shows its default text.
                if ("TRADE_FINISHED".equals(tradeInfo.tradeStatus)) {
                    gotoResultPage();
                    DialogUtils.dismissProgressDialog();
                } else if (TradeStatusUtil.payFailStatus(tradeInfo)) {
                    gotoFailPage(tradeInfo.tradeStatus, "");
                } else {//检测结果成功或者待支付的话,不停转圈进行交易
                    reQueryTrade();// 再次查询交易支付情况 此时交易状态为待付款
                }
            }
        }

        super.handResponse(enCode, tag, resp, err);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 carries the chosen card index; a missing or negative index leaves the
        // card unchanged.
        if (requestCode == 1 && data != null && data.hasExtra("selectedIdx")) {
            int index = data.getIntExtra("selectedIdx", -1);
            if (index < 0)
                return;
            Object obj = mYjApp.getTag("bindBank");
            // If bindBank is not a List, bbi keeps its old value, but it is still stored again and
            // redisplayed.
            if (obj instanceof List)
                bbi = ((List<CardBindInfo>) obj).get(index);
            mYjApp.setTag("current_bindBank", bbi);
            ((TextView) findViewById(R.id.toolsbuttons_more)).setText(bbi.bankName);
            ((TextView) findViewById(R.id.errorTitle)).setText(SDKApplication.getCardType(bbi.cardType));

            ((TextView) findViewById(R.id.feedbacking)).setText("  (" + bbi.bankAccountNo.substring(bbi.bankAccountNo.length() - 4) + ")");
        }

        // The two request-code checks are independent ifs, so this one is tested even after the
        // card-selection branch.
        if (requestCode == WepayPlugin.reqCod) {//NFC返回代码
            if (data != null) {
                Bundle extras = data.getExtras();
                String Message = extras.getString("result");//result 返回信息
                int code = extras.getInt("code");//code 0为成功
                String payData = extras.getString("data");//data 为认证成功后,返回 outOrderId 以及bankno两项信息

                if (code == 0 && Message.equals("认证成功")) {
                    try {
                        // payData must be JSON with bankno and outOrderId. The outOrderId value is
                        // discarded, but a missing key throws JSONException and stops the flow
                        // before isUseNFC is set.
                        JSONObject resp = new JSONObject(payData);
                        bank_num = resp.getString("bankno");
                        mYjApp.setTag("NFC_BANK_NUM", bank_num);
                        resp.getString("outOrderId");//NFC获取到的订单号
                        isUseNFC = true;
                        // With isUseNFC set, the next querySupportBank response goes through
                        // querySupportBank; the progress dialog stays open until a later handler
                        // closes it.
                        send(SdkClient.requestBankInfo(bank_num, "1.0"), false);
                        DialogUtils.showProgressDialog(getContext());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else
                    showToast("NFC获取信息失败");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open card-choice dialog is closed before leaving.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // A nonzero BaseActivity.viewFlag bypasses the default back handling. Users whose is_login
        // tag is true go back to view 21; everyone else closes the activity.
        if (BaseActivity.viewFlag != 0) {
            if ((Boolean) mYjApp.getTag("is_login", false)) {
                BaseViewManager.backToView(mContext, 21);
            } else {
                mContext.finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.coupon_info) {
            // cardBindInfo用于重新发码请求
            mYjApp.setTag("cardBindInfo", bbi);
            // 先将银行卡信息获取 success then getVerifyCode
            send(SdkClient.requestBankInfo(bbi.bankAccountNo, "1"), true);
        } else if (v.getId() == R.id.EBname) {
            onBackPressed();
        } else if (v.getId() == R.id.submit_info) {
            // The dialog is kept in a field so onBackPressed can dismiss it.
            dialog = DialogUtils.showChooseCardDialog(getContext(), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else if (v.getId() == R.id.com_zentavio_activity_CPopProductDetailActivity) {//注意点击的选择为使用NFC支付
            // Offers the NFC-only payment option, with this view passed in as the listener.
            PaywayDialogUtil.showPaywayDialog(mContext, "onley_nfc", true, this);
        }
    }

    @Override
    protected void onCreateDone() {
        super.onCreateDone();
        // nextBtn is also the view whose handler runs the delayed polls of reQueryTrade.
        nextBtn = findViewById(R.id.coupon_info);
        nextBtn.setOnClickListener(this);

        int color = ResLoader.getColor(2131099650);
        nextBtn.setBackgroundDrawable(UiUtil.createRoundShape(1,
                ResLoader.getDim(R.id.img_more_arrow1), color, color, null));

        selectedBank = findViewById(R.id.submit_info);
        mChooseOtherWay_tv = (TextView) findViewById(R.id.com_zentavio_activity_CPopProductDetailActivity);
        mChooseOtherWay_tv.setOnClickListener(this);
        // The selector is made clickable in every case; only the non-List branch below removes its
        // listener.
        selectedBank.setFocusable(true);
        selectedBank.setFocusableInTouchMode(true);
        selectedBank.setClickable(true);
        selectedBank.setOnClickListener(this);

        findViewById(R.id.menu).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the admirable panel and swaps the login_graph background to match its
                // new state.
                if (((LinearLayout) findViewById(R.id.admirable)).getVisibility() == View.GONE) {
                    ((LinearLayout) findViewById(R.id.admirable)).setVisibility(View.VISIBLE);
                    findViewById(R.id.login_graph).setBackgroundResource(R.drawable.activity_add_debit_card);
                } else {
                    ((LinearLayout) findViewById(R.id.admirable)).setVisibility(View.GONE);
                    findViewById(R.id.login_graph).setBackgroundResource(R.drawable.activity_add_card);
                }
            }
        });

        Object obj = mYjApp.getTag("bindBank");
        if (obj instanceof List) {
            // A List tag must not be empty, because its first card becomes the default selection.
            bbi = ((List<CardBindInfo>) obj).get(0);
            if (((List<CardBindInfo>) obj).size() > 1) {

                selectedBank.setFocusable(true);
                selectedBank.setFocusableInTouchMode(true);
                selectedBank.setClickable(true);
                selectedBank.setOnClickListener(this);
            }
        } else {
            // A single CardBindInfo tag is used directly, and card switching is turned off.
            bbi = (CardBindInfo) obj;
            selectedBank.setOnClickListener(null);
        }
        // current_bindBank is current bindBank_info. more bindBank is
        // List.
        mYjApp.setTag("current_bindBank", bbi);
        // tradeDetailInfo must be set before this view loads, because the next lines dereference
        // it.
        tradeInfo = (TradeDetailInfo) mYjApp.getTag("tradeDetailInfo");
        findViewById(R.id.EBname).setOnClickListener(this);

        ((TextView) findViewById(R.id.recipient_name)).setText(tradeInfo.sellerRealName);
        // Runs after bbi and tradeInfo are assigned, which both updates need.
        updateCardInfo();
        updateMoney();
        setOutOrderID();
        // 判断NFC的使用情况,是否打开
        if (checkNFC() == true)
            findViewById(R.id.com_zentavio_activity_CPopProductDetailActivity).setVisibility(View.VISIBLE);
    }


    @Override
    public void onResume() {
        // is_use_nfc is a one-shot request: it is cleared right after NFC starts, so a later
        // resume does not start it again.
        boolean is_use_nfc = (Boolean) mYjApp.getTag("is_use_nfc", false);
        if (is_use_nfc) {

            NFCUtil.startNFC(mContext);// 使用NFC前置的提示
            mYjApp.setTag("is_use_nfc", false);
        }
    }
}
