/*
 * Runs an account deletion wizard inside one scrolling body, with one panel per stage. Each user
 * action sets the shared step field and calls sendDestroyRequest, which sends request id 300021
 * with that step as a parameter. inflateContentViews then reads step to decide which stage the
 * returned DestroyBean answers, hides the current panel and shows the next one. The stages run in
 * order: load reasons, submit reasons, accept the notice, confirm with the agreement, send an SMS
 * code, and submit the code. The mobile field carries the phone number from stage 3 into stage 4.
 */
package com.zentavio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.bean.DestroyBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.fragment.AMyZentaVioFragment;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.AppExitHelper;
import com.zentavio.tools.DialogUtils;
import com.zentavio.tools.SmsCodeCountDownTimer;
import com.zentavio.tools.ToastHelper;

import java.util.HashMap;
import java.util.Map;

public class AccountLogoutActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout activityHead;
	private TextView textTitle;
	private LinearLayout activityBody;
	private LinearLayout causeLl,shouldKnowLl,accountLogoutLl,checkLl,successLl;
	private CheckBox chbMobile,chbApp,chbBuy,chbSafe,chbShpping,chbChange,chbOther,agreementCb;
	private CheckBox chb1,chb2,chb3;
	/**
	 * Holds all ten reason boxes in display order. Stage 1 labels them from the server list by
	 * index, and the next button walks them in the same order to build the submitted reasons.
	 */
	private CheckBox[] checkBoxes;//原因
	private Button causeNextBt,shouldKnowBt,sendCheckCodeBt,checkSubmitBt,goBackMainBt,account_logoutYesBt,account_logoutNoBt;
	private EditText causeEt,checkCodeMobileEt;//原因说明
	/**
	 * Current wizard stage, from 1 to 6. It starts at 1 so the first request from requestNetData
	 * goes out as stage 1. It must be set before each sendDestroyRequest, because both the request
	 * parameter and the handling of the reply read it.
	 */
	private int step = 1;
	private TextView mobileInfoTv;
	@Override
	protected void initialize() {
		mHasTitle = true;
		mShowBody = true;
	}

	@Override
	public View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(
    			R.layout.activity_head, null);
    	findHeadViewById();
		return activityHead;
	}

	@Override
	public View createScrollBody() {
		activityBody = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_account_logout, null);
		findBodyViewById();
		return activityBody;
	}
	
	private void findHeadViewById(){
		textTitle = (TextView) activityHead.findViewById(R.id.title);
		textTitle.setVisibility(View.VISIBLE);
		textTitle.setText("注销原因");
		TextView textBack = (TextView)activityHead.findViewById(R.id.textBack);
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

	private void findBodyViewById(){
		causeLl = (LinearLayout) activityBody.findViewById(R.id.account_logout_bacause_ll);
		chbMobile = (CheckBox) activityBody.findViewById(R.id.chb_mobile);
		chbApp = (CheckBox) activityBody.findViewById(R.id.chb_app);
		chbBuy = (CheckBox) activityBody.findViewById(R.id.chb_buy);
		chbSafe = (CheckBox) activityBody.findViewById(R.id.chb_safe);
		chbShpping = (CheckBox) activityBody.findViewById(R.id.chb_shpping);
		chbChange = (CheckBox) activityBody.findViewById(R.id.chb_change);
		chbOther = (CheckBox) activityBody.findViewById(R.id.chb_other);
		chb1 = (CheckBox) activityBody.findViewById(R.id.chb_1);
		chb2 = (CheckBox) activityBody.findViewById(R.id.chb_2);
		chb3 = (CheckBox) activityBody.findViewById(R.id.chb_3);
		causeEt = (EditText) activityBody.findViewById(R.id.cause_et);
		
		checkBoxes = new CheckBox[]{chbMobile,chbApp,chbBuy,chbSafe,chbShpping,chbChange,chbOther,chb1,chb2,chb3};
		
		causeNextBt = (Button) activityBody.findViewById(R.id.account_logout_cause_next_bt);
		causeNextBt.setOnClickListener(this);
		
		shouldKnowLl = (LinearLayout) activityBody.findViewById(R.id.account_logout_bacause_should_know);
		shouldKnowBt = (Button) activityBody.findViewById(R.id.account_logout_should_konw_bt);
		shouldKnowBt.setOnClickListener(this);
		
		accountLogoutLl = (LinearLayout) activityBody.findViewById(R.id.account_logout_ll);
		agreementCb = (CheckBox) activityBody.findViewById(R.id.account_logout_agreement_cb);

		account_logoutYesBt = (Button) activityBody.findViewById(R.id.account_logout_yes_bt);
		account_logoutNoBt = (Button) activityBody.findViewById(R.id.account_logout_no_bt);
		account_logoutYesBt.setOnClickListener(this);
		account_logoutNoBt.setOnClickListener(this);
		// Only restyles the confirm button to match the agreement state. The yes-button click
		// checks agreementCb.isChecked itself, so the background does not block anything.
		agreementCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					account_logoutYesBt.setBackgroundResource(R.drawable.account_logout_yes_select);
				}else {
					account_logoutYesBt.setBackgroundResource(R.drawable.account_logout_yes_bt);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});
		
		checkLl = (LinearLayout) activityBody.findViewById(R.id.account_logout_check);
		mobileInfoTv = (TextView) activityBody.findViewById(R.id.account_logout_mobile_tv);
		checkSubmitBt = (Button) activityBody.findViewById(R.id.check_code_submit_bt);
		checkCodeMobileEt = (EditText) activityBody.findViewById(R.id.check_code_et);
		sendCheckCodeBt = (Button) activityBody.findViewById(R.id.send_check_code_bt);
		sendCheckCodeBt.setOnClickListener(this);
		checkSubmitBt.setOnClickListener(this);
		inputMobileChangeListeren();
		successLl = (LinearLayout) activityBody.findViewById(R.id.account_logout_success);
		goBackMainBt = (Button) activityBody.findViewById(R.id.go_back_main_bt);
		goBackMainBt.setOnClickListener(this);
	}
	@Override
	protected void requestNetData() {
		HashMap<String,String> param = new HashMap<String, String>();
		sendDestroyRequest(param);
	}
	@Override
	public void inflateContentViews(Object object) {
		super.inflateContentViews(object);
		if(object instanceof DestroyBean){
			DestroyBean destroyBean = (DestroyBean) object;
			if(destroyBean!=null){
				// Dispatches on the stage that was last sent, not on anything in the reply. If
				// step changes before a reply arrives, that reply is handled as the newer stage.
				switch (step) {
				case 1:
					if(destroyBean.getCode().equals("200")){
						if(((DestroyBean)object).getData().getReasonsList()!=null&&((DestroyBean)object).getData().getReasonsList().size()>0){
							// Reasons past the tenth are dropped by the index check. Boxes with no
							// matching reason keep whatever visibility the layout gave them.
							for(int i = 0;i < destroyBean.getData().getReasonsList().size();i++){
								if(i<checkBoxes.length){
									checkBoxes[i].setText(destroyBean.getData().getReasonsList().get(i));
									checkBoxes[i].setVisibility(View.VISIBLE);
									// Only the reason whose trimmed text is "其他" gets a listener.
									// That listener shows the free-text field while the box is
									// checked and hides it again when unchecked.
									if ("其他".equals(destroyBean.getData().getReasonsList().get(i).trim())) {//做具体的判断
										checkBoxes[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
											@Override
											@SensorsDataInstrumented
											public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
												if(isChecked){
													causeEt.setVisibility(View.VISIBLE);
												}else{
													causeEt.setVisibility(View.GONE);
												}
												SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
											}
										});
									}
								}
							}
						}
					} else {
						ToastHelper.showBottomToast(this, destroyBean.getErrorDesc()+"");
					}
					break;
				case 2:
					// On success the reasons panel gives way to the notice panel. Otherwise a
					// dialog shows the server message: "继续注销" moves to the notice anyway, and
					// "去使用" leaves through goBackHome.
					if(destroyBean.getCode().equals("200")){
						causeLl.setVisibility(View.GONE);
						shouldKnowLl.setVisibility(View.VISIBLE);
						textTitle.setText("注销须知");
						
					} else {
						DialogUtils.showCustomNewDialog(this, "提示",  destroyBean.getErrorDesc(), "继续注销","去使用", new View.OnClickListener() {
							@Override
							@SensorsDataInstrumented
							public void onClick(View v) {
								causeLl.setVisibility(View.GONE);
								shouldKnowLl.setVisibility(View.VISIBLE);
								textTitle.setText("注销须知");
								
								DialogUtils.dismissCustomNewDialog();
								SensorsDataAutoTrackHelper.trackViewOnClick(v);
							}
						}, new View.OnClickListener() {
							@Override
							@SensorsDataInstrumented
							public void onClick(View v) {
								DialogUtils.dismissCustomNewDialog();
								goBackHome();
								SensorsDataAutoTrackHelper.trackViewOnClick(v);
							}
						});
					}
					break;
				case 3:
					if(destroyBean.getCode().equals("200")){
						shouldKnowLl.setVisibility(View.GONE);
						accountLogoutLl.setVisibility(View.VISIBLE);
						textTitle.setText("注销账户");

						// Kept for stage 4, where it is appended to the phone label. It is an
						// empty string when the reply carries no data.
						mobile = destroyBean.getData()!=null ? destroyBean.getData().getMobilePhoneNum() : "";
						// Turns the agreement checkbox label into text with a tappable, coloured
						// agreement title.
						setTextClick("我已仔细阅读并同意《示例网账号注销协议》", agreementCb, this);
					} else {
						ToastHelper.showBottomToast(this, destroyBean.getErrorDesc()+"");
					}
					break;
				case 4:
					if(destroyBean.getCode().equals("200")){
						accountLogoutLl.setVisibility(View.GONE);
						checkLl.setVisibility(View.VISIBLE);
						textTitle.setText("注销验证");
						// "当前手机号码 " is 7 characters, so the colour span starts at the first digit
						// of mobile. With an 11-digit number the text is 18 long and the span
						// covers the whole number. Math.min keeps a shorter or empty number from
						// pushing the end past the text.
						SpannableStringBuilder builder = new SpannableStringBuilder("当前手机号码 "+mobile);
						ForegroundColorSpan foreGroundColor0 = new ForegroundColorSpan(Color.parseColor("#333333"));
						builder.setSpan(foreGroundColor0, 7, Math.min(18, builder.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						mobileInfoTv.setText(builder);
						// The send-code button is enabled only once this panel is reached.
						sendCheckCodeBt.setEnabled(true);
					} else {
						// On failure the user stays on the confirm panel. "回到首页" leaves through
						// goBackHome, and "我知道了" just closes the dialog.
						DialogUtils.showCustomNewDialog(this, "提示",  destroyBean.getErrorDesc(), "回到首页","我知道了", new View.OnClickListener() {
							@Override
							@SensorsDataInstrumented
							public void onClick(View v) {
								DialogUtils.dismissCustomNewDialog();
								goBackHome();
								SensorsDataAutoTrackHelper.trackViewOnClick(v);
							}
						}, new View.OnClickListener() {
							@Override
							@SensorsDataInstrumented
							public void onClick(View v) {
								DialogUtils.dismissCustomNewDialog();
								SensorsDataAutoTrackHelper.trackViewOnClick(v);
							}
						});
					}
					break;
				case 5:
					if(destroyBean.getCode().equals("200")){
						ToastHelper.showBottomToast(this, "验证码发送成功");
						// The countdown starts only after the server confirms the code was sent,
						// so a failed send leaves the button usable.
						startCountDownTime();
					}else{
						ToastHelper.showBottomToast(this, destroyBean.getErrorDesc());
					}
					break;
				case 6:
					if(destroyBean.getCode().equals("200")){
						checkLl.setVisibility(View.GONE);
						successLl.setVisibility(View.VISIBLE);
						// Sets the static refresh flag on the "my" fragment before logging the
						// user out locally, so the success panel is shown to a signed-out user.
						AMyZentaVioFragment.isUpdata = true;
						UserEntityBean.logOut(this);//退出登录
						textTitle.setText("注销成功");
					} else {
						ToastHelper.showBottomToast(this, destroyBean.getErrorDesc());
					}
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		//原因提交
		case R.id.account_logout_cause_next_bt:
			// Checked reasons are joined with ";", except "其他", whose free text goes into remark
			// instead. Example: with "A" and "B" checked, result becomes "A;B;" and is trimmed
			// below to "A;B".
			Map<String,String> map = new HashMap<String, String>();
			String result = "";
			String remark = "";
			for(CheckBox checkBox:checkBoxes){
				if(checkBox.isChecked()){
					if(checkBox.getText().toString().equals("其他")){
						remark = remark + causeEt.getText().toString().trim() + ";";
					}else{
						result = result + checkBox.getText().toString()+";";
					}
				}
			}
			if(TextUtils.isEmpty(result) && TextUtils.isEmpty(remark)){
				ToastHelper.showBottomToast(this, "请选择原因");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			// If "其他" is checked but the text field is blank, remark is just ";", of length 1, so
			// the user is asked to type a reason.
			if(!TextUtils.isEmpty(remark) && remark.length() == 1){
				ToastHelper.showBottomToast(this, "请输入其他原因");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			// Drops the trailing separator; an empty result stays empty.
			if(result.length() > 1){
				result = result.substring(0, result.length() - 1);
			}else{
				result = "";
			}
			if(remark.length() > 1){
				remark = remark.substring(0, remark.length() - 1);
			}
			// With only "其他" checked and the text "x", remark "x;" becomes "x" and result is set
			// to "其他". This way reasons is not empty whenever a remark is sent.
			if(remark.length() > 0){
				if(result.length() == 0){
					result = "其他";
				}
			}
			map.put("reasons", result);
			map.put("remark", remark);
			step = 2;
			sendDestroyRequest(map);
			break;
		//继续注销	
		case R.id.account_logout_should_konw_bt:
			HashMap<String,String> MapShouldKnow = new HashMap<String, String>();
			step = 3;
			sendDestroyRequest(MapShouldKnow);
			break;
		//继续注销	
		case R.id.account_logout_yes_bt:
			// Stage 4 is requested only while the agreement box is checked; otherwise the user
			// just gets a toast.
			if(agreementCb.isChecked()){
				HashMap<String,String> mapYes = new HashMap<String, String>();
				step = 4;
				sendDestroyRequest(mapYes);
			}else{
				ToastHelper.showBottomToast(this, "请同意注销协议");
			}
			break;
		//放弃注销	
		case R.id.account_logout_no_bt:
			goBackHome();
			break;
		//获取验证码
		case R.id.send_check_code_bt:
			HashMap<String,String> mapSend = new HashMap<String, String>();
			step = 5;
			sendDestroyRequest(mapSend);
			break;
		//注销提交	
		case R.id.check_code_submit_bt:
			// Blank codes send nothing. The text watcher already keeps this button disabled until
			// more than three characters are typed.
			if (!TextUtils.isEmpty(checkCodeMobileEt.getText().toString().trim())) {
				Map<String,String> mapSubmit = new HashMap<String, String>();
				step = 6;
				mapSubmit.put("verifyCodeInput", checkCodeMobileEt.getText().toString().trim());
				sendDestroyRequest(mapSubmit);
			}
			break;
			//回到首页去使用	
		case R.id.go_back_main_bt:
			goBackHome();
			break;
		default:
			break;
		}
		// Runs after every switch branch. The early returns in the reason case call the tracker
		// themselves before returning.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	private String mobile = "";
	
	private void startCountDownTime() {
		// The button is disabled and then passed to the timer, which runs for 60 seconds with a
		// tick every second.
		sendCheckCodeBt.setEnabled(false);//先禁用点击
		new SmsCodeCountDownTimer(60 * 1000L,1000L,sendCheckCodeBt).start();
	}
	
	public void goBackHome(){//注销页面没有其他步骤了，所以点击回到首页直接关掉所有页面，显示首页
		Intent intent = new Intent();  
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);  
        // Starts the screen registered as "100000" with REORDER_TO_FRONT, then calls
        // AppExitHelper.finishAllActivities.
        startActivity("100000", 0, intent);
        AppExitHelper.finishAllActivities();
	}

	/**
	 * Adds step to the caller's own map, so that map is modified. Each call replaces mRequestTask
	 * with a new handler bound to this activity.
	 */
	public void sendDestroyRequest(Map<String,String> map){
		map.put("step", step+"");
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET,	300021, map);
	}

	public void inputMobileChangeListeren() {
		checkCodeMobileEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit. For example, "123" keeps submit disabled and "1234"
				// enables it; deleting back to three characters disables it again.
				if (s.length() > 3) {
					checkSubmitBt.setEnabled(true);
				} else {
					checkSubmitBt.setEnabled(false);
				}
			}
		});
	}
	
	/**
	 * The offsets 9 to 20 are fixed. For the stage 3 string, index 9 is "《" and 20 is the full
	 * length, so the span covers the bracketed title. Any str shorter than 20 characters would
	 * make setSpan throw. A click opens screen "104021" with url, title and from extras, and
	 * context must be a BaseActivity because of the cast.
	 */
	public void setTextClick(String str,CheckBox textContent,final Context context) {
		SpannableStringBuilder builder = new SpannableStringBuilder(str);
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View widget) {
				Intent intent = new Intent();
				intent.putExtra("url", ApiClient.destroyPageUrl);

				intent.putExtra("titel", context.getString(R.string.destroy));
				intent.putExtra("from", 5);
				((BaseActivity) context).startActivity("104021", 0,
						intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(widget);
			}
		};
		builder.setSpan(clickableSpan, 9, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// LinkMovementMethod is what lets taps on the label reach the ClickableSpan.
		textContent.setMovementMethod(LinkMovementMethod.getInstance());
		ForegroundColorSpan foreGroundColor0 = new ForegroundColorSpan(Color.parseColor("#ff4665"));
		builder.setSpan(foreGroundColor0, 9, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textContent.setText(builder);
	}
}
