/*
 * Runs the SMS-verification step of mobile registration. It reads the phone number, password, a
 * display text and a type code from the launching intent. When type is "100" or "101" it shows an
 * image-captcha row. It requests an SMS code, then submits registration. Server replies come back
 * through inflateContentViews, which branches on the bean class: a captcha check, an SMS-send
 * result or a registered user. dealLoginButton decides whether the live register button or its
 * disabled twin is shown, using the SMS field, the captcha field and the tip image's tag.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.ForgetMobileBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.bean.VerifyCaptchaBean;
import com.zentavio.fragment.AMyZentaVioFragment;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.UmengEvents;
import com.zentavio.tools.HttpImageUtils;
import com.zentavio.tools.AppExitHelper;
import com.zentavio.view.EditTextWithDeleteButton;
import com.zentavio.view.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class CRegisterMobileActivity extends BaseActivity implements View.OnClickListener{
	LinearLayout activityBody;

	String username = "";// 注册名
	String password = "";// 密码
	/**
	 * Taken from the "content" extra and shown in the toast once the SMS reply reports success.
	 */
	String content = "";
	/**
	 * Only "100" or "101" makes the image-captcha row visible; a missing extra is null and falls
	 * to the hidden branch, because equals is called on the literal.
	 */
	String type = "";

	TextView button;
	EditTextWithDeleteButton editImgYanzhengma;
	EditTextWithDeleteButton findBackyanzheng;
	ImageView img_yanzheng_tip;
	private ImageView imgYanzhengma;
	private RelativeLayout rlYanZhengMa;
	private Button register;
	private Button register_no;
	@Override
	public View createHead() {
		return getLayoutInflater().inflate(R.layout.login_head, null);
	}

	@Override
	public View createScrollBody() {

		// Every view field is bound inside findBodyViewById, so the other methods can only run
		// after this body has been created.
		activityBody = (LinearLayout) getLayoutInflater().inflate(R.layout.forget_mobile_activity, null);
		findBodyViewById();

		return activityBody;
	}

	public void findBodyViewById() {
		content = getIntent().getStringExtra("content");
		username = getIntent().getStringExtra("username");
		password = getIntent().getStringExtra("password");
		type = getIntent().getStringExtra("type");
		activityBody.findViewById(R.id.textBack).setOnClickListener(this);
		img_yanzheng_tip = (ImageView) activityBody.findViewById(R.id.img_yanzheng_tip);
		// Tag 0 means the captcha is not verified yet; dealLoginButton casts this tag to Integer,
		// so it must always hold an Integer.
		img_yanzheng_tip.setTag(0);
		img_yanzheng_tip.setVisibility(View.INVISIBLE);

		rlYanZhengMa = (RelativeLayout) activityBody.findViewById(R.id.rl_yanzhengma);
		if("100".equals(type)||"101".equals(type)){
			rlYanZhengMa.setVisibility(View.VISIBLE);
		}else{
			rlYanZhengMa.setVisibility(View.GONE);
		}
		register = (Button) activityBody.findViewById(R.id.text_register);
		register_no = (Button) activityBody.findViewById(R.id.text_register_no);
		register.setOnClickListener(this);
		// Registration starts blocked: the inactive twin is shown until dealLoginButton finds both
		// inputs ready.
		register.setVisibility(View.GONE);
		register_no.setVisibility(View.VISIBLE);

		imgYanzhengma = (ImageView) activityBody.findViewById(R.id.img_yanzheng);
		imgYanzhengma.setOnClickListener(this);
		editImgYanzhengma = (EditTextWithDeleteButton) activityBody.findViewById(R.id.editImgYanzhengma);

		findBackyanzheng = (EditTextWithDeleteButton) activityBody.findViewById(R.id.findbackyanzheng);
		findBackyanzheng.focusEditText();

		button = (TextView) activityBody.findViewById(R.id.findbackpwbutton);
		button.setOnClickListener(this);

		// downLoadYanZhengMa resets the captcha field and the tip image, so it needs the views
		// bound above.
		downLoadYanZhengMa();
		setTextChangedListener();

		// 不需要图片验证码时直接发送短信验证码
		if(!"100".equals(type)&&!"101".equals(type)){
			// With the captcha row gone, this click reaches sendDataToServer and passes its
			// empty-captcha check, so the SMS request goes out at once.
			button.performClick();
		}
	}

	@Override
	public void inflateContentViews(Object obj) {
		super.inflateContentViews(obj);

		// 是否成功
		if (obj instanceof VerifyCaptchaBean) {
			final VerifyCaptchaBean captchaBean = (VerifyCaptchaBean) obj;
			img_yanzheng_tip.setVisibility(View.VISIBLE);
			// Storing the drawable id as the tag lets dealLoginButton recognise a verified captcha
			// by comparing against yanzhengma_success.
			if (captchaBean.isverify) {
				img_yanzheng_tip.setImageResource(R.drawable.yanzhengma_success);
				img_yanzheng_tip.setTag(R.drawable.yanzhengma_success);
				dealLoginButton();
			} else {
				img_yanzheng_tip.setImageResource(R.drawable.yanzhengma_fail);
				img_yanzheng_tip.setTag(R.drawable.yanzhengma_fail);
				// On a failed check, a fresh captcha loads 1000 ms later; that reload resets the
				// tag to 0 and clears the typed text.
				img_yanzheng_tip.postDelayed(new Runnable() {

					@Override
					public void run() {
						downLoadYanZhengMa();
					}
				}, 1000);
			}
		} else if (obj instanceof ForgetMobileBean) {
			ForgetMobileBean forgetMobileBean = (ForgetMobileBean) obj;
			if (forgetMobileBean.mobileverify) {
				ToastUtil.showToast(this, "验证码已发送至" + content + "，请查收短信", 1000);

				button.setClickable(false);
				button.setBackgroundResource(R.drawable.login_login_no_btn_bg);
				// 60000 ms in 1000 ms ticks. The send button stays unclickable and shows the
				// seconds left until onFinish turns it back into a retry button.
				MyCount mc = new MyCount(60000, 1000);
				mc.start();
			}
			// The type in the server reply sets the captcha row's visibility again and can
			// override the value from the intent.
			if("100".equals(forgetMobileBean.type)||"101".equals(forgetMobileBean.type)){
				rlYanZhengMa.setVisibility(View.VISIBLE);
			}else {
				rlYanZhengMa.setVisibility(View.GONE);

			}
		}else if (obj instanceof UserEntityBean) {
			// 登陆注册成功添加统计
			AMyZentaVioFragment.isUpdata = true;
			// The saved user is the shared instance, not obj; obj only picks this branch.
			UserEntityBean userEntityBean = UserEntityBean.getInstance();
			userEntityBean.save(CRegisterMobileActivity.this, userEntityBean);
			showSimpleAlertDialog("注册成功");
			if (userEntityBean.getMessage() != null&&userEntityBean.isIsshowmessage()) {
				Toast.makeText(CRegisterMobileActivity.this, userEntityBean.getMessage(), Toast.LENGTH_LONG).show();
			}

			AMyZentaVioFragment.isUpdata = true;
			// Closes this screen, opens page "104000" with CLEAR_TOP, then closes all activities
			// that AppExitHelper tracks.
			finish();
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity("104000", 0,intent);
			AppExitHelper.finishAllActivities();

			// The same user id is recorded as both a register event and a login event.
			UmengEvents.trackRegister(this, userEntityBean.getUserid());
			UmengEvents.trackLogin(this, userEntityBean.getUserid());		}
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
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textBack:
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// Hides the keyboard from the SMS field before going back.
			im.hideSoftInputFromWindow(findBackyanzheng.getEditText().getWindowToken(), 0);
			onBackPressed();
			break;
		case R.id.img_yanzheng:
			downLoadYanZhengMa();
			break;
		case R.id.findbackpwbutton:
			String yanzhengma = editImgYanzhengma.getText().toString();
			sendDataToServer(yanzhengma);

			break;
		case R.id.text_register:
			String captcha = editImgYanzhengma.getText().toString();
			// findBackText returns "" when the inputs are acceptable; any other value is the
			// message to show instead of submitting.
			String resultstr = findBackText(findBackyanzheng.getText().toString(), captcha);
			if (resultstr.equals("")) {
				setSuccessDataToServer();
			} else {
				ToastUtil.showToast(CRegisterMobileActivity.this, resultstr, 1000);
			}
			break;

		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
			

	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			button.setClickable(true);

			button.setText("重新获取");
			button.setBackgroundResource(R.drawable.login_login_btn_bg);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates: 45300 ms left shows "45s".
			button.setText(millisUntilFinished / 1000 + "s");
		}
	}

	public void sendDataToServer(String captcha) {
		// An empty image captcha blocks the request only while the captcha row is visible.
		if(rlYanZhengMa.getVisibility() == View.VISIBLE&&TextUtils.isEmpty(captcha)){
			showSimpleAlertDialog("图片验证码不能为空！");
			return ;
		}
		Map<String, String> param = new HashMap<String, String>();
		param.put("mobilephone", username);// 手机号码
		param.put("captcha", editImgYanzhengma.getText().toString());
		// The type sent is always "0", whatever the intent's type was.
		param.put("type", "0");
		mRequestTask = new ActivityResponseHandler(this);
		// The reply returns through inflateContentViews, or through onDataRequestError on failure.
		mRequestTask.request(ApiClient.TYPE_GET, 12350, param);
	}

	public void setSuccessDataToServer() {
		Map<String, String> param = new HashMap<String, String>();
		String mobilephone = username;
		String passwd = password;
		String yanzhengma = findBackyanzheng.getText().toString();
		String captcha = editImgYanzhengma.getText().toString();
		InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(findBackyanzheng.getEditText().getWindowToken(), 0);
		param.put("username", mobilephone);
		param.put("password", passwd);
		param.put("verifycode", yanzhengma);
		param.put("captcha", captcha);// 图片验证码
		mRequestTask = new ActivityResponseHandler(this);
		// Sends the password from the intent together with the SMS code and the image captcha.
		mRequestTask.request(ApiClient.TYPE_GET, 12347, param);
	}


	private String findBackText(String yzmCode, String code) {
		// Only the SMS code is trimmed; a captcha of spaces alone passes the check below.
		if (TextUtils.isEmpty(yzmCode.trim())) {
			return "请输入短信验证码";
		}

		if (rlYanZhengMa.getVisibility() == View.VISIBLE) {
			if (TextUtils.isEmpty(code)) {
				return "图片验证码不能为空！";
			}
		}
		return "";
	}

	private void downLoadYanZhengMa() {
		// Resetting the tag and clearing the field means a captcha verified earlier no longer
		// counts, so the register button goes back to its disabled twin.
		img_yanzheng_tip.setTag(0);
		editImgYanzhengma.setText("");
		img_yanzheng_tip.setVisibility(View.INVISIBLE);
		dealLoginButton();
		final String imgUrl = ApiClient.apiBase + "/getCaptcha";
		new AsyncTask<Void, Void, Bitmap>() {

			@Override
			protected Bitmap doInBackground(Void... params) {
				// Runs off the UI thread; onPostExecute then shows the bitmap, or a fallback image
				// when the result is null.
				return HttpImageUtils.getHttpBitmap(imgUrl, CRegisterMobileActivity.this);
			}

			/**
			 * 在doInBackground 执行完成后，onPostExecute 方法将被UI 线程调用， 后台的计算结果将通过该方法传递到UI 线程，并且在界面上展示给用户.
			 */
			@Override
			protected void onPostExecute(Bitmap result) {
				super.onPostExecute(result);
				if (result != null) {
					imgYanzhengma.setImageBitmap(result);
				} else {
					imgYanzhengma.setImageResource(R.drawable.failed_yanzhengma);
				}
			}

		}.execute();

	}

	@Override
	public void onDataRequestError(ErrorInfo error) {
		// For error code 7 the captcha is reloaded, both inputs are cleared and isBack is set to
		// false before the base handler runs. Other codes go straight to the base handler.
		if (error.errorCode == 7) {
			downLoadYanZhengMa();
			editImgYanzhengma.setText("");
			findBackyanzheng.setText("");
			error.isBack = false;
			super.onDataRequestError(error);
		} else {
			super.onDataRequestError(error);
		}
	}
	private void sendServer_verifycaptcha() {
		String img_yanzheng = editImgYanzhengma.getText().toString().trim();
		// After trimming, empty input shows an alert and no request is sent.
		if (img_yanzheng.length() < 1) {
			showSimpleAlertDialog("请输入图片验证码！");
			return;
		}
		Map<String, String> param = new HashMap<String, String>();
		param.put("captcha", img_yanzheng);
		mRequestTask = new ActivityResponseHandler(this);
		// Sent as POST, unlike the two GET requests; the reply comes back as a VerifyCaptchaBean
		// in inflateContentViews.
		mRequestTask.request(ApiClient.TYPE_POST, 20160518, param);

	}
	/**
	 * 根据短信验证码及图片验证码的输入和校验状态切换注册按钮
	 */
	private void dealLoginButton() {
		register.setVisibility(View.GONE);
		register_no.setVisibility(View.VISIBLE);
		// Each early return leaves the disabled twin showing, as set just above.
		if (TextUtils.isEmpty(findBackyanzheng.getText())) {
			return;
		}
		if (rlYanZhengMa.getVisibility() == View.VISIBLE) {
			if (TextUtils.isEmpty(editImgYanzhengma.getText())) {
				return;
			}

			// Relies on the tag always being an Integer: 0, or a drawable id set in
			// inflateContentViews.
			int resId = (Integer) img_yanzheng_tip.getTag();
			if (resId != R.drawable.yanzhengma_success) {
				return;
			}
		}
		register.setVisibility(View.VISIBLE);
		register_no.setVisibility(View.GONE);
	}
	/**
	 * 设置验证码输入框的文字监听
	 */
	private void setTextChangedListener() {
		findBackyanzheng.setUserWatcher(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit to the SMS code re-checks whether registration can be enabled.
				dealLoginButton();
			}
		});

		editImgYanzhengma.setUserWatcher(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The check fires only when the length is exactly 4. Typing the fourth character
				// sends it; a fifth character does not. dealLoginButton then keeps registration
				// blocked until the reply sets the success tag.
				if (s.length() == 4) {
					sendServer_verifycaptcha();
				}
				dealLoginButton();
			}
		});
	}
}
