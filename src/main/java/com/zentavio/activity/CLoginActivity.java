/*
 * Runs the login screen, which has two tabs: a phone-code login (the default) and an
 * account/password login with an optional image captcha. It also offers Sina, QQ, WeChat and
 * Alipay sign-in. Every path builds an options map and sends it through a new
 * ActivityResponseHandler. The result comes back to inflateContentViews, which acts on the type of
 * the returned object, or to onDataRequestError, which decides when a captcha must be shown. The
 * view fields are shared across these callbacks and are only assigned in findBodyViewById. Button
 * enablement is recomputed from text watchers on every edit.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import com.alipay.sdk.app.AuthTask;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zentavio.R;
import com.zentavio.bean.AuthResult;
import com.zentavio.bean.CaptchaStatusBean;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.GiveCouponMessageBean;
import com.zentavio.bean.LoginEvent;
import com.zentavio.bean.QuicklyLoginMobileverifyBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.bean.VerifyCaptchaBean;
import com.zentavio.bean.ZhifubaoBean;
import com.zentavio.fragment.AMyZentaVioFragment;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.DialogUtils;
import com.zentavio.tools.HttpImageUtils;
import com.zentavio.tools.InputValidator;
import com.zentavio.tools.MyApplication;
import com.zentavio.tools.UmengEvents;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.view.EditTextWithDeleteButton;
import com.zentavio.view.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 登陆界面
 */

@SuppressLint("ShowToast") public class CLoginActivity extends BaseActivity implements View.OnClickListener {

	private static final String captchaURL = "http://www.geetest.com/demo/gt/register-slide";
	private static final String validateURL = "http://www.geetest.com/demo/gt/validate-slide";

	private TextView privacyPolicyTv, userAgreementTv;

	private TextView loginPromptText;
	/**
	 * The launching intent is kept so that a successful login can reopen the requesting page with
	 * the same extras, by copying it in inflateContentViews and showExitDialog.
	 */
	private Intent oldIntent;
	private String sku;// 商品的Id
	/**
	 * Defaults to 1 when the launching intent has no "type" extra; it is passed back unchanged
	 * when returning to page_id.
	 */
	private int type;
	private String page_id;
	private EditTextWithDeleteButton userInf, password, imgEditYanzhengma,shoujiUser,shoujiYanzhengma;
	private ImageView imgYanzhengma;
	private View activityHead, activityBody;
	View linBody, login_other_layout, login_bottom_layout;
	View shoujiBody;
	Dialog shoujiDialog;
	View shoujiDialogRoot;
	private RelativeLayout rlYanZhengMa;
	/**
	 * Holds the last text read from the password-tab captcha field. login() and
	 * sendServer_verifycaptcha fill it, and loginVerification sends it as "captcha".
	 */
	private String imgYanzhengmaString;
	/**
	 * Filled from ZhifubaoBean.loginurl and handed unchanged to authV2 by auth().
	 */
	String loginurl = "";// 服务器返回的登录服务字符串

	/**
	 * Both downLoadYanZhengMa and downLoadShoujiMa fetch their captcha image from this same
	 * address.
	 */
	private String imgUrl = ApiClient.apiBase + "/getCaptcha";// 验证URL

	// 选择框
	private CheckBox autologon, editPasswordIsShow, agreeProtocol, agreeBuy;

	/**
	 * Stays null until initialize() runs; the third-party buttons and onActivityResult dereference
	 * it.
	 */
	private UMShareAPI mShareAPI = null;

	/**
	 * Only setTabUI assigns this. onDataRequestError reads it to choose between the phone dialog
	 * and the inline captcha row.
	 */
	int tabState;// 0:手机登录,1:普通登录

	int geeteamState = 0;

