/*
 * Shows the order summary with an account and password form, sends an encrypted login request, and
 * then walks a chain of server requests until it loads another view or finishes the activity.
 * Every response comes back through handResponse, which picks a handler by request name. The usual
 * path is login, then trade query, then either the user-info query (orderType "2") or a bind-card
 * query. The user-info query leads to a bind-card or quota query, and the quota query leads to a
 * bind-card query, a certify-status query or a certification view. Steps share state through
 * mYjApp tags and the fields tradeInfo, mTradeAmount, mUserName and cipherPassword.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;

import com.google.gson.reflect.TypeToken;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.sdk.dao.DbService;
import com.dorrafen.micropay.sdk.util.TradeStatusUtil;
import com.dorrafen.micropay.util.Constant;
import com.dorrafen.micropay.util.Constants;
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.SystemUtil;
import com.dorrafen.micropay.util.TextClearUtil;
import com.dorrafen.micropay.util.UiUtil;
import com.dorrafen.micropay.util.biz.OrderInfos;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;
import com.zentavio.R;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class MacroPayChangeWayLoginView extends BaseView {
    private PassGuardEdit mPassword_et;
    private CheckBox mCheckBox;
    private EditText mAccountName_et;
    /**
     * Starts as the tagged trade read in onCreateDone and is replaced by each parsed trade query;
     * its orderType, buyerId and tradeNo steer the later requests.
     */
    private TradeDetailInfo tradeInfo;
    /**
     * Set only after a trade query passes every check; it is the amount sent in the quota query.
     */
    private String mTradeAmount;
    /**
     * Captured at submit time and later stored in a tag for the certification flow.
     */
    private String mUserName;

    public MacroPayChangeWayLoginView(BaseActivity mA) {
        super(mA);
    }

    @Override
    protected Object getContentViewID() {
        return ResLoader.getLayout(R.layout.micropay_activity_choose_aftersale);
    }

    @Override
    protected void onCreateDone() {
        super.onCreateDone();
        // Resets the login flag so that back leaves at once, with no logout prompt, until a login
        // succeeds.
        mYjApp.setTag("is_login", false);
        // The tradeDetailInfo tag must hold a TradeDetailInfo before this view is created, because
        // its fields fill the header right away.
        tradeInfo = (TradeDetailInfo) mYjApp
                .getTag("tradeDetailInfo");
        ((TextView) findViewById(R.id.recipient_name))
                .setText(tradeInfo.sellerRealName);
        ((TextView) findViewById(R.id.recipient_phone))
                .setText(tradeInfo.outOrderNo);
        ((TextView) findViewById(R.id.recipient_address))
                .setText(String.format("￥%s ", String.valueOf(tradeInfo.tradeAmount)));
        ((ImageView) findViewById(R.id.EBname))
                .setOnClickListener(this);

        mCheckBox = (CheckBox) findViewById(R.id.ask_for_invoice);
        findViewById(R.id.comments).setOnClickListener(
                this);


        // coupon_info acts as the submit button; onClick runs the login from it.
        Button nextButton = (Button) findViewById(R.id.coupon_info);
        int nextColor = ResLoader.getColor(2131099650);
        // The same colour is passed twice, so fill and outline match.
        Drawable nextBg = UiUtil.createRoundShape(1,
                ResLoader.getDim(R.id.img_more_arrow1), nextColor, nextColor, null);
        nextButton.setBackgroundDrawable(nextBg);
        nextButton.setOnClickListener(this);
        ImageView accountDelete = (ImageView) findViewById(R.id.payment_type);// 清除账户
        accountDelete.setOnClickListener(this);
        ImageView passwordDelete = (ImageView) findViewById(R.id.deliver_type);// 清除密码
        passwordDelete.setOnClickListener(this);

        mAccountName_et = (EditText) findViewById(R.id.card_message);
        mAccountName_et.addTextChangedListener(new TextClearUtil(
                mAccountName_et, accountDelete));

        // 创建密码键盘
        mPassword_et = (PassGuardEdit) findViewById(R.id.deliver_time);
        mPassword_et.addTextChangedListener(new TextClearUtil(mPassword_et,
                passwordDelete));
        // These settings are applied before initPassGuardKeyBoard; the cipher key is set only at
        // submit time, just before getOutput1 is read.
        mPassword_et.setEncrypt(true);
        mPassword_et.setButtonPress(true);
        mPassword_et.setWatchOutside(true);
        mPassword_et.initPassGuardKeyBoard();

    }

    @Override
    public void handResponse(int viewID, String param,
                             JSONObject successResponse, Throwable failduration) {
        // Only viewID 200 with no failure is routed here; any other result goes to the base class,
        // and an unknown request name is ignored.
        if (viewID == 200 && failduration == null) {
            if ("mobileLogin".equals(param)) {// 登录
                onMobileLoginResponse(successResponse);
            } else if ("mobileLogout".equals(param)) {// 登出
                onMobileLogout(successResponse);
            } else if ("queryTradeInfo".equals(param)) {// 查询交易信息
                onQueryTradeInfoResponse(successResponse);
            } else if ("commonQueryIntegrateQuota".equals(param)) {// 查询账号额度
                queryIntegrateQuota(successResponse);
            } else if ("mpayQueryUserInfo".equals(param)) {// 查询用户信息
                onMpayQueryUserInfo(successResponse);
            } else if ("queryBindCard".equals(param)) {// 查询银行卡信息
                queryBindCard(successResponse);
            } else if ("mpayQueryCertifyStatus".equals(param)) {// 查询验证状态
                queryCertifyStatus(successResponse);
            }
        } else {
            super.handResponse(viewID, param, successResponse, failduration);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.payment_type:// 清除账户
                mAccountName_et.setText("");
                break;
            case R.id.deliver_type:// 清除密码
                mPassword_et.clear();
                break;
            case R.id.EBname:
                onBackPressed();
                break;
            case R.id.comments:
                BaseViewManager.loadView(mContext, 9);
                break;
            case R.id.coupon_info:
                // The agreement box is checked before the fields, so an unchecked box shows only
                // the agreement toast.
                if (!mCheckBox.isChecked()) {
                    showToast("请先同意易极付支付服务协议");
                    return;
                }
                if (checkValid()) {

                    // Both the PassGuard keyboard and the system soft keyboard are closed before
                    // the request goes out.
                    mPassword_et.StopPassGuardKeyBoard();
                    View pIV = findViewById(R.id.coupon_info);
                    pIV.getWindowToken();

                    InputMethodManager imm = (InputMethodManager) mContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(mContext.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    mUserName = mAccountName_et.getText().toString().trim();

                    // Each submit makes a new random key, so the cipher text changes between
                    // attempts even for the same password.
                    String key = getRandomId();
                    mPassword_et.setCipherKey(key);
                    // Format is "<key>,mpay,<cipher>", e.g. key "9a1f" gives "9a1f,mpay,<output>";
                    // gotoSimpleCertifyView stores this same string again.
                    cipherPassword = key + ",mpay," + mPassword_et.getOutput1();

                    // The login carries partner ID, trimmed user name, cipher string, IMEI, SIM
                    // serial and trade number; onMobileLoginResponse handles the reply.
                    send(SdkClient.mobileLogin(mYjApp
                            .getTag("kYjParamPartnerID").toString(), mUserName,
                            cipherPassword, SystemUtil.getIMEI(mContext),
                            SystemUtil.getSimSeriaNo(mContext), tradeInfo.tradeNo), true);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 检查账号密码的输入合法性。
     *
     * @return true：不为空，false：有为空的
     */
    private boolean checkValid() {
        // Checks the user name first and the password length second, shows a toast for the first
        // empty one and returns false; getOutput3 is read as the number of entered characters.
        boolean valid = false;
        String userName = mAccountName_et.getText().toString().trim();
        int pwdInputLength = mPassword_et.getOutput3();

        // 账号为空
        if (TextUtils.isEmpty(userName)) {
            showToast("您还没有输入易极付账户名");
        } else if (pwdInputLength == 0) {
            showToast("您还没有输入密码");
        } else {
            valid = true;
        }
        return valid;
    }

    // Encrypted login password, prefixed with its cipher key.
    private String cipherPassword;

    /**
     * Hashes a random UUID string with MD5 and writes it as lowercase hex; BigInteger drops
     * leading zero digits, so the result can be shorter than 32 characters, and null comes back if
     * MD5 is unavailable.
     */
    public static String getRandomId() {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            String str = UUID.randomUUID().toString();
            // A UUID string is plain ASCII, so its char count equals its byte count.
            messageDigest.update(str.getBytes(), 0, str.length());
            return new BigInteger(1, messageDigest.digest()).toString(16);
        } catch (NoSuchAlgorithmException e) {
        }
        return null;
    }

    /**
     * On success, the login flag and userId are stored before any branch, so even the
     * inactive-account branch leaves the user logged in. The branches are tested in order:
     * userStatus "W", then certifyStatus "U", then a trade query. On failure, an empty server
     * message is replaced by a generic one.
     */
    private void onMobileLoginResponse(JSONObject successResponse) {
        String resultCode = successResponse.optString("resultCode");
        if ("EXECUTE_SUCCESS".equals(resultCode)) { // 登陆成功
            mYjApp.setTag("is_login", true);
            mYjApp.setTag("userId", successResponse.optString("userId"));
            String userStatus = successResponse.optString("userStatus");
            if ("W".equals(userStatus)) {// 账户待激活
                DialogUtils.dismissProgressDialog();
                showToast("您的账户未激活，请到官网激活账户");
            } else if ("U".equals(successResponse.optString("certifyStatus"))) {// 未验证
                gotoSimpleCertifyView();
            } else {// 已正常状态
                mYjApp.setTag("mobileNo", successResponse.optString("mobileNo"));
                // The progress dialog stays open over the chained request; each branch that ends
                // the chain dismisses it.
                send(SdkClient.requestTradeInfo(mYjApp.getTag("kYjParamOrderID").toString()), true);
            }
        } else {
            DialogUtils.dismissProgressDialog();
            String err = successResponse.optString("resultMessage");
            if (err == null || err.trim().length() == 0) {
                err = "登录失败，请重试";
            }
            showToast(err);
        }
    }

    /**
     * Saves the user name and cipher string in tags so the certification flow can reuse them
     * without asking again.
     */
    private void gotoSimpleCertifyView() {
        mYjApp.setTag("login_user_name", mUserName);
        mYjApp.setTag("login_password", cipherPassword);
        DialogUtils.dismissProgressDialog();
        mYjApp.setTag("userCertify", true);
        BaseViewManager.loadView(mContext, 23, 1);
    }

    @Override
    public void onBackPressed() {
        // The flag is stored as a Boolean, so comparing its string form with "true" detects a
        // logged-in user.
        if (mYjApp.getTag("is_login", false).toString().equals("true")) {
            showLogoutDialog();
        } else
            super.onBackPressed();
    }

    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("确定要退出易极付账户？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                logout();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Sends member ID and trade number; onMobileLogout handles the reply.
     */
    final void logout() {
        send(SdkClient.mobileLogout((String) mYjApp.getTag("kYjParamMemberID"),
                tradeInfo.tradeNo));
    }

    private void onMobileLogout(JSONObject successResponse) {
        final String code = successResponse.optString("resultCode");
        final String msg = successResponse.optString("resultMessage");
        if (!"EXECUTE_SUCCESS".equals(code)) {
            DialogUtils.dismissProgressDialog();
            showToast(msg == null ? "登出失败!" : msg);
        } else {
            // After a successful logout the trade is queried again, so the flow re-enters
            // onQueryTradeInfoResponse.
            send(SdkClient.requestTradeInfo(mYjApp
                    .getTag("kYjParamOrderID").toString()));
        }
    }

    private void onQueryTradeInfoResponse(JSONObject response) {
        try {
            // The whole response is parsed into a TradeDetailInfo; if parsing throws, the activity
            // finishes with RESULT_EXCEPTION.
            tradeInfo = getGson().fromJson(response.toString(),
                    TradeDetailInfo.class);
        } catch (Exception e) {
            DialogUtils.dismissProgressDialog();
            Log.e("SdkClient", "查询交易信息响应", e);

            showToast("查询订单信息失败！");
            mContext.setResult(Constant.RESULT_EXCEPTION);
            mContext.finish();
            return;
        }

        // A missing outOrderNo is only logged, so kYjParamOutOrderID keeps its earlier value.
        if (tradeInfo.outOrderNo == null
                || tradeInfo.outOrderNo.trim().length() == 0) {
            Log.w("SdkClient", "The trade info returned from server are not found!");
        } else {
            mYjApp.setTag("kYjParamOutOrderID", tradeInfo.outOrderNo);
        }

        // 查询失败
        if (!"EXECUTE_SUCCESS"
                .equals(tradeInfo.getResultCode())) {
            showToast("查询订单信息失败！");
            DialogUtils.dismissProgressDialog();
            mContext.setResult(Constant.RESULT_EXCEPTION);
            mContext.finish();
            return;
        }

        if (TradeStatusUtil.isTradeClosed(tradeInfo)) {
            showToast("该笔交易已经关闭");
            DialogUtils.dismissProgressDialog();
            mContext.setResult(Constant.RESULT_EXCEPTION);
            mContext.finish();
            return;
        }
        if ("TRADE_FINISHED".equals(tradeInfo.tradeStatus)) {
            showToast("该笔交易已经付款成功");
            DialogUtils.dismissProgressDialog();
            mContext.setResult(Constant.RESULT_EXCEPTION);
            mContext.finish();
            return;
        }
        mTradeAmount = tradeInfo.tradeAmount;
        // Refreshes the shared tags so later views see the newly queried trade.
        mYjApp.setTag("tradeDetailInfo", tradeInfo);
        mYjApp.setTag("tradeNo", tradeInfo.tradeNo);
        String buyerId;
        // Order type "2" checks the buyer's user info first. Other types query the bound card at
        // once, with a null buyerId and false as the second send argument, unlike the other
        // branches.
        if ("2".equals(tradeInfo.orderType)) {
            String partnerId = mYjApp.getTag("kYjParamPartnerID").toString();
            buyerId = tradeInfo.buyerId;
            send(SdkClient.mpayQueryUserInfo(buyerId, partnerId), true);
        } else {
            String memberId = mYjApp.getTag("kYjParamMemberID").toString();
            buyerId = null;
            String imei = SystemUtil.getIMEI(mContext);
            String tradeNo = tradeInfo.tradeNo;
            send(SdkClient.requestQueryBindCardInfo(memberId, imei, buyerId, tradeNo), false);
        }
    }


    private void onMpayQueryUserInfo(JSONObject successResponse) {
        String resultCode = successResponse.optString("resultCode");
        String resultMessage = successResponse.optString("resultMessage");
        if ("EXECUTE_SUCCESS".equals(resultCode)) {

            String rank = successResponse.optString("certifyRank");
            // certifyRank is parsed as an int, so a non-numeric rank throws NumberFormatException
            // out of this method.
            int certificationRank = Integer.parseInt(rank);
            // Rank 3 or more goes straight to the bind-card query. Rank 2, for example, sends a
            // quota query: one DEPOSIT in CNY for the trade amount.
            if (certificationRank >= 3) { // 已实名认证
                // 查询银行卡信息
                String memberId = mYjApp.getTag("kYjParamMemberID").toString();
                String imei = SystemUtil.getIMEI(mContext);
                String buyerId = tradeInfo.buyerId;
                String tradeNo = tradeInfo.tradeNo;
                send(SdkClient.requestQueryBindCardInfo(memberId, imei, buyerId, tradeNo), true);
            } else {
                // 查询账户额度
                List<OrderInfos> ins = new ArrayList<>();
                OrderInfos oi = new OrderInfos();
                oi.setUserId((String) mYjApp.getTag("userId"));
                oi.setOperation("DEPOSIT");
                oi.setCurrency("CNY");
                oi.setAmount(String.valueOf(mTradeAmount));
                ins.add(oi);
                send(SdkClient.queryIntegrateQuota(ins),
                        true);
            }
        } else {
            DialogUtils.dismissProgressDialog();
            showToast(TextUtils.isEmpty(resultMessage) ? "查询用户出错"
                    : resultMessage);
        }
    }

    /**
     * Two reply shapes are handled. Order type "2" gets a resultCode and a bankCards array; other
     * types get a single card object, which is stored if it parses.
     */
    private void queryBindCard(JSONObject rsp) {
        List<CardBindInfo> listCard = null;
        CardBindInfo cardBindInfo = null;

        if ("2".equals(tradeInfo.orderType)) {
            String resultCode = null;
            try {
                resultCode = rsp.getString("resultCode");
                listCard = getGson().fromJson(rsp.getJSONArray("bankCards")
                        .toString(), new TypeToken<List<CardBindInfo>>() {}
                        .getType());
            } catch (Exception e) {
                e.printStackTrace();
                listCard = null;
            }

            // A parse error counts as no cards. A non-empty list sets hasBankCard, stores the list
            // and loads view 11; anything else clears both and loads view 12.
            if ("EXECUTE_SUCCESS".equals(resultCode) && listCard != null
                    && listCard.size() > 0) {
                Constants.hasBankCard = true;
                mYjApp.setTag("bindBank", listCard);
                DialogUtils.dismissProgressDialog();
                BaseViewManager.loadView(mContext, 11);
            } else {
                Constants.hasBankCard = false;
                mYjApp.setTag("bindBank", null);
                DialogUtils.dismissProgressDialog();
                BaseViewManager.loadView(mContext, 12);
            }
        } else {
            try {
                cardBindInfo = getGson().fromJson(rsp.toString(),
                        CardBindInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (cardBindInfo != null)
                mYjApp.setTag("bindBank", cardBindInfo);

            DialogUtils.dismissProgressDialog();
            // Calls the base back handling, not this class's own, so the logout prompt is skipped
            // even after login.
            super.onBackPressed();
        }
    }

    /**
     * A value of -1 from DbService means no stored submit time for this user. certifyStatus is
     * matched by contains, in the order R, A, I, so a status with several letters takes the first
     * match.
     */
    private void queryCertifyStatus(JSONObject successResponse) {
        String timestamp = successResponse.optString("timestamp");
        long time = DbService.getInstance(getContext()).getSubmitTimeByUserId(
                mYjApp.getTag("userId").toString());
        if (successResponse.optString("certifyStatus").contains("R")) { // 认证失败
            if (time != -1) {
                // E.g. a status with R and a server timestamp older than the stored submit time
                // shows view 30; an equal or newer timestamp goes to reUploadPic.
                if (Long.parseLong(timestamp) < time) { // 如果时间戳没有更新，就显示验证中
                    BaseViewManager.loadView(mContext, 30);
                } else {
                    reUploadPic(); // 进入上传身份证图片页面
                }
            } else {
                reUploadPic();
            }
        } else if (successResponse.optString("certifyStatus").contains("A")) { // 认证通过
            if (time != -1) {
                BaseViewManager.loadView(mContext, 30);
            } else {
                BaseViewManager.loadView(mContext, 28);
            }
        } else if (successResponse.optString("certifyStatus").contains("I")) { // 验证中
            BaseViewManager.loadView(mContext, 30);
        }
    }

    private void queryIntegrateQuota(JSONObject successResponse) {
        try {
            int certifyFlag = -1;
            // Only the first resultInfos entry is read. A missing or empty array throws
            // JSONException, which is logged and ends the flow with the server message.
            String certifyIndicate = successResponse
                    .getJSONArray("resultInfos").getJSONObject(0)
                    .optString("certifyIndicate");
            // The indicator maps to flags 0 through 4; an unknown or empty value keeps -1 and
            // falls to the default branch, which shows the server message.
            switch (certifyIndicate) {
                case "NONE":
                    certifyFlag = 0;
                    break;
                case "QUICK":
                    certifyFlag = 1;
                    break;
                case "NORMAL":
                    certifyFlag = 2;
                    break;
                case "UPDATE":
                    certifyFlag = 3;
                    break;
                case "PROCESSING":
                    certifyFlag = 4;
                    break;
                default:
                    break;
            }
            switch (certifyFlag) {
                // NONE needs no certification and goes straight to the bind-card query with the
                // trade's buyerId.
                case 0: // 后面都不用显示
                    // 查询银行卡信息
                    String memberId = mYjApp.getTag("kYjParamMemberID").toString();
                    String imei = SystemUtil.getIMEI(mContext);
                    String buyerId = tradeInfo.buyerId;
                    String tradeNo = tradeInfo.tradeNo;
                    send(SdkClient.requestQueryBindCardInfo(memberId, imei, buyerId, tradeNo), true);
                    break;
                case 1: // 后面显示认证

                    // QUICK reuses the same certification path as an unverified login.
                    gotoSimpleCertifyView();
                    break;
                case 2: // 后面显示认证
                    // NORMAL asks for the certify status; queryCertifyStatus then picks the view.
                    send(SdkClient.queryCertifyStatus(mYjApp.getTag("userId")
                            .toString()));
                    break;
                case 3: // 重新认证
                    DialogUtils.dismissProgressDialog();
                    showToast("您的身份证已到期,请重新上传身份证");
                    BaseViewManager.loadView(mContext, 28);
                    break;
                case 4: // 认证中
                    DialogUtils.dismissProgressDialog();
                    BaseViewManager.loadView(mContext, 30);
                    break;
                default:
                    DialogUtils.dismissProgressDialog();
                    showToast(successResponse.optString("resultMessage"));
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            DialogUtils.dismissProgressDialog();
            showToast(successResponse.optString("resultMessage"));
        }
    }

    private void reUploadPic() {
        // Sets check_not_upload before loading view 30, which the in-progress branches also load
        // without this flag.
        mYjApp.setTag("check_not_upload", true);
        BaseViewManager.loadView(mContext, 30);
    }

    @Override
    public void onResume() {
        // Clears the password each time the view resumes, so a returning user must type it again.
        mPassword_et.clear();
        super.onResume();
    }
}
