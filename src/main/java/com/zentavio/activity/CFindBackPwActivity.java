/*
 * Verifies an account before a password reset. A captcha image is fetched when the body is built
 * and again when it is tapped. An account name that passes InputValidator is sent to request a
 * code, and the request button is locked during a 60-second countdown. The typed code and captcha
 * are then sent for verification. Both replies come back through inflateContentViews, told apart
 * by bean type, and a successful check opens PassWordActivity with the username and closes this
 * screen.
 */
package com.zentavio.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.bean.FindBackBean;
import com.zentavio.bean.VerificationCodeBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.HttpImageUtils;
import com.zentavio.tools.InputValidator;
import com.zentavio.view.EditTextWithDeleteButton;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CFindBackPwActivity extends BaseActivity implements View.OnClickListener {
	EditTextWithDeleteButton mail, findBackyanzheng, editImgYanzhengma;
	TextView button;
	Button findbackyanzhengbutton;
	View activityHead, activityBody;

	private ImageView imgYanzhengma;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
		mCurrentPage = 5;
	}

	@Override
	public View createHead() {
		activityHead = getLayoutInflater().inflate(R.layout.activity_head, null);
		findHeadViewById();
		return activityHead;
	}

	@Override
	public View createScrollBody() {
		activityBody = getLayoutInflater().inflate(R.layout.findbackpwactivity, null);
		findScrollBodyById();
		return activityBody;
	}

	public void findHeadViewById() {
		TextView textBack = (TextView) activityHead.findViewById(R.id.textBack);
		TextView title = (TextView) activityHead.findViewById(R.id.title);
		TextView textNext = (TextView) activityHead.findViewById(R.id.textNext);
		title.setText("身份验证");

		textBack.setVisibility(View.VISIBLE);
		textNext.setVisibility(View.GONE);
		textNext.setOnClickListener(this);
		textBack.setOnClickListener(this);
	}

	public void findScrollBodyById() {
		button = (TextView) activityBody.findViewById(R.id.findbackpwbutton);
		findbackyanzhengbutton = (Button) activityBody.findViewById(R.id.findbackyanzhengbutton);
		mail = (EditTextWithDeleteButton) activityBody.findViewById(R.id.findbackpwcon);
		editImgYanzhengma = (EditTextWithDeleteButton) activityBody.findViewById(R.id.editImgYanzhengma);
		findBackyanzheng = (EditTextWithDeleteButton) activityBody.findViewById(R.id.findbackyanzheng);
		imgYanzhengma = (ImageView) activityBody.findViewById(R.id.img_yanzheng);
		// The captcha download starts while the body is being built; tapping the image fetches a
		// fresh one.
		downLoadYanZhengMa();
		imgYanzhengma.setOnClickListener(this);

		// The keyboard action validates and requests a code like the button does, but starts no
		// countdown; returning false lets the default editor handling still run.
		mail.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
				String accountName = InputValidator.validateUsername(CFindBackPwActivity.this.mail.getText().toString());
				if (!"".equals(accountName)) {
					showSimpleAlertDialog(accountName);
				} else {
					sendDataToServer();
				}
				return false;
			}
		});
		button.setOnClickListener(this);
		findbackyanzhengbutton.setOnClickListener(this);
	}

	// 下载验证码
	private void downLoadYanZhengMa() {
		final String imgUrl = ApiClient.apiBase + "/getCaptcha";
		// The bitmap is fetched on a background thread and set on the main thread; a null result
		// shows the failure drawable.
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... voids) {
				return HttpImageUtils.getHttpBitmap(imgUrl, CFindBackPwActivity.this);
			}

			@Override
			protected void onPostExecute(Bitmap s) {
				super.onPostExecute(s);
				if (s != null) {
					imgYanzhengma.setImageBitmap(s);
				} else {
					imgYanzhengma.setImageResource(R.drawable.failed_yanzhengma);
				}
			}
		}.execute();
	}

	/**
	 * Returns an empty string when verification may be sent, or else the alert text; the code is
	 * trimmed before checking, and an empty code is reported before an empty captcha.
	 */
	private String findBackText(String yanzhengma, String imgYanzhengma) {
		String num = "";
		yanzhengma = yanzhengma.trim();
		Pattern pattern = Pattern.compile("\\d\\d\\d\\d\\d\\d");
		Matcher m = pattern.matcher(yanzhengma);
		if (TextUtils.isEmpty(yanzhengma)) {
			num = "请输入验证码";
		} else if (!m.matches()) {
		} else if (TextUtils.isEmpty(imgYanzhengma)) {
			num = "请输入图片验证码";
		}

		return num;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textBack:
			onBackPressed();
			break;

		case R.id.textNext:
		case R.id.findbackpwbutton:

			// validateUsername returns an empty string for an accepted name, or else the message
			// to show.
			String accountName2 = InputValidator.validateUsername(mail.getText().toString());
			if (!"".equals(accountName2)) {
				showSimpleAlertDialog(accountName2);
			} else {
				// The button is locked and the countdown started as soon as the request is sent,
				// whatever the server replies.
				button.setClickable(false);
				button.setBackgroundResource(R.drawable.login_normal_yellow_no);
				MyCount mc = new MyCount(60000, 1000);
				mc.start();
				sendDataToServer();
			}

			break;
		case R.id.findbackyanzhengbutton:
			String num2 = editImgYanzhengma.getText().toString();
			String num3 = findBackText(findBackyanzheng.getText().toString(), num2);
			if (num3.equals("")) {
				setSuccessDataToServer();
			} else {
				showSimpleAlertDialog(num3);
			}

			break;
		case R.id.img_yanzheng:
			downLoadYanZhengMa();
			break;

		default:
			break;
		}

		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Ticks once a second for the span given; onTick shows the remaining whole seconds and
	 * onFinish makes the button clickable again.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			button.setClickable(true);
			button.setText("获取验证码（60s）");
			button.setBackgroundResource(R.drawable.login_normal_yellow_do);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, e.g. 59500 ms left shows "59s".
			button.setText("获取验证码（" + millisUntilFinished / 1000 + "s）");
		}
	}

	public void sendDataToServer() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("accountname", mail.getText().toString());
		mRequestTask = new ActivityResponseHandler(this);
		// Only the account name is sent; the reply arrives as a FindBackBean.
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_FINDBACKPWORD, params);
	}

	public void setSuccessDataToServer() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("accountname", mail.getText().toString());
		// Values are sent as typed; the trim in findBackText works only on its own copy.
		params.put("verifycode", findBackyanzheng.getText().toString());
		params.put("captcha", editImgYanzhengma.getText().toString());

		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_VERIFICATIONCODE, params);
	}

	@Override
	public void inflateContentViews(Object object) {
		super.inflateContentViews(object);
		// The bean type shows which request replied; any other type is ignored after the base
		// handling.
		if (object instanceof FindBackBean) {
			FindBackBean bean = (FindBackBean) object;
			if (bean.mobileverify) {
				showCustomerDialog("获取验证码成功，请注意查看信息");
			} else {
				showCustomerDialog("获取验证码失败，请重新获取");
			}
			return;
		}

		if (object instanceof VerificationCodeBean) {
			VerificationCodeBean bean = (VerificationCodeBean) object;
			if (bean.verifyresult) {
				Intent intent = new Intent(this, PassWordActivity.class);
				intent.putExtra("username", mail.getText().toString());
				intent.putExtra("from", PassWordActivity.fromCFindBackPwActivity);
				startActivity(intent);
				// Finishing means that going back from the password screen does not return here.
				finish();
			} else {
				showCustomerDialog("验证码输入错误，请重新输入");
			}
			return;
		}
	}

	public void showCustomerDialog(String errorText) {
		// The dialog cannot be cancelled; its single OK button has no listener, so it only
		// dismisses.
		new AlertDialog.Builder(this).setTitle(R.string.tip_title1).setMessage(errorText).setPositiveButton(R.string.OK, null).setCancelable(false).create()
				.show();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
