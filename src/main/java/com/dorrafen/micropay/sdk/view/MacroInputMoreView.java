/*
 * Collects the cardholder's name, an 18-character ID number and an 11-digit mobile number. When
 * CardTypeUtil.isNeedValidDate holds for the card, it also collects a 4-digit expiry and a 3- or
 * 4-digit CVN. It then runs a pay flow against the server. Tapping the code button validates and
 * snapshots the fields and sends a card validation request; a successful validation reply requests
 * an SMS code, and a successful SMS reply starts a 60-second countdown and marks the code as sent.
 * Tapping pay is refused unless a code was sent and the fields still match the snapshot.
 * handResponse dispatches on the response name, and trade status is polled up to five times before
 * a result or failure view is loaded.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.sdk.util.TradeStatusUtil;
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.TextClearUtil;
import com.dorrafen.micropay.util.UiUtil;
import com.dorrafen.micropay.util.biz.CardTypeUtil;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;
import com.zentavio.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善银行卡信息界面
 */
@SuppressLint("ViewConstructor")
public class MacroInputMoreView extends BaseView {

	/**
	 * Send-code button; TimeCount switches its label, colour and enabled state during the
	 * countdown.
	 */
	TextView mCaptchaTv;
	TradeDetailInfo tradeDetailInfo;
	/**
	 * Decides whether the expiry and CVN fields exist, so every access to mValidDate_et and
	 * mCvn_et sits behind CardTypeUtil.isNeedValidDate(cardBinInfo).
	 */
	private CardBinInfo cardBinInfo;
	boolean queryStart;
	private EditText bankAccountName;
	private EditText certNo, mobileNo, mCvn_et, mValidDate_et;
	/**
	 * Snapshot taken by checkValid when the code is requested; isModifyInfo compares the current
	 * input against it, and the pay request sends these values.
	 */
	private String mCvn, mValidDate, mMobileNum, mCaptchaNo, userName, certNum;
	/**
	 * Current field values read at pay time, compared with the snapshot above.
	 */
	private String _mCvn, _mValidDate, _mMobileNum, _CertNum, _UserName;
	/**
	 * Set only when the SMS code reply succeeds and never cleared in this class; pay is refused
	 * until it is true.
	 */
	private boolean isSendCode;
	private View nextBtn;
	private MacroInputMoreView.TimeCount time;
	private ImageView idcard_clear, mobile_clear, cvn_clear, validtime_clear;
	/**
	 * Shared by both re-query methods and post-decremented on each call: starting at 5, calls see
	 * 5,4,3,2,1 and query, and the sixth call sees 0 and ends with queryEnd.
	 */
	private int count = 5;// 最多查询5次，每2秒查询一次
	/**
	 * Delay in milliseconds used only by reQueryTrade.
	 */
	private int interval = 2000;

	public MacroInputMoreView(BaseActivity activity) {
		super(activity);
	}

