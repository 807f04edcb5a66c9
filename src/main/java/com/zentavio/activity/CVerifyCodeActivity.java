/*
 * Shows a phone verification screen with a phone field, a get-code button and a confirm button.
 * The get-code tap checks that the field is not empty, posts a request with type "1", then
 * disables the button for a 60-second countdown. The confirm tap posts the field's text under
 * request id 12348. Responses arrive in inflateContentViews. A String is read as a boolean and
 * shows a right or wrong dialog. A NewUserCodeBean shows its message in a dialog whose OK button
 * opens page_id, or page "108000". The header back button and the hardware back key both reopen
 * page_id for a valid user, then close this screen.
 */
package com.zentavio.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.bean.NewUserCodeBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;

import java.util.HashMap;
import java.util.Map;

public class CVerifyCodeActivity extends BaseActivity implements
		View.OnClickListener {
	private String editMyUser;
	private EditText editMyEmail;
	/**
	 * Trimmed text of verifyValue, re-read at each click and request.
	 */
	private String codeValue;
	private TextView verifyName;
	private EditText verifyValue;
	private TextView textInfo1 = null;
	private TextView textGetverify = null;
	Intent oldintent;
	String page_id;
	/**
	 * Replaced by the server's message in inflateContentViews before it is shown.
	 */
	private String message = "网络不好.不知道是否绑定成功,请您从新尝试";

	private void requestNewUserVodeVerifyData() {
		Map<String, String> param = new HashMap<String, String>();
		codeValue = verifyValue.getText().toString().trim();
		// Empty input shows a hint dialog and sends no request.
		if ("".equals(codeValue)) {
			showSimpleAlertDialog(getString(R.string.verify_hint_code));
			return;
		}
		param.put("mobilephone", codeValue);
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_POST, 12348, param);
	}

	/**
	 * 请求发送验证码
	 */
	private void requestVerifyData() {
		Map<String, String> param = new HashMap<String, String>();
		// Re-reads the field; onClick has already rejected an empty value before calling this.
		codeValue = verifyValue.getText().toString().trim();
		param.put("mobilephone", codeValue);
		param.put("type", "1");
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_POST, Command.COMMAND_ID_NEWUSERMOBILEVERIFY, param);
	}

	@Override
	protected View createHead() {
		RelativeLayout v = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.activity_head, null);
		TextView back = (TextView) v.findViewById(R.id.textBack);
		TextView title = (TextView) v.findViewById(R.id.title);
		TextView textNext = (TextView) v.findViewById(R.id.textNext);

		title.setText("手机验证");

		back.setVisibility(View.VISIBLE);
		textNext.setVisibility(View.GONE);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// page_id is reopened with the current intent only when it is non-empty and the
				// user is valid; onBackPressed runs in every case.
				if (page_id != null && !page_id.equals("")
						&& UserEntityBean.getInstance().isValid()) {
					Intent intent = getIntent();
					startActivity(page_id, 0, intent);
				}
				onBackPressed();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return v;
	}

	@Override
	protected View createScrollBody() {
		RelativeLayout v = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.verify_activity, null);

		LinearLayout zhuse = (LinearLayout) v.findViewById(R.id.login_zhuse);
		zhuse.setVisibility(View.GONE);

		verifyName = (TextView) v.findViewById(R.id.text_verify_name);

		verifyValue = (EditText) v.findViewById(R.id.text_verify_value);

		RelativeLayout password = (RelativeLayout) v
				.findViewById(R.id.password);
		password.setVisibility(View.GONE);
		textGetverify = (TextView) v.findViewById(R.id.text_getverify);
		verifyName.setText("手机号");
		if (textInfo1 != null) {
			textInfo1.setVisibility(View.GONE);
		}
		TextView textConfirm = (TextView) v.findViewById(R.id.text_register);
		textConfirm.setText("确认");

		textGetverify.setOnClickListener(this);
		textConfirm.setOnClickListener(this);

		return v;
	}

	@Override
	public void inflateContentViews(Object result) {
		super.inflateContentViews(result);
		if (null != result && result instanceof String) {
			// Boolean.valueOf is true only for "true", ignoring case. Any other string, such as
			// "1" or "yes", shows the error dialog.
			if (Boolean.valueOf((String) result)) {
				showSimpleAlertDialog(getString(R.string.verify_code_right));
			} else {
				showSimpleAlertDialog(getString(R.string.verify_code_error));
			}
		} else if (result instanceof NewUserCodeBean) {
			message = ((NewUserCodeBean) result).message;
			showGotoPlaceDialog(message);
		}
	}

	/**
	 * 显示提示信息的对话框
	 * 
	 * @param content
	 *            内容
	 */
	protected void showGotoPlaceDialog(String content) {
		new AlertDialog.Builder(this).setTitle("温馨提示").setMessage(content)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						if (page_id != null && !page_id.equals("")
								&& UserEntityBean.getInstance().isValid()) {
							// Copies the intent this screen was started with, so its extras are
							// carried to page_id.
							Intent intentNew = new Intent(oldintent);
							startActivity(page_id, 0, intentNew);
						} else {
							// Reorders an existing instance of the target to the front instead of
							// stacking a new one.
							intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							startActivity("108000", 0, intent);
						}
						SensorsDataAutoTrackHelper.trackDialog(dialog, which);
					}
				}).show();
	}

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = true;
		mShowBody = true;
		mIsTop=false;
		oldintent = getIntent();
		mCurrentPage = 5;
		// Null when the extra is absent, which every page_id check treats the same as empty.
		page_id = oldintent.getStringExtra("page_id");
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_getverify:// 获取验证码
			codeValue = verifyValue.getText().toString().trim();
			if ("".equals(codeValue)) {
				showSimpleAlertDialog(getString(R.string.verify_hint_code2));
				break;
			}
			requestVerifyData();
			// Blocks repeat requests until the countdown's onFinish makes the button clickable
			// again.
			textGetverify.setClickable(false);
			textGetverify.setBackgroundResource(R.drawable.login_normal_yellow_no);
			// Runs for 60000 ms with a 1000 ms tick; onFinish restores the button state.
			new MyCount(60000, 1000).start();
			break;

		case R.id.text_register:// 确认
			requestNewUserVodeVerifyData();
			break;

		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 验证码倒计时
	 */
	private class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			textGetverify.setClickable(true);
			textGetverify
					.setBackgroundResource(R.drawable.login_normal_yellow_do);
			textGetverify.setText("获取验证码（60s）");
		}

		@Override
		public void onTick(long time) {
			// Integer division shows whole seconds; for example, 59400 ms remaining displays 59.
			textGetverify.setText("获取验证码（" + time / 1000 + "）");
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Handled on key release. It mirrors the header back button but calls finish directly and
		// consumes the event by returning true.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (page_id != null && !page_id.equals("")
					&& UserEntityBean.getInstance().isValid()) {
				Intent intent = getIntent();
				startActivity(page_id, 0, intent);
			}
			finish();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
