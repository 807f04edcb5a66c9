/*
 * Binds the user's mobile number, or with flag 1 changes the bound one. A captcha image is
 * downloaded in the background, the user then asks for an SMS code using the phone and image code,
 * and finally submits phone, image code and SMS code. Server replies arrive in inflateContentViews
 * as EditNewGetVerify and are told apart by their response field. "mobileverify" starts a
 * 60-second countdown on the SMS button, and "bindPhone" marks the user verified and routes by the
 * "from" extra. For the after-sale and payment callers, the result screen's return makes this
 * screen finish with a result code for its own caller.
 */
package com.zentavio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.bean.EditNewGetVerify;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.HttpImageUtils;
import com.zentavio.view.EditTextWithDeleteButton;

import java.util.HashMap;
import java.util.Map;

public class CBindMobileActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout activityHead;

	private Button binding;
	private TextView getYanzheng;
	private EditTextWithDeleteButton mobile;
	private EditTextWithDeleteButton findbackyanzheng;// 短信验证码
	private ImageView img_yanzheng;
	private EditTextWithDeleteButton editImgYanzhengma;// 图片验证码
	/**
	 * Read from the "flag" extra: 1 changes the title, and the requests send verify "1" for 0 and
	 * "2" for any other value.
	 */
	int flag;
	/**
	 * Holds the number captured when the SMS code was requested, so the masked number in the
	 * confirmation is the one sent, even if the field has been edited since.
	 */
	String mobileValue = "";
	// 从售后申请发起的页面
	public static int FROM_AFTER_SALE_RETURN_GOODS = 1;
    public static int FROM_CPAYMENT = 2;
    /**
     * Request codes for CBindResultActivity; onActivityResult uses them to pick which result code
     * to return.
     */
    public static int FROM_CPAYMENT_REQUEST_CODE = 1;
	public static int VERIFY_SUCESS_REQUEST_CODE = 2;
	private int from;
	@Override
	public View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
		findHeadViewById();
		return activityHead;
	}

	@Override
	protected View createLinearBody() {
		RelativeLayout body = (RelativeLayout) getLayoutInflater().inflate(R.layout.bingmobileactivity, null);
		binding = (Button) body.findViewById(R.id.binding);
		mobile = (EditTextWithDeleteButton) body.findViewById(R.id.mobile);
		img_yanzheng = (ImageView) body.findViewById(R.id.img_yanzheng);
		findbackyanzheng = (EditTextWithDeleteButton) body.findViewById(R.id.findbackyanzheng);
		editImgYanzhengma = (EditTextWithDeleteButton) body.findViewById(R.id.editImgYanzhengma);
		getYanzheng = (TextView) body.findViewById(R.id.getYanzheng);
		// The captcha is fetched once while the body is built; tapping the image fetches a new
		// one.
		downLoadYanZhengMa();
		img_yanzheng.setOnClickListener(this);
		getYanzheng.setOnClickListener(this);
		binding.setOnClickListener(this);
		return body;
	}

	private void findHeadViewById() {
		TextView title = (TextView) activityHead.findViewById(R.id.title);
		flag = getIntent().getIntExtra("flag", 0);
		from = getIntent().getIntExtra("from", -1);
		if (flag == 1) {
			title.setText("修改已绑定手机号");
		} else {
			title.setText("绑定手机号");
		}
		TextView textBack = (TextView) activityHead.findViewById(R.id.textBack);
		textBack.setVisibility(View.VISIBLE);
		textBack.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				onBackPressed();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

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
	public void inflateContentViews(Object data) {
		super.inflateContentViews(data);
		if (data instanceof EditNewGetVerify) {
			final EditNewGetVerify verify = (EditNewGetVerify) data;
			// Masks the number as its first three characters, four stars and everything from index
			// 7; for example 12345678901 becomes 123****8901. The getYanzheng check guarantees at
			// least 11 characters.
			if ("mobileverify".equals(verify.response)) {
				// 发送短信
				 String s = mobileValue;
		         showSimpleAlertDialog("验证码已发送至" + s.substring(0, 3) + "****" + s.substring(7, s.length()) + ",请查收短信");
				// The sent message is shown whatever the reply says, but the button is only locked
				// and counted down when mobileverify is "true".
				if (verify.mobileverify.equals("true")) {

					getYanzheng.setClickable(false);
					getYanzheng.setBackgroundResource(R.drawable.login_normal_yellow_no);
					//实例化自定义的MyCount类
					MyCount mc = new MyCount(60*1000, 1000);
					mc.start();//启动倒计时
				} 
			} else if ("bindPhone".equals(verify.response)) {
			    // Marks the shared user verified before routing, so every caller sees the new
			    // state.
			    UserEntityBean.getInstance ().setVerify (true);
			    if (from == FROM_AFTER_SALE_RETURN_GOODS) {
			        Intent intent = new Intent();
    		        intent.setClass(this, CBindResultActivity.class);
                    intent.putExtra("content", verify.succmsg);
                    intent.putExtra("from", FROM_AFTER_SALE_RETURN_GOODS);
    		        startActivityForResult(intent, VERIFY_SUCESS_REQUEST_CODE);
    		    } else if (from == FROM_CPAYMENT) {
    		        Intent intent = new Intent();
                    intent.setClass(this, CBindResultActivity.class);
                    intent.putExtra("content", verify.succmsg);
                    intent.putExtra("from", FROM_CPAYMENT);
                    startActivityForResult(intent, FROM_CPAYMENT_REQUEST_CODE);
    		    } else {
    		        // Generic path: passes flag as a string plus the success message to an
    		        // id-based screen, then closes this one.
    		        Intent intent = new Intent();
                    intent.putExtra("flag", flag + "");
                    intent.putExtra("content", verify.succmsg);
                    startActivity("102358", 0, intent);
                    finish();
    		    }
			}
		}
	}	
	
	/* 定义一个倒计时的内部类 */
	class MyCount extends CountDownTimer {
		/**
		 * Countdown that keeps the SMS button locked. onTick shows whole seconds left, for example
		 * 59,999 ms shows 59, and onFinish unlocks the button and restores its label.
		 */
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
		}
		@Override
		public void onFinish() {
			getYanzheng.setClickable(true);
			getYanzheng.setText("获取验证码（60s）");
			getYanzheng.setBackgroundResource(R.drawable.login_normal_yellow_do);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			getYanzheng.setText("获取验证码\n（" + millisUntilFinished / 1000 + "s）");
		}
	}

    /**
     * Finishes whenever either result-screen request code returns, whatever that screen's result
     * code. The after-sale path reports VERIFY_BING_SUCCESS_RESULT_CODE, which makes
     * CApplyAfterSaleActivity set isBing, and the payment path returns 5.
     */
    @Override protected void onActivityResult (final int requestCode , final int resultCode , final Intent data) {
        super.onActivityResult (requestCode , resultCode , data);
        if (requestCode == VERIFY_SUCESS_REQUEST_CODE) {
            setResult (CApplyAfterSaleActivity.VERIFY_BING_SUCCESS_RESULT_CODE);
            finish ();
        } else if (requestCode == FROM_CPAYMENT_REQUEST_CODE) {
            setResult (5);
            finish ();
        }
    }
    @Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.binding://确定按钮
		    // Checks, in order, a non-empty number, at least 11 characters, the image code and the
		    // SMS code; the first failure shows its message and nothing is sent.
		    String mobileNumber = mobile.getText().toString().trim();
		    if(TextUtils.isEmpty(mobileNumber)){
                showSimpleAlertDialog("手机号码不能为空");
            }else if(mobileNumber.length()<11){
                showSimpleAlertDialog("您输入的手机号码有误，请重新输入");
            }
		    else if (TextUtils.isEmpty(editImgYanzhengma.getText().toString())) {
				showSimpleAlertDialog("请输入图片验证码！");
			}else if (TextUtils.isEmpty(findbackyanzheng.getText().toString().trim())) {
                showSimpleAlertDialog("请输入短信验证码");
            } else {
				// 关闭键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			    imm.hideSoftInputFromWindow(findbackyanzheng.getWindowToken(), 0); //强制隐藏键盘
				setSuccessDataToServer();
			}
			break;
		case R.id.getYanzheng://获取验证码按钮
            // Stored before validation, so mobileValue changes even when validation fails and no
            // request is sent.
            mobileValue = mobile.getText().toString().trim();
			if(TextUtils.isEmpty(mobileValue)){
			    showSimpleAlertDialog("手机号码不能为空");
			}else if(mobileValue.length()<11){
			    showSimpleAlertDialog("您输入的手机号码有误，请重新输入");
			}
			else if (TextUtils.isEmpty(editImgYanzhengma.getText().toString())) {
				showSimpleAlertDialog("请输入图片验证码！");
			}else {
				sendDataToServer();
			}
			break;
		case R.id.img_yanzheng:
			downLoadYanZhengMa();
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onDataRequestError(ErrorInfo errorInfo) {
		// Error code 7 does not go to the base handler: it shows the message, loads a new captcha
		// and clears both code fields, so a fresh pair must be entered against the new image.
		if (errorInfo.errorCode != 7) {
			super.onDataRequestError(errorInfo);
		}else{
			showSimpleAlertDialog(errorInfo.errorMsg);
			downLoadYanZhengMa();
			editImgYanzhengma.setText("");
			findbackyanzheng.setText("");
		}
	}
	
	/**
	 * Asks for an SMS code, sending the trimmed phone and image code plus the verify value taken
	 * from flag.
	 */
	public void sendDataToServer() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobilephone", mobile.getText().toString().trim());
		if (flag == 0) {
			params.put("verify", "1");
		} else {
			params.put("verify", "2");
		}
		params.put("captchaPic", editImgYanzhengma.getText().toString().trim());// 图形验证码
		mRequestTask = new ActivityResponseHandler(CBindMobileActivity.this);
		mRequestTask.request(ApiClient.TYPE_GET, 102359, params);
	}

	public void setSuccessDataToServer() {
		Map<String, String> params = new HashMap<String, String>();
		// The submit request sends the field texts untrimmed, unlike the validation and the SMS
		// request, which trim them.
		params.put("captcha", findbackyanzheng.getText().toString());
		params.put("captchaPic", editImgYanzhengma.getText().toString());
		params.put("phoneNumber", mobile.getText().toString());
		if (flag == 0) {
			params.put("verify", "1");
		} else {
			params.put("verify", "2");
		}
		mRequestTask = new ActivityResponseHandler(CBindMobileActivity.this);
		mRequestTask.request(ApiClient.TYPE_GET, 102360, params);
	}

	/**
	 * 下载验证码图片
	 */
	private void downLoadYanZhengMa() {
		// The bitmap is fetched in doInBackground off the main thread, and onPostExecute sets it
		// on the main thread, falling back to a failure drawable when the fetch returns null.
		final String imgUrl = ApiClient.apiBase + "/getCaptcha";
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				return HttpImageUtils.getHttpBitmap(imgUrl, CBindMobileActivity.this);
			}
			@Override
			protected void onPostExecute(Bitmap result) {
				super.onPostExecute(result);
				if (result != null) {
					img_yanzheng.setImageBitmap(result);
				} else {
					img_yanzheng.setImageResource(R.drawable.failed_yanzhengma);
				}
			};
		}.execute();
	}

}
