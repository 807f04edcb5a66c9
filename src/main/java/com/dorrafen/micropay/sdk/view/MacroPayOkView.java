/*
 * Shows the final payment outcome from the mYjApp tags "PAY_RESULT", "PAY_MONEY" and
 * "PAY_RESULT_MSG". Each status gets a title, colour, message and activity result code (in
 * progress, failure or success). The activity closes on the button, on back, or by itself after
 * five seconds.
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

/**
 * 支付成功或者失败界面
 *
 */
@SuppressLint("ViewConstructor")
public class MacroPayOkView extends BaseView {
	View nextBtn;
	TextView trip;
	TextView trip2;
	TextView msgtitle;
	public MacroPayOkView(BaseActivity context) {
		super(context);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.coupon_info) {// 下一步
			mContext.finish();

		}  

	}

	@Override
	protected Object getContentViewID() {
		return ResLoader.getLayout(R.layout.micropay_activity_my_account);
	}

	@Override
	protected void onCreateDone() {
		super.onCreateDone();

		//下一步
		nextBtn = findViewById(R.id.coupon_info);
		nextBtn.setOnClickListener(this);
		trip=(TextView)findViewById(R.id.no_paymentType);
		trip2=(TextView)findViewById(R.id.error_phone);
		msgtitle=(TextView)findViewById(R.id.toolsbuttons_brand);
		
		// Comparing each literal with equals(result) means a null result matches no branch and
		// ends in the unknown-error case.
		String result=(String)mYjApp.getTag("PAY_RESULT");
		// Concatenation turns a missing amount into the text "null" rather than throwing.
		String money=""+mYjApp.getTag("PAY_MONEY");
		
	
		// These four statuses count as still processing and return RESULT_INPROGRESS.
		if("WAIT_BUYER_PAY".equals(result)||"DEDUCT_APPLY".equals(result)||"TRADE_PAY".equals(result)||"WAIT_DEDUCT_NOTIFY".equals(result)){//处理中
			msgtitle.setText("正在处理...");
			msgtitle.setTextColor(0xFF1BACCB);
			trip.setText("正在处理...");
			trip.setText("尊敬的用户您好！交易正在处理，请等待");
			mContext.setResult(Constant.RESULT_INPROGRESS);
		}else if("DEDUCT_FAIL".equals(result)){//支付失败
			msgtitle.setText("支付失败");
			msgtitle.setTextColor(0xFFE84A49);
			trip.setText("尊敬的用户您好！抱歉，交易处理失败");
			mContext.setResult(Constant.RESULT_FAILURE);
		}else if("TRADE_PAY_FAIL".equals(result)){
			// Falls back to a generic failure text when no message was stored.
			String retult_msg=(String) mYjApp.getTag("PAY_RESULT_MSG");
			if(retult_msg==null){
				retult_msg="支付失败";
			}
			msgtitle.setText("支付失败");
			msgtitle.setTextColor(0xFFE84A49);
			trip.setText(retult_msg);
			mContext.setResult(Constant.RESULT_FAILURE);
		}else if("WAIT_DEPOSIT_BACK_NOTIFY".equals(result)){//支付失败
			msgtitle.setText("支付失败");
			msgtitle.setTextColor(0xFFE84A49);
			trip.setText("尊敬的用户您好！抱歉，交易处理失败");
			mContext.setResult(Constant.RESULT_FAILURE);
		}else if("DEPOSIT_BACK_SUCCESS".equals(result)){//支付失败
			msgtitle.setText("支付失败");
			msgtitle.setTextColor(0xFFE84A49);
			trip.setText("尊敬的用户您好！抱歉，交易处理失败");
			mContext.setResult(Constant.RESULT_FAILURE);
		}else if("DEPOSIT_BACK_SUCCESS".equals(result)){//支付失败
			msgtitle.setText("支付失败");
			msgtitle.setTextColor(0xFFE84A49);
			trip.setText("尊敬的用户您好！抱歉，交易处理失败");
			mContext.setResult(Constant.RESULT_FAILURE);
		}else if("TRADE_FINISHED".equals(result)){//支付成功
			msgtitle.setText("支付成功");
			msgtitle.setTextColor(ResLoader.getColor(2131099650));
			trip.setText("尊敬的用户您好！您已成功支付");
			// The amount is shown only on success, for example "12.50" displays as "12.50元".
			trip2.setText(money+"元");
			mContext.setResult(Constant.RESULT_SUCCESS);
		}else if("NO_MONEY".equals(result)){//余额不足
			msgtitle.setText("余额不足");
			msgtitle.setTextColor(0xFFE84A49);
			trip.setText("尊敬的用户您好！抱歉，交易处理失败");
			mContext.setResult(Constant.RESULT_FAILURE);
		}else {//失败
			msgtitle.setText("未知错误");
			msgtitle.setTextColor(0xFFE84A49);
			trip.setText("尊敬的用户您好！抱歉，交易处理失败");
			mContext.setResult(Constant.RESULT_FAILURE);
		}
		// Dismisses any progress dialog still shown through DialogUtils before the result is
		// displayed.
		DialogUtils.dismissProgressDialog();
		//5秒钟之后自动关闭窗口
		nextBtn.postDelayed(new Runnable(){
			@Override
			public void run() {
				mContext.finish();
			}
		}, 5000);
	}

	@Override
	public void onBackPressed() {
		// Back finishes the whole activity instead of calling the base handler, so the result code
		// set above is kept.
		mContext.finish();
	}
}
