/*
 * Shows the outcome of a withdrawal. On creation it reads the WITHDRAW_RESULT and WITHDRAW_MONEY
 * tags from mYjApp, then sets the title, color and message for the matching status along with an
 * activity result code for the caller. The activity finishes when the button is pressed, when back
 * is pressed, or on its own after a delay.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.util.Constant;
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.view.BaseView;
import com.zentavio.R;

@SuppressLint("ViewConstructor")
public class MacroWithDrawOkView extends BaseView{

    TextView trip2,msgtitle,trip;

    View nextBtn;

    public MacroWithDrawOkView(BaseActivity context) {
        super(context);
    }

    @Override
    protected Object getContentViewID() {
        return ResLoader.getLayout(R.layout.micropay_activity_my_account);
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity directly, so the caller receives the result code set in
        // onCreateDone.
        mContext.finish();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.coupon_info) {
            mContext.finish();
        }
    }

    @Override
    protected void onCreateDone() {
        super.onCreateDone();

        nextBtn = findViewById(R.id.coupon_info);
        nextBtn.setOnClickListener(this);
        trip = (TextView) findViewById(R.id.no_paymentType);
        trip2 = (TextView) findViewById(R.id.error_phone);
        msgtitle = (TextView) findViewById(R.id.toolsbuttons_brand);
        String withdrawResult = (String)mYjApp.getTag("WITHDRAW_RESULT");
        // String concatenation turns a missing amount tag into the text "null". The amount is
        // shown only in the success and processing branches.
        String withdraw_money = mYjApp.getTag("WITHDRAW_MONEY")+"";

        // Several statuses share a result code. WRONG_PASSWORD and THREE_TIMES_ERROR return
        // UN_CERTFY just as UN_CERTIFY does, and USER_STATUS_ERROR and USER_WRONG both return
        // RESULT_CANCEL. Any other value, including null or an empty string, falls to the last
        // branch with RESULT_EXCEPTION.
        if("WITHDRAW_FAIL".equals(withdrawResult)){
            msgtitle.setText("提现申请失败");
            msgtitle.setTextColor(0xffe84a49);
            trip.setText("尊敬的用户您好！抱歉，提现申请失败");
            mContext.setResult(Constant.WITHDRAW_FAILURE);
        }else if("WITHDRAW_SUCCESS".equals(withdrawResult)){
            msgtitle.setText("提现申请成功");
            msgtitle.setTextColor(ResLoader.getColor(R.color.pressed_gray));
            trip.setText("尊敬的用户您好！您已申请提现成功");
            trip2.setText(withdraw_money + "元");
            mContext.setResult(Constant.WITHDRAW_SUCCESS);
        }else if("WITHDRAW_PROCESSING".equals(withdrawResult)){
            msgtitle.setText("提现申请处理中");
            msgtitle.setTextColor(0xff1baccb);
            trip.setText("尊敬的用户您好！您已申请提现成功");
            trip2.setText(withdraw_money + "元");
            mContext.setResult(Constant.WITHDRAW_PROCESSING);
        }else if("UN_CERTIFY".equals(withdrawResult)){
            msgtitle.setText("实名认证");
            msgtitle.setTextColor(0xffe84a49);
            trip.setText("您还未上传身份证正反面照片进行强实名认证，暂不能提现，请尽快提交照片进行强实名认证！");
            mContext.setResult(Constant.UN_CERTFY);
        }else if("WRONG_PASSWORD".equals(withdrawResult)){
            msgtitle.setText("密码错误");
            msgtitle.setTextColor(0xffe84a49);
            trip.setText("尊敬的用户您好！密码错误，请重新输入");
            mContext.setResult(Constant.UN_CERTFY);
        }else if("THREE_TIMES_ERROR".equals(withdrawResult)){
            msgtitle.setText("3次密码错误");
            msgtitle.setTextColor(0xffe84a49);
            trip.setText("尊敬的用户您好！您15分钟内支付密码输错超过3次，24小时以后才可以进行操作！");
            mContext.setResult(Constant.UN_CERTFY);
        }else if("USER_STATUS_ERROR".equals(withdrawResult)){
            msgtitle.setText("账户异常");
            msgtitle.setTextColor(0xffe84a49);
            trip.setText("您的账户目前为冻结状态，暂不能提现，请联系示例平台运营进行账户解冻！");
            mContext.setResult(Constant.RESULT_CANCEL);
        }else if("USER_WRONG".equals(withdrawResult)){
            msgtitle.setText("未激活");
            msgtitle.setTextColor(0xffe84a49);
            trip.setText("您的账户还未激活，暂不能操作，请尽快激活！");
            mContext.setResult(Constant.RESULT_CANCEL);
        }else{
            msgtitle.setText("未知错误");
            msgtitle.setTextColor(0xffe84a49);
            trip.setText("尊敬的用户您好！抱歉，提现申请失败");
            mContext.setResult(Constant.RESULT_EXCEPTION);
        }
        // Closes the progress dialog once the result text has been set.
        DialogUtils.dismissProgressDialog();
        // Finishes the activity 5000 ms after creation even if the user does nothing. The delayed
        // task is posted on the button view.
        nextBtn.postDelayed(new Runnable() {

            @Override
            public void run() {
                mContext.finish();
            }
        }, 5000);
    }
}
