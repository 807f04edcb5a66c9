/*
 * Registration screen that takes a phone number as the username, a password and a picture captcha,
 * then hands the account data to CRegisterMobileActivity. Each text change calls dealLoginButton,
 * which shows either the usable or the disabled register button. Four typed captcha characters
 * send a verification request. Its reply reaches inflateContentViews, which records the result in
 * the tip image's tag, or reloads a new captcha a second after a failure. Pressing register checks
 * the input locally and sends request 12349. A RegistNextBean reply then opens the next screen
 * with the username and password stored by requestNext.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.RegistNextBean;
import com.zentavio.bean.VerifyCaptchaBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.MyApplication;
import com.zentavio.tools.InputValidator;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.tools.HttpImageUtils;
import com.zentavio.view.EditTextWithDeleteButton;
import com.zentavio.view.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ShowToast")
public class CRegisterActivity extends BaseActivity implements View.OnClickListener {
	private EditTextWithDeleteButton verifyValue,// 用户输入的电话值
			editPassword;// 密码框
	/**
	 * Only one of these two buttons is visible at a time, and dealLoginButton switches between
	 * them. Only register gets a click listener here.
	 */
	private Button register, // 注册按钮
			register_no;// 注册按钮(不可用)
	private TextView agreement;// 协议
	private CheckBox checkBox;// 选择框
	private TextView getverify; // 获取验证码按钮
	private RelativeLayout rlYanZhengMa;// 验证码区域
	private EditTextWithDeleteButton imgEditYanzhengma;// 图片验证码输入框
	private ImageView imgYanzhengma;// 图片验证码
	/**
	 * Built once from ApiClient.apiBase. Every refresh fetches a new image from this same URL.
	 */
	private String imgUrl=ApiClient.apiBase+"/getCaptcha";// 图片验证码连接
	private String moblieValue;// 手机号码值
	/**
	 * Password holds the raw field text read in requestNext. password is copied from it only after
	 * every check passes, and that copy is sent and forwarded.
	 */
	private String password;  //提交注册的密码
	private String Password; //密码值
	/**
	 * Its tag always holds an int: 0 while unverified, otherwise the success or fail drawable id.
	 * dealLoginButton compares the tag with the success id.
	 */
	ImageView img_yanzheng_tip;// 图片验证码提示
	private EditTextWithDeleteButton verifyWord;

	private SmsObserver smsObserver;
	private Uri SMS_INBOX = Uri.parse("content://sms/");
	/**
	 * message and page_id come from the launching intent in initialize. page_id decides where
	 * gotoActivity navigates.
	 */
	private String message,page_id,imgYanzhengmaString;
	private CheckBox editPasswordIsShow;
	private String username,yanzhengma;

	@Override
	protected View createHead() {
		return getLayoutInflater().inflate(R.layout.login_head, null);
	}

	@Override
	protected View createScrollBody() {
		View mView = getLayoutInflater().inflate(R.layout.verify_activity, null);
		mView.findViewById(R.id.textBack).setOnClickListener(this);
		img_yanzheng_tip = ((ImageView) mView.findViewById(R.id.img_yanzheng_tip));
		// Setting an Integer tag before any check means the (int) cast in dealLoginButton never
		// meets a null tag.
		img_yanzheng_tip.setTag(0);
		img_yanzheng_tip.setVisibility(View.INVISIBLE);
		rlYanZhengMa = (RelativeLayout) mView.findViewById(R.id.rl_yanzhengma);
		checkBox = (CheckBox) mView.findViewById(R.id.checkBox);
		agreement = (TextView) mView.findViewById(R.id.agreement);
		register = (Button) mView.findViewById(R.id.text_register);
		register_no = (Button) mView.findViewById(R.id.text_register_no);
		register.setOnClickListener(this);
		register.setVisibility(View.GONE);
		register_no.setVisibility(View.VISIBLE);
		verifyValue = (EditTextWithDeleteButton) mView.findViewById(R.id.text_verify_value);
		verifyValue.focusEditText();
		editPassword = (EditTextWithDeleteButton) mView.findViewById(R.id.editPassword);
		getverify = (TextView) mView.findViewById(R.id.text_getverify);
		getverify.setOnClickListener(this);
		verifyWord = (EditTextWithDeleteButton) mView.findViewById(R.id.yanzhengmaWord);
		imgEditYanzhengma = (EditTextWithDeleteButton) mView.findViewById(R.id.editImgYanzhengma);
		imgYanzhengma = (ImageView) mView.findViewById(R.id.img_yanzheng);
		// This must run after the tip image, the captcha field, the phone and password fields,
		// rlYanZhengMa and both buttons are bound. It touches all of them through dealLoginButton.
		downLoadYanZhengMa();
		imgYanzhengma.setOnClickListener(this);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@SuppressLint("NewApi")
			@Override
			@SensorsDataInstrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// This only changes whether register is clickable and its background. Which button
				// is visible stays under dealLoginButton.
				if (!isChecked) {
					register.setClickable(false); 
					  register.setBackground(getResources().getDrawable(R.drawable.login_grey_normal));
				} else {
					register.setClickable(true); 
					register.setBackground(getResources().getDrawable(R.drawable.login_normal_yellow));
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});

		agreement.setOnClickListener(this);
		// 设置密码是否可见
		editPasswordIsShow = (CheckBox) mView.findViewById(R.id.editPasswordIsShow);
		editPasswordIsShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			@SensorsDataInstrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				EditText editPw = editPassword.getEditText();
				// The checked state picks plain or masked text. The cursor is then moved to the
				// end of the text.
				if (editPasswordIsShow.isChecked())
					editPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				else
					editPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
				// 光标位置
				editPw.setSelection(editPw.getText().length());
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});

		// The watchers are installed last, after every view they read has been bound.
		setTextChangedListener();

		return mView;
	}

	/**
	 * Observes a content URI and re-reads the SMS inbox through getSmsFromPhone on every change
	 * notification.
	 */
	class SmsObserver extends ContentObserver {

		public SmsObserver(Context context, Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			getSmsFromPhone();
		}
	}

	public Handler smsHandler = new Handler() {
	};

	/**
	 * cnt counts how many times the toast has been shown. 0 and 1 show it and schedule the next
	 * pass, and 2 stops. A toast is therefore shown twice, about 3 s apart.
	 */
	private void initToast(final Toast toast, final int cnt){
		if(cnt>1){
			return;
		}
		toast.show();
		execToast(toast, cnt);
		
	}
	private void execToast(final Toast toast, final int cnt){
		// Each pass creates its own Timer, and the TimerTask runs 3000 ms later.
		Timer timer = new Timer();
		TimerTask timerTask = new TimerTask() {
			
			@Override
			public void run() {
				initToast(toast, cnt+1);
			}
		};
		timer.schedule(timerTask, 3000);
	}
	/**
	 * Shows a long, centred toast, stretched by the two-pass loop above.
	 */
	public void invokeLongTimeToast(String text) {
		Toast toast = Toast.makeText(this, text,
				Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		initToast(toast, 0);
	}
	@SuppressWarnings("deprecation")
	public void getSmsFromPhone() {
		// Asks for the newest unread messages from one fixed sender address, with the newest
		// first.
		Cursor cursor = managedQuery(Uri.parse("content://sms/inbox"), new String[] { "_id", "address", "read" },
				" address=? and read=?", new String[] { "10000000000", "0" }, "date desc");
		cursor.moveToFirst();
		cursor.getString(cursor.getColumnIndex("body")).equals("AAA");
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Only the agreement case fills this intent.
		Intent mIntent = null;
		switch (v.getId()) {
		case R.id.textBack:
			
			// Hides the keyboard before leaving, so it does not stay open over the previous
			// screen.
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(editPassword.getWindowToken(),  
			        0); 
			
			onBackPressed();
			break;
		// Both button ids lead to the same submit path.
		case R.id.text_register:
		case R.id.textNext:// 下一步
			requestNext();
			break;
		case R.id.img_yanzheng:// 更换图片验证码
			downLoadYanZhengMa();
			break;
		case R.id.agreement:// 注册协议
			mIntent = new Intent();
			mIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			mIntent.putExtra("titel", "示例商城");
			mIntent.putExtra("more", true);
			// The agreement page is loaded from the current server URL and opened through the base
			// class's page-code startActivity overload with code "104021".
			mIntent.putExtra("url", ApiClient.currentServerUrl()+"/static/registeragreement.html");
			startActivity("104021", 0, mIntent);
			break;
		}
		
		// Runs after the switch, so every click is tracked, including ids the switch does not
		// handle.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 下载图片验证码
	 */
	private void downLoadYanZhengMa() {
		// Resets the verification state first: tag 0, empty input and hidden tip. dealLoginButton
		// then hides register until the new captcha is verified.
		img_yanzheng_tip.setTag(0);
		imgEditYanzhengma.setText("");
		img_yanzheng_tip.setVisibility(View.INVISIBLE);
		dealLoginButton();
		AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				// Runs on a background thread. onPostExecute runs on the UI thread, where a null
				// bitmap shows the failure image.
				return HttpImageUtils.getHttpBitmap(imgUrl,CRegisterActivity.this);
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				super.onPostExecute(result);
				if (result != null) {
					imgYanzhengma.setImageBitmap(result);
				} else {
					imgYanzhengma.setImageResource(R.drawable.failed_yanzhengma); 
				}
			}
		};
		task.execute();
	}

	/**
	 * 请求下一步屏幕
	 */
	private void requestNext() {
		HashMap<String, String> param = new HashMap<String, String>();
		// The phone number is trimmed but the password is not, so spaces count toward the password
		// length.
		moblieValue = verifyValue.getText().toString().trim();
		Password = editPassword.getText().toString();
		
		InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(editPassword.getWindowToken(),  
				0);
		// An empty string from the validator means the number is acceptable.
		String errorMessage = InputValidator.validatePhoneError(moblieValue);
		
		// The checks run in order: empty username, phone format, empty password, length 6–25
		// inclusive, then allowed characters. The first failure shows a toast and stops. For
		// example, a 5-character "abc12" passes the first three checks and stops at the length
		// message.
		if (TextUtils.isEmpty(moblieValue)) {
			ToastUtil.showToast(this, "请输入用户名！", 1000);
			return;
		}
		else if (!"".equals(errorMessage)) {
			ToastUtil.showToast(this, errorMessage, 1000);
			return;
		}else 	if (TextUtils.isEmpty(Password)) {
			ToastUtil.showToast(this, "请输入密码！", 1000);
			return;
		}else if (Password.length() < 6 || Password.length() > 25) {
			ToastUtil.showToast(this, "请输入6-25位密码", 1000);
			return;
		} else if (!ViewPathUtils.isValidPassword(Password)) {
			ToastUtil.showToast(this, "请输入数字，字母，符号或组合密码！", 1000);
			return;
		}else {                 
			username= moblieValue;
			password=Password;
			param.put("username", username);
			param.put("password", password);
			mRequestTask = new ActivityResponseHandler(this);
			// A GET with request id 12349. A RegistNextBean delivered to inflateContentViews
			// continues the flow.
			mRequestTask.request(ApiClient.TYPE_GET, 12349, param);

		}
		
	}

	/**
	 * Forwards the same incoming intent to the page_id screen when page_id is non-empty. This
	 * activity finishes in every case.
	 */
	private void gotoActivity() {
		Intent mIntent = getIntent();
		if (page_id != null && !page_id.equals("")) {
			startActivity(page_id, 0, mIntent);
		}
		finish();
	}

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
		mCurrentPage = 5;

		// Extras are read here and used later by gotoActivity.
		message = getIntent().getStringExtra("message");
		page_id = getIntent().getStringExtra("page_id");
	}

	/*************************** 获取短信验证码的倒计时 ***************************/

	private class MyCount extends CountDownTimer {

		/**
		 * A countdown that writes the remaining whole seconds into getverify on each tick. For
		 * example, 45300 ms left shows 45.
		 */
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When the countdown ends, the button becomes clickable again and the SMS code stored
			// in MyApplication is cleared.
			getverify.setClickable(true);
			getverify.setBackgroundResource(R.drawable.login_normal_yellow);
			getverify.setText("获取验证码（60s）");
			MyApplication.getInstance().setSmsYanzheng("");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getverify.setText("获取验证码（" + millisUntilFinished / 1000 + "）");
			// A non-empty code stored in MyApplication is copied, trimmed, into verifyWord on
			// every tick.
			if (MyApplication.getInstance().getSmsYanzheng() != null
					&& !"".equals(MyApplication.getInstance().getSmsYanzheng())) {
				verifyWord.getEditText().setText(
						MyApplication.getInstance().getSmsYanzheng().trim());
			}

		}
	}

	/********************** 注册页面输入框监听，处理注册按钮状态 ************************/ 

	private void setTextChangedListener() {
		// Each phone or password edit re-evaluates the register button.
		verifyValue.setUserWatcher(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				dealLoginButton();
			}
		});
		editPassword.setUserWatcher(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				dealLoginButton();
			}
		});
		imgEditYanzhengma.setUserWatcher(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only a length of exactly 4 sends a request. Typing a fifth character sends
				// nothing, and deleting back to four sends again.
				if(s.length()==4){
					sendServer_verifycaptcha();
				}
				dealLoginButton();
			}
		});
	}

	/**
	 * 处理注册按钮状态
	 * 
	 * @return void
	 */
	private void dealLoginButton() {
		// Starts from the disabled state. Every early return below keeps register hidden.
		register.setVisibility(View.GONE);
		register_no.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(verifyValue.getText()))
			return;
		if (TextUtils.isEmpty(editPassword.getText()))
			return;
		// The picture captcha is required only while its area is visible. Then it must be
		// non-empty and already marked successful.
		if (rlYanZhengMa.getVisibility() == View.VISIBLE) {
			if (TextUtils.isEmpty(imgEditYanzhengma.getText())) {
				return;
			} else if ((int) img_yanzheng_tip.getTag() != R.drawable.yanzhengma_success) {
				return;
			}

		}
		register.setVisibility(View.VISIBLE);
		register_no.setVisibility(View.GONE);

	}

	/**
	 * 请求服务器判断验证是否正确
	 */
	private void sendServer_verifycaptcha() {
		// Trimming can shorten the 4-character entry. An entry of four spaces becomes empty and
		// shows the alert instead of sending.
		imgYanzhengmaString = imgEditYanzhengma.getText().toString().trim();

		if (imgYanzhengmaString.length() < 1) {
			showSimpleAlertDialog("请输入图片验证码！");
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("captcha", imgYanzhengmaString);
		mRequestTask = new ActivityResponseHandler(this);
		// A POST with request id 20160518. Its VerifyCaptchaBean reply is handled in
		// inflateContentViews.
		mRequestTask.request(ApiClient.TYPE_POST, 20160518, map);
	}

	/**
	 * 进入跳转页面
	 * 
	 * @return void
	 */

	private void toCRegisterMobileActivity(String isVerify,String type) {
		// username and password are the values saved by requestNext. content carries the mobile
		// value from the server reply.
		Intent mIntent = new Intent(this, CRegisterMobileActivity.class);
		mIntent.putExtra("username", username);
		mIntent.putExtra("password", password);
		mIntent.putExtra("content", isVerify);
		mIntent.putExtra("type", type);
		startActivity(mIntent);
	}

	/**
	 * 图片验证码接口返回数据处理
	 * 
	 * @return void
	 */

	@Override
	public void inflateContentViews(Object data) {
		// The base handling runs first, then the result is dispatched by its type.
		super.inflateContentViews(data);
		if (data instanceof VerifyCaptchaBean) {
			VerifyCaptchaBean bean = (VerifyCaptchaBean) data;
			img_yanzheng_tip.setVisibility(View.VISIBLE);
			if (bean.isverify) {
				img_yanzheng_tip.setImageResource(R.drawable.yanzhengma_success);
				// Storing the success id in the tag is what lets dealLoginButton show register.
				img_yanzheng_tip.setTag(R.drawable.yanzhengma_success);
				dealLoginButton();
			} else {
				img_yanzheng_tip.setImageResource(R.drawable.yanzhengma_fail);
				img_yanzheng_tip.setTag(R.drawable.yanzhengma_fail);
				// After 1000 ms a fresh captcha is loaded. That load resets the tag to 0 and
				// clears the input, so the user types again.
				img_yanzheng_tip.postDelayed(new Runnable() {
					@Override
					public void run() {
						// 图片验证码错误，重新刷新一个图片验证码
						downLoadYanZhengMa();
					}
				}, 1000);
			}
		} else if (data instanceof RegistNextBean) {
			RegistNextBean mNextBean = (RegistNextBean) data;
			toCRegisterMobileActivity(mNextBean.mobile,mNextBean.type);
		}
	}

	@Override
	public void onDataRequestError(ErrorInfo error) {
		// For error code 7, isBack is cleared before the error goes to the base handler. Other
		// codes go to the base handler unchanged.
		if (error.errorCode == 7) {
			error.isBack = false;
			super.onDataRequestError(error);
		} 
		else {
			super.onDataRequestError(error);
		}
			
	};

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The captcha is reloaded on every resume, so coming back to this screen always needs a
		// new verification.
		downLoadYanZhengMa();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void showCustomAlertDialog(String msg) {
		// Stored in the inherited mSimpleAlertDialog field. Its OK button leads to gotoActivity.
		mSimpleAlertDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.tip_title1))
				.setMessage(msg)
				.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(DialogInterface dialog, int which) {
						gotoActivity();
						SensorsDataAutoTrackHelper.trackDialog(dialog, which);
					}
				}).create();
		mSimpleAlertDialog.show();
	}
}
