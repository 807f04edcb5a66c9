/*
 * Checks whether the user may withdraw, then routes to card selection. onCreateDone starts a
 * pulsing animation on four images and requests the user's info. handResponse copies the user
 * fields into mYjApp tags and tests them; it then either shows the withdraw result dialog with a
 * WITHDRAW_RESULT reason or requests the bank card binding list. That list is cut down to debit
 * cards: a non-empty list is stored as bindBank and view 19 is loaded, otherwise view 12. A
 * non-200 code or an error closes the activity with RESULT_EXCEPTION.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.sdk.bean.UserInfoBean;
import com.dorrafen.micropay.util.Constant;
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;
import com.zentavio.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class WithDrawLauncherView extends BaseView {

    TradeDetailInfo tradeInfo;
    ImageView circle1, circle2, circle3, circle4;
    public WithDrawLauncherView(BaseActivity Context) {
        super(Context);
    }

    private void gotoResultPage(){
        DialogUtils.showWithDrawResultDialog(getContext());
    }

    @Override
    protected Object getContentViewID() {
        return ResLoader.getLayout(R.layout.micropay_activity_head);
    }

    @Override
    public void handResponse(int enCode, String tag, JSONObject resp, Throwable err) {
        if(enCode == 200 && err == null){
            if("mpayQueryUserInfo".equals(tag)){
                try {
                    // Parsing happens before the resultCode test; a code other than
                    // EXECUTE_SUCCESS leaves the tags unchanged and sends nothing further.
                    UserInfoBean userInfo = getGson().fromJson(resp.toString(),UserInfoBean.class);
                    if ("EXECUTE_SUCCESS".equals(resp.getString("resultCode"))) {
                        mYjApp.setTag("realName", userInfo.realName);
                        mYjApp.setTag("balance", userInfo.balance);
                        mYjApp.setTag("certifyStatus", userInfo.certifyStatus);
                        mYjApp.setTag("certifyRank", userInfo.certifyRank);
                        mYjApp.setTag("mPayStatus", userInfo.mPayStatus);
                        mYjApp.setTag("mobileNo", userInfo.mobileNo);
                        mYjApp.setTag("runtimeStatus", userInfo.runtimeStatus);
                        mYjApp.setTag("userStatus", userInfo.userStatus);
                        // Only the first failing check sets WITHDRAW_RESULT and shows the dialog.
                        // The binding list request is sent only when all three checks pass.
                        if(Integer.parseInt(mYjApp.getTag("certifyRank").toString())<3){
                            mYjApp.setTag("WITHDRAW_RESULT", "UN_CERTIFY");
                            gotoResultPage();
                            DialogUtils.dismissProgressDialog();
                        }
                        else if(!mYjApp.getTag("runtimeStatus").toString().equals("T")){
                            mYjApp.setTag("WITHDRAW_RESULT", "USER_STATUS_ERROR");
                            gotoResultPage();
                            DialogUtils.dismissProgressDialog();
                        }
                        else if(mYjApp.getTag("userStatus").toString().equals("W")){
                            mYjApp.setTag("WITHDRAW_RESULT", "USER_WRONG");
                            gotoResultPage();
                            DialogUtils.dismissProgressDialog();
                        }
                        else {
                            // Needs the PARAM_USERID tag, since toString is called on it.
                            send(SdkClient.bankCardBindingList(
                                    mYjApp.getTag(Constant.PARAM_USERID).toString()));
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if ("bankCardBindingList" .equals(tag)) {
                // Both stay null if parsing throws, which sends the flow to view 12 below.
                List<CardBindInfo> bankList = null;
                String resultCode = null;
                try {
                    bankList = getGson().fromJson(
                            resp.getJSONArray("bankCards").toString(),
                            new TypeToken<List<CardBindInfo>>() {
                            }.getType());
                    resultCode = resp.getString("resultCode");
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("EXECUTE_SUCCESS".equals(resultCode) && bankList != null && !bankList.isEmpty()) {
                    // 去除非借记卡
                    for (int i = bankList.size() - 1; i >= 0; i--) {
                        CardBindInfo card = bankList.get(i);
                        if (card == null || !("DEBIT"
                                .equals(card.bankCardType))) // 只允许显示储蓄卡，其他的无不显示
                            bankList.remove(i);
                    }
                }

                // Filtering can empty the list, so emptiness is tested again; no debit card at all
                // means view 12.
                if ("EXECUTE_SUCCESS".equals(resultCode) && bankList != null
                        && !bankList.isEmpty()) {
                    /** 跳转至选卡界面 */
                    mYjApp.setTag("bindBank", bankList);
                    BaseViewManager.loadView(mContext, 19);
                } else {
                    BaseViewManager.loadView(mContext, 12);
                }
            }
        }else  if (enCode != 200) {
            showToast("获取数据出错：" + enCode);
            mContext.setResult(Constant.RESULT_EXCEPTION);
            mContext.finish();
        }

        // An err with code 200 skips every branch above and still ends the activity with
        // RESULT_EXCEPTION.
        if (err != null) {
            mContext.setResult(Constant.RESULT_EXCEPTION);
            mContext.finish();
        }

        super.handResponse(enCode, tag, resp, err);
    }

    @Override
    protected void onCreateDone() {
        super.onCreateDone();
        circle1 = (ImageView)findViewById(R.id.verify_info_coupon);
        circle2 = (ImageView)findViewById(R.id.verify_mobile_error);
        circle3 = (ImageView)findViewById(R.id.verify_code_error);
        circle4 = (ImageView)findViewById(R.id.verify_code_right);
        // One animation instance is shared by all four images: it fades from 0.7 to full opacity
        // over one second and repeats without end.
        AlphaAnimation aai = new AlphaAnimation(0.7f, 1.0f);
        aai.setDuration(1000);
        aai.setRepeatCount(Animation.INFINITE);
        circle1.startAnimation(aai);
        circle2.startAnimation(aai);
        circle3.startAnimation(aai);
        circle4.startAnimation(aai);

        // The PARAM_USERID and partnerId tags must be set before this view loads, since toString
        // is called on both.
        send(SdkClient.mpayQueryUserInfo(mYjApp.getTag(Constant.PARAM_USERID).toString(),mYjApp.getTag("partnerId").toString()));
    }
}
