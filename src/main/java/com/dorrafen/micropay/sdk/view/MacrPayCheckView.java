/*
 * Collects an SMS code, a payment password and, for cards that need them, a four-digit expiry and
 * CVN2, then submits a bind-card payment and follows it with trade-status queries until there is a
 * final result. onCreateDone reads the card bin, trade and bound-card objects from the app's tag
 * store and starts a 60-second resend countdown. onClick validates the input and sends requests,
 * and handResponse routes each reply by its method name. The count field is shared by both
 * re-query helpers and allows at most five status queries; after that the view reports the trade
 * as waiting for buyer payment. Results reach the next page through app tags that are set before
 * it is loaded.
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
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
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

@SuppressLint("ViewConstructor")
public class MacrPayCheckView extends BaseView {
	TradeDetailInfo tradeDetailInfo;
	private CardBindInfo cardBindInfo;
	TextView smsBtn;
	View nextBtn;
	private EditText smscode;
	private ImageView pwd_clear;
	private ImageView validDate_clear;
	private ImageView cvv2_clear;
	/**
	 * Countdown that locks the resend button. It is started in onCreateDone, on a resend click and
	 * after a successful resend reply.
	 */
	private TimeCount time;
	private EditText validDate;
	private EditText pwd;
	private EditText cvv2;
	private CardBinInfo cardBinInfo;
	/**
	 * Remaining status queries, shared by reQueryTrade and reQueryTradeNoDelay and decremented on
	 * every call. It is never reset in this class.
	 */
	private int count = 5;
	/**
	 * Delay in milliseconds before a delayed status query.
	 */
	private int interval = 2000;
	/**
	 * Set to false before a payment request and to true before each status query.
	 */
	boolean queryStart;

	public MacrPayCheckView(BaseActivity activity) {
		super(activity);
	}

	@Override
	protected void onCreateDone() {
		super.onCreateDone();

		nextBtn = findViewById(R.id.coupon_info);
		nextBtn.setOnClickListener(this);
		int nextBtnColor = ResLoader.getColor(2131099650);
		nextBtn.setBackgroundDrawable(UiUtil.createRoundShape(1,
				ResLoader.getDim(R.id.img_more_arrow1), nextBtnColor, nextBtnColor, null));

		smsBtn = (TextView) findViewById(R.id.prompt_payment_type);
		smsBtn.setBackgroundDrawable(UiUtil.createRoundShape(1,
				ResLoader.getDim(R.id.img_more_arrow1), 0xFFA8A8A8, 0xFFA8A8A8, new int[] { 0xFFA8A8A8, 0xFFC3C3C3,
						0xFFA8A8A8 }));
		smscode = (EditText) findViewById(R.id.prompt_recipient_info);
		// 60000 ms in total with a 1000 ms tick, so the button counts down in seconds for one
		// minute before onFinish re-enables it.
		time = new TimeCount(60000, 1000);
		time.start();

		validDate = (EditText) findViewById(R.id.prompt_deliver_type);

		pwd = (EditText) findViewById(R.id.prompt_invoice_title);
		cvv2 = (EditText) findViewById(R.id.price_label);
		// These tags must already be set. cardBindInfo is dereferenced below without a check.
		cardBinInfo = (CardBinInfo) mYjApp.getTag("bankBinInfo");
		tradeDetailInfo = (TradeDetailInfo) mYjApp.getTag("tradeDetailInfo");
		cardBindInfo = (CardBindInfo) mYjApp.getTag("cardBindInfo");
		// The expiry row is made visible only for cards that need an expiry.
		if (CardTypeUtil.isNeedValidDate(cardBinInfo)) {
			findViewById(R.id.prompt_deliver_time).setVisibility(View.VISIBLE);
		}

		findViewById(R.id.prompt_payment_type).setOnClickListener(this);
		findViewById(R.id.EBname).setOnClickListener(this);
		findViewById(R.id.invoice_type_company).setOnClickListener(this);
		TextView txt = (TextView) findViewById(R.id.input_invoice);
		// Keeps the first 3 and last 4 characters, e.g. "13812345678" becomes "138****5678". A
		// missing or shorter number is shown as empty.
		String mobileNo = cardBindInfo.mobileNo != null && cardBindInfo.mobileNo.length() >= 4 ? cardBindInfo.mobileNo.substring(0, 3) + "****"
				+ cardBindInfo.mobileNo.substring(cardBindInfo.mobileNo.length() - 4) : "";
		txt.setText(String.format(ResLoader.getString(R.color.color_b70171), mobileNo));
		nextBtn.setEnabled(true);
		pwd_clear = (ImageView) findViewById(R.id.invoice_type_personal);
		validDate_clear = (ImageView) findViewById(R.id.submit_successfully);
		cvv2_clear = (ImageView) findViewById(R.id.prompt_invoice_content);

		// Each TextClearUtil links a field to its clear icon. The icon clicks are handled in
		// onClick.
		pwd.addTextChangedListener(new TextClearUtil(pwd, pwd_clear));
		validDate.addTextChangedListener(new TextClearUtil(validDate, validDate_clear));
		cvv2.addTextChangedListener(new TextClearUtil(cvv2, cvv2_clear));
		pwd_clear.setOnClickListener(this);
		validDate_clear.setOnClickListener(this);
		cvv2_clear.setOnClickListener(this);
	}

	@Override
	public void onClick(View resBtn) {

		if (resBtn.getId() == R.id.coupon_info) {
			try {
				// The SMS verification code is read into cvv, which is later sent as the code
				// argument.
				String cvv = ((EditText) findViewById(R.id.prompt_recipient_info)).getText().toString();
				if (cvv.trim().length() == 0) {
					showToast("请输入验证码");
				} else {
					String valid_date = validDate.getText().toString();
					String cvv2 = this.cvv2.getText().toString();
					boolean isNeedVaildate = CardTypeUtil.isNeedValidDate(cardBinInfo);// 是否需要有效期
					if (isNeedVaildate) {
						// The expiry must be exactly 4 characters and the CVN2 must be 3 or 4.
						// Either failure stops before sending.
						if (valid_date.length() != 4) {
							showToast("请填写4位有效期");
							return;
						} else if (cvv2.length() != 3 && cvv2.length() != 4) {
							showToast("请填写3位或者4位CVN2");
							return;
						}
						// Swaps the two halves of the expiry, e.g. "1225" becomes "2512". The
						// length check above guarantees 4 characters.
						valid_date = valid_date.substring(2, 4) + valid_date.substring(0, 2);
					}
					String pwd = this.pwd.getText().toString().trim();
					// The password is trimmed first, so surrounding spaces do not count toward the
					// 6-character minimum.
					if (pwd.length() < 6) {
						showToast("请输入至少６位支付密码");

						return;
					}
					queryStart = false;
					// Cards that need no expiry send empty expiry and CVN2 strings.
					if (CardTypeUtil.isNeedValidDate(cardBinInfo)) {
						send(SdkClient.requestBindPay(pwd, tradeDetailInfo.tradeNo, cardBinInfo.cardNo, valid_date,
								cvv2, cvv, cardBinInfo.bankCode, cardBindInfo.cardType, cardBindInfo.mobileNo));
					} else {
						send(SdkClient.requestBindPay(pwd, tradeDetailInfo.tradeNo, cardBinInfo.cardNo, "", "", cvv,
								cardBinInfo.bankCode, cardBindInfo.cardType, cardBindInfo.mobileNo));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (resBtn.getId() == R.id.prompt_payment_type) {

			// The countdown restarts before the server is asked to resend the code.
			time.start();

			try {
				send(SdkClient.requestResendCode(cardBindInfo.mobileNo, tradeDetailInfo.tradeNo));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (resBtn.getId() == R.id.EBname) {
			onBackPressed();
		} else if (resBtn.getId() == R.id.invoice_type_company) {
			// For orderType "2" the entered expiry, the CVN2 and an isResetPwd flag are passed by
			// tag to view 23. Other order types load view 2 with no tags.
			if (tradeDetailInfo.orderType != null && tradeDetailInfo.orderType.equals("2")) {
				mYjApp.setTag("isResetPwd", true);
				mYjApp.setTag("valid_time", validDate.getText().toString());
				mYjApp.setTag("cvn2", cvv2.getText().toString());
				BaseViewManager.loadView(mContext, 23);
			} else {

				BaseViewManager.loadView(mContext, 2);
			}

		} else if (resBtn.getId() == R.id.invoice_type_personal) {
			pwd.setText("");
			pwd.requestFocus();
		} else if (resBtn.getId() == R.id.submit_successfully) {
			validDate.setText("");
			validDate.requestFocus();
		} else if (resBtn.getId() == R.id.prompt_invoice_content) {
			cvv2.setText("");
			cvv2.requestFocus();
		}
	}

	@Override
	protected Object getContentViewID() {
		return ResLoader.getLayout(R.layout.micropay_activity_contact_customer);
	}

	/**
	 * Each tick shows whole seconds left using integer division, e.g. 59500 ms shows "59秒".
	 */
	class TimeCount extends CountDownTimer {
		TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			cancelCountDownTimer();
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			smsBtn.setEnabled(false);
			smsBtn.setText("" + (millisUntilFinished / 1000) + "秒");
			smsBtn.setBackgroundColor(ResLoader.getColor(R.color.transparent));
		}
	}

	/**
	 * Restores the resend button. Calling cancel also stops a running countdown when the server
	 * reports a failed send.
	 */
	private void cancelCountDownTimer() {
		if (time != null) {
			time.cancel();
			smsBtn.setEnabled(true);
			smsBtn.setText("获取验证码");
			smsBtn.setBackgroundColor(0xFF41A62E);
		}
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	public void handResponse(int statusCode, String method, JSONObject response, Throwable error) {
		// Non-200 or errored responses skip this handling and go straight to the base class.
		if (statusCode == 200 && error == null) {
			if ("mobileBindPay".equals(method)) {
				try {
					String resultCode = response.getString("resultCode");

					// On success the status query is sent at once and the method returns, so the
					// base handler is not called. The verify-code failure also returns early.
					if ("EXECUTE_SUCCESS".equals(resultCode)) {
						reQueryTradeNoDelay();
						return;
					} else if ("VERIFY_CODE_VALIDATE_FAIL".equals(resultCode)) {
						showToast(response.get("resultMessage").toString());
						return;
					} else if ("EXECUTE_PROCESSING".equals(resultCode)) {
						reQueryTrade();
					} else if ("PAY_FAIL".equals(resultCode) || "NO_MONEY".equals(resultCode)
							|| "DEDUCT_FAIL".equals(resultCode)) {
						gotoFailPage(resultCode, response.getString("resultMessage"));

					} else {
						// Unrecognised codes go to the generic handler, and the progress dialog is
						// dismissed.
						defaultDealWith(method, response);
						DialogUtils.dismissProgressDialog();
					}
				} catch (JSONException e) {
					// A JSON parse failure is handed to the base handler as the error.
					error = e;
					e.printStackTrace();
				}
			} else if ("getVerifyCode".equals(method)) {
				try {

					if ("EXECUTE_SUCCESS".equals(response.get("resultCode"))) {
						showToast("短信发送成功");
						time.start();

					} else {
						cancelCountDownTimer();
						showToast("短信发送失败");
					}
				} catch (JSONException e) {
					error = e;
					e.printStackTrace();
				}
			} else if ("queryTradeInfo".equals(method)) {
				// The reply is parsed with Gson. A finished trade opens the result page, a failed
				// status opens the failure page with an empty message that gotoFailPage replaces
				// with default text, and any other status queries again.
				TradeDetailInfo info = getGson().fromJson(response.toString(), TradeDetailInfo.class);
				if ("EXECUTE_SUCCESS".equals(info.getResultCode())) {
					String trade_status = info.tradeStatus;
					if ("TRADE_FINISHED".equals(trade_status)) {
						gotoResultPage();
						DialogUtils.dismissProgressDialog();

					} else if (TradeStatusUtil.payFailStatus(info)) {
						gotoFailPage(trade_status, "");
					} else {
						reQueryTrade();
					}
				} else {
					reQueryTrade();
				}
			}
		}

		super.handResponse(statusCode, method, response, error);
	}

	/**
	 * Post-decrement: starting from 5, queries run while count is 5, 4, 3, 2 and 1. The sixth call
	 * stores WAIT_BUYER_PAY and loads view 25. The query is posted through nextBtn so it runs on
	 * the UI thread after interval ms.
	 */
	private void reQueryTrade() {
		if (count-- > 0) {
			nextBtn.postDelayed(new Runnable() {
				@Override
				public void run() {
					queryStart = true;
					send(SdkClient.requestTradeInfo(tradeDetailInfo.tradeNo), true);
				}
			}, interval);
		} else {
			mYjApp.setTag("PAY_RESULT", "WAIT_BUYER_PAY");
			BaseViewManager.loadView(mContext, 25);
			DialogUtils.dismissProgressDialog();
		}
	}

	/**
	 * Uses the same count budget as reQueryTrade but sends the query immediately.
	 */
	private void reQueryTradeNoDelay() {
		if (count-- > 0) {
			queryStart = true;
			send(SdkClient.requestTradeInfo(tradeDetailInfo.tradeNo), true);
		} else {
			mYjApp.setTag("PAY_RESULT", "WAIT_BUYER_PAY");
			BaseViewManager.loadView(mContext, 25);
			DialogUtils.dismissProgressDialog();
		}
	}

	/**
	 * Stores the trade amount so the result view can show it.
	 */
	private void gotoResultPage() {
		mYjApp.setTag("PAY_MONEY", tradeDetailInfo.tradeAmount);
		BaseViewManager.loadView(mContext, 24);
	}

	private void gotoFailPage(String resultCode, String msg) {
		mYjApp.setTag("PAY_RESULT", resultCode);
		// A null or empty message is replaced with the default failure text.
		if (TextUtils.isEmpty(msg)) {
			mYjApp.setTag("PAY_RESULT_MSG", "交易处理失败");
		} else {
			mYjApp.setTag("PAY_RESULT_MSG", msg);
		}
		BaseViewManager.loadView(mContext, 25);
		DialogUtils.dismissProgressDialog();
	}
}
