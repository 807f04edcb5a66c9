/*
 * A status screen for a certification check that fills order details from shared app tags and
 * reads two flags, "check_not_upload" and "longin_with_huiyuan", to choose its button text and
 * background. On a click, the screen either loads view 28 or ends itself, directly or after a
 * mobileLogout request. The reply to that request arrives in handResponse, which always cancels
 * and finishes the activity. The "check_not_upload" tag is read once in onCreateDone and reset to
 * false there and on every handled click.
 */
package com.dorrafen.micropay.sdk.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.Constant;
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.UiUtil;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;
import com.zentavio.R;

import org.json.JSONObject;

/**
 * 加盟商  实名认证状态
 * 
 */
public class MacroCheckStrongCertifyStatusView extends BaseView {

    private TradeDetailInfo tradeInfo;

    /** 上传后检查失败 */
    private boolean          isNotSuccess;

    private Button           okBtn;

    private boolean          isHuiyuan;

    public MacroCheckStrongCertifyStatusView(BaseActivity context) {
        super(context);
    }

    private void initOrder() {
        ((TextView) findViewById(R.id.recipient_phone)).setText((String) mYjApp.getTag("kYjParamOutOrderID"));
        // The "tradeDetailInfo" tag must hold a TradeDetailInfo before this view is created;
        // logout later reads tradeNo from this field.
        tradeInfo = (TradeDetailInfo) mYjApp.getTag("tradeDetailInfo");
        ((TextView) findViewById(R.id.recipient_address)).setText("￥" + tradeInfo.tradeAmount);
        ((TextView) findViewById(R.id.recipient_name)).setText(tradeInfo.sellerRealName);
        ((TextView) findViewById(R.id.sure_use)).setText(tradeInfo.realName.substring(0, 1) + "**");

    }

    @Override
    protected Object getContentViewID() {
        return ResLoader.getLayout(R.layout.micropay_activity_clogisticsinfo_jituan);
    }

    @Override
    public void handResponse(int method, String url, JSONObject jsonObject, Throwable error) {

        super.handResponse(method, url, jsonObject, error);
        // Only a 200 status with no error is handled here; everything else goes back to the base
        // handler.
        if (method == 200 && error == null) {
            if ("mobileLogout".equals(url)) {
                String resultCode = jsonObject.optString("resultCode");
                String resultMessage = jsonObject.optString("resultMessage");
                // A failed logout shows the server message, or a default text when it is empty,
                // but the activity is still cancelled and finished below.
                if (!"EXECUTE_SUCCESS".equals(resultCode)) {
                    DialogUtils.dismissProgressDialog();
                    showToast((TextUtils.isEmpty(resultMessage) ? "登出失败!" : resultMessage));
                }
                mContext.setResult(Constant.RESULT_CANCEL);
                mContext.finish();
            }
        } else {
            super.handResponse(method, url, jsonObject, error);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void logout() {
        // Needs initOrder to have run, because tradeInfo supplies the trade number sent with the
        // member ID tag.
        send(SdkClient.mobileLogout((String) mYjApp.getTag("kYjParamMemberID"), tradeInfo.tradeNo));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.loading_prompt) {
            mYjApp.setTag("check_not_upload", false);
            // Both flags were captured in onCreateDone, so resetting the tag just above does not
            // change which branch runs.
            if (isNotSuccess) {
                BaseViewManager.loadView(mContext, 28);
            } else {
                if (isHuiyuan) {
                    mContext.setResult(Constant.RESULT_CANCEL);
                    mContext.finish();
                } else {
                    logout();
                }
            }
        } else if (v.getId() == R.id.EBname) {
            mYjApp.setTag("check_not_upload", false);
            if (isHuiyuan) {
                onBackPressed();
            } else {
                logout();
            }
        }
    }

    @Override
    protected void onCreateDone() {
        super.onCreateDone();
        initOrder();
        // Both tags default to false when unset, and the cast to Boolean assumes they were stored
        // as Boolean values.
        isNotSuccess = (Boolean) mYjApp.getTag("check_not_upload", false);
        isHuiyuan = (Boolean) mYjApp.getTag("longin_with_huiyuan", false);
        // Clearing the flag right after reading it means a later visit starts in the success state
        // unless the tag is set again.
        mYjApp.setTag("check_not_upload", false);
        okBtn = (Button) findViewById(R.id.loading_prompt);
        int c = ResLoader.getColor(2131099650);
        okBtn.setBackgroundDrawable(UiUtil.createRoundShape(1, ResLoader.getDim(R.id.img_more_arrow1), c, c, null));
        okBtn.setOnClickListener(this);

        findViewById(R.id.EBname).setOnClickListener(this);

        // Picks between two background and title resources and the button label, so the failure
        // state offers a re-upload.
        if (isNotSuccess) {
            findViewById(R.id.product_list).setBackgroundDrawable(
                    ResLoader.getDrawable(R.drawable.a_blue_short_btn_selector));
            ((TextView) findViewById(R.id.enjoyed_title)).setText(ResLoader.getString(R.color.color_c60072));
            ((Button) findViewById(R.id.loading_prompt)).setText("重新上传");
        } else {
            findViewById(R.id.product_list).setBackgroundDrawable(
                    ResLoader.getDrawable(R.drawable.a_cancel_img_selector));
            ((TextView) findViewById(R.id.enjoyed_title)).setText(ResLoader.getString(R.color.color_eeeeee));
            ((Button) findViewById(R.id.loading_prompt)).setText("完成");
        }
    }
}
