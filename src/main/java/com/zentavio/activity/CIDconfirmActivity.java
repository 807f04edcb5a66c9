/*
 * Verifies the user's identity by SMS code before a phone number is bound. The intent's "type"
 * extra picks where the number comes from: "history" reads a serialized list of past consignees
 * and lets the user switch between them, and any other value reads a "mobile" extra. The shared
 * mobile field is what both requests send, so the consignee picked last is the one used. The user
 * fills in the image captcha, requests an SMS code and then confirms. Server replies come back
 * through inflateContentViews: an SMS-sent reply can start a 60-second lockout, and a bindPhone
 * reply moves on to CBindMobileActivity.
 */
package com.zentavio.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zentavio.R;
import com.zentavio.bean.EditNewGetVerify;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.OrderConsignee;
import com.zentavio.net.NetRequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.net.RequestHeaders;
import com.zentavio.view.EditTextWithDeleteButton;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 验证身份：通过手机号或历史收货人获取短信验证码
 */
@NBSInstrumented
public class CIDconfirmActivity extends BaseActivity implements View.OnClickListener,TraceFieldInterface {
	RelativeLayout activityHead;
	LinearLayout activityBody;
	/** 提示 */
	TextView tipText,tip,name;
	EditTextWithDeleteButton findBackyanzheng;// 验证码
	Button findbackyanzhengbutton;
	TextView button;// 获取短信验证按钮
	ImageView imgYanzhengma;
	EditTextWithDeleteButton editImgYanzhengma;// 图片验证码
	/**
	 * Set only on the history path; entry i matches strings[i] and the dialog's item index i.
	 */
	List<OrderConsignee> orderConsignee;
	String user = "";
	String type = "";
	/**
	 * Full number; only masked copies are shown. It is reassigned whenever another historical
	 * consignee is picked.
	 */
	String mobile;
	// 具有历史收货人
	RelativeLayout rl_history;
	// 历史收货人电话号码
	TextView history_mobile;
	// 历史收货人名字集合
	String[] strings;
	// 帮助中心链接
	TextView tips;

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
		activityHead = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
		findHeadViewById();
		return activityHead;
	}

	public void findHeadViewById() {
		TextView textBack = (TextView) activityHead.findViewById(R.id.textBack);
		TextView title = (TextView) activityHead.findViewById(R.id.title);
		TextView textNext = (TextView) activityHead.findViewById(R.id.textNext);
		textBack.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		textNext.setVisibility(View.GONE);
		title.setText("验证身份");
		textNext.setText("确认");
		textNext.setOnClickListener(this);
		textBack.setOnClickListener(this);
	}

	@Override
	public View createScrollBody() {
		activityBody = (LinearLayout) getLayoutInflater().inflate(R.layout.cidconfirmactivity, null);
		findBodyViewById();
		return activityBody;
	}

	public void findBodyViewById() {
		tip = (TextView) activityBody.findViewById(R.id.tips);
		rl_history = (RelativeLayout) activityBody.findViewById(R.id.rl_history);
		rl_history.setOnClickListener(this);
		rl_history.setVisibility(View.GONE);
		tip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		tipText = (TextView) activityBody.findViewById(R.id.tipText);
		history_mobile = (TextView) activityBody.findViewById(R.id.mobile);
		tipText.setVisibility(View.GONE);
		tips = (TextView) activityBody.findViewById(R.id.tips);
		tips.setOnClickListener(this);
		name = (TextView) activityBody.findViewById(R.id.name);
		imgYanzhengma = (ImageView) activityBody.findViewById(R.id.img_yanzheng);
		// Only the exact value "history" shows the consignee row; null or any other value takes
		// the phone branch.
		type = getIntent().getStringExtra("type");
		if ("history".equals(type)) {
			orderConsignee = (List<OrderConsignee>) getIntent().getSerializableExtra("orderConsignee");
			rl_history.setVisibility(View.VISIBLE);
			tipText.setVisibility(View.GONE);
			// 获取历史收货人名字集合
			strings = new String[orderConsignee.size()];
			int size = orderConsignee.size();
			for (int i = 0; i < size; i++) {
				strings[i] = orderConsignee.get(i).getUserName();
			}
			// The first consignee is shown by default, so the list needs at least one entry, and
			// mobile starts as that consignee's number.
			name.setText(orderConsignee.get(0).getUserName());
			mobile = orderConsignee.get(0).getMobilePhone();
			// Hides the characters at positions 3 to 6: 12345678901 becomes 123****8901. The
			// number needs at least seven characters.
			history_mobile.setText(mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length()));
		} else {
			// 获取手机号码
			mobile = getIntent().getStringExtra("mobile");
			tipText.setVisibility(View.VISIBLE);
			rl_history.setVisibility(View.GONE);
			tipText.setText("手机号码：" + mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length()));
		}
		// Fetches the image captcha as soon as the views exist; the image view is filled in later,
		// when the task finishes.
		downLoadYanZhengMa();
		imgYanzhengma.setOnClickListener(this);
		findbackyanzhengbutton = (Button) activityBody.findViewById(R.id.findbackyanzhengbutton);
		findbackyanzhengbutton.setOnClickListener(this);
		editImgYanzhengma = (EditTextWithDeleteButton) activityBody.findViewById(R.id.editImgYanzhengma);
		findBackyanzheng = (EditTextWithDeleteButton) activityBody.findViewById(R.id.findbackyanzheng);
		button = (TextView) activityBody.findViewById(R.id.findbackpwbutton);
		button.setOnClickListener(this);
	}

	@Override
	public void inflateContentViews(Object data) {
		super.inflateContentViews(data);
		if (data instanceof EditNewGetVerify) {
			EditNewGetVerify es = (EditNewGetVerify) data;// 接口返回的信息
			// The reply's response string tells the two requests apart: mobileverify answers
			// sendDataToServer and bindPhone answers setSuccessDataToServer.
			if ("mobileverify".equals(es.response)) {
				showSimpleAlertDialog("验证码已发送至" + mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length()) + ",请查收短信");
				if (es.mobileverify.equals("true")) {// 判断是否是手机验证
					// The alert is shown for every mobileverify reply, but the button lockout
					// starts only when mobileverify is the string "true".
					button.setClickable(false);// 点击获得验证码获得验证码之后设置不可点击
					button.setBackgroundResource(R.drawable.login_normal_yellow_no);
					// Counts down 60000 ms in 1000 ms ticks; MyCount makes the button clickable
					// again when it ends.
					new MyCount(60000, 1000).start();
				}
			} else if (data instanceof EditNewGetVerify && "bindPhone".equals(es.response)) {
				// 验证通过，进入绑定手机页面
				Intent intent = new Intent(CIDconfirmActivity.this, CBindMobileActivity.class);
				// Finishing removes this page, so going back from the bind page does not return
				// here.
				intent.putExtra("flag", 2);
				startActivity(intent);
				finish();
			}
		}

	}

	/**
	 * 向服务器提交短信验证码和图片验证码
	 */
	public void setSuccessDataToServer() {
		HashMap<String, String> hash = new HashMap<String, String>();
		// Sends both codes with the current mobile. The SMS code is sent untrimmed, although
		// findBackText trimmed it when checking.
		hash.put("verify", "0");
		hash.put("captcha", findBackyanzheng.getText().toString());
		hash.put("captchaPic", editImgYanzhengma.getText().toString());
		hash.put("phoneNumber", mobile);
		mRequestTask = new NetRequestTask(this);
		mRequestTask.request(ApiClient.TYPE_GET, 102360, hash);
	}

	/**
	 * 向服务器请求发送短信验证码
	 */
	public void sendDataToServer() {
		HashMap<String, String> hash = new HashMap<String, String>();
		hash.put("verify", "0");// 是否验证
		// The typed image captcha goes with the SMS request too. The number's key is mobilephone
		// here but phoneNumber in the confirm request.
		hash.put("mobilephone", mobile);// 手机号码
		hash.put("captchaPic", editImgYanzhengma.getText().toString());// 下载的验证码
		mRequestTask = new NetRequestTask(this);
		mRequestTask.request(ApiClient.TYPE_GET, 102359, hash);
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.textBack:
			finish();
			break;
		case R.id.img_yanzheng:// 下载图片验证码
			downLoadYanZhengMa();
			break;
		case R.id.rl_history:// 点击历史收货人
			// Item 0 is marked as checked each time the dialog opens, whatever was picked before;
			// which indexes both strings and orderConsignee.
			new AlertDialog.Builder(this).setSingleChoiceItems(strings, 0, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					String userName = strings[which].toString();
					name.setText(userName);
					// Replacing mobile here makes any later SMS or confirm request use this
					// consignee's number.
					mobile = orderConsignee.get(which).getMobilePhone();
					history_mobile.setText(mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length()));
					dialog.cancel();
				}
			}).create().show();
			break;
		case R.id.findbackpwbutton: // 获取短信验证
			String image_verify = editImgYanzhengma.getText().toString();
			// 如果验证码为空，提示验证码
			if (TextUtils.isEmpty(image_verify)) {
				showSimpleAlertDialog("请输入图片验证码！");
				break;
			}
			sendDataToServer();// 开始发送
			break;
		case R.id.findbackyanzhengbutton: // 确认
			String image_VerificationCode = editImgYanzhengma.getText().toString();// 图片验证码
			String resString = findBackText(findBackyanzheng.getText().toString(), image_VerificationCode);
			// An empty string means both inputs passed, and the keyboard is hidden before the
			// request is sent.
			if (resString.equals("")) {// 全部填完之后
				// 隐藏键盘
				InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(findBackyanzheng.getWindowToken(), 0);
				setSuccessDataToServer();// 向服务器发送数据
			} else {
				showSimpleAlertDialog(resString);
			}
			break;
		case R.id.tips:
			Intent intent = new Intent();
			intent.putExtra("url", ApiClient.helpCenterUrl);
			intent.putExtra("titel", "帮助中心");
			intent.setClass(this, Html5Activity.class);
			this.startActivity(intent);
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();

	}

	/**
	 * 判断用户是否有输入没错，该方法在有输错情况下返回错误字符串信息
	 * 
	 * @param userNumber
	 *            短信验证码输入框输入的验证信息
	 * @param message
	 *            图片验证码输入框输入的验证信息
	 * @return 返回错误信息,如果没有错误信息,返回字符串为空
	 */
	private String findBackText(String userNumber, String message) {
		// The SMS code is checked first and trimmed, so spaces alone count as empty; the image
		// code is not trimmed. With both fields empty, only the SMS-code prompt is returned.
		if (TextUtils.isEmpty(userNumber.trim())) {
			return "请输入验证码！";
		}
		if (TextUtils.isEmpty(message)) {
			return "请输入图片验证码！";
		}
		return "";
	}

	@Override
	protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 图片验证码网络请求
	 */
	private void downLoadYanZhengMa() {
		// Each call opens a new connection and decodes the response body straight into a bitmap.
		final String imgurl = ApiClient.apiBase + "/getCaptcha";
		AsyncTask<Void, Void, Bitmap> asyncTask = new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... arg0) {
				String url = imgurl;

				// 要返回的bitmap对象
				Bitmap bitmap = null;
				// 声明http连接对象
				HttpURLConnection conn = null;
				// 声明输入流
				InputStream in = null;

				// Any exception, or a body that does not decode, gives a null result. The finally
				// block closes the stream and disconnects in every case.
				try {
					// 初始化url资源
					URL mImgUrl = new URL(url);
					// 获得http连接工作
					conn = (HttpURLConnection) mImgUrl.openConnection();
					conn.setDoInput(true);
					// Adds the common request headers from RequestHeaders to the image request.
					for (Map.Entry<String, String> h : RequestHeaders.buildBaseParams(CIDconfirmActivity.this).entrySet()) conn.setRequestProperty(h.getKey(), h.getValue());
					// 开始连接
					conn.connect();
					// 获得服务器传输过来的数据
					in = conn.getInputStream();
					// 生成bitmap图片
					bitmap = BitmapFactory.decodeStream(in);
					return bitmap;
				} catch (Exception e) {
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (Exception e) {
						}
					}
					if (conn != null) {
						conn.disconnect();
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				// A null result leaves the captcha already on screen in place.
				if (result != null) {
					imgYanzhengma.setImageBitmap(result);
				}
			}
		};
		if(asyncTask instanceof AsyncTask<?, ?, ?>) {
			NBSAsyncTaskInstrumentation.execute(asyncTask);
		} else { 
			asyncTask.execute();
		}

	}

	/*
	 * 处理网络请求错误
	 */
	@Override
	public void onDataRequestError(ErrorInfo errorInfo) {
		switch (errorInfo.errorCode) {
		// Error code 7 resets the form: it shows the server message, loads a new captcha and
		// clears both inputs, so typed codes do not carry over to the new image.
		case 7:
			showSimpleAlertDialog(errorInfo.errorMsg);
			downLoadYanZhengMa();
			editImgYanzhengma.setText("");
			findBackyanzheng.setText("");
			break;
		default:
			super.onDataRequestError(errorInfo);
		}
	}

	// 验证码计数
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			button.setClickable(true);
			// Restores the full 60s label and the active background.
			button.setText("获取验证码（60s）");
			button.setBackgroundResource(R.drawable.login_normal_yellow_do);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 59400 ms left shows as 59s.
			button.setText("获取验证码（" + millisUntilFinished / 1000 + "s）");
		}
	}

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
