/*
 * Builds the withdrawal screen from tags that other code left on mYjApp: bound cards, balance,
 * user and order data. On creation it picks a default card and asks the server for that bank's
 * limits. The next button checks the amount and password locally before it sends the withdraw
 * request. handResponse then reads each reply by policy name, either storing WITHDRAW_RESULT and
 * opening the result dialog or showing the error in place. onActivityResult can change the card
 * and refreshes the row through updateCardInfo, and the dialog field lets back close an open bank
 * list first.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.TextClearUtil;
import com.dorrafen.micropay.util.UiUtil;
import com.dorrafen.micropay.view.BaseView;
import com.zentavio.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class MacroWithDrawMainView extends BaseView {
    private TextView bankCode;

    private EditText payPwd;

    private ImageView payPwdClear;

    View nextBtn;

    private View selectedBank;

    /**
     * Card used for the withdraw request, or null when no card is bound, which blocks submission
     * in onClick. updateCardInfo and the bank-limit matching in handResponse dereference it
     * directly, so they depend on it having been set in onCreateDone or onActivityResult.
     */
    CardBindInfo cardBindInfo;

    /**
     * Holds the bank list dialog so that onBackPressed can close it instead of leaving the screen.
     */
    private Dialog dialog;

    /**
     * Single-transaction maximum copied from the bank entry that matches the bound card in the
     * querySupportBank reply.
     */
    private String singleLimit;

    public MacroWithDrawMainView(BaseActivity context) {
        super(context);
    }

    private void gotoResultPage(){
        DialogUtils.showWithDrawResultDialog(getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 carries the index the user picked, and the -1 default leaves the current
        // card unchanged. The index points into the same bindBank list that onCreateDone read, so
        // that list must still be stored on mYjApp.
        if (requestCode == 1 && data.hasExtra("selectedIdx")) {
            int selectedIdx = data.getIntExtra("selectedIdx", -1);
            if (selectedIdx >= 0) {
                cardBindInfo = ((List<CardBindInfo>) mYjApp.getTag("bindBank")).get(selectedIdx);
                // Stored under the same current_bindBank tag that onCreateDone sets for the
                // default card.
                mYjApp.setTag("current_bindBank", cardBindInfo);
                updateCardInfo();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A showing dialog takes the back press first, and the screen itself goes back only when
        // no dialog is open.
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected Object getContentViewID() {
        return ResLoader.getLayout(R.layout.micropay_activity_product_commend);
    }

    @Override
    public void onClick(View v) {
        // The checks run in a fixed order and stop at the first failure, focusing the field at
        // fault: amount present, amount well formed, amount above zero, amount not over the
        // balance tag, password present, card bound. For example, "-5" passes isBigDecimal as a
        // signed integer but is stopped by the <= 0 check, and "150.5" with a balance of "100" is
        // stopped by the balance check.
        if (v.getId() == R.id.coupon_info) { // 下一步
            String amt = ((TextView)findViewById(R.id.com_zentavio_activity_CSiftActivity)).getText().toString();
            String pwd = ((TextView)findViewById(R.id.com_zentavio_activity_CProductDetailActivity)).getText().toString();

            if(amt == null || amt.equals("")) {
                showToast("请输入提现金额");
                findViewById(R.id.com_zentavio_activity_CSiftActivity).requestFocus();
            } else if(!isBigDecimal(amt)) {
                showToast("提现金额不合法");
                findViewById(R.id.com_zentavio_activity_CSiftActivity).requestFocus();
            } else if(Double.parseDouble(amt) <= 0) {
                showToast("提现金额不合法");
                findViewById(R.id.com_zentavio_activity_CSiftActivity).requestFocus();
            } else if(Double.parseDouble(amt) > Double.parseDouble(mYjApp.getTag("balance").toString())){
                showToast("提现金额大于账户余额");
                findViewById(R.id.com_zentavio_activity_CSiftActivity).requestFocus();
            } else if(pwd == null || pwd.equals("")) {
                showToast("请输入支付密码");
                findViewById(R.id.com_zentavio_activity_CProductDetailActivity).requestFocus();
            } else if(cardBindInfo == null) {
                showToast("请先绑定银行卡");
            }else{
                // The amount is saved before sending so the result screen can show it. The userId,
                // outBizNo and notifyUrl tags must all be present, since toString is called on
                // each of them.
                mYjApp.setTag("WITHDRAW_MONEY",amt);
                send(SdkClient.mpayWithdraw(mYjApp.getTag("userId").toString(), cardBindInfo.bindId, amt, pwd, mYjApp.getTag("outBizNo").toString(), mYjApp.getTag("notifyUrl").toString()));
            }
        } else if(v.getId() == R.id.EBname) {
            onBackPressed();
        } else if(v.getId() == R.id.submit_info) {
            // The returned dialog is kept in the field so that back closes it. The dialog's
            // title-left button goes through onBackPressed, which dismisses the dialog while it is
            // showing.
            dialog = DialogUtils.showBankListDialog(getContext(), new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(v.getId() == R.id.img_login_title_left) {
                        onBackPressed();
                    }
                }
            });
        }

    }

    @Override
    protected void onCreateDone() {
        super.onCreateDone();

        nextBtn = findViewById(R.id.coupon_info);
        nextBtn.setOnClickListener(this);

        int color = ResLoader.getColor(R.color.pressed_gray);
        // The next button gets a rounded background whose fill and outline both use pressed_gray.
        nextBtn.setBackgroundDrawable(UiUtil.createRoundShape(1, ResLoader.getDim(R.id.img_more_arrow1), color, color, null));

        // 点击跳到银行列表
        selectedBank = findViewById(R.id.submit_info);
        selectedBank.setFocusable(true);
        selectedBank.setFocusableInTouchMode(true);
        selectedBank.setClickable(true);
        selectedBank.setOnClickListener(this);

        List<CardBindInfo> bindBanks = (List<CardBindInfo>) mYjApp.getTag("bindBank");

        // With at least one bound card, the card row is shown and the last card in the list
        // becomes the default. A bank-info request is then sent so that handResponse can fill in
        // the limit text. With no card, the other view is shown instead and the limit text is
        // hidden.
        if(bindBanks != null && bindBanks.size() > 0) {
            findViewById(R.id.toolsbuttons_shopcar).setVisibility(View.GONE);
            findViewById(R.id.submit_info).setVisibility(View.VISIBLE);
            cardBindInfo = bindBanks.get(bindBanks.size() -1);
            mYjApp.setTag("current_bindBank", cardBindInfo);

            selectedBank.setOnClickListener(null);
            selectedBank.setFocusable(true);
            selectedBank.setFocusableInTouchMode(true);
            selectedBank.setClickable(true);
            selectedBank.setOnClickListener(this);
            updateCardInfo();
            findViewById(R.id.com_zentavio_activity_ACategoriesActivity).setVisibility(View.VISIBLE);
            send(SdkClient.requestBankInfo(null,"2"));
        } else {
            findViewById(R.id.toolsbuttons_shopcar).setVisibility(View.VISIBLE);
            findViewById(R.id.submit_info).setVisibility(View.GONE);
            // Its click listener has an empty body, so taps on this view do nothing.
            findViewById(R.id.toolsbuttons_shopcar).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            findViewById(R.id.com_zentavio_activity_ACategoriesActivity).setVisibility(View.GONE);
        }
        findViewById(R.id.EBname).setOnClickListener(this);
        ((TextView) findViewById(R.id.com_zentavio_activity_AHomeActivity)).setText(mYjApp.getTag("balance").toString());

        // Acts only once bankCode has been set by updateCardInfo, which runs only when a card is
        // bound. It then opens a dialog built around that view, and the dialog's cancel button
        // routes through onBackPressed.
        findViewById(R.id.invoice_type_company).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(bankCode != null) {
                    DialogUtils.showCodeMsgDialog(getContext(), bankCode, new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if(v.getId() == R.id.cancel) {
                                onBackPressed();
                            }
                        }
                    }, new OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                        }
                    });
                }
            }
        });
        payPwdClear = (ImageView) findViewById(R.id.search);
        payPwd = (EditText) findViewById(R.id.com_zentavio_activity_CProductDetailActivity);
        // TextClearUtil links the clear icon to changes in the password field's text.
        payPwd.addTextChangedListener(new TextClearUtil(payPwd, payPwdClear));
        payPwdClear.setOnClickListener(this);
    }

    /**
     * Chooses one of three patterns by the shape of the trimmed input, then requires the whole
     * string to match it. Digits only use the unsigned pattern, and input without a dot uses an
     * optional sign plus at least one digit. Input with a dot needs digits, one dot and 1 to 100
     * digits after it. For example, "12.50" matches the decimal pattern and "+7" matches the
     * signed one, while "3." fails because no digit follows the dot.
     */
    public static boolean isBigDecimal(String str) {
        Pattern pattern = null;
        String reg = "";

        if (isNumber(str)) { // 是否整数
            reg = "[0-9]*"; // 整数的正则
            pattern = Pattern.compile(reg.trim());

        } else if (str.trim().indexOf(".") == -1) { // 不含小数点
            reg = "^[+-]?[0-9]+"; // 带符号整数正则
            pattern = Pattern.compile(reg.trim());
        } else { // 小数
            reg = "^[+-]?[0-9]+(\\.\\d{1,100}){1}";
            pattern = Pattern.compile(reg.trim());
        }

        Matcher matcher = pattern.matcher(str.trim());
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断字符串是否是整数
     */
    public static boolean isNumber(String value) {
        Pattern pattern = null;
        // The star quantifier also matches an empty or all-space string, so isNumber returns true
        // for it. onClick rejects an empty amount before it calls isBigDecimal.
        String reg = "[0-9]*";
        pattern = Pattern.compile(reg.trim());
        Matcher matcher = pattern.matcher(value.trim());
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fills the card row from cardBindInfo, which must be non-null. The card number is shown after
     * a "**" prefix, and the type label always uses DEBIT_CARD. Setting bankCode here also enables
     * the dialog that onCreateDone wires to the invoice_type_company view.
     */
    final void updateCardInfo() {
        bankCode = (TextView)findViewById(R.id.feedbacking);
        bankCode.setText("**" + cardBindInfo.bankCardNo);
        ((TextView)findViewById(R.id.toolsbuttons_more)).setText(cardBindInfo.bankName);
        ((TextView)findViewById(R.id.errorTitle)).setText(SDKApplication.getCardType("DEBIT_CARD"));
    }

    @Override
    public void handResponse(int statusCode, String policyName, JSONObject json, Throwable t) {
        // Replies are handled here only for status 200 with no error. A parse exception is
        // assigned to t so that super.handResponse receives it.
        if(statusCode == 200 && t == null) {
            if("mpayWithdraw".equals(policyName)) {
                try {
                    String resultCode = json.getString("resultCode");
                    // Success and processing both record a status, open the result dialog and
                    // close the progress dialog. The two password errors instead clear and refocus
                    // the password field so the user can retry on this screen.
                    if("EXECUTE_SUCCESS".equals(resultCode)){
                        mYjApp.setTag("WITHDRAW_RESULT","WITHDRAW_SUCCESS");
                        gotoResultPage();
                        DialogUtils.dismissProgressDialog();
                    }else if("EXECUTE_PROCESSING".equals(resultCode)){
                        mYjApp.setTag("WITHDRAW_RESULT","WITHDRAW_PROCESSING");
                        gotoResultPage();
                        DialogUtils.dismissProgressDialog();
                    } else if("WRONG_PASSWORD".equals(resultCode)) {
                        showToast("支付密码错误");
                        ((EditText)findViewById(R.id.com_zentavio_activity_CProductDetailActivity)).setText("");
                        findViewById(R.id.com_zentavio_activity_CProductDetailActivity).requestFocus();
                    } else if("THREE_TIMES_ERROR".equals(resultCode)) {
                        showToast(json.getString("resultMessage"));
                        ((EditText)findViewById(R.id.com_zentavio_activity_CProductDetailActivity)).setText("");
                        findViewById(R.id.com_zentavio_activity_CProductDetailActivity).requestFocus();
                    }else{
                        // Any other code shows the server message and returns early, which skips
                        // super.handResponse.
                        showToast(json.getString("resultMessage"));
                        return;
                    }
                } catch(JSONException e) {
                    // A reply without a readable resultCode records an empty status and still
                    // opens the result dialog.
                    t = e;
                    e.printStackTrace();
                    mYjApp.setTag("WITHDRAW_RESULT","");
                    gotoResultPage();
                    DialogUtils.dismissProgressDialog();
                }
            }

            if("querySupportBank".equals(policyName)) {
                if(json.has("banks")) {
                    try {
                        List<CardBinInfo> ccbl = getGson().fromJson(json.getJSONArray("banks").toString(), new TypeToken<List<CardBinInfo>>() {}.getType());
                        // Limits are shown only for a SUCCESS or EXECUTE_SUCCESS code with a
                        // non-empty bank list. The bound card's DEBIT type maps to DEBIT_CARD and
                        // any other type to CREDIT_CARD, and entries are matched on bank code and
                        // that card type. If several entries match, the last one decides the text
                        // and singleLimit.
                        if("SUCCESS".equals(json.getString("resultCode")) || "EXECUTE_SUCCESS".equals(json.getString("resultCode"))) {
                            if(ccbl != null && ccbl.size() > 0){
                                String cardBinInfoCardType = cardBindInfo.bankCardType.equals("DEBIT") ? "DEBIT_CARD" :"CREDIT_CARD";
                                for(CardBinInfo cardBinInfo : ccbl){
                                    if(cardBinInfo.bankCode.equals(cardBindInfo.bankCode) && cardBinInfo.cardType.equals(cardBinInfoCardType)){
                                        ((TextView)findViewById(R.id.com_zentavio_activity_ACategoriesActivity))
                                                .setText(String.format(ResLoader.getString(R.color.color_ecb0d4),cardBinInfo.singleMaxAmount,cardBinInfo.dailyMaxAmount));
                                        singleLimit = cardBinInfo.singleMaxAmount;
                                    }
                                }
                            }else{
                                showToast("不支持该银行");
                            }
                        }else{
                            showToast("不支持该银行");
                        }
                    } catch(Exception e) {
                        t = e;
                        e.printStackTrace();
                    }
                }else{
                    showToast("不支持该银行");
                }
            }
        }
        super.handResponse(statusCode, policyName, json, t);
    }
}
