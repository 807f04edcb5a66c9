/*
 * A card-number entry screen: the next button sends requestBankInfo with the typed number, spaces
 * removed. handResponse takes the "querySupportBank" reply, stores the first CardBinInfo (with
 * that number attached) under "bankBinInfo" and loads view 2; otherwise it shows a not-supported
 * message. checkNFC decides whether the pay-way switch link is shown and records the NFC state in
 * the "nfc_not_open" tag. The amount, seller name and outer order ID come from app tags set before
 * creation.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.nfc.NfcAdapter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.BankNumberInputForater;
import com.dorrafen.micropay.util.PaywayDialogUtil;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.UiUtil;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;
import com.zentavio.R;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加盟商 输入卡号
 * 
 */
@SuppressLint("ViewConstructor")
public class MacroInputCardView extends BaseView {

    /**
     * Assigned by checkNFC; stays null on devices without NFC hardware.
     */
    NfcAdapter     nfcAdapter;

    ImageView      btnCancel;
    EditText       cardNo;
    TextView       changePayWayTxt;                                               // 切换支付方式
    View           nextBtn;
    TextView       supportTxt;                                                    // 支持的银行
    TradeDetailInfo tradeInfo;

    public MacroInputCardView(BaseActivity context) {
        super(context);
    }

    /**
     * 设备支持的检查
     */
    private boolean checkNFC() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(mContext);

        // Without an adapter the method returns false and leaves the "nfc_not_open" tag untouched.
        if (nfcAdapter == null) {
            return false;
        } else {
            if (!nfcAdapter.isEnabled()) {
                // The tag is stored as the string "true" or "false", not as a Boolean.
                mYjApp.setTag("nfc_not_open", "true");
            } else {
                mYjApp.setTag("nfc_not_open", "false");
            }
        }

        return true;
    }

    /**
     * Reports true only when checkNFC has already found an adapter and that adapter is enabled.
     */
    private boolean isOpenNFC() {
        if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
            return false;
        }
        return true;
    }

    private void setOutOrderID() {

        ((TextView) findViewById(R.id.recipient_phone)).setText((String) mYjApp.getTag("kYjParamOutOrderID"));
    }

    /**
     * 显示支付方式选择对话框
     */
    private void showPaywayDailog() {

        // The dialog opens only on devices that have an NFC adapter, whether or not it is switched
        // on.
        if (checkNFC()) {
            PaywayDialogUtil.showPaywayDialog(mContext, "onley_nfc", this);
        }

    }

    private void updateMoney() {
        ((TextView) findViewById(R.id.recipient_address)).setText("￥" + tradeInfo.tradeAmount);
    }

    @Override
    protected Object getContentViewID() {
        return ResLoader.getLayout(R.layout.activity_myintegral);
    }

    @Override
    public void handResponse(int method, String url, JSONObject jsonObject, Throwable error) {
        if (method == 200 && error == null) {

            // 处理卡号所属银行的查询结果
            if ("querySupportBank".equals(url)) {
                JSONArray infoArray;
                // A reply without a "banks" array is treated the same as an unsupported bank.
                if (jsonObject.has("banks")) {
                    try {
                        infoArray = jsonObject.getJSONArray("banks");
                        Type type = new TypeToken<List<CardBinInfo>>() {}.getType();
                        List<CardBinInfo> cardBins = getGson().fromJson(infoArray.toString(), type);
                        String res = jsonObject.getString("resultCode");
                        // Both "SUCCESS" and "EXECUTE_SUCCESS" count as success; an empty list
                        // still means the bank is not supported.
                        if ("SUCCESS".equals(res) || "EXECUTE_SUCCESS".equals(res)) {
                            if (cardBins != null && cardBins.size() > 0) {
                                // Spaces are stripped again, so "6222 0212 3456" is stored as
                                // "622202123456" on the first match.
                                String cn = ((EditText) findViewById(R.id.feedbacking)).getText().toString()
                                        .replace(" ", "");
                                cardBins.get(0).cardNo = cn;
                                mYjApp.setTag("bankBinInfo", cardBins.get(0));
                                BaseViewManager.loadView(mContext, 2);
                            } else {
                                supportTxt.setText("不支持该银行");
                            }
                        } else {
                            supportTxt.setText("不支持该银行");
                        }
                    } catch (Exception e) {
                        // A parse failure is handed on as the error, so the base handler below
                        // sees it.
                        error = e;
                        e.printStackTrace();
                    }
                } else {
                    supportTxt.setText("不支持该银行");
                }
            }
        }
        // The base handler runs for every reply, including those handled above.
        super.handResponse(method, url, jsonObject, error);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.coupon_info) { // 下一步
            String cn = ((EditText) findViewById(R.id.feedbacking)).getText().toString().replace(" ", "");
            // The number has its spaces removed before this check, so input made only of spaces
            // counts as empty.
            if (cn.trim().length() == 0) {
                showToast("请输入有效的银行卡号");
            } else {
                try {
                    send(SdkClient.requestBankInfo(cn, "1")); // 请求银行信息
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (v.getId() == R.id.history_empty) {
            showPaywayDailog();

        } else if (v.getId() == R.id.EBname) { // 返回
            onBackPressed();
        } else if (v.getId() == R.id.search_is_null) {
            // Loads view 8 with the extra true flag that the other loadView calls in this file do
            // not pass.
            BaseViewManager.loadView(mContext, 8, true);
        } else if (v.getId() == R.id.logistics_info) { // cancel
            // Clears the field and returns focus to it so a new number can be typed.
            cardNo.setText("");
            cardNo.requestFocus();
        }

    }

    @Override
    protected void onCreateDone() {
        super.onCreateDone();

        nextBtn = findViewById(R.id.coupon_info);
        int c = ResLoader.getColor(2131099650);
        nextBtn.setBackgroundDrawable(UiUtil.createRoundShape(1, ResLoader.getDim(R.id.img_more_arrow1), c, c, null));
        nextBtn.setOnClickListener(this);

        findViewById(R.id.EBname).setOnClickListener(this); // 返回
        findViewById(R.id.search_is_null).setOnClickListener(this);

        supportTxt = (TextView) findViewById(R.id.list_is_null);

        // The "tradeDetailInfo" tag must be set before creation; updateMoney and the seller name
        // below read it.
        tradeInfo = (TradeDetailInfo) mYjApp.getTag("tradeDetailInfo");

        cardNo = ((EditText) findViewById(R.id.feedbacking));

        btnCancel = (ImageView) findViewById(R.id.logistics_info);
        // The formatter receives both the field and the clear button, and the clear button is also
        // handled in onClick.
        cardNo.addTextChangedListener(new BankNumberInputForater(cardNo, btnCancel));

        ((TextView) findViewById(R.id.recipient_name)).setText(tradeInfo.sellerRealName);
        changePayWayTxt = ((TextView) findViewById(R.id.history_empty));
        updateMoney();
        setOutOrderID();
        btnCancel.setOnClickListener(this);

        // The switch link's visibility and click listener are set only when an NFC adapter exists;
        // otherwise the layout's own setting stays in effect.
        if (checkNFC()) {
            changePayWayTxt.setVisibility(View.VISIBLE);
            changePayWayTxt.setOnClickListener(this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any earlier "不支持该银行" message each time the screen comes back to the foreground.
        supportTxt.setText("");
    }

}
