/*
 * Shows the result page for an unfinished payment: trade number, seller and amount come from the
 * tradeDetailInfo tag, and the reason area shows either a processing notice (PAY_RESULT
 * "WAIT_BUYER_PAY") or the PAY_RESULT_MSG text. Back and both buttons finish the activity with an
 * in-progress or failure result chosen from the same code.
 */
package com.dorrafen.micropay.sdk.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.Constant;
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.util.UiUtil;
import com.dorrafen.micropay.view.BaseView;
import com.zentavio.R;

public class MacroPayFailView extends BaseView {
    private String mFailCode;
    private TradeDetailInfo tradeDetail;

    private TextView mTradeNumTv;
    private TextView mSellerTv;
    private TextView mAmountTv;
    private TextView mResonTv;

    public MacroPayFailView(BaseActivity con) {
        super(con);
    }

    @Override
    protected Object getContentViewID() {
        return ResLoader.getLayout(R.layout.micropay_activity_main);
    }

    /**
     * no_addr2 ends up INVISIBLE, so it keeps its layout
     * space.
     */
    private void showWait() {
        ((TextView) findViewById(R.id.no_code)).setText("处理中");
        View tv = findViewById(R.id.no_addr2);
        tv.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.no_addr)).setText("交易正在处理中");
        tv = findViewById(R.id.no_addr2);
        tv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Only "WAIT_BUYER_PAY" reports in progress; any other code, null included, reports
        // failure.
        if ("WAIT_BUYER_PAY".equals(mFailCode)) {
            mContext.setResult(Constant.RESULT_INPROGRESS);
        } else
            mContext.setResult(Constant.RESULT_FAILURE);
        mContext.finish();
    }

    @Override
    public void onClick(View view) {
        // The base click handling runs before this view's own buttons.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.no_psw:
                onBackPressed();
                break;
            case R.id.no_phone:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreateDone() {
        super.onCreateDone();
        // Closes any progress dialog left open by the view that loaded this one.
        if (DialogUtils.isProgressShow()) {
            DialogUtils.dismissProgressDialog();
        }
        // PAY_RESULT may be missing; a null code leaves the reason blank and back then reports
        // failure.
        mFailCode = (String) mYjApp.getTag("PAY_RESULT", null);

        Button mFix = (Button) findViewById(R.id.no_phone);
        int color = ResLoader.getColor(2131099650);
        Drawable nextBg = UiUtil.createRoundShape(1,
                ResLoader.getDim(R.id.img_more_arrow1), color, color, null);

        mFix.setBackgroundDrawable(nextBg);
        mFix.setOnClickListener(this);
        tradeDetail = (TradeDetailInfo) mYjApp
                .getTag("tradeDetailInfo");

        mTradeNumTv = (TextView) findViewById(R.id.no_coupons_failed);
        mSellerTv = (TextView) findViewById(R.id.address_prompt);
        mAmountTv = (TextView) findViewById(R.id.no_name);
        mResonTv = (TextView) findViewById(R.id.no_area);
        // Without a tagged trade, no field is filled, not even the reason.
        if (tradeDetail != null) {
            mTradeNumTv.setText(tradeDetail.outOrderNo);
            mSellerTv.setText(tradeDetail.sellerRealName);
            // The amount gets only a yuan prefix, e.g. "12.50" shows "￥12.50".
            mAmountTv.setText(("￥" + tradeDetail.tradeAmount));
            if (mFailCode != null && mFailCode.equals("WAIT_BUYER_PAY")) {
                showWait();
            } else if (mFailCode != null) {
                mResonTv.setText(mYjApp.getTag("PAY_RESULT_MSG", "")
                        .toString());
            }
        }

        // no_psw acts as the back control and is routed through onClick to onBackPressed.
        View leftIv = findViewById(R.id.no_psw);
        leftIv.setOnClickListener(this);

    }

}