	/**
	 * The message code that links the background thread started by auth() to mHandler.
	 */
	private static final int SDK_AUTH_FLAG = 1;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_AUTH_FLAG:
				@SuppressWarnings("unchecked")
				AuthResult authResult = new AuthResult((Map<String, String>)msg.obj, true);
				// 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
				if (TextUtils.equals(authResult.getResultStatus(), "9000")  
						&& TextUtils.equals(authResult.getResultCode(), "200")) {
					DebugLog.logLongInfo("支付宝--", "授权成功\nauthResult.getAlipayOpenId()=" + authResult.getAlipayOpenId() + ",authcode=" + authResult.getAuthCode() + "authResult.getResult()==" + authResult.getResult()
							+ ",,,authResult==" + authResult.toString());

					// Sends the auth code as login_token and the Alipay open id as user_id,
					// together with this platform's style value, to the same endpoint that QQ and
					// Sina use.
					Map<String, String> options = new HashMap<String, String>();
					options.put("style", "4"); // 4支付宝
					options.put("login_token", authResult.getAuthCode());
					options.put("user_id", authResult.getAlipayOpenId());

					loginYugou(options);
				} else {
					// The failure toast shows the auth code returned by the SDK, which may itself
					// be empty.
					Toast.makeText(CLoginActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
					DebugLog.logLongInfo("支付宝--", "授权失败" + authResult);
				}
				break;
			}
		};
	};

	/**
	 * First stage of UMShareAPI OAuth for the Sina, QQ and WeChat buttons.
	 */
	private UMAuthListener umAuthListener = new UMAuthListener() {

		@Override
		public void onStart(SHARE_MEDIA platform) {
			// 授权开始的回调
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

			DebugLog.logLongErrorAlt("umAuthListener_onComplete--" + data);

			// QQ and WeChat need a second SDK call for profile data, which is delivered to
			// umAuthListener2. Sina's verify data already carries the name and uid, so it logs in
			// directly.
			if (platform.equals(SHARE_MEDIA.QQ) || platform.equals(SHARE_MEDIA.WEIXIN)) {
				mShareAPI.getPlatformInfo(CLoginActivity.this, platform, umAuthListener2);

			} else if (platform.equals(SHARE_MEDIA.SINA)) {
				// Null or empty data ends the callback silently, with no toast and no request.
				if (data != null && data.size() > 0) {
					DebugLog.logLongErrorAlt("SHARE_MEDIA==" + platform.toString());

					String screen_name = "";
					String user_id = "";
					// Keys that are absent leave screen_name or user_id as empty strings, which
					// are sent as they are.
					for (Map.Entry<String, String> entry : data.entrySet()) {
						if ("userName".equals(entry.getKey())) {
							screen_name = entry.getValue();
						} else if ("uid".equals(entry.getKey())) {
							user_id = entry.getValue();
						}
					}

					Map<String, String> options = new HashMap<String, String>();
					options.put("screen_name", screen_name);
					options.put("user_id", user_id);
					options.put("style", "2"); // 微博
					loginYugou(options);
				}
			}

		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Toast.makeText(getApplicationContext(), "取消授权", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Second stage for QQ and WeChat. It receives the platform profile map and turns it into a
	 * login request.
	 */
	private UMAuthListener umAuthListener2 = new UMAuthListener() {

		@Override
		public void onStart(SHARE_MEDIA platform) {
			// 授权开始的回调
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

			DebugLog.logLongErrorAlt("umAuthListener2_onComplete--" + data);

			DebugLog.logLongErrorAlt("SHARE_MEDIA==" + platform.toString());

			// Null or empty profile data, or any other platform, produces no request and no
			// message.
			if (data != null && data.size() > 0) {
				if (platform.equals(SHARE_MEDIA.QQ)) {
					String screen_name = "";
					String user_id = "";
					for (Map.Entry<String, String> entry : data.entrySet()) {
						if ("screen_name".equals(entry.getKey())) {
							screen_name = entry.getValue();
						} else if ("openid".equals(entry.getKey())) {
							user_id = entry.getValue();
						}
					}

					Map<String, String> options = new HashMap<String, String>();
					options.put("screen_name", screen_name);
					options.put("user_id", user_id);
					options.put("style", "1");
					loginYugou(options);
				} else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
					// For WeChat, the unionid is sent as user_id and the openid separately.
					// headimgurl is stored in profile_image_url so that
					// startBindPhoneNumberActivity can forward it later.
					String screen_name = "", user_id = "", open_id = "";

					for (Map.Entry entry : data.entrySet()) {
						DebugLog.logInfo("ws", "key=" + (String)entry.getKey() + "V=" + (String)entry.getValue());

						if ("nickname".equals(entry.getKey())) {
							screen_name = (String)entry.getValue();
						} else if ("unionid".equals(entry.getKey())) {
							user_id = (String)entry.getValue();
						} else if ("openid".equals(entry.getKey())) {
							open_id = (String)entry.getValue();
						} else if ("headimgurl".equals(entry.getKey())) {
							profile_image_url = (String)entry.getValue();
						}
					}

					Map<String, String> options = new HashMap<String, String>();
					options.put("screen_name", screen_name);
					options.put("user_id", user_id);
					options.put("open_id", open_id);
					options.put("style", "5");
					// WeChat goes through unLoginYugou rather than loginYugou. Its UserEntityBean
					// answer may require binding a phone number first.
					unLoginYugou(options);
				}
			}

		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Toast.makeText(getApplicationContext(), "取消授权", Toast.LENGTH_SHORT).show();
		}
	};

	// 商品登录界面---普通登录滚动部分
	View login_linear;
	View login_loginBtnDown;
	Button loginBtn,loginNoBtn;

	/*
	 * 判断登录逻辑 登录按钮是否可显示
	 */
	private void dealLoginButton() {
		// Starts from the disabled state so that every early return below leaves the placeholder
		// button showing. For example, a filled name with an empty password stops at the second
		// check with loginNoBtn visible.
		loginBtn.setVisibility(View.GONE);
		loginNoBtn.setVisibility(View.VISIBLE);
		
		if(TextUtils.isEmpty(userInf.getText())){
			return;
		}
		
		if(TextUtils.isEmpty(password.getText())){
			return;
		}
		
		if(rlYanZhengMa.getVisibility() == View.VISIBLE){//验证码
			if(TextUtils.isEmpty(imgEditYanzhengma.getText())){
				return;
			}
			// The tag is an Integer: 0 after a reset, or the success or fail drawable id set in
			// inflateContentViews. Only the success id lets the real login button appear.
			if (((Integer)img_yanzheng_tip.getTag()).intValue() == R.drawable.yanzhengma_success) {
				
			}else{
				return;
			}
		}
		
		loginBtn.setVisibility(View.VISIBLE);
		loginNoBtn.setVisibility(View.GONE);
		
	}

	/*
	 * 判断手机登录按钮是否可显示
	 */
	private void dealLoginShoujiButton() {
		// Same pattern as dealLoginButton, but only non-empty phone and code fields are required;
		// the phone format is not checked here.
		shouji_login.setVisibility(View.GONE);
		shouji_login_no.setVisibility(View.VISIBLE);
		
		if(TextUtils.isEmpty(shoujiUser.getText())){
			return;
		}
		
		if(TextUtils.isEmpty(shoujiYanzhengma.getText())){
			return;
		}
		
		
		shouji_login.setVisibility(View.VISIBLE);
		shouji_login_no.setVisibility(View.GONE);
		
	}
	

	/**
	 * 对密码进行处理：
	 * 将特殊字符“<”、“>”、“’”、“（”、“）”转义后，再进行md5加密处理，
	 * 返回处理后的字符串picpas(md5加密)
	 * **/
	private String dealWithEscapeCharacter(String password) {

		// Five characters are replaced in this order before hashing. "&" is not in the list, so
		// entities typed by the user pass through. For example, "a(b'" becomes "a&#40;b&#39;",
		// which is then hashed by md5Hex.
		password = password.replaceAll("<", "&lt;");
		password = password.replaceAll(">", "&gt;");
		password = password.replaceAll("\\(", "&#40;");
		password = password.replaceAll("\\)", "&#41;");
		password = password.replaceAll("'", "&#39;");

		String picpas = ViewPathUtils.md5Hex(password);

		return picpas;
	}

	@Override
	protected void process(Bundle bundle) {

		// Reads the extras set by a product page. With no extras, page_id and sku are null and
		// type is 1.
		if (getIntent() != null) {
			oldIntent = getIntent();
			// 接受数据---商品详情进入
			page_id = oldIntent.getStringExtra("page_id");
			sku = oldIntent.getStringExtra("sku");
			type = oldIntent.getIntExtra("type", 1);
		}
		UserEntityBean bean = UserEntityBean.getInstance();
		// The third setText wins, so the field shows the remembered name from getUserName. That is
		// an empty string when no name was saved, even if the bean holds a username.
		userInf.getEditText().setText(bean.getUsername());
		password.getEditText().setText(bean.getPassword());
		userInf.getEditText().setText(getUserName(this));
	}

	/*
	 * 保存用户名
	 */
	public void saveUserName(Activity activity, String username) {
		if (activity != null) {
			// commit() writes synchronously. Passing "" is how inflateContentViews forgets the
			// name.
			SharedPreferences sharedPreferences = activity.getSharedPreferences("rememberUserName", Context.MODE_PRIVATE);// 私有化
			SharedPreferences.Editor edit = sharedPreferences.edit();// 创建writer对象
			edit.putString("username", username);
			edit.commit();
		}
	}

	/*
	 * 提取保存的用户名
	 */
	public String getUserName(Activity activity) {
		// Returns "" when nothing is stored; it returns null only for a null activity.
		if (activity != null) {
			SharedPreferences sharedPreferences = activity.getSharedPreferences("rememberUserName", Context.MODE_PRIVATE);// 私有化
			String username = sharedPreferences.getString("username", "");
			return username;
		}
		return null;
	}

	/**
	 * 前台发送服务，登录
	 */
	private void login() {
		// Both consent boxes must be checked before any validation or request, as on every other
		// login path.
		if (!agreeProtocol.isChecked() || !agreeBuy.isChecked()) {
			showSimpleAlertDialog("同意条例未勾选完整");
			return;
		}

		String username = userInf.getText().toString().trim();// 账号
		String pas = password.getText().toString();// 密码
		imgYanzhengmaString = imgEditYanzhengma.getText().toString().trim();

		// 进入登录界面之前检查系统中是否又之前存储的对象
		if (((MyApplication)getApplicationContext()).mapCache.get("paymentbean") != null) {
			((MyApplication)getApplication()).mapCache.remove("paymentbean");
		}

		// 用户名、密码不能为空
		if (TextUtils.isEmpty(username)) {
			// Each validation failure shows a toast and returns without sending anything.
			ToastUtil.showToast(this, "请输入用户名！", 1000);
			return;
		}

		if (TextUtils.isEmpty(pas)) {
			ToastUtil.showToast(this, "请输入密码！", 1000);
			return;
		}

		// Rejects passwords shorter than three characters. Other format rules are left to
		// ViewPathUtils.isValidPassword.
		if (pas.length() < 3) {
			ToastUtil.showToast(this, "请输入3-25位密码", 1000);
			return;
		}

		if (!ViewPathUtils.isValidPassword(pas)) {
			ToastUtil.showToast(this, "请输入数字，字母，符号或组合密码！", 1000);
			return;
		}

		// With the captcha row shown, the login is posted directly with the captcha. With it
		// hidden, the server is first asked whether this username needs one.
		if (rlYanZhengMa.getVisibility() == View.VISIBLE) {
			if (imgYanzhengmaString.length() < 1) {
            	ToastUtil.showToast(this, "请输入图片验证码！", 1000);
            	return;
            }

			loginVerification();
		}
		else {
			loginNoVerification();
		}

		((InputMethodManager)getSystemService("input_method")).hideSoftInputFromWindow(this.password.getWindowToken(), 0);

	}
	/**
	 * Only the username is sent. The CaptchaStatusBean answer in inflateContentViews either
	 * reveals the captcha row or posts the login itself.
	 */
	private void loginNoVerification() {
		Map<String, String> options = new HashMap<String, String>();
		options.put("type", "2");
		options.put("userName", userInf.getText().toString().trim());
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_CAPTCHA_STATUS, options);
	}
	/**
	 * Despite its name, pas holds the username.
	 */
	private void loginVerification() {
		// 需要特殊处理的密码
		String password_escapeCharacter = password.getText().toString();
		String pas = userInf.getText().toString().trim();
		// 备份用的密码
		String password_backUp = ViewPathUtils.md5Hex(password_escapeCharacter);
		String picpas = dealWithEscapeCharacter(password_escapeCharacter);// 转义符，进化md5的密码
		// 提交登录验证
		Map<String, String> options = new HashMap<String, String>();
		options.put("username", pas);
		options.put("password", password_backUp);
		options.put("encryptpassword", picpas);
		options.put("captcha", imgYanzhengmaString);

		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_POST, Command.COMMAND_ID_LOGIN, options);
	}

	/**
	 * 下载验证码
	 */
	private void downLoadYanZhengMa() {
		// Resetting the tag to 0 and clearing the input discard any earlier verification.
		// dealLoginButton therefore hides the real login button until the new code is checked.
		this.img_yanzheng_tip.setTag(0);
		imgEditYanzhengma.setText("");
		this.img_yanzheng_tip.setVisibility(View.INVISIBLE);
		dealLoginButton();
		// The image is fetched in doInBackground, and onPostExecute sets it on the UI thread. A
		// null bitmap shows the failed_yanzhengma image instead.
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				return HttpImageUtils.getHttpBitmap(imgUrl, CLoginActivity.this);
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				super.onPostExecute(result);
				if (result != null) {
					imgYanzhengma.setImageBitmap(result);
				}
				else {
					imgYanzhengma.setImageResource(R.drawable.failed_yanzhengma);
				}
			}

		}.execute();
	}
	
	
	/**
	 * Shows the server message at the top of the screen, repeated through initToast.
	 */
	public void invokeLongTimeToast(String content) {
		Toast invokeToast = Toast.makeText(this, content, Toast.LENGTH_LONG);
		invokeToast.setGravity(Gravity.TOP, 0, 0);
		initToast(invokeToast, 0);
	}

	/**
	 * 设置toast显示的时间
	 */
	private void initToast(Toast toast, int count) {
		// Starting from 0, the toast is shown with count 0, and again 3 s later with count 1. The
		// third call arrives with count 2 and returns, so the toast appears twice.
		if (count > 1) {
			return;
		}

		toast.show();
		count++;
		execToast(toast, count);
	}

	/**
	 * 设置toast多次显示执行的方法
	 */
	private void execToast(final Toast toast, final int count) {
		// A new Timer is created on each call, and its task calls initToast on the timer's own
		// thread.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				initToast(toast, count);
			}
		}, 3000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {

		InputMethodManager imm;
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		switch (v.getId()) {
		case R.id.textBack:
			imm.hideSoftInputFromWindow(password.getWindowToken(), 0);
			onBackPressed();
			break;
		case R.id.findbackpw:// 忘记密码
		case R.id.toForgetPassword:
			// Reuses the launching intent, adding the find-password URL and a "from" value, rather
			// than building a new intent.
			Intent intentFind = getIntent();
			intentFind.putExtra("topicurl", ApiClient.findPasswordUrl);
			intentFind.putExtra("from", 1);
			startActivity("191112", 0, intentFind);
			break;
		case R.id.login:
			DebugLog.logInfo("ws", "dl登录");
			
			// The flag is read later, when a UserEntityBean arrives, to decide whether the typed
			// username should be remembered.
			login();// 登录
			isLoginByInput = true;
			break;
		case R.id.textNext:
		case R.id.toRegister:
			Intent intent2 = new Intent(this, CRegisterActivity.class);
			intent2.putExtra("page_id", page_id);
			startActivity(intent2);
			break;
		case R.id.img_yanzheng:
			// 刷新验证码
			downLoadYanZhengMa();
			break;
		case R.id.user_agreement_tv:// 详情看用户协议
			Intent mIntent = new Intent();
			mIntent.putExtra("from", 5);
			mIntent.putExtra("url", ApiClient.registerAgreementUrl);
			mIntent.putExtra("titel", "用户协议");
			mIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			mIntent.putExtra("more", true);
			mIntent.putExtra("noteCode", "");
			startActivity("104021", 0, mIntent);
			break;
		case R.id.privacy_policy_tv:
			// 隐私条款
			Intent intent_Privacy = new Intent();
			intent_Privacy.putExtra("url", ApiClient.privacyUrl);
			intent_Privacy.putExtra("titel", getContext().getString(R.string.about_privacypolicy));
			intent_Privacy.putExtra("from", 5);
			startActivity("104021", 0, intent_Privacy);
			break;
		case R.id.login_sina:
			// Each third-party button has the same consent check and does nothing else when a box
			// is unchecked.
			if (!agreeProtocol.isChecked() || !agreeBuy.isChecked()) {
				showSimpleAlertDialog("同意条例未勾选完整");
				break;
			}

			mShareAPI.doOauthVerify(CLoginActivity.this, SHARE_MEDIA.SINA, umAuthListener);
			break;
		case R.id.login_zhifubao:
			if (!agreeProtocol.isChecked() || !agreeBuy.isChecked()) {
				showSimpleAlertDialog("同意条例未勾选完整");
				break;
			}

			// 支付宝登录
			getZhifubaoUniteLoginInfo(); // 去服务器换key
			// Alipay clears the flag so that its success does not save the typed username. The QQ,
			// Sina and WeChat buttons leave the flag unchanged.
			isLoginByInput = false;
			break;
		case R.id.login_qq:
			if (!agreeProtocol.isChecked() || !agreeBuy.isChecked()) {
				showSimpleAlertDialog("同意条例未勾选完整");
				break;
			}
			mShareAPI.doOauthVerify(CLoginActivity.this, SHARE_MEDIA.QQ, umAuthListener);
			break;
		case R.id.login_weixin:
			if (!agreeProtocol.isChecked() || !agreeBuy.isChecked()) {
				showSimpleAlertDialog("同意条例未勾选完整");
				break;
			}
			mShareAPI.doOauthVerify(CLoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
			break;
		case R.id.tabLayout_shouji:// 手机登录
			imm.hideSoftInputFromWindow(password.getWindowToken(), 0);
			setTabUI(0);
			break;
		case R.id.tabLayout_putong:// 普通登录
			imm.hideSoftInputFromWindow(password.getWindowToken(), 0);
			setTabUI(1);
			break;
		case R.id.shouji_yanzheng:// 手机登录---获取验证码
			// The first request for an SMS code goes without an image captcha. The captcha is
			// added only after the dialog verifies one.
			sendServer_quicklyLoginMobileverify(null);
			break;
		case R.id.shouji_login:// 手机登录---登录
			imm.hideSoftInputFromWindow(password.getWindowToken(), 0);
			loginShouji();
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Besides holding the dialog's code, a non-empty value tells inflateContentViews that a
	 * VerifyCaptchaBean belongs to the phone dialog. It is cleared by downLoadShoujiMa and
	 * sendServer_verifycaptcha.
	 */
	String shoujiImgYanzhengma;

	@SuppressWarnings("deprecation")
	private void showShoujiDialog() {
		final InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

		final Dialog dialog = new Dialog(this, R.style.login_shouji_dialog);
		shoujiDialog = dialog;
		final View dRoot = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.login_shouji_dialog, null);

		shoujiDialog.setContentView(dRoot);
		shoujiDialog.setCanceledOnTouchOutside(false);
		this.shoujiDialogRoot = dRoot;

		final EditTextWithDeleteButton editSjTYanzhengma = (EditTextWithDeleteButton)dRoot.findViewById(R.id.editSjTYanzhengma);

		shoujiDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				imm.hideSoftInputFromWindow(password.getWindowToken(), 0);
			}
		});
		// 取消
		dRoot.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// 确定
		final TextView okV = (TextView)dRoot.findViewById(R.id.ok);
		this.shoujiDialog_ok = okV;
		// Grey marks OK as inactive; inflateContentViews switches it to the accent colour after a
		// successful check.
		final int colorNO = 0xFF999999;
		okV.setTextColor(colorNO);
		// This first listener does nothing until the tip is GONE, which happens only after a
		// successful VerifyCaptchaBean. downLoadShoujiMa sets the tip to INVISIBLE.
		okV.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				if (shoujiDialog_tip.getVisibility() == View.GONE) {// 验证成功
					if (!TextUtils.isEmpty(shoujiImgYanzhengma)) {
						shoujiDialog.dismiss();
						sendServer_quicklyLoginMobileverify(shoujiImgYanzhengma);
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// 监听验证验证码位数
		editSjTYanzhengma.setUserWatcher(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A fourth character triggers server verification. Any other length greys OK and
				// removes its listener, so a code edited after a successful check must be verified
				// again.
				if (s.length() == 4) {
					sendServer_verifycaptcha_shouji(s.toString().trim());

				}
				else {
					okV.setTextColor(colorNO);
					shoujiDialog_ok.setOnClickListener(null);
				}
			}
		});
		this.shoujiDialog_tip = dRoot.findViewById(R.id.sjT_yanzheng_tip);
		
		// 刷新验证码
		dRoot.findViewById(R.id.sjT_yanzheng).setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				downLoadShoujiMa(dRoot);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// The first image is fetched before the dialog is shown; the refresh button repeats this.
		downLoadShoujiMa(dRoot);

		shoujiDialog.show();

		// 输入验证码
		Runnable r = new Runnable() {

			@Override
			public void run() {
				imm.showSoftInput(editSjTYanzhengma.getEditText(), InputMethodManager.SHOW_FORCED);
			}
		};

		// Posting with zero delay queues the keyboard request until after show() has been
		// processed.
		editSjTYanzhengma.getEditText().postDelayed(r, 0);
	}

	View shoujiDialog_tip;
	TextView shoujiDialog_ok;

	/**
	 * Clears the stored code first, so OK cannot resubmit a code that belonged to the previous
	 * image.
	 */
	private void downLoadShoujiMa(View dRoot) {
		shoujiImgYanzhengma = null;
		final EditTextWithDeleteButton codeEdit = (EditTextWithDeleteButton)dRoot.findViewById(R.id.editSjTYanzhengma);
		final ImageView codeImage = (ImageView)dRoot.findViewById(R.id.sjT_yanzheng);
		final View tipView = (TextView)dRoot.findViewById(R.id.sjT_yanzheng_tip);

		codeEdit.setText("");
		tipView.setVisibility(View.INVISIBLE);

		new AsyncTask<Void, Void, Bitmap>() {

			@Override
			protected Bitmap doInBackground(Void... params) {
				return HttpImageUtils.getHttpBitmap(imgUrl, CLoginActivity.this);
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				super.onPostExecute(result);
				if (result != null) {
					codeImage.setImageBitmap(result);
				}
				else {
					codeImage.setImageResource(R.drawable.failed_yanzhengma);
				}
			}

		}.execute();
	}

	/**
	 * 手机登录
	 */
	private void loginShouji() {
		// Consent is checked again because this is the only guard on the phone login button.
		if (!agreeProtocol.isChecked() || !agreeBuy.isChecked()) {
			showSimpleAlertDialog("同意条例未勾选完整");
			return;
		}

		String phone = shoujiUser.getText().toString().trim();
		String yanzhengma = shoujiYanzhengma.getText().toString().trim();
		// 进入登录界面之前检查系统中是否又之前存储的对象
		if (((MyApplication)getApplicationContext()).mapCache.get("paymentbean") != null) {
			((MyApplication)getApplication()).mapCache.remove("paymentbean");
		}

		Map<String, String> options = new HashMap<String, String>();
		options.put("username", phone);
		options.put("verifycode", yanzhengma);
		// The image captcha is added only when the dialog verified one.
		if(!TextUtils.isEmpty(shoujiImgYanzhengma)){
			options.put("captcha", shoujiImgYanzhengma);
		}
		// 提交登录验证
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, 201702072, options);
	}

	/**
	 * 手机登录获取验证码
	 */
	private void sendServer_quicklyLoginMobileverify(String captcha) {
		// Checks run in order: empty phone, invalid phone format, then consent. Each failure shows
		// a dialog and sends nothing.
		String phone = shoujiUser.getText().toString().trim();
		if (phone.length() < 1) {
			showSimpleAlertDialog("请输入手机号！");
			return;
		}
		if (!InputValidator.isValidPhone(phone)) {
			showSimpleAlertDialog("请输入正确手机号！");
			return;
		}

		// 同意
		if (!agreeProtocol.isChecked() || !agreeBuy.isChecked()) {
			showSimpleAlertDialog("同意条例未勾选完整");
			return;
		}

		// 提交登录验证
		Map<String, String> options = new HashMap<String, String>();
		options.put("username", phone);
		if(!TextUtils.isEmpty(captcha)){
			options.put("captcha", captcha);
		}
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, 201702071, options);
	}

	/**
	 * 跳转到绑定手机号页面
	 */
	private void startBindPhoneNumberActivity(UserEntityBean bean) {
		// Forwards the third-party identity, the WeChat avatar address and the two web-login
		// flags, then finishes. profile_image_url is only filled on the WeChat path.
		DebugLog.logInfo("ws", "profile_image_url=" + profile_image_url);
		Intent intent = new Intent(this, CConfirmBindPhoneNumberActivity.class);
		intent.putExtra("unionid", bean.unionid);
		intent.putExtra("openId", bean.openId);
		intent.putExtra("nickname", bean.nickname);
		intent.putExtra("style", bean.style);
		intent.putExtra("page_id", page_id);
		intent.putExtra("profile_image_url", profile_image_url);
		intent.putExtra("loginForHtml5", getIntent().getBooleanExtra("loginForHtml5", false));
		intent.putExtra("webviewModule", getIntent().getBooleanExtra("webviewModule", false));
		startActivity(intent);
		finish();
	}

	/**
	 * Disables the resend button. MyCount(60000, 1000) ticks each second and re-enables it after
	 * 60 s.
	 */
	private void  startCountDownTime(){
		shouji_yanzheng.setClickable(false);
		shouji_yanzheng.setTextColor(Color.parseColor("#cccccc"));
		MyCount countDown = new MyCount(1000*60, 1000);
		countDown.start();
	}


	/**
	 * Nulls the phone code first, so the VerifyCaptchaBean answer is handled by the password-tab
	 * branch of inflateContentViews.
	 */
	private void sendServer_verifycaptcha(){
		shoujiImgYanzhengma = null;
		imgYanzhengmaString = imgEditYanzhengma.getText().toString().trim();
		if (imgYanzhengmaString.length() < 1) {
			showSimpleAlertDialog("请输入图片验证码！");
			return;
		}
		
		// 提交图片验证码校验
		Map<String, String> options = new HashMap<String, String>();
		options.put("captcha", imgYanzhengmaString);
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_POST, 20160518, options);
	}



	/**
	 * Stores the code before sending, so the answer is routed to the phone dialog. The length
	 * check cannot fail when called from the dialog's watcher, which only calls at length 4.
	 */
	private void sendServer_verifycaptcha_shouji(String shoujiImgYanzhengma){
		this.shoujiImgYanzhengma = shoujiImgYanzhengma;
		if (shoujiImgYanzhengma.length() < 1) {
			showSimpleAlertDialog("请输入图片验证码！");
			return;
		}
		
		// 提交图片验证码校验
		Map<String, String> options = new HashMap<String, String>();
		options.put("captcha", this.shoujiImgYanzhengma);
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_POST, 20160518, options);
	}
	
	@Override
	public void inflateContentViews(Object datas) {
		super.inflateContentViews(datas);

		if (datas instanceof QuicklyLoginMobileverifyBean) {//发验证码了
			// The 60 s countdown starts only when the server confirms that the SMS was sent.
			startCountDownTime();
			ToastUtil.showToast(this, "短信验证码已发送至" + shoujiUser.getText().toString().trim(), 1000);
		}
		else if(datas instanceof VerifyCaptchaBean){//验证图形验证码
			VerifyCaptchaBean b =  (VerifyCaptchaBean)datas;
			
			// 手机登录弹窗验证码
			if(!TextUtils.isEmpty(this.shoujiImgYanzhengma)){
				
				if(b.isverify){//成功
					this.shoujiDialog_tip.setVisibility(View.GONE);
					// Replaces the OK listener, which the dialog's watcher may have set to null,
					// with one that closes the dialog and resends the SMS request with the
					// verified code.
					shoujiDialog_ok.setTextColor(0xFFFF4664);
					shoujiDialog_ok.setOnClickListener(new View.OnClickListener() {//确定

						@Override
						@SensorsDataInstrumented
						public void onClick(View v) {
							if (shoujiDialog_tip.getVisibility() == View.GONE) {// 验证成功
								if (!TextUtils.isEmpty(CLoginActivity.this.shoujiImgYanzhengma)) {
									shoujiDialog.dismiss();
									sendServer_quicklyLoginMobileverify(CLoginActivity.this.shoujiImgYanzhengma);
								}
							}
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
				}else{
					this.shoujiDialog_tip.setVisibility(View.VISIBLE);
				}
				
				
			}else{//常规登录验证
				// The tip becomes visible on both outcomes, showing a success or fail image, and
				// its tag records which one for dealLoginButton.
				img_yanzheng_tip.setVisibility(View.VISIBLE);
				if(b.isverify){
					//验证成功
					img_yanzheng_tip.setImageResource(R.drawable.yanzhengma_success);
					img_yanzheng_tip.setTag(R.drawable.yanzhengma_success);
					//判断登录按钮
					dealLoginButton();
				}
				else{//验证失败
					img_yanzheng_tip.setImageResource(R.drawable.yanzhengma_fail);
					img_yanzheng_tip.setTag(R.drawable.yanzhengma_fail);
					// After a failed check, a new image is downloaded 1 s later, which also clears
					// the typed code and resets the tag.
					img_yanzheng_tip.postDelayed(new Runnable() {//下载新图片验证码
						
						@Override
						public void run() {
							downLoadYanZhengMa();
						}
					}, 1000);
				}
			}
			
		}
		else if (datas instanceof UserEntityBean) {
			final UserEntityBean bean = (UserEntityBean)datas;

			DebugLog.logInfo("ws","s="+bean.isIsbindStatus()  +"c="+ bean.isBindStatus());
			
			// When isbindStatus is true and bindStatus is false, the user is sent to bind a phone
			// number and the rest of the login handling is skipped.
			if(bean.isIsbindStatus() && !bean.isBindStatus()){// 跳转绑定手机号
				DebugLog.logInfo("ws","跳转");
				startBindPhoneNumberActivity(bean);
				
			} else{
				AMyZentaVioFragment.isUpdata = true;
				changeUnpaidOrderNum(bean.nopaynum);
				unpaidOrderNum();
				
				UserEntityBean userEntityBean = UserEntityBean.getInstance();
				DebugLog.logLongErrorAlt("UserEntityBean.getInstance().birthday---->" + bean.birthday);
				DebugLog.logLongErrorAlt("userEntityBean.getInstance() gender---->" + userEntityBean.gender);
				// 更新信息
				userEntityBean.setPassword(password.getText().toString());
				userEntityBean.setUsername(bean.getUsername());
				userEntityBean.setVerify(bean.isIsverify());
				userEntityBean.setSave(autologon.isChecked());
				// Remember-name rules: if the box is checked and the login was typed, the typed
				// name is saved. If the box is unchecked, the saved name is cleared. If it is
				// checked after Alipay, the previous saved name is left as it is.
				if (autologon.isChecked()) {
					if (isLoginByInput) {
						saveUserName(this, userInf.getText().toString());
					}
				}
				else {
					saveUserName(this, "");
				}

				userEntityBean.save(this, userEntityBean);
				if (userEntityBean.getMessage() != null && userEntityBean.isIsshowmessage()) {
					invokeLongTimeToast(userEntityBean.getMessage());
				}
				// 手动跳转---如果之前这个界面有受到其他页面的跳转的话
				if (page_id != null && !page_id.equals("") && UserEntityBean.getInstance().isValid()) {
					Intent intent1 = new Intent(oldIntent);
					intent1.putExtra("sku", sku);
					intent1.putExtra("type", type);
					String noteCode = ViewPathUtils.getLastViewPath();
					if (noteCode != null && !noteCode.equals("")) {
						intent1.putExtra("noteCode", noteCode);
						ViewPathUtils.saveTopicInfo(noteCode, "", "");
					}
					// For this one page_id the existing target activity is brought to the front
					// instead of being stacked again.
					if ("108000".equals(page_id)) {
						intent1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					}
					// 判断有没有赠送
					
					GiveCouponMessageBean giveCouponMessageBean = bean.giveCouponMessage;
					// When a coupon alert is due, the login views are hidden and the dialog
					// receives the intent, so it can continue to the target page.
					if ((giveCouponMessageBean != null) && giveCouponMessageBean.isAlertMessage) {
						activityHead.setVisibility(View.GONE);
						activityBody.setVisibility(View.GONE);
						
						DialogUtils.showGiveCouponDialog(this, bean.giveCouponMessage, page_id, intent1);
					}
					else {
						startActivity(page_id, 0, intent1);
						finish();
					}
				}
				else {

					GiveCouponMessageBean giveCouponMessageBean = bean.giveCouponMessage;
					if ((giveCouponMessageBean != null) && giveCouponMessageBean.isAlertMessage) {
						activityHead.setVisibility(View.GONE);
						activityBody.setVisibility(View.GONE);
						DialogUtils.showGiveCouponDialog(this, bean.giveCouponMessage, "", null);
					}
					else {
						finish();
					}
				}

				// Web logins get a LoginEvent posted on EventBus and close here unless a coupon
				// dialog is open. finish() may already have been called above.
				if (getIntent().getBooleanExtra("loginForHtml5", false)) {
					DebugLog.logLongInfo("AAA","Html5Activity过来的----");
					LoginEvent event = new LoginEvent(1,"");
					EventBus.getDefault().post(event);
					if ((bean.giveCouponMessage == null) || !bean.giveCouponMessage.isAlertMessage) {
						this.finish();
					}
				} else if (getIntent().getBooleanExtra("webviewModule", false)) {
					// The web-module path forwards the launching intent's chanelId in the event
					// and does not finish here.
					String id = getIntent().getStringExtra("chanelId");
					LoginEvent event = new LoginEvent(1,id);
					DebugLog.logLongErrorAlt("CLoginActivity-->id-->" + id);
					EventBus.getDefault().post(event);
				}


				
				DebugLog.logLongErrorAlt("userid==" + userEntityBean.getUserid());
				// 友盟事件
				UmengEvents.trackLogin(this, userEntityBean.getUserid());
			}
			 
			
		}
		else if (datas instanceof ZhifubaoBean) {
			// The Alipay login string from the server is stored, then auth() starts the SDK
			// authorization.
			ZhifubaoBean b = (ZhifubaoBean)datas;
			loginurl = b.loginurl;
			
			auth();
		}
		// 腾讯，新浪注册--补充信息
		else if (datas instanceof String) {
			// A plain message string opens registration for a result. onActivityResult then closes
			// this screen if the user has become valid.
			String message = (String)datas;
			Intent intent1 = new Intent(oldIntent);
			intent1.setClass(this, CRegisterActivity.class);
			intent1.putExtra("message", message);
			startActivityForResult(intent1, 1);
		} else if (datas instanceof CaptchaStatusBean) {
			// Answer to loginNoVerification. Either a captcha is required, or the login is posted
			// at once.
			CaptchaStatusBean captchaStatusBean = (CaptchaStatusBean)datas;
			if (captchaStatusBean.isShow()) {// 图片验证码
				rlYanZhengMa.setVisibility(View.VISIBLE);
					downLoadYanZhengMa();
					// Shows the server's text when there is any; otherwise a default warning is
					// shown.
					if( null != captchaStatusBean.getShowText().toString() && ! captchaStatusBean.getShowText().toString().equals("") ){
						Toast.makeText(this, captchaStatusBean.getShowText().toString(), Toast.LENGTH_SHORT).show();
					}
					else {
						Toast.makeText(this, "您的账号异常，请输入验证码", Toast.LENGTH_SHORT).show();
					}
				
			}
			else {
				// This sends the same request as loginVerification, but without the captcha field.
				rlYanZhengMa.setVisibility(View.GONE);
				String password_escapeCharacter = password.getText().toString();// 需要特殊处理的密码
				String picpas = dealWithEscapeCharacter(password_escapeCharacter);// 转义符，进化md5的密码
				Map<String, String> options = new HashMap<String, String>();
				options.put("username", userInf.getText().toString().trim());
				options.put("password", ViewPathUtils.md5Hex(password.getText().toString()));
				options.put("encryptpassword", picpas);
				mRequestTask = new ActivityResponseHandler(this);
				mRequestTask.request(ApiClient.TYPE_POST, Command.COMMAND_ID_LOGIN, options);

			}
		}
	}

	/**
	 * Set by the login and Alipay clicks, and read when a UserEntityBean arrives.
	 */
	private boolean isLoginByInput = false;

	/**
	 * 修改tab样式
	 */
	private void setTabUI(int index) {
		// Each tab header has a selected and an unselected view that are toggled together. An
		// index other than 0 or 1 changes only tabState.
		this.tabState = index;
		if (index == 0) {// 手机登录
			tabLayout_shouji1.setVisibility(View.GONE);
			tabLayout_shouji2.setVisibility(View.VISIBLE);

			tabLayout_putong1.setVisibility(View.VISIBLE);
			tabLayout_putong2.setVisibility(View.GONE);

			shoujiBody.setVisibility(View.VISIBLE);

			linBody.setVisibility(View.GONE);

			login_linear.setVisibility(View.GONE);
			login_loginBtnDown.setVisibility(View.GONE);

		}
		else if (index == 1) {// 普通登录
			tabLayout_shouji1.setVisibility(View.VISIBLE);
			tabLayout_shouji2.setVisibility(View.GONE);

			tabLayout_putong1.setVisibility(View.GONE);
			tabLayout_putong2.setVisibility(View.VISIBLE);

			shoujiBody.setVisibility(View.GONE);

			linBody.setVisibility(View.VISIBLE);
			login_linear.setVisibility(View.VISIBLE);

			login_loginBtnDown.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View createHead() {
		// The header view is kept so that a coupon dialog can hide it.
		activityHead = getLayoutInflater().inflate(R.layout.login_head, null);
		return activityHead;
	}

	@Override
	public View createLinearBody() {
		// The view fields are null until findBodyViewById runs here; process, onResume and all the
		// listeners depend on them.
		activityBody = getLayoutInflater().inflate(R.layout.loginactivity, null);
		findBodyViewById();

		return activityBody;
	}

	TextView shouji_yanzheng;
	Button shouji_login;
	Button shouji_login_no;
	 ImageView shouji_yanzheng_tip, img_yanzheng_tip;

	 View tabLayout_shouji, tabLayout_shouji1, tabLayout_shouji2, tabLayout_putong, tabLayout_putong1, tabLayout_putong2;

	/**
	 * 得到各个控件
	 */
	private void findBodyViewById() {
		activityBody.findViewById(R.id.textBack).setOnClickListener(this);

		// 手机登录
		tabLayout_shouji = activityBody.findViewById(R.id.tabLayout_shouji);
		tabLayout_shouji1 = activityBody.findViewById(R.id.tabLayout_shouji1);
		tabLayout_shouji2 = activityBody.findViewById(R.id.tabLayout_shouji2);
		tabLayout_shouji.setOnClickListener(this);

		// 普通登录
		tabLayout_putong = activityBody.findViewById(R.id.tabLayout_putong);
		tabLayout_putong1 = activityBody.findViewById(R.id.tabLayout_putong1);
		tabLayout_putong2 = activityBody.findViewById(R.id.tabLayout_putong2);
		tabLayout_putong.setOnClickListener(this);

		shoujiBody = activityBody.findViewById(R.id.shoujiBody);

		linBody = activityBody.findViewById(R.id.linBody);
		login_linear = activityBody.findViewById(R.id.login_linear);
		login_loginBtnDown = activityBody.findViewById(R.id.login_loginBtnDown);
		login_other_layout = activityBody.findViewById(R.id.login_other_layout);
		login_bottom_layout = activityBody.findViewById(R.id.login_bottom_layout);

		// The phone tab is selected first, which also sets tabState to 0.
		setTabUI(0);
		shoujiUser = ((EditTextWithDeleteButton)activityBody.findViewById(R.id.shoujiUser));
		shoujiYanzhengma = ((EditTextWithDeleteButton)activityBody.findViewById(R.id.shoujiYanzhengma));

		shouji_yanzheng = ((TextView)activityBody.findViewById(R.id.shouji_yanzheng));
		shouji_yanzheng.setOnClickListener(this);
		
		// The SMS code button stays disabled until the phone watcher sees 11 characters.
		shouji_yanzheng.setClickable(false);
		shouji_yanzheng.setTextColor(Color.parseColor("#cccccc"));
		
		shouji_yanzheng_tip = ((ImageView)activityBody.findViewById(R.id.shouji_yanzheng_tip));

		shouji_login = ((Button)activityBody.findViewById(R.id.shouji_login));
		shouji_login_no = ((Button)activityBody.findViewById(R.id.shouji_login_no));
		
		shouji_login.setOnClickListener(this);
		
		// Applies the initial disabled state before any text is entered.
		dealLoginShoujiButton();
		
		userInf = ((EditTextWithDeleteButton)activityBody.findViewById(R.id.editUserEmail));
		password = ((EditTextWithDeleteButton)activityBody.findViewById(R.id.editPassword));

		img_yanzheng_tip = ((ImageView)activityBody.findViewById(R.id.img_yanzheng_tip));
		// Tag 0 means no captcha has been verified yet; dealLoginButton reads this tag.
		img_yanzheng_tip.setTag(0); //标记登录验证信息
		img_yanzheng_tip.setVisibility(View.INVISIBLE);
		
		autologon = ((CheckBox)activityBody.findViewById(R.id.boxAutologon));// 记住用户名
		editPasswordIsShow = ((CheckBox)activityBody.findViewById(R.id.editPasswordIsShow));// 显示密码
		
		agreeProtocol = ((CheckBox)activityBody.findViewById(R.id.agree_protocol_cb));// 用户协议以及购物指南协议
		agreeBuy = ((CheckBox)activityBody.findViewById(R.id.agree_buy_cb));// 购物指南协议
		
		userAgreementTv = ((TextView)activityBody.findViewById(R.id.user_agreement_tv));// 详情看用户协议
		privacyPolicyTv = ((TextView)activityBody.findViewById(R.id.privacy_policy_tv));// 详情看隐私条款
		
		TextView findPwdView = ((TextView)activityBody.findViewById(R.id.findbackpw));// 忘记密码
		
		loginBtn = ((Button)activityBody.findViewById(R.id.login));// 登录
		loginNoBtn = ((Button)activityBody.findViewById(R.id.login_no));// 登录
		// The real login button starts hidden, and dealLoginButton reveals it.
		loginBtn.setVisibility(View.GONE);
		loginNoBtn.setVisibility(View.VISIBLE);
		
		RelativeLayout sinaView = (RelativeLayout)activityBody.findViewById(R.id.login_sina);
		RelativeLayout zhiFuBaoView = (RelativeLayout)activityBody.findViewById(R.id.login_zhifubao);
		RelativeLayout qqView = (RelativeLayout)activityBody.findViewById(R.id.login_qq);
		RelativeLayout weiXinView = (RelativeLayout)activityBody.findViewById(R.id.login_weixin);

		userAgreementTv.setOnClickListener(this);
		privacyPolicyTv.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		findPwdView.setOnClickListener(this);
		sinaView.setOnClickListener(this);
		zhiFuBaoView.setOnClickListener(this);
		qqView.setOnClickListener(this);
		weiXinView.setOnClickListener(this);

		activityBody.findViewById(R.id.toRegister).setOnClickListener(this);// 普通注册
		activityBody.findViewById(R.id.toForgetPassword).setOnClickListener(this);
		imgEditYanzhengma = ((EditTextWithDeleteButton)activityBody.findViewById(R.id.editImgYanzhengma));
		imgYanzhengma = ((ImageView)activityBody.findViewById(R.id.img_yanzheng));
		rlYanZhengMa = ((RelativeLayout)activityBody.findViewById(R.id.rl_yanzhengma));
		imgYanzhengma.setOnClickListener(this);

		// 显示密码的实现事件

		editPasswordIsShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			@SensorsDataInstrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Switches between plain and masked text, then moves the cursor to the end of the
				// password.
				EditText pass = CLoginActivity.this.password.getEditText();
				if (editPasswordIsShow.isChecked()) {
					pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
				else {
					pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				pass.setSelection(pass.getText().length());
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});
		setTextChangedListener();

		// 对loginPromptText取值
		loginPromptText = (TextView)activityBody.findViewById(R.id.login_prompttext);
		// Shows an application-wide prompt text only when one has been set.
		if (!TextUtils.isEmpty(MyApplication.loginPromptText)) {
			loginPromptText.setText(MyApplication.loginPromptText);
		}
	}

	/*
	 * 输入框监听
	 */
	private void setTextChangedListener() {
		// Every edit of the account or password recomputes the password-tab login button.
		userInf.setUserWatcher(new TextWatcher() {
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

		password.setUserWatcher(new TextWatcher() {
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
				// The fourth character triggers server verification. dealLoginButton still runs
				// now, so the button stays hidden until the answer arrives.
				if (s.length() == 4) {
					//验证是否正确
					sendServer_verifycaptcha();
				}
				
				dealLoginButton();
			}
		});

		shoujiUser.setUserWatcher(new TextWatcher() {// 手机登录
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// At exactly 11 characters, the button is enabled only if it shows the default
				// label. While the countdown shows "重新发送42s", it stays disabled, and onFinish
				// re-enables it.
				if (s.length() == 11) {
					if ("获取验证码".equals(shouji_yanzheng.getText().toString())) {
						shouji_yanzheng.setClickable(true);
						shouji_yanzheng.setTextColor(Color.parseColor("#333333"));
					}
				} else {
					shouji_yanzheng.setClickable(false);
					shouji_yanzheng.setTextColor(Color.parseColor("#cccccc"));
				}
				dealLoginShoujiButton();
			}
		});

		shoujiYanzhengma.setUserWatcher(new TextWatcher() {// 手机登录
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				dealLoginShoujiButton();
			}
		});

	}

	/**
	 * 开始验证碼倒计时60秒
	 * */
	private class MyCount extends CountDownTimer {
		/**
		 * Drives the resend label for the SMS code button.
		 */
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			shouji_yanzheng.setClickable(true);
			shouji_yanzheng.setTextColor(Color.parseColor("#333333"));
			shouji_yanzheng.setText("获取验证码");
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 59400 ms remaining displays "重新发送59s".
			shouji_yanzheng.setText("重新发送" + millisUntilFinished / 1000 + "s");
		}
	}
	
	/**
	 * No options are sent; the answer arrives as a ZhifubaoBean carrying loginurl.
	 */
	private void getZhifubaoUniteLoginInfo() { // 获取支付宝的秘钥
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_POST, Command.COMMAND_ID_LOGINZHIFUBAO, null);
	}

	/**
	 * authV2 is called on a new thread, and its result map is passed to mHandler as an
	 * SDK_AUTH_FLAG message.
	 */
	public void auth() {

		final String authInfo = loginurl;
		Log.i("支付宝--", "请求支付宝服务器的字符串，authInfo==" + authInfo);

		Runnable authRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造AuthTask 对象
				AuthTask authTask = new AuthTask(CLoginActivity.this);
				// 调用授权接口，获取授权结果
				Map<String, String> result = authTask.authV2(authInfo, true);

				Message msg = new Message();
				msg.what = SDK_AUTH_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 异步调用
		Thread authThread = new Thread(authRunnable);
		authThread.start();
	}

	@Override
	public void initialize() {
		// Layout flags read by BaseActivity. The share API is also obtained here because every
		// third-party button uses it.
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
		mCurrentPage = 1;
		mShareAPI = UMShareAPI.get(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	// 第三方登录
	protected void loginYugou(Map<String, String> options) {
		// Common endpoint for the Sina, QQ and Alipay logins; the result arrives as a
		// UserEntityBean or a message String.
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_POST, Command.COMMAND_ID_LOGINLIANHE, options);
	}
	
	// 微信头像地址
	private String profile_image_url;

	/**
	 * Used only by the WeChat path, with its own request id.
	 */
	protected void unLoginYugou(Map<String, String> options) {
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_POST, 300012, options);
	}

	/**
	 * 提示跳转到验证界面
	 */
	protected void showExitDialog(String message) {
		// Offers either the verify-code screen, or a return to page_id when the user is already
		// valid; both choices close this screen.
		new AlertDialog.Builder(this).setTitle("温馨提示").setMessage(message).setPositiveButton("立即验证", new DialogInterface.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(DialogInterface dialog, int which) {
				Intent mIntent = new Intent();
				mIntent.setClass(CLoginActivity.this, CVerifyCodeActivity.class);
				mIntent.putExtra("page_id", page_id);
				startActivity(mIntent);
				finish();
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		}).setNegativeButton("稍候验证", new DialogInterface.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(DialogInterface dialog, int which) {
				// 手动跳转---如果之前这个页面有受到其他的跳转的话
				if (page_id != null && !page_id.equals("") && UserEntityBean.getInstance().isValid()) {
					Intent intent1 = new Intent(oldIntent);
					startActivity(page_id, 0, intent1);
				}
				finish();
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);

			}
		}).show();
	}

	/*
	 * 第三方授权回调，已登录则关闭页面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to UMShareAPI so the SDK can deliver the OAuth callbacks. The screen
		// then closes whenever a valid user is stored, including after registration.
		mShareAPI.onActivityResult(requestCode, resultCode, data);
		if (UserEntityBean.getInstance().isValid()) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A visible captcha row gets a fresh image each time the screen returns to the foreground.
		if (rlYanZhengMa.getVisibility() == View.VISIBLE) {
			downLoadYanZhengMa();
		}
	}
	

	@Override
	public void onDataRequestError(ErrorInfo error) {
		// Only errorCode 7 gets captcha handling; every other error goes straight to the base
		// handler.
		if(error.errorCode != 7){//非验证码错误 走老路
			super.onDataRequestError(error);
			return;
		}
		
		if(this.tabState == 0 ){
			// On the phone tab, type "101" opens the captcha dialog and skips the base handler.
			// Other types fall through to the base handler.
			if(error.type.equals("101")){//弹窗
				showShoujiDialog();
			}else{
				super.onDataRequestError(error);
			}
			return;
		}
		
		// On the password tab, types "100" and "101" show the row if needed and load a new image.
		// Type "102" hides it. Any other type refreshes the image only if the row is already
		// shown.
		if(error.type.equals("100") || error.type.equals("101")){
			if ( rlYanZhengMa.getVisibility() == View.VISIBLE) {// 验证码显示刷新
						downLoadYanZhengMa();
			}else{
				rlYanZhengMa.setVisibility(View.VISIBLE);
				downLoadYanZhengMa();
			}
			
		}else if(error.type.equals("102")){//帐号异常
			rlYanZhengMa.setVisibility(View.GONE);
		}else{
			if ( rlYanZhengMa.getVisibility() == View.VISIBLE) {// 验证码显示刷新
				downLoadYanZhengMa();
			}
		}
		// Clears the typed captcha after any refresh, so an old code cannot be resubmitted.
		if (rlYanZhengMa.getVisibility() == View.VISIBLE) {
			imgEditYanzhengma.setText("");
		}
		
		super.onDataRequestError(error);
	}
}