	@Override
	protected Object getContentViewID() {

		return ResLoader.getLayout(R.layout.activity_new_productdetail);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.coupon_info) {// 提交支付
			// isModifyInfo returns true when anything blocks payment, and it has already shown the
			// reason as a toast.
			if (isModifyInfo())
				return;
			// Stores the snapshot values; isModifyInfo has just confirmed that they equal the
			// current input.
			mYjApp.setTag("bankAccountName", userName.trim());
			mYjApp.setTag("mobile", mMobileNum);
			mYjApp.setTag("certNo", certNum);
			if (CardTypeUtil.isNeedValidDate(cardBinInfo)) {
				// Swaps the two halves of the 4-character expiry before sending, e.g. input "1226"
				// becomes "2612".
				String mValidDateServer = mValidDate.substring(2, 4)
						+ mValidDate.substring(0, 2);
				send(SdkClient.requestPayNow(tradeDetailInfo.tradeNo,
						tradeDetailInfo.swapCurrency, userName.trim(), mMobileNum,
						certNum, cardBinInfo.cardNo, cardBinInfo.bankCode, cardBinInfo.cardType,
						mValidDateServer,mCvn_et.getText().toString(), false, "", mCaptchaNo, "", "", "", ""),
						true);
			} else {
				send(SdkClient.requestPayNow(tradeDetailInfo.tradeNo,
						tradeDetailInfo.swapCurrency, userName.trim(), mMobileNum,
						certNum, cardBinInfo.cardNo, cardBinInfo.bankCode, cardBinInfo.cardType, "", "",
						 false, "", mCaptchaNo, "", "", "", ""), true);
			}
		} else if (v.getId() == R.id.EBname) {
			onBackPressed();
		} else if (v.getId() == R.id.no_coupons) {
			bankAccountName.setText("");
			bankAccountName.requestFocus();
		} else if (v.getId() == R.id.remote_call_failed) {
			certNo.setText("");
			certNo.requestFocus();
		} else if (v.getId() == R.id.sellerHint) {
			mobileNo.setText("");
			mobileNo.requestFocus();
		} else if (v.getId() == R.id.subjectHint) {// 发送短信验证码
			// checkValid both validates and refreshes the snapshot that isModifyInfo later
			// compares against.
			if (checkValid()) {
				String certNums = certNo.getText().toString();
				// Only a trailing lowercase x is upper-cased, e.g. "…123x" becomes "…123X". The
				// change applies to this request only; the snapshot certNum keeps the raw text.
				if (certNums.endsWith("x")) {
					certNums = certNums.substring(0, certNums.length() - 1)+"X";
				}
				//验证银行卡
				if (CardTypeUtil.isNeedValidDate(cardBinInfo)) {
					String mValidDates = mValidDate.substring(2, 4)
							+ mValidDate.substring(0, 2);
					// The reply arrives in handResponse as "validateBankCard", and only a success
					// there requests the SMS code.
					send(SdkClient.requestValidateBankCard(cardBinInfo.cardNo,
							certNums, bankAccountName.getText().toString().trim(),
							cardBinInfo.cardType, mobileNo.getText().toString(),
							mCvn, mValidDates,cardBinInfo.bankCode),
							false);
				} else {
					send(SdkClient.requestValidateBankCard(cardBinInfo.cardNo,
							certNums, bankAccountName.getText().toString().trim(),
							cardBinInfo.cardType, mobileNo.getText().toString(),"","",cardBinInfo.bankCode),
							false);
				}
			}
		} else if (v.getId() == R.id.user_faq) {
			mValidDate_et.setText("");
			mValidDate_et.requestFocus();
		} else if (v.getId() == R.id.about_weibo) {
			mCvn_et.setText("");
			mCvn_et.requestFocus();
		}
	}

	@Override
	protected void onCreateDone() {
		super.onCreateDone();
		// Both tags are dereferenced just below (sellerRealName, and the card checks), so they
		// must be set before this view is created.
		tradeDetailInfo = (TradeDetailInfo) mYjApp.getTag("tradeDetailInfo");
		cardBinInfo = (CardBinInfo) mYjApp.getTag("bankBinInfo");
		nextBtn = findViewById(R.id.coupon_info);
		int cr = ResLoader.getColor(2131099650);
		nextBtn.setBackgroundDrawable(UiUtil.createRoundShape(1,
				ResLoader.getDim(R.id.img_more_arrow1), cr, cr, null));
		nextBtn.setOnClickListener(this);
		findViewById(R.id.EBname).setOnClickListener(this);
		((TextView) findViewById(R.id.recipient_name)).setText(tradeDetailInfo.sellerRealName);
		mCaptchaTv = (TextView) findViewById(R.id.subjectHint);
		mCaptchaTv.setOnClickListener(this);
		// 60 s in total with a tick every second; it is started only by a successful SMS code
		// reply.
		time = new TimeCount(60000, 1000);
		// The expiry/CVN section is shown and wired only for cards that need it; otherwise those
		// fields stay null.
		if (CardTypeUtil.isNeedValidDate(cardBinInfo)) {
			findViewById(R.id.clean_ok).setVisibility(View.VISIBLE);
			validtime_clear = (ImageView) findViewById(R.id.user_faq);
			cvn_clear = (ImageView) findViewById(R.id.about_weibo);
			mValidDate_et = (EditText) findViewById(R.id.user_comment);
			mCvn_et = (EditText) findViewById(R.id.about_brandstory);
			validtime_clear.setOnClickListener(this);
			cvn_clear.setOnClickListener(this);
			mValidDate_et.addTextChangedListener(new TextClearUtil(mValidDate_et, validtime_clear));
			mCvn_et.addTextChangedListener(new TextClearUtil(mCvn_et, cvn_clear));
		}

		// These three read cardBinInfo, tradeDetailInfo and a shared tag, so they must run after
		// the tags are loaded above.
		updateBank();
		updateMoney();
		setOutOrderID();
		ImageView name_clear = (ImageView) findViewById(R.id.no_coupons);
		idcard_clear = (ImageView) findViewById(R.id.remote_call_failed);
		mobile_clear = (ImageView) findViewById(R.id.sellerHint);
		bankAccountName = (EditText) findViewById(R.id.min_length);
		certNo = (EditText) findViewById(R.id.activity_remote_service_binding);
		mobileNo = (EditText) findViewById(R.id.partnerHint);
		// Each field is paired with its clear icon, and onClick clears and refocuses the field
		// when the icon is tapped.
		bankAccountName.addTextChangedListener(new TextClearUtil(bankAccountName,
				name_clear));
		certNo.addTextChangedListener(new TextClearUtil(certNo, idcard_clear));
		mobileNo.addTextChangedListener(new TextClearUtil(mobileNo, mobile_clear));
		name_clear.setOnClickListener(this);
		idcard_clear.setOnClickListener(this);
		mobile_clear.setOnClickListener(this);
	}

	/**
	 * 验证信息是否都输入成功
	 */
	private boolean checkValid() {
		// The snapshot is replaced only after validation passes, so a failed check keeps the
		// previous snapshot.
		if (!baseValide()) {
			return false;
		} else {
			userName = bankAccountName.getText().toString().trim();
			certNum = certNo.getText().toString();
			mMobileNum = mobileNo.getText().toString();
			if (CardTypeUtil.isNeedValidDate(cardBinInfo)) {
				mCvn = mCvn_et.getText().toString();
				mValidDate = mValidDate_et.getText().toString();
			}
			return true;
		}
	}

	private boolean baseValide() {
		boolean isVaild = false;
		// Expiry and CVN are checked before the common fields. Only the first failure is reported,
		// e.g. a 3-character expiry shows "请输入4位有效期" and nothing else.
		if (CardTypeUtil.isNeedValidDate(cardBinInfo)) {
			if (TextUtils.isEmpty(mValidDate_et.getText().toString())) {
				showToast("请输入有效期");
				return isVaild;
			} else if (mValidDate_et.getText().toString().length() != 4) {
				showToast("请输入4位有效期");
				return isVaild;
			}

			if (TextUtils.isEmpty(mCvn_et.getText().toString())) {
				showToast("请输入cvn2号");
				return isVaild;
			} else if (mCvn_et.getText().toString().length() != 3
					&& mCvn_et.getText().toString().length() != 4) {
				showToast("请输入3位或4位cvn2号");
				return isVaild;
			}

		}

		// Only lengths are checked here, e.g. a 17-character ID number shows "身份证号码不合法".
		if (TextUtils.isEmpty(bankAccountName.getText().toString().trim())) {
			showToast("请输入真实姓名");
		} else if (TextUtils.isEmpty(certNo.getText().toString())) {
			showToast("请输入身份证号码");
		} else if (certNo.getText().toString().length() != 18) {
			showToast("身份证号码不合法");
		} else if (TextUtils.isEmpty(mobileNo.getText().toString())) {
			showToast("请输入手机号");
		} else if (mobileNo.getText().toString().length() != 11) {
			showToast("手机号码不合法");
		} else {
			isVaild = true;
		}

		return isVaild;
	}


	/**
	 * 验证码发送成功后点击下一步时验证信息是否改变
	 */
	private boolean isModifyInfo() {
		// Returns true to block payment. The checks run in order: field validity, a code was
		// typed, a code was sent, and the input still matches the snapshot. For example, editing
		// the mobile number after requesting the code asks for a resend.
		_UserName = bankAccountName.getText().toString().trim();
		_CertNum = certNo.getText().toString();
		_mMobileNum = mobileNo.getText().toString();
		if (!baseValide()) {
			return true;
		} else {
			mCaptchaNo = ((EditText) findViewById(R.id.out_trade_noHint))
					.getText().toString().trim();
			if (TextUtils.isEmpty(mCaptchaNo)) {
				showToast("请输入验证码");
				return true;
			}

			if (!isSendCode) {
				showToast("请先获取验证码");
				return true;
			}

			if (!TextUtils.equals(_CertNum, certNum)
					|| !TextUtils.equals(_UserName, userName)
					|| !TextUtils.equals(_mMobileNum, mMobileNum)) {
				showToast("您已修改信息，请重新发送验证码");
				return true;
			}

			// Expiry and CVN are compared too, because they went into the validation request.
			if (CardTypeUtil.isNeedValidDate(cardBinInfo)) {
				_mCvn = mCvn_et.getText().toString();
				_mValidDate = mValidDate_et.getText().toString();
				if (!TextUtils.equals(_mCvn, mCvn)
						|| !TextUtils.equals(_mValidDate, mValidDate)) {
					showToast("您已修改信息，请重新发送验证码");
					return true;
				}

			}
			return false;
		}
	}

	private void setOutOrderID() {
		((TextView) findViewById(R.id.recipient_phone)).setText((String) mYjApp
				.getTag("kYjParamOutOrderID"));
	}

	/**
	 * Shows the last four characters of the card number, e.g. "…1234" gives "(尾号 1234)"; cardNo
	 * must have at least four characters.
	 */
	private void updateBank() {
		((TextView) findViewById(R.id.feedbacking)).setText("(尾号 "
				+ cardBinInfo.cardNo.substring(cardBinInfo.cardNo.length() - 4) + ")");
		((TextView) findViewById(R.id.errorTitle)).setText(SDKApplication
				.getCardType(cardBinInfo.cardType));
		((TextView) findViewById(R.id.toolsbuttons_more)).setText(cardBinInfo.bankName);
	}

	private void updateMoney() {
		((TextView) findViewById(R.id.recipient_address)).setText("￥" + tradeDetailInfo.tradeAmount);
	}

	@Override
	public void handResponse(int statusCode, String response, JSONObject json, Throwable error) {
		// Non-200 or failed replies return here without reaching super.handResponse. The response
		// argument carries the request name used for dispatch.
		if (statusCode != 200 || error != null) {
			return;
		}
		try {
			if ("validateBankCard".equals(response) ) { 
				//如果验证成功，开始调用获取短信接口
				if("EXECUTE_SUCCESS".equals(json.get("resultCode"))){  
					send(SdkClient.requestResendCode(mobileNo.getText().toString(), tradeDetailInfo.tradeNo));
				} else{ 
					showToast("请核对输入信息与银行卡信息是否一致");
				}
			} else if ("getVerifyCode".equals(response)) { // 再次获取
				// 如果返回成功
				if ("EXECUTE_SUCCESS".equals(json.get("resultCode"))) {
					showToast("短信发送成功");
					time.start();
					isSendCode = true;
				} else {
					showToast("短信发送失败");
				}
			} else if ("mobilePay".equals(response)) {// 支付
				String resultCode = json.getString("resultCode");
				// Success and a wrong code both return early and skip super.handResponse. Success
				// starts trade polling immediately, while processing polls after a delay.
				if ("EXECUTE_SUCCESS".equals(resultCode)) {
					reQueryTradeNoDelay();
					return;
				} else if ("VERIFY_CODE_VALIDATE_FAIL".equals(resultCode)) {
					DialogUtils.dismissProgressDialog();
					showToast(json.get("resultMessage").toString());
					return;
				} else if ("EXECUTE_PROCESSING".equals(resultCode)) {// 处理中
                    reQueryTrade();
				} else if ("PAY_FAIL".equals(resultCode) || "NO_MONEY".equals(resultCode) || 
                        "DEDUCT_FAIL".equals(resultCode)) {
					// 支付失败，直接到交易失败界面
					gotoFailPage(resultCode,json.getString("resultMessage"));
				} else {
					DialogUtils.dismissProgressDialog();
					defaultDealWith(response, json);//其他情况
				}
			} else if ("queryTradeInfo".equals(response)) {
				// Trade info is parsed with Gson. A finished trade opens the result page, a failed
				// status opens the failure page, and anything else polls again until count runs
				// out.
				TradeDetailInfo info = getGson().fromJson(json.toString(), TradeDetailInfo.class);
				{
					if ("EXECUTE_SUCCESS".equals(info.getResultCode())) {
						if ("TRADE_FINISHED".equals(info.tradeStatus)) {
							gotoResultPage();
							DialogUtils.dismissProgressDialog();
						} else if (TradeStatusUtil.payFailStatus(info)) {
							gotoFailPage(info.tradeStatus,"");
						} else {
                            reQueryTrade();
                        }
                    } else {
                        reQueryTrade();
                    }

                }
			}
		} catch (JSONException e) {
			// 解析异常交给父类处理
			error = e;
			e.printStackTrace();
		}
		// Reached by every branch except the early returns; a JSON parse failure is passed on as
		// error.
		super.handResponse(statusCode, response, json, error);
	}

	private void reQueryTrade() {
        // nextBtn.postDelayed is used only to run the query on the view's thread after interval
        // ms.
        if (count-- > 0) {
            nextBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    send(SdkClient.requestTradeInfo(tradeDetailInfo.tradeNo), true);
                }
            }, interval);
        } else {
            queryEnd();
        }
    }

	private void reQueryTradeNoDelay() {
        // Marks queryStart and queries at once. It shares the attempt budget in count with
        // reQueryTrade.
        if (count-- > 0) {
            queryStart = true;
            send(SdkClient.requestTradeInfo(tradeDetailInfo.tradeNo), true);
        } else {
            queryEnd();
            DialogUtils.dismissProgressDialog();
        }
    }

    private void queryEnd() {
        // When the attempts run out, the result is recorded as WAIT_BUYER_PAY and view 25 is
        // loaded, the same view gotoFailPage uses.
        mYjApp.setTag("PAY_RESULT","WAIT_BUYER_PAY");
        DialogUtils.dismissProgressDialog();
        BaseViewManager.loadView(mContext, 25);
    }

    private void gotoResultPage() {
        // The amount is stored for the result view before view 24 is loaded.
        mYjApp.setTag("PAY_MONEY", tradeDetailInfo.tradeAmount);
        BaseViewManager.loadView(mContext, 24);
    }
	
	private void gotoFailPage(String tradeStatus ,String resultMsg) {
		mYjApp.setTag("PAY_RESULT",tradeStatus);
		// An empty message is replaced by a generic failure text, as happens for queryTradeInfo
		// failures, which pass "".
		if(TextUtils.isEmpty(resultMsg)){
			mYjApp.setTag("PAY_RESULT_MSG","交易处理失败");
		}else{
			mYjApp.setTag("PAY_RESULT_MSG",resultMsg);
		}
        BaseViewManager.loadView(mContext, 25);
        DialogUtils.dismissProgressDialog();
    }
	/** 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			mCaptchaTv.setEnabled(true);
			mCaptchaTv.setText("　获取验证码　 ");
			mCaptchaTv.setBackgroundColor(0xff41a62e);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			mCaptchaTv.setEnabled(false);
			mCaptchaTv.setBackgroundColor(0xffe7e7e7);
			// Integer division, e.g. 59500 ms left shows "59秒后重发".
			mCaptchaTv.setText(millisUntilFinished / 1000 + "秒后重发");
		}
	}

	/**
	 * Stops the countdown and restores the same idle label and colour that onFinish sets.
	 */
	private void cancelCountDownTimer() {
		if (time != null) {
			time.cancel();
			mCaptchaTv.setEnabled(true);
			mCaptchaTv.setText("　获取验证码　 ");
			mCaptchaTv.setBackgroundColor(0xff41a62e);
		}
	}

}
