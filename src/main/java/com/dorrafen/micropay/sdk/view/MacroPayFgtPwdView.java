/*
 * Drives a screen where the user receives an SMS verification code and submits it. One of two
 * request pairs is chosen by whether app tag "1" equals "2". If it does not, the trade number and
 * the bound card's mobile number are used with requestResendCode and validateVerifyCode. If it
 * does, the stored "mobileNo" is used with smsCaptchaSend, and verification uses the "captchaId"
 * returned by that send. onCreateDone reads shared state from mYjApp, sends the first code, starts
 * a 60-second countdown and registers an SMS observer; clicks and handResponse then drive
 * resending and verification, loading view 16 once verification succeeds.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.YijiPayActivity;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.UiUtil;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;
import com.zentavio.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description:微额找回密码界面 </p>
 */
@SuppressLint("ViewConstructor")
public class MacroPayFgtPwdView extends BaseView {
	View nextBtn;
	Button smsBtn;
	private TradeDetailInfo tradeDetailInfo;
	private CardBindInfo cardBindInfo;
	/**
	 * The countdown is shared by onCreateDone, the resend click and the send responses; it is
	 * created in onCreateDone, so it is null before that.
	 */
	private TimeCount time;
	boolean queryStart;
	private EditText smscode;

	public MacroPayFgtPwdView(BaseActivity context){
		super(context);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.coupon_info) {// 下一步
			try{
				 // Cancelling first re-enables the send button even when the code is empty and the
				 // method returns early.
				 cancelCountDownTimer();
				 EditText code=(EditText)findViewById(R.id.com_zentavio_activity_CPaymentActivity);
				 String codeStr=code.getText().toString();
				 // Trimming makes whitespace-only input such as "  " count as empty, so nothing is
				 // sent.
				 if(codeStr.trim().length()==0){
					 showToast("请输入验证码");
					 return;
				 }
		        queryStart=false;
		       
		        if(!mYjApp.getTag("1").equals("2")){
		        	send(SdkClient.validateVerifyCode(tradeDetailInfo.tradeNo,codeStr),true);
		        }else{
		        	// The captchaId comes from a successful smsCaptchaSend response; any exception
		        	// while building or sending this request is caught below and only printed, so
		        	// the click shows nothing.
		        	send(SdkClient.smsCaptchaVerify(mYjApp.getTag("captchaId").toString(),codeStr));
		        }
			}catch(Exception e){
				e.printStackTrace();
			}

		} else if (v.getId() == R.id.prompt_payment_type) {// 获取短信验证码
			// The countdown starts before the request, so the button locks at once; in the captcha
			// branch a failed send unlocks it via cancelCountDownTimer, while in the other branch
			// it stays locked until the countdown ends.
			time.start();
			try{
			  if(!mYjApp.getTag("1").equals("2")){
		          send(SdkClient.requestResendCode(cardBindInfo.mobileNo,tradeDetailInfo.tradeNo));
				}else{
					Log.i("用户绑定手机号：", "resp-->"+mYjApp.getTag("mobileNo").toString());
					send(SdkClient.smsCaptchaSend("MOBILE_NO", mYjApp.getTag("mobileNo").toString(), "尊敬的用户，你的本次绑卡的验证码为{captcha}"));
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}else if (v.getId() == R.id.EBname) {// 返回
			onBackPressed();
		}

	}
	/**
	 * Stops the countdown and restores the send button's label and colour; after cancel, onTick no
	 * longer overwrites the label.
	 */
	private void cancelCountDownTimer(){
		if(time!=null){
			  time.cancel();
			  smsBtn.setEnabled(true);
			  smsBtn.setText("　获取验证码　 ");
			  smsBtn.setBackgroundColor(0xFF41A62E);
		  }
	}
	@Override
	protected Object getContentViewID() {
		return ResLoader.getLayout(R.layout.activity_product_detail);
	}

	@Override
	protected void onCreateDone() {
		super.onCreateDone();

		//下一步
		nextBtn = findViewById(R.id.coupon_info);
		nextBtn.setOnClickListener(this);
		int nextBtnColor = ResLoader.getColor(2131099650);
		nextBtn.setBackgroundDrawable(UiUtil.createRoundShape(1, ResLoader.getDim(R.id.img_more_arrow1), nextBtnColor, nextBtnColor, null));

		smsBtn=(Button)findViewById(R.id.prompt_payment_type);
		int smsColor = 0xFFA8A8A8;
		smsBtn.setBackgroundDrawable(UiUtil.createRoundShape(1, ResLoader.getDim(R.id.img_more_arrow1), smsColor, smsColor, new int[]{0xFFA8A8A8,0xFFC3C3C3,0XFFA8A8A8}));


        smscode=(EditText)findViewById(R.id.com_zentavio_activity_CPaymentActivity);
        int editColor = ResLoader.getColor(2131099669);
		smscode.setBackgroundDrawable(UiUtil.createRoundShape(1, ResLoader.getDim(R.id.img_more_arrow1), editColor, 0xFFFFFFFF, null));
		
		
		// Both objects come from shared app state; cardBindInfo is read only in branches where tag
		// "1" is not "2".
		tradeDetailInfo = (TradeDetailInfo) mYjApp.getTag("tradeDetailInfo");
		cardBindInfo = (CardBindInfo) mYjApp.getTag("current_bindBank");
		//返回
		findViewById(R.id.EBname).setOnClickListener(this);
		
		TextView warning=(TextView)findViewById(R.id.input_invoice);
		String s="";
		if(!mYjApp.getTag("1").equals("2")){
		    // Masks the middle of the number, for example "13812345678" becomes "138****5678"; the
		    // number needs at least four characters or substring throws.
		    s=cardBindInfo.mobileNo
				.substring(0, 3)
				+ "****"
				+ cardBindInfo.mobileNo
						.substring(cardBindInfo.mobileNo
								.length() - 4);
		}else{
			 s=mYjApp.getTag("mobileNo").toString()
					.substring(0, 3)
					+ "****"
					+ mYjApp.getTag("mobileNo").toString()
							.substring(mYjApp.getTag("mobileNo").toString()
									.length() - 4);
		}
		warning.setText(String.format(ResLoader.getString(R.color.color_b70171), s));
		
		
		
		//倒计时
		time = new TimeCount(this, 60000, 1000);
		time.start();
		findViewById(R.id.prompt_payment_type).setOnClickListener(this);
		findViewById(R.id.EBname).setOnClickListener(this);
		nextBtn.setEnabled(true);
		// The first code is requested automatically when the screen opens, so the user does not
		// have to press resend.
		if(!mYjApp.getTag("1").equals("2")){
			send(SdkClient.requestResendCode(cardBindInfo.mobileNo,tradeDetailInfo.tradeNo));
		}else{
			Log.i("用户绑定手机号：", "resp-->"+mYjApp.getTag("mobileNo").toString());
			send(SdkClient.smsCaptchaSend("MOBILE_NO", mYjApp.getTag("mobileNo").toString(), "尊敬的用户，你的本次绑卡的验证码为{captcha}"));
		}
		// The observer is registered last and removed again in onBackPressed and onStop.
		registryReceiver();
	}
	
	
	@Override
	public void handResponse(int status, String apiName, JSONObject resp, Throwable e) {
		// Only HTTP 200 without an exception is handled here; every response still reaches
		// super.handResponse at the end.
		if (status == 200 && e == null) {
			if ("validateVerifyCode".equals(apiName)) {
				try {
					if ("EXECUTE_SUCCESS".equals(resp.get("resultCode"))) {
					    BaseViewManager.loadView(mContext, 16);
					} else {
						showToast(resp.getString("resultMessage"));
					}
				} catch (JSONException e1) {
					// Assigning the parse error to e hands it to super.handResponse below.
					e = e1;
					e1.printStackTrace();
				}
				// The progress dialog is dismissed whether verification succeeded or not.
				DialogUtils.dismissProgressDialog();	
			}else if("getVerifyCode".equals(apiName)){
				   try {
						if ("EXECUTE_SUCCESS".equals(resp.get("resultCode"))) {
							//短信验证码发送成功
							showToast("短信发送成功");
							// Restarts the countdown once the server confirms the send.
							time.start();
						} else {
							showToast("短信发送失败");
						}
					} catch (JSONException e1) {
						e = e1;
						e1.printStackTrace();
					}
				
				
			}else if("smsCaptchaSend".equals(apiName)){
				   try {
						if ("EXECUTE_SUCCESS".equals(resp.get("resultCode"))) {
							//短信验证码发送成功
							showToast("短信发送成功");
							// Saves the captchaId that the verify request in onClick reads back.
							mYjApp.setTag("captchaId", resp.get("captchaId"));
							time.start();
						} else {
							// On a failed send the button is unlocked so the user can retry right
							// away.
							cancelCountDownTimer();
							showToast("短信发送失败");
						}
					} catch (JSONException e1) {
						e = e1;
						e1.printStackTrace();
					}
			
			}else if ("smsCaptchaVerify".equals(apiName)) {
				try {
					if ("EXECUTE_SUCCESS".equals(resp.get("resultCode"))) {
					    BaseViewManager.loadView(mContext, 16);
					} else {
						showToast(resp.getString("resultMessage"));
					}
				} catch (JSONException e1) {
					e = e1;
					e1.printStackTrace();
				}
				DialogUtils.dismissProgressDialog();	
			
			}
		}

		super.handResponse(status, apiName, resp, e);
	}
	
	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		private BaseView v;

		public TimeCount(BaseView v, long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
			this.v = v;
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// The button reset is skipped when no bound card was loaded outside the captcha flow.
			if(cardBindInfo==null && !mYjApp.getTag("1").equals("2")){
				return;
			}
			
			smsBtn.setEnabled(true);
			smsBtn.setText("　获取验证码　 ");
			smsBtn.setBackgroundColor(0XFFA8C8E8);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division floors the seconds, for example 45300 ms left shows 45s.
			smsBtn.setText("重新发送("+(millisUntilFinished / 1000)+"s)");
			smsBtn.setEnabled(false);
		}
	}
	@Override
	public void onBackPressed() {
		// Unregisters before leaving so the observer does not outlive this screen.
		unRegistryReceiver();
		super.onBackPressed();
	}
	@Override
	public void onStop() {
		unRegistryReceiver();
		super.onStop();
	}
    //自动获取短信验证码
	private SmsContent content;
	private void registryReceiver() {
		// getContext() must be a YijiPayActivity, or the cast throws; SmsContent is given the code
		// input field.
		content=new SmsContent(this, (YijiPayActivity)getContext(), new Handler(),(EditText) findViewById(R.id.com_zentavio_activity_CPaymentActivity));
		getContext().getContentResolver().registerContentObserver(
		Uri.parse("content://sms/"), true, content);
	}
	private void unRegistryReceiver() {
		// content stays null until registryReceiver runs, so an early back or stop skips
		// unregistering.
		if (content!=null) {
			getContext().getContentResolver().unregisterContentObserver(content);
		}
	}
	
	

}
