package com.dorrafen.micropay.sdk.view;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.dorrafen.micropay.view.BaseView;
import com.zentavio.R;

/**
 * The SMS button's resend countdown (the button prompt_payment_type of the view).
 */
class TimeCount extends CountDownTimer {
	private final TextView smsBtn;

	TimeCount(BaseView v, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		smsBtn = (TextView) v.findViewById(R.id.prompt_payment_type);
	}

	@Override
	public void onFinish() {
		smsBtn.setEnabled(true);
		smsBtn.setText("　获取验证码　 ");
		smsBtn.setBackgroundColor(0XFFA8C8E8);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		smsBtn.setText("重新发送(" + (millisUntilFinished / 1000) + "s)");
		smsBtn.setEnabled(false);
	}
}
