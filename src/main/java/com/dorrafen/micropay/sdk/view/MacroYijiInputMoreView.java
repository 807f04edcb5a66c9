/*
 * Binds a bank card to the user in two server round trips. The code button checks the entered
 * fields, records them, and sends a mobileAddBankCard request. A successful reply stores pactNo,
 * marks the code as sent and starts a 60-second countdown. The next button then checks that
 * nothing changed since the code was sent and sends mobileConfirmBind with pactNo, the code and
 * the password. A successful bind is followed by a bound-card query whose result is saved in
 * mYjApp tags before the next view loads; all screens share state through those tags.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wepayplugin.nfcstd.WepayPlugin;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.sdk.util.ResponseStatusUtil;
import com.dorrafen.micropay.util.Constant;
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.TextClearUtil;
import com.dorrafen.micropay.util.UiUtil;
import com.dorrafen.micropay.util.biz.CardTypeUtil;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;
import com.zentavio.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Input state lives in fields that are filled in stages: onCreateDone finds views and reads tags,
 * checkValid snapshots inputs, and handResponse sets pactNo, isSendCode and couldBindCard.
 */
@SuppressLint("ViewConstructor")
public class MacroYijiInputMoreView extends BaseView {
    /**
     * 绑定银行卡支付时的状态变量
     */
    private boolean couldBindCard = false;
    /**
     * Action name matched in handResponse to send bound-card query results to
     * onMpayPFQueryBindCards.
     */
    private static final String MPAY_PFQUERY_BIND_CARDS = "mpayPFQueryBindCards";
    /**
     * Read from the "tradeDetailInfo" tag only when tag "1" is not "2". When it is null, the code
     * request takes the user id from the PARAM_USERID tag instead.
     */
    TradeDetailInfo tradeInfo;
    /**
     * Read from the "bankBinInfo" tag in onCreateDone before updateTrip and updateBank use it. It
     * supplies the card number, type, bank name and limits, and CardTypeUtil uses it to decide
     * whether a validity date and CVV are needed.
     */
    CardBinInfo cardBinInfo;
    private EditText validDate, cvv, mobile;
    private ImageView validDate_clear, cvv_clear, mobile_clear;
    private ImageView mUserNameClearImg;
    private EditText mUserNameEt;
    private ImageView mCertNoClearImg;
    private EditText mCertNoEt;
    /**
     * Read from the "PWD_FLAG" tag with "0" as the default. "0" shows the password section and
     * requires 8 to 16 characters.
     */
    private String pwdFlag;

    /**
     * Snapshot taken by checkValid when the code is requested. isModifyInfo compares later input
     * against it. mValidate and mCvv are set only for cards that need a validity date.
     */
    private String mMobile;
    private String mUserName;
    private String mCertNo;
    private String mValidate;
    private String mCvv;
    /**
     * 用于判断是不是改过手机号
     */
    private String _mMobile;

    /**
     * Current input read by isModifyInfo, compared field by field with the snapshot above.
     */
    private String _mUserName;
    private String _mCertNo;
    private String _mValidate;
    private String _mCvv;
    /**
     * Agreement number from a successful mobileAddBankCard reply. Confirming the bind needs it to
     * be non-null.
     */
    private String pactNo;
    private String mCaptcha;
    /**
     * Set true only in the successful mobileAddBankCard branch. Until then isModifyInfo asks the
     * user to request a code first.
     */
    private boolean isSendCode;
    EditText mPwdEt;
    private EditText mCaptchaEt;
    TextView mCaptchaTv;
    ImageView mPwdClearImg;
    View nextBtn;
    /**
     * Countdown of 60000 ms that ticks every 1000 ms, started after the code is sent.
     */
    private TimeCount time;

    public MacroYijiInputMoreView(BaseActivity context) {
        super(context);
    }

    @Override
    protected Object getContentViewID() {
        return ResLoader.getLayout(R.layout.micropay_activity_rules);
    }

