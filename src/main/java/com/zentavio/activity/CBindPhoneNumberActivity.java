/*
 * Binds a mobile number to a social login. The user enters a phone number and an SMS code: request
 * 201702071 sends the code, and request 300013 submits the login with the nickname, style, openId
 * and unionid taken from the starting intent. When the server answers a code request with error
 * code 7 and type "101", a dialog asks for an image captcha. Four typed characters are checked
 * with request 20160518, and only a positive VerifyCaptchaBean lets the dialog's ok button resend
 * the code request with that captcha. inflateContentViews handles each response by its bean type:
 * an SMS confirmation starts a 60-second resend countdown, a captcha result updates the dialog,
 * and a UserEntityBean saves the user and forwards to page_id or finishes.
 */
package com.zentavio.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentavio.R;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.GiveCouponMessageBean;
import com.zentavio.bean.LoginEvent;
import com.zentavio.bean.QuicklyLoginMobileverifyBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.bean.VerifyCaptchaBean;
import com.zentavio.fragment.AMyZentaVioFragment;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.DialogUtils;
import com.zentavio.tools.HttpImageUtils;
import com.zentavio.tools.MyApplication;
import com.zentavio.tools.UmengEvents;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.view.EditTextWithDeleteButton;
import com.zentavio.view.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CBindPhoneNumberActivity extends BaseActivity implements OnClickListener {
	private int type;
	private Intent oldIntent;
	private RelativeLayout rlYanZhengMa;
	private EditTextWithDeleteButton imgEditYanzhengma;
	EditTextWithDeleteButton shoujiUser, shoujiYanzhengma;
	private View activityBody;
	private RelativeLayout relativeLayout; //头
	private String page_id;
	private String sku;
	/**
	 * Captcha image endpoint; each call to downLoadShoujiMa fetches a fresh image from it.
	 */
	private String imgUrl = ApiClient.apiBase + "/getCaptcha";
	private String imgYanzhengmaString;
	private String textname1;
	private String icon_url;
	private ImageView imgYanzhengma;
	ImageView shouji_yanzheng_tip;
	private String nickname, style, profile_image_url, openid, unionid;
	TextView shouji_yanzheng;
	Button shouji_login, shouji_login_no;
	/**
	 * The dialog, its root, ok button and error tip are kept in fields because
	 * inflateContentViews, which runs when a response arrives, must update the dialog that
	 * showShoujiDialog built.
	 */
	Dialog shoujiDialog;
	/**
	 * Captcha last sent for verification. It is cleared whenever a new image is fetched, and when
	 * present it is attached to the login and code requests.
	 */
	String shoujiImgYanzhengma;
	View shoujiDialogRoot;
	View shoujiDialog_tip;
	TextView shoujiDialog_ok;
	@Override
	protected View createHead() {
		relativeLayout = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.activity_productlist_head, null);
		initHeadView(relativeLayout);
		return relativeLayout;
	}

	@Override
	protected View createLinearBody() {
		activityBody = this.getLayoutInflater().inflate(R.layout.bindphonenumber_activity, null);
		// bindView looks views up inside activityBody, so it must run after the inflation above.
		bindView();
		return activityBody;
	}
	private void bindView() {
		shoujiUser = (EditTextWithDeleteButton) activityBody.findViewById(R.id.shoujiUser);
		shoujiYanzhengma = (EditTextWithDeleteButton) activityBody.findViewById(R.id.shoujiYanzhengma);
		shouji_yanzheng = (TextView) activityBody.findViewById(R.id.shouji_yanzheng);
		shouji_yanzheng.setOnClickListener(this);
		// The send-code link starts disabled and grey; the phone watcher enables it once the
		// number has 11 characters.
		shouji_yanzheng.setClickable(false);
		shouji_yanzheng.setTextColor(Color.parseColor("#cccccc"));
		shouji_yanzheng_tip = (ImageView) activityBody.findViewById(R.id.shouji_yanzheng_tip);
		shouji_login = (Button) activityBody.findViewById(R.id.shouji_login);
		shouji_login_no = (Button) activityBody.findViewById(R.id.shouji_login_no);
		shouji_login.setOnClickListener(this);
		dealLoginShoujiButton();
		setTextChangedListener();
	}
	/**
	 * Resets to the disabled state first, so either early return leaves the placeholder button
	 * showing; the real login button appears only when both the phone and the SMS code fields are
	 * non-empty.
	 */
	private void dealLoginShoujiButton() {
		shouji_login.setVisibility(View.GONE);
		shouji_login_no.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(shoujiUser.getText())) {
			return;
		}
		if (TextUtils.isEmpty(shoujiYanzhengma.getText())) {
			return;
		}
		shouji_login.setVisibility(View.VISIBLE);
		shouji_login_no.setVisibility(View.GONE);
	}
	/**
	 * Clears the typed captcha and the error tip, then loads a new image off the UI thread; a null
	 * bitmap shows the failed_yanzhengma drawable instead.
	 */
	private void downLoadShoujiMa(View root) {
		// Dropping the stored captcha makes inflateContentViews ignore a VerifyCaptchaBean that
		// arrives for the previous image.
		shoujiImgYanzhengma = null;
		EditTextWithDeleteButton shoujiYanzhengma = (EditTextWithDeleteButton) root.findViewById(R.id.editSjTYanzhengma);
		final ImageView sjT_yanzheng = (ImageView) root.findViewById(R.id.sjT_yanzheng);
		TextView sjT_yanzheng_tip = (TextView) root.findViewById(R.id.sjT_yanzheng_tip);
		shoujiYanzhengma.setText("");
		sjT_yanzheng_tip.setVisibility(View.INVISIBLE);
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				return HttpImageUtils.getHttpBitmap(imgUrl, CBindPhoneNumberActivity.this);
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				super.onPostExecute(result);
				if (result != null) {
					sjT_yanzheng.setImageBitmap(result);
				} else {
					sjT_yanzheng.setImageResource(R.drawable.failed_yanzhengma);
				}
			}
		}.execute();
	}
	/**
	 * Each call makes a new Timer that shows the toast again after 3000 ms with the count raised
	 * by one.
	 */
	private void execToast(final Toast toast, final int cnt) {
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				initToast(toast, cnt + 1);
			}
		}, 3000);
	}
	/**
	 * Shows the toast and schedules a repeat until count exceeds 1. Starting at 0: show, then 3 s
	 * later show with count 1, then count 2 returns, so the toast appears twice.
	 */
	private void initToast(final Toast toast, int count) {
		if (count > 1) {
			return;
		}
		toast.show();
		execToast(toast, count);
	}
	/**
	 * Posts request 300013 after dropping any cached "paymentbean". The reply arrives as a
	 * UserEntityBean in inflateContentViews, or as an error in onDataRequestError.
	 */
	private void loginShouji() {
		String mUser = shoujiUser.getText().toString().trim();
		String mYanzhengma = shoujiYanzhengma.getText().toString().trim();
		if (((MyApplication) getApplicationContext()).mapCache.get("paymentbean") != null) {
			((MyApplication) getApplication()).mapCache.remove("paymentbean");
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("nickname", nickname);
		map.put("mobilephone", mUser);
		map.put("verifycode", mYanzhengma);
		// A captcha is sent only when one was entered through the dialog path.
		if (!TextUtils.isEmpty(shoujiImgYanzhengma)) {
			map.put("captcha", shoujiImgYanzhengma);
		}
		map.put("unionid", unionid);
		map.put("nickname", nickname);
		map.put("style", style);
		map.put("openId", openid);
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_POST, 300013, map);
	}
	/**
	 * Called with null from the send-code link, or with the verified captcha from the dialog's ok
	 * button. An empty phone field shows an alert and sends nothing.
	 */
	private void sendServer_quicklyLoginMobileverify(String captchaNum) {
		String mUser = shoujiUser.getText().toString().trim();
		if (mUser.length() < 1) {
			showSimpleAlertDialog("请输入手机号！");
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("username", mUser);
		if (!TextUtils.isEmpty(captchaNum)) {
			map.put("captcha", captchaNum);
		}
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, 201702071, map);
	}
	private void sendServer_verifycaptcha_shouji(String code) {
		// Stored before the length check, so an empty code also leaves the field empty and later
		// verify responses are ignored.
		shoujiImgYanzhengma = code;
		if (shoujiImgYanzhengma.length() < 1) {
			showSimpleAlertDialog("请输入图片验证码！");
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("captcha", shoujiImgYanzhengma);
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_POST, 20160518, map);
	}
	private void setTextChangedListener() {
		shoujiUser.setUserWatcher(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Exactly 11 characters enables the link, but only while it shows the idle label,
				// so typing during the countdown cannot re-enable it early. Any other length
				// disables it, even mid-countdown.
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
		shoujiYanzhengma.setUserWatcher(new TextWatcher() {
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
	 * Builds the captcha dialog, publishes its parts to fields, loads the first image, shows the
	 * dialog and then raises the keyboard on its captcha field. Touches outside do not close it.
	 */
	private void showShoujiDialog() {
		final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		final Dialog dialog = new Dialog(this, R.style.login_shouji_dialog);
		shoujiDialog = dialog;
		LayoutInflater factory = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		final View dRoot = factory.inflate(R.layout.login_shouji_dialog, null);
		dialog.setContentView(dRoot);
		dialog.setCanceledOnTouchOutside(false);
		shoujiDialogRoot = dRoot;
		final EditTextWithDeleteButton yanzhengma = (EditTextWithDeleteButton) dRoot.findViewById(R.id.editSjTYanzhengma);
		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		dRoot.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		final TextView ok = (TextView) dRoot.findViewById(R.id.ok);
		shoujiDialog_ok = ok;
		// ok starts grey with no listener; it becomes active only after the server confirms the
		// captcha in inflateContentViews.
		ok.setTextColor(0xff999999);
		yanzhengma.setUserWatcher(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Reaching exactly four characters sends a verify request, so each edit that lands
				// on length 4 sends another. Any other length greys ok and removes its listener,
				// for example after deleting one character.
				if (s.length() == 4) {
					sendServer_verifycaptcha_shouji(s.toString().trim());
				} else {
					ok.setTextColor(0xff999999);
					shoujiDialog_ok.setOnClickListener(null);
				}
			}
		});
		shoujiDialog_tip = dRoot.findViewById(R.id.sjT_yanzheng_tip);
		// Tapping the image fetches a replacement captcha.
		dRoot.findViewById(R.id.sjT_yanzheng).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				downLoadShoujiMa(dRoot);
			}
		});
		downLoadShoujiMa(dRoot);
		dialog.show();
		final EditTextWithDeleteButton view = yanzhengma;
		// Posting to the field's queue runs the keyboard request after show() has returned rather
		// than during it.
		view.getEditText().postDelayed(new Runnable() {
			@Override
			public void run() {
				imm.showSoftInput(view.getEditText(), InputMethodManager.SHOW_FORCED);
			}
		}, 0);
	}
	/**
	 * Drives the send-code link during the resend wait. Each tick writes the whole seconds left,
	 * so 45500 ms shows as 45s because the division truncates.
	 */
	private class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			shouji_yanzheng.setClickable(true);
			shouji_yanzheng.setTextColor(Color.parseColor("#333333"));
			// This exact label must be restored, because the phone watcher only re-enables the
			// link when it reads this text.
			shouji_yanzheng.setText("获取验证码");
		}
		@Override
		public void onTick(long millisUntilFinished) {
			shouji_yanzheng.setText("重新发送" + millisUntilFinished / 1000 + "s");
		}
	}
	@Override
	public void inflateContentViews(Object data) {
		// The bean's fields are not read; its arrival alone means the code was sent, so the
		// countdown starts and the number is echoed in a toast.
		if (data instanceof QuicklyLoginMobileverifyBean) {
			QuicklyLoginMobileverifyBean bean = (QuicklyLoginMobileverifyBean) data;
			startCountDownTime();
			ToastUtil.showToast(this, "短信验证码已发送至" + shoujiUser.getText().toString().trim(), 1000);
		} else if (data instanceof VerifyCaptchaBean) {
			VerifyCaptchaBean bean = (VerifyCaptchaBean) data;
			// Results that arrive after a new image cleared the captcha are dropped.
			if (!TextUtils.isEmpty(shoujiImgYanzhengma)) {
				if (bean.isverify) {
					shoujiDialog_tip.setVisibility(View.GONE);
					shoujiDialog_ok.setTextColor(0xffff4664);
					shoujiDialog_ok.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Re-checks that the tip is hidden and a captcha is held, because a
							// later failed verify shows the tip without removing this listener.
							if (shoujiDialog_tip.getVisibility() == View.GONE && !TextUtils.isEmpty(shoujiImgYanzhengma)) {
								shoujiDialog.dismiss();
								sendServer_quicklyLoginMobileverify(shoujiImgYanzhengma);

							}
						}
					});
				} else {
					// On rejection only the tip changes; ok keeps its previous colour and
					// listener.
					shoujiDialog_tip.setVisibility(View.VISIBLE);
				}
			}
		} else if (data instanceof UserEntityBean) {
			final UserEntityBean bean = (UserEntityBean) data;
			// Marks the account fragment for refresh and updates the unpaid-order count before the
			// singleton user is updated.
			AMyZentaVioFragment.isUpdata = true;
			changeUnpaidOrderNum(bean.nopaynum);
			unpaidOrderNum();
			UserEntityBean userEntityBean = UserEntityBean.getInstance();
			DebugLog.logLongErrorAlt("UserEntityBean.getInstance().birthday---->" + bean.birthday);
			DebugLog.logLongErrorAlt("userEntityBean.getInstance() gender---->" + userEntityBean.gender);
			// Only the username and verify flag are copied from the response into the singleton
			// before it is persisted.
			userEntityBean.setUsername(bean.getUsername());
			userEntityBean.setVerify(bean.isIsverify());

			userEntityBean.save(this, userEntityBean);

			// The message is shown through the double toast, so it stays visible for two toast
			// periods.
			if (userEntityBean.getMessage() != null && userEntityBean.isIsshowmessage()) {
				invokeLongTimeToast(userEntityBean.getMessage());
			}
			if (getIntent().getBooleanExtra("loginForHtml5", false)) {
				setResult(100, new Intent(this, Html5Activity.class));
			}
			// With a target page and a valid user, the starting intent is copied as the forward
			// intent and given sku and type.
			if (page_id != null && !page_id.equals("") && UserEntityBean.getInstance().isValid()) {

				Intent intentTo = new Intent(oldIntent);
				intentTo.putExtra("sku", sku);//获取单品的sku值
				intentTo.putExtra("type", type);

				// 判断是否需要埋点
				String noteCode = ViewPathUtils.getLastViewPath();
				if (noteCode != null && !noteCode.equals("")) {
					intentTo.putExtra("noteCode", noteCode);
					ViewPathUtils.saveTopicInfo(noteCode, "", "");
				}

				// For page "108000" the flag brings an already running instance of the target to
				// the front instead of starting another.
				if ("108000".equals(page_id)) {
					intentTo.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				}

				GiveCouponMessageBean couponMessagebean = bean.giveCouponMessage;
				// When a coupon alert is present, the screen is hidden and the coupon dialog gets
				// page_id and the forward intent; this activity is not finished here.
				if (couponMessagebean != null && couponMessagebean.isAlertMessage) {
					relativeLayout.setVisibility(View.GONE);
					activityBody.setVisibility(View.GONE);
					DialogUtils.showGiveCouponDialog(this, bean.giveCouponMessage, page_id, intentTo);
				} else {
					startActivity(page_id, 0, intentTo);
					this.finish();
				}
			} else {
				// Without a target page, the activity either finishes or shows the coupon dialog
				// with no onward intent.
				GiveCouponMessageBean couponMessagebean = bean.giveCouponMessage;
				if (couponMessagebean != null && couponMessagebean.isAlertMessage) {
					relativeLayout.setVisibility(View.GONE);
					activityBody.setVisibility(View.GONE);
					DialogUtils.showGiveCouponDialog(this, bean.giveCouponMessage, "", null);
				} else {
					this.finish();
				}
			}
			// Runs after the branches above, even when finish() was already called. Html5 callers
			// get result code 100, set before those branches; a shown coupon dialog stays open.
			if (getIntent().getBooleanExtra("loginForHtml5", false)) {
				Intent intent = new Intent(this, Html5Activity.class);
				setResult(100, intent);
				if (bean.giveCouponMessage == null || !bean.giveCouponMessage.isAlertMessage) {
					finish();
				}
			} else if (getIntent().getBooleanExtra("webviewModule", false)) {
				// 判断是否是webview内部登录
				String chanelId = getIntent().getStringExtra("chanelId");
				// Logins made inside a webview are announced as LoginEvent(1, chanelId) on the
				// EventBus.
				LoginEvent loginEvent = new LoginEvent(1, chanelId);
				DebugLog.logLongErrorAlt("CLoginActivity-->id-->" + chanelId);
				// 把登录事件交给事件总线
				de.greenrobot.event.EventBus.getDefault().post(loginEvent);
			}
			DebugLog.logLongErrorAlt("userid==" + userEntityBean.getUserid());
			UmengEvents.trackLogin(this, userEntityBean.getUserid());
		}
	}

	public void initHeadView(RelativeLayout relativeLayout) {
		TextView textBack = (TextView) relativeLayout.findViewById(R.id.textBack);
		textBack.setVisibility(View.VISIBLE);
		textBack.setOnClickListener(this);
		TextView textHead = (TextView) relativeLayout.findViewById(R.id.title);
		textHead.setVisibility(View.VISIBLE);
		textHead.setText("绑定手机号");
	}

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
		Intent intent = getIntent();
		nickname = intent.getStringExtra("nickname");
		style = intent.getStringExtra("style");
		page_id = intent.getStringExtra("page_id");
		profile_image_url = intent.getStringExtra("profile_image_url");
		openid = intent.getStringExtra("openId");
		unionid = intent.getStringExtra("unionid");
	}

	public void invokeLongTimeToast(String message){
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP, 0, 0);
		initToast(toast, 0);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			// The starting intent is kept as the base that the forward intent copies after login.
			// type defaults to 1 when the extra is absent.
			oldIntent = getIntent();
			String str = oldIntent.getStringExtra("page_id");
			page_id = str;
			sku = oldIntent.getStringExtra("sku");
			type = oldIntent.getIntExtra("type", 1);
		}

	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm;
		switch (v.getId()) {
			case R.id.shouji_yanzheng:
				// The first attempt carries no captcha; the captcha dialog appears only after the
				// server rejects the request with error 7 and type "101".
				sendServer_quicklyLoginMobileverify(null);
				break;
			case R.id.shouji_login:
				imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(shoujiYanzhengma.getWindowToken(), 0);
				loginShouji();
				break;
			case R.id.textBack:
				imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(shoujiYanzhengma.getWindowToken(), 0);
				// Going back hands the identity extras and both login flags to the confirm screen,
				// so that screen can continue the same login flow.
				Intent intent = new Intent(CBindPhoneNumberActivity.this, CConfirmBindPhoneNumberActivity.class);
				intent.putExtra("openid", openid);
				intent.putExtra("unionid", unionid);
				intent.putExtra("nickname", nickname);
				intent.putExtra("style", style);
				intent.putExtra("page_id", page_id);
				intent.putExtra("profile_image_url", profile_image_url);
				intent.putExtra("loginForHtml5", getIntent().getBooleanExtra("loginForHtml5", false));
				intent.putExtra("webviewModule", getIntent().getBooleanExtra("webviewModule", false));
				startActivity(intent);

				CBindPhoneNumberActivity.this.finish();
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The system back key follows the same route as the head back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
			//点击返回键,把登录信息传递给下个页面 nickname,page_id,style,profile_image_url,openid,unionid
			Intent intent = new Intent(CBindPhoneNumberActivity.this, CConfirmBindPhoneNumberActivity.class);
			intent.putExtra("openid", openid);
			intent.putExtra("unionid", unionid);
			intent.putExtra("nickname", nickname);
			intent.putExtra("style", style);
			intent.putExtra("page_id", page_id);
			intent.putExtra("profile_image_url", profile_image_url);
			intent.putExtra("loginForHtml5", getIntent().getBooleanExtra("loginForHtml5", false));
			intent.putExtra("webviewModule", getIntent().getBooleanExtra("webviewModule", false));
			startActivity(intent);

			CBindPhoneNumberActivity.this.finish();
		}
		return false;
	}
	private void startCountDownTime() {
		// Disabling the link before the 60 s countdown prevents another send until onFinish
		// restores it.
		shouji_yanzheng.setClickable(false);
		shouji_yanzheng.setTextColor(Color.parseColor("#cccccc"));
		MyCount mc = new MyCount(60000, 1000);
		mc.start();
	}
	@Override
	public void onDataRequestError(final ErrorInfo error) {
		// Only error code 7 with type "101" opens the captcha dialog; every other error goes to
		// the base handler.
		if(error.errorCode!=7){
			super.onDataRequestError(error);
		}else if(error.type.equals("101")){
			showShoujiDialog();
		}else{
			super.onDataRequestError(error);
		}
	}
}
