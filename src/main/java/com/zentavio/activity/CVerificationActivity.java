/*
 * Binds a phone number to the account through an SMS code in two steps. Tapping the get-code view
 * checks the number and requests a code; a "true" string result disables that view and starts a
 * 60-second countdown that re-enables it. Tapping the bind view sends the number and the code. A
 * NewUserCodeBean result shows its message and, on success, returns RESULT_BIND to the caller and
 * finishes. Both requests share inflateContentViews, which tells them apart by result type.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentavio.R;
import com.zentavio.bean.NewUserCodeBean;
import com.zentavio.net.RequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class CVerificationActivity extends BaseActivity implements
		View.OnClickListener {
	
	/**
	 * The get-code view also serves as the countdown display; MyCount changes its text and whether
	 * it can be clicked.
	 */
	private TextView getverify;

	private EditText verifyWord;

	private String verifyWordValue;

	private EditText verifyValue;

	private TextView bandingBtn;
	/** 绑定成功 **/
	private static final int RESULT_BIND = 5;
	private TextView textInfo2;
	private static final int RESULT_UNBIND = 50;

	private String moblieValue;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
	}

	@Override
	protected View createHead() {
		RelativeLayout ac_head = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.activity_head, null);
		TextView textBack = (TextView) ac_head.findViewById(R.id.textBack);
		TextView title = (TextView) ac_head.findViewById(R.id.title);
		title.setText("绑定手机号");
		textBack.setVisibility(View.VISIBLE);
		textBack.setOnClickListener(CVerificationActivity.this);
		return ac_head;
	}

	@Override
	protected View createScrollBody() {
		RelativeLayout bd = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.verifyphone_activity, null);
		verifyValue = (EditText) bd.findViewById(R.id.text_verify_value);
		verifyWord = (EditText) bd.findViewById(R.id.verifyWord);
		getverify = (TextView) bd.findViewById(R.id.text_getverify);
		getverify.setOnClickListener(CVerificationActivity.this);
		bandingBtn = (TextView) bd.findViewById(R.id.bandingBtn);
		bandingBtn.setOnClickListener(CVerificationActivity.this);
		return bd;
	}

	private void requestVerifyData() {
		HashMap<String, String> params = new HashMap<String, String>();
		moblieValue = verifyValue.getText().toString().trim();
		// isMobile returning an empty string means the number is accepted. Any other string is
		// shown as an alert, and no request is sent.
		String tipMsg = isMobile(moblieValue);
		if (!"".equals(tipMsg)) {
			showSimpleAlertDialog(tipMsg);
		} else {
			params.put("mobilephone", moblieValue);
			params.put("type", "1");
			mRequestTask = new RequestTask(CVerificationActivity.this);
			mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_NEWUSERMOBILEVERIFY, params);
		}

	}

	private void requestVerify() {
		HashMap<String, String> params = new HashMap<String, String>();
		moblieValue = verifyValue.getText().toString().trim();
		verifyWordValue = verifyWord.getText().toString().trim();
		String tipMsg = isMobile(moblieValue);
		if (!"".equals(tipMsg)) {
			showSimpleAlertDialog(tipMsg);
		} else if (verifyWordValue == null || "".equals(verifyWordValue)) {
			showSimpleAlertDialog("请输入验证码");
		} else {
			// Sent only when the number passes isMobile and the trimmed code is non-empty; the
			// number is checked first.
			params.put("mobilephone", moblieValue);
			params.put("verifycode", verifyWordValue);
			mRequestTask = new RequestTask(CVerificationActivity.this);
			mRequestTask.request(ApiClient.TYPE_GET, 12348, params);
		}

	}

	@Override
	public void inflateContentViews(Object result) {
		super.inflateContentViews(result);
		if (result instanceof String) {
			// Boolean.valueOf gives true only for "true" in any letter case. Any other string,
			// such as "1", takes the failure branch.
			if (Boolean.valueOf(result.toString())) {
				getverify.setBackgroundResource(R.drawable.login_normal_yellow_no);
				getverify.setClickable(false);
				// Counts down 60000 ms in 1000 ms ticks. onTick shows whole seconds left by
				// integer division, so 42500 ms shows 42.
				MyCount mc = new MyCount(60000, 1000);
				mc.start();
				showSimpleAlertDialog("获取验证码成功,请注意查收短信");
			} else {
				showSimpleAlertDialog(getString(R.string.verify_mobile_error));
			}
		} else {
			if (result instanceof NewUserCodeBean) {
				NewUserCodeBean bean = new NewUserCodeBean();
				bean = (NewUserCodeBean) result;
				if (bean.codeverify) {
					showSimpleAlertDialog(bean.message);
					// Returns result code 5 with an empty intent so the caller can detect the
					// binding; on failure the page stays open.
					setResult(RESULT_BIND, new Intent());
					finish();
				} else {
					showSimpleAlertDialog(bean.message);

				}
			}
		}
	}

	private class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getverify.setClickable(true);
			getverify.setBackgroundResource(R.drawable.login_normal_yellow_do);
			// Restores clicking and the active background. The label shows 60s, the length of the
			// next countdown.
			getverify.setText("获取验证码（60s）");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getverify.setText("获取验证码（" + millisUntilFinished / 1000 + "）");
		}
	}

	private void execToast(final Toast toast, final int times) {
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				initToast(toast, times + 1);
			}
		}, 3000);
	}

	/**
	 * 显示toast，3000ms后再显示一次，共显示两次
	 */

	final void initToast(Toast toast, int times) {
		// invokeLongTimeToast starts at 0, which shows the toast and schedules 1 after 3000 ms.
		// That call shows it again and schedules 2, which shows nothing and stops the chain.
		if (times <= 1) {
			toast.show();
			execToast(toast, times);
		}
	}

	/**
	 * @Description:【延时提示信息展示】
	 */
	public void invokeLongTimeToast(String info) {
		Toast toast = Toast.makeText(this, info, Toast.LENGTH_LONG);
		// Places the toast at the top of the screen with no offset.
		toast.setGravity(Gravity.TOP, 0, 0);
		initToast(toast, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textBack:
			// The back view calls onBackPressed rather than finish, so back handling in
			// BaseActivity applies.
			onBackPressed();
			break;
		case R.id.text_getverify:
			// 请求网络，获取验证码
			requestVerifyData();
			break;
		case R.id.bandingBtn:
			requestVerify();
			break;
		default:
			break;
		}
	}

}