    @Override
    public void onClick(View v) {
        // Clear icons empty their own field and give it focus. The other ids go back, confirm the
        // bind, or request the code.
        switch (v.getId()) {
            case R.id.CategoryOnClick:
                // isModifyInfo returns true when any check fails, so false is the only path that
                // sends the bind request.
                if (!isModifyInfo()) {
                    ((EditText) findViewById(R.id.partnerHint)).getText()
                            .toString().trim();
                    // Both are set by a successful mobileAddBankCard reply, and couldBindCard is
                    // reset to false by a failed one.
                    if (pactNo != null && couldBindCard) {
                        // 可以绑定卡
                        String userId = (String) mYjApp.getTag(Constant.PARAM_USERID);
                        String partnerId = (String) mYjApp.getTag("partnerId");
                        send(SdkClient.mobileConfirmBind(pactNo, mCaptchaEt.getText().toString(), mPwdEt.getText().toString(),
                                userId, partnerId), true);

                    } else {
                        /**
                         * 申请签约失败还进行验证
                         */
                        showToast("申请签约失败，请验证输入信息");
                    }
                }
                break;
            case R.id.EBname:
                onBackPressed();
                break;
            case R.id.Push:
                mCertNoEt.setText("");
                mCertNoEt.requestFocus();
                break;
            case R.id.SubmitSuccess:
                mUserNameEt.setText("");
                mUserNameEt.requestFocus();
                break;
            case R.id.CancleOrder:
                cvv.setText("");
                cvv.requestFocus();
                break;
            case R.id.favourtClick:
                validDate.setText("");
                validDate.requestFocus();
                break;
            case R.id.SiftOnClick:
                mobile.setText("");
                mobile.requestFocus();
                break;
            case R.id.HomeOnClick:
                // checkValid also records the snapshot that isModifyInfo later compares against,
                // so every code request resets the baseline.
                if (checkValid()) {
                    // 填好信息后发送短信验证码
                    mCaptchaEt.setText("");
                    String validDateText = "";
                    if (!TextUtils.isEmpty(mValidate)) {
                        // Swaps the two halves of the four-character validity date, for example
                        // "1226" becomes "2612". baseValid has already required exactly four
                        // characters for cards that need a date.
                        validDateText = mValidate.substring(2, 4) + mValidate.substring(0, 2);
                    }
                    // This local shadows the mMobile field, which checkValid has just set from the
                    // same view.
                    String mMobile = ((EditText) findViewById(R.id.partnerHint)).getText()
                            .toString().trim();
                    String partnerId = (String) mYjApp.getTag("partnerId");
                    String userId = tradeInfo != null ? tradeInfo.buyerId
                            : (String) mYjApp.getTag(Constant.PARAM_USERID);
                    String cardNo = cardBinInfo.cardNo;
                    String mCertNo = mCertNoEt.getText().toString();
                    if (mCertNo.endsWith("x")) {
                        // Upper-cases a trailing lowercase x, for example "…123x" becomes "…123X".
                        // The mCertNo field keeps the raw text, so isModifyInfo still compares the
                        // unchanged input.
                        mCertNo = mCertNo.substring(0, mCertNo.length() - 1) + "X";
                    }
                    // 不需要有效期和cvv的银行卡只用上送手机号就可以发送验证码了。
                    if (CardTypeUtil.isNeedValidDate(cardBinInfo)) {
                        // 需要有效期
                        send(SdkClient.mobileAddBankCards(partnerId, userId, cardNo,
                                mMobile, mCvv, validDateText,
                                mUserNameEt.getText().toString(), mCertNo));
                    } else {
                        // 不需要有效期
                        send(SdkClient.mobileAddBankCards(partnerId, userId, cardNo,
                                mMobile, "", "",
                                mUserNameEt.getText().toString(), mCertNo));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreateDone() {
        super.onCreateDone();
        // Order matters here: cardBinInfo must be read before updateTrip and updateBank
        // dereference it, and the TimeCount must exist before any reply can start it.
        nextBtn = findViewById(R.id.CategoryOnClick);
        int pinkColor = ResLoader.getColor(2131099650);
        Drawable theImage = UiUtil.createRoundShape(1, ResLoader.getDim(R.id.img_more_arrow1), pinkColor, pinkColor, null);
        nextBtn.setBackgroundDrawable(theImage);
        nextBtn.setOnClickListener(this);
        cardBinInfo = (CardBinInfo) mYjApp.getTag("bankBinInfo");
        // 验证码
        mCaptchaTv = (TextView) findViewById(R.id.HomeOnClick);
        mCaptchaTv.setOnClickListener(this);
        mCaptchaEt = (EditText) findViewById(R.id.SeachWordOnClick);
        // 真实姓名
        mUserNameEt = (EditText) findViewById(R.id.RemindGroupList);
        // 身份证
        mCertNoEt = (EditText) findViewById(R.id.SubmitFail);
        // 支付密码
        mPwdClearImg = (ImageView) findViewById(R.id.AddressOnClick);
        findViewById(R.id.EBname).setOnClickListener(this);
        time = new TimeCount(60000, 1000);
        // When tag "1" is not "2", trade info is loaded and the date section is shown for cards
        // that need a date. Otherwise the section is shown only for cards that do not need one.
        if (!mYjApp.getTag("1").equals("2")) {
            tradeInfo = (TradeDetailInfo) mYjApp.getTag("tradeDetailInfo");
            if (CardTypeUtil.isNeedValidDate(cardBinInfo)) {
                // 需要有效期
                findViewById(R.id.addShopCarOnClick).setVisibility(View.VISIBLE);
            }
            updateTrip();
        } else {
            if (!CardTypeUtil.isNeedValidDate(cardBinInfo)) {
                // 不需要有效期
                findViewById(R.id.addShopCarOnClick).setVisibility(View.VISIBLE);
            }
            updateTrip();
        }
        // The "0" default means a missing tag is treated as having no payment password yet.
        pwdFlag = mYjApp.getTag("PWD_FLAG", "0").toString();
        mPwdEt = (EditText) findViewById(R.id.RegisterOnClick);
        // 显示没设置支付密码
        if (pwdFlag.equals("0")) {
            findViewById(R.id.SeckillOnClick).setVisibility(View.VISIBLE);
            // The listener is attached only when the password section is shown. mPwdEt has already
            // been found, so the handler can clear it.
            mPwdClearImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mPwdEt.setText("");
                    mPwdEt.requestFocus();
                }
            });
        }
        // 需要上送姓名和身份证
        if (TextUtils.isEmpty(mYjApp.getTag(Constant.PARAM_REALNAME, "").toString())) {
            // The name and ID section appears only when no real name is stored. baseValid uses the
            // same test to decide whether to require those fields.
            findViewById(R.id.RemindSeckillList).setVisibility(View.VISIBLE);
        }
        updateBank();
        // 真实姓名
        mUserNameClearImg = (ImageView) findViewById(R.id.SubmitSuccess);
        // 身份证
        mCertNoClearImg = (ImageView) findViewById(R.id.Push);
        // 清除图标
        mobile = (EditText) findViewById(R.id.partnerHint);
        validDate = (EditText) findViewById(R.id.cannot_pay);
        cvv = (EditText) findViewById(R.id.subimtSuccessClick);
        mobile_clear = (ImageView) findViewById(R.id.SiftOnClick);
        validDate_clear = (ImageView) findViewById(R.id.favourtClick);
        cvv_clear = (ImageView) findViewById(R.id.CancleOrder);
        // Each TextClearUtil pairs a field with its clear icon. The icons' clicks then reach
        // onClick, which empties the matching field.
        mobile.addTextChangedListener(new TextClearUtil(mobile, mobile_clear));
        validDate.addTextChangedListener(new TextClearUtil(validDate, validDate_clear));
        cvv.addTextChangedListener(new TextClearUtil(cvv, cvv_clear));
        mCertNoEt.addTextChangedListener(new TextClearUtil(mCertNoEt, mCertNoClearImg));
        mUserNameEt.addTextChangedListener(new TextClearUtil(mUserNameEt, mUserNameClearImg));

        mobile_clear.setOnClickListener(this);
        validDate_clear.setOnClickListener(this);
        cvv_clear.setOnClickListener(this);
        mUserNameClearImg.setOnClickListener(this);
        mCertNoClearImg.setOnClickListener(this);
    }

    /**
     * 是否改过一些信息
     */
    public boolean isModifyInfo() {
        // 先保存当前输入
        _mCvv = ((EditText) findViewById(R.id.subimtSuccessClick)).getText().toString();
        // The checks run in order, and the first failure shows a toast. Example: a code sent for
        // one mobile number followed by an edited number fails the mobile comparison, so the user
        // must request a new code, which replaces the snapshot.
        _mValidate = ((EditText) findViewById(R.id.cannot_pay)).getText().toString();
        _mMobile = ((EditText) findViewById(R.id.partnerHint)).getText().toString();
        // 真实姓名
        _mUserName = ((EditText) findViewById(R.id.RemindGroupList)).getText().toString();
        // 身份证
        _mCertNo = ((EditText) findViewById(R.id.SubmitFail)).getText().toString();
        // 验证基本正确性
        if (!baseValid()) {
            // baseValid shows its own toast, so this branch only reports failure.
            return true;
        } else if (!isSendCode) {
            showToast("请先获取验证码");
            return true;
        } else if (TextUtils.isEmpty(mCaptchaEt.getText().toString())) {
            showToast("请输入验证码");
            return true;
        } else if (pwdFlag.equals("0") && TextUtils.isEmpty(mPwdEt.getText())) {
            showToast("请设置支付密码");
            return true;
        } else if (pwdFlag.equals("0")
                && (mPwdEt.getText().length() < 8 || mPwdEt.getText().length() > 16)) {
            showToast("支付密码长度限制：8-16位");
            return true;
        } else if (CardTypeUtil.isNeedValidDate(cardBinInfo)
                && (!TextUtils.equals(_mCvv, mCvv) || !TextUtils.equals(_mValidate, mValidate))) {
            // 需要有效期的卡，cvv或有效期与发送验证码时不一致则重新发验证
            showToast("您已经修改了信息，请重新发送短信验证码");
            // The CVV and date are compared only for cards that need them. For other cards those
            // snapshot fields may still be null.
            return true;
        } else if (!TextUtils.equals(_mMobile, mMobile)) {
            showToast("您已经修改了信息，请重新发送短信验证码");
            return true;
        } else if (!TextUtils.equals(_mCertNo, mCertNo)) {
            showToast("您已经修改了信息，请重新发送短信验证码");
            return true;
        } else if (!TextUtils.equals(_mUserName, mUserName)) {
            showToast("您已经修改了信息，请重新发送短信验证码");
            return true;
        } else {
            // All checks passed; the confirmed mobile is stored in the "mobile" tag before the
            // bind request goes out.
            mYjApp.setTag("mobile", mMobile);
            return false;
        }
    }

    /**
     * 恢复获取验证码按钮
     */
    private void cancelCountDownTimer() {
        // Stops the countdown and restores the button exactly as onFinish does.
        if (time != null) {
            time.cancel();
            mCaptchaTv.setEnabled(true);
            mCaptchaTv.setText("获取验证码");
            mCaptchaTv.setBackgroundColor(-12474834);
        }
    }

    /**
     * 更新银行信息
     */
    private void updateBank() {
        // 银行卡的号码 后四位
        ((TextView) findViewById(R.id.feedbacking)).setText("(尾号"
                + cardBinInfo.cardNo.substring(cardBinInfo.cardNo.length() - 4) + ")");
        ((TextView) findViewById(R.id.errorTitle))
                .setText(SDKApplication.getCardType(cardBinInfo.cardType));
        ((TextView) findViewById(R.id.toolsbuttons_more)).setText(cardBinInfo.bankName);

    }

    /**
     * 更新交易信息
     */
    private void updateTrip() {
        ((TextView) findViewById(R.id.com_zentavio_activity_ACategoriesActivity))
                .setText(String.format(ResLoader.getString(R.color.color_c8c8c8), cardBinInfo.singleMaxAmount,
                        cardBinInfo.dailyMaxAmount));
    }

    /**
     * Validates first and snapshots only on success. A failed check leaves the previous snapshot
     * in place.
     */
    private boolean checkValid() {
        if (!baseValid()) {
            return false;
        } else {
            // For cards without a validity date, mValidate and mCvv keep their earlier values.
            // This is harmless because isModifyInfo skips comparing them for such cards.
            if (CardTypeUtil.isNeedValidDate(cardBinInfo)) {
                mValidate = validDate.getText().toString();
                mCvv = cvv.getText().toString();
            }
            mMobile = mobile.getText().toString();
            mUserName = mUserNameEt.getText().toString();
            mCertNo = mCertNoEt.getText().toString();
            return true;
        }
    }

    /**
     * 基本验证
     */
    private boolean baseValid() {
        // 在未上送实名认证信息之前进行检查
        if (TextUtils.isEmpty(mYjApp.getTag(Constant.PARAM_REALNAME, "").toString())) {
            // Name and ID are required only while no real name is stored in the tags.
            if (TextUtils.isEmpty(mUserNameEt.getText().toString())) {
                showToast("请输入真实姓名");
                return false;
            } else if (TextUtils.isEmpty(mCertNoEt.getText().toString())) {
                showToast("请输入身份证号码");
                return false;
            } else if (mCertNoEt.getText().toString().length() != 18) {
                showToast("身份证号码长度不合法");
                return false;
            }
        }
        // 需要有效期的卡检查有效期和cvn2
        if (CardTypeUtil.isNeedValidDate(cardBinInfo)) {
            if (TextUtils.isEmpty(validDate.getText().toString())) {
                showToast("请输入有效期");
                return false;
            } else if (validDate.getText().toString().length() != 4) {
                showToast("请输入4位有效期");
                return false;
            } else if (TextUtils.isEmpty(cvv.getText().toString())) {
                showToast("请输入cvn2号");
                return false;
            } else if (cvv.getText().toString().length() != 3
                    && cvv.getText().length() != 4) {
                showToast("请输入3位或4位cvn2号");
                return false;
            }
        }
        if (TextUtils.isEmpty(mobile.getText().toString())) {
            showToast("请输入手机号");
            return false;
        } else if (mobile.getText().toString().length() != 11) {
            showToast("手机号码不合法");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void handResponse(int action, String actionName,
                             JSONObject response, Throwable error) {
        // Replies are parsed only for action 200 with no error. super.handResponse runs for every
        // reply except a failed bind, which returns early.
        if (action == 200 && error == null) {
            if ("validateBankCard".equals(actionName)) {
                try {
                    if (ResponseStatusUtil.isResponseSuccess(response.optString("resultCode"))) {
                        // A successful card validation immediately requests a new code for the
                        // current mobile number and trade number.
                        send(SdkClient.requestResendCode(mobile.getText().toString(), tradeInfo.tradeNo));
                    } else {
                        showToast(response.get("resultMessage").toString());
                    }
                } catch (JSONException e) {
                    // The parse failure is passed on to super.handResponse through the error
                    // parameter.
                    error = e;
                    e.printStackTrace();
                }
            }
            if ("mobileAddBankCard".equals(actionName)) {
                String resultCode = null, resultMessage = null;
                try {
                    // getString throws on a missing key, and the catch keeps whatever was read
                    // before it. If pactNo is absent, the field keeps its previous value.
                    resultCode = response.getString("resultCode");
                    resultMessage = response.getString("resultMessage");
                    pactNo = response.getString("pactNo");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Success here means the literal "EXECUTE_SUCCESS" plus a pactNo, not the
                // ResponseStatusUtil test used for the other actions.
                if ("EXECUTE_SUCCESS".equals(resultCode) && pactNo != null) {
                    //短信验证码发送成功，倒计时60秒
                    time.start();
                    //标记已发送验证码
                    isSendCode = true;
                    //签约申请成功
                    couldBindCard = true;
                } else {
                    String sendFailMessages = "申请签约失败";
                    // The server message replaces the default text only when it is non-empty.
                    if (!TextUtils.isEmpty(resultMessage)) {
                        sendFailMessages = resultMessage;
                    }
                    couldBindCard = false;
                    showToast(sendFailMessages);
                }
            } else if ("mobileConfirmBind".equals(actionName)) {
                //绑定银行卡是否成功
                String resultCodeAdd = response.optString("resultCode");
                // On success, the entered name and ID are saved as the real-name tags if none were
                // stored, and the bound-card list is queried before leaving.
                if (ResponseStatusUtil.isResponseSuccess(resultCodeAdd)) {
                    //绑定银行卡成功
                    if (TextUtils.isEmpty(mYjApp.getTag(Constant.PARAM_REALNAME, "").toString())) {
                        // 添加实名认证信息
                        mYjApp.setTag(Constant.PARAM_REALNAME, mUserNameEt.getText().toString());
                        mYjApp.setTag("certNo", mCertNoEt.getText().toString());
                    }
                    // 查询已绑定的银行卡
                    send(SdkClient.mpayPFQueryBindCards(mYjApp.getTag("userId").toString(),
                            mYjApp.getTag("kYjParamPartnerID").toString()));
                } else {
                    // The progress dialog is dismissed here because this branch returns before
                    // super.handResponse.
                    DialogUtils.dismissProgressDialog();
                    //绑定银行卡失败
                    String resultMessageAdd = response.optString("resultMessage");
                    if (TextUtils.isEmpty(resultMessageAdd)) {
                        showToast("保存银行卡失败");
                    } else {
                        showToast(response.optString("resultMessage"));
                    }
                    return;
                }

            }
            // This is a separate if rather than part of the else-if chain, so query replies are
            // handled in the same pass as the other actions.
            if (MPAY_PFQUERY_BIND_CARDS.equals(actionName)) {
                onMpayPFQueryBindCards(response);
            }
        }
        super.handResponse(action, actionName, response, error);

    }

    /**
     * 查询用户银行卡
     */
    private void onMpayPFQueryBindCards(JSONObject response) {
        // A successful reply is parsed with Gson into a CardBindInfo list and stored in
        // "bindBank". A parse exception is printed and the view does not change.
        if (ResponseStatusUtil.isResponseSuccess(response.optString("resultCode"))) {
            try {
                List<CardBindInfo> lstBinInfo = getGson().fromJson(
                        response.getJSONArray("cardList").toString(),
                        new TypeToken<List<CardBindInfo>>() {
                        }.getType());
                response.getString("resultCode");
                mYjApp.setTag("bindBank", lstBinInfo);
                String realName = response.optString("realName");
                String certNo = response.optString("certNo");
                String status = response.optString("certifyStatus");
                // 验证是否已实名认证
                if (status.equals("A")) {
                    mYjApp.setTag(Constant.PARAM_REALNAME, realName);
                    mYjApp.setTag("certNo", certNo);
                }
                String pwdFlag = response.optString("pwdFlag");
                // Refreshes the password flag before the next view is loaded.
                mYjApp.setTag("PWD_FLAG", pwdFlag);
                BaseViewManager.loadView(mContext, 11, 1);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (TextUtils.isEmpty(response.optString("resultMessage"))) {
                showToast("发生未知异常");
            } else {
                showToast(response.optString("resultMessage"));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the plugin's request code, and only when result data came back.
        if (requestCode == WepayPlugin.reqCod && data != null) {//NFC读卡
            Bundle bundle = data.getExtras();
            String result = bundle.getString("result");
            int code = bundle.getInt("code");
            String retMessage = bundle.getString("data");//返回的json字符串
            // A read counts as successful only when code is 0 and the result text matches exactly.
            // Anything else shows the failure toast.
            if (code == 0 && result.equals("认证成功")) {
                try {
                    JSONObject json = new JSONObject(retMessage);
                    // The bank number from the JSON "bankno" key is placed in the card-number
                    // view.
                    String cardNo = json.getString("bankno");
                    json.getString("outOrderId");
                    ((EditText) findViewById(R.id.feedbacking)).setText(cardNo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showToast("NFC获取信息失败");
            }
        }
    }

    /**
     * 验证码倒计时
     */
    class TimeCount extends CountDownTimer {

        /**
         * Both arguments are in milliseconds, as CountDownTimer expects.
         */
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button stays disabled while counting and shows whole seconds left, for example
            // 59400 ms becomes "59秒".
            mCaptchaTv.setEnabled(false);
            mCaptchaTv.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is re-enabled and its original label and
            // background colour are restored.
            mCaptchaTv.setEnabled(true);
            mCaptchaTv.setText("获取验证码");
            mCaptchaTv.setBackgroundColor(-12474834);
        }
    }

}
