/*
 * Drives a countdown on a TextView used as a resend button: each tick shows whole seconds left,
 * and finishing re-enables it with the get-code prompt.
 */
package com.zentavio.tools;

import android.os.CountDownTimer;
import android.widget.TextView;

public class SmsCodeCountDownTimer extends CountDownTimer {

	TextView codeButton;
	public SmsCodeCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
		super(millisInFuture, countDownInterval);
		this.codeButton = textView;
	}


	@Override
	public void onFinish() {
		codeButton.setEnabled(true);
		codeButton.setText("获取验证码");
	}

	@Override
	public void onTick(long millisUntilFinished) {
		codeButton.setText("重新发送" + millisUntilFinished / 1000 + "s");
	}

}
