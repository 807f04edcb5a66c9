/*
 * Runs the set-pay-password step of a card payment and then follows the trade until it has an
 * outcome. onCreateDone reads the bound card and the trade from the app tag store, asks for a
 * fresh SMS code and starts a 60-second countdown on the code button. onClick checks the SMS code
 * and both password fields, then sends the pay request. handResponse sends each reply to a result
 * page, a fail page or another trade-status query. The two re-query methods share the count budget
 * and the queryStart flag, which limit polling and decide how pay and query errors end.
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
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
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
 * 设置支付密码页面
 */
@SuppressLint("ViewConstructor")
public class MacroPaySetPayPwdView extends BaseView {

	private EditText setPwd;
	private EditText confirmPwd;
	private EditText smscode;
	View nextBtn;

	private ImageView setPwd_clear;
	private ImageView confirmPwd_clear;
	TextView mCaptchaTv;

	/**
	 * Set to true by reQueryTradeNoDelay once the first trade query is sent; the error fallback in
	 * handResponse reads it.
	 */
	boolean queryStart;
	/**
	 * Restarted whenever a code request succeeds and stopped by cancelCountDownTimer when one
	 * fails.
	 */
	private TimeCount time;
	private CardBindInfo cardBindInfo;
	TradeDetailInfo tradeDetailInfo;

	public MacroPaySetPayPwdView(BaseActivity context) {
		super(context);
	}

	@Override
	protected Object getContentViewID() {
		return ResLoader.getLayout(R.layout.micropay_activity_productcomment);
	}

	@Override
	protected void onCreateDone() {
		super.onCreateDone();
		nextBtn = findViewById(R.id.coupon_info);
		setPwd = (EditText) findViewById(R.id.com_zentavio_activity_CProductListActivity);
		smscode = (EditText)findViewById(R.id.com_zentavio_activity_CPaymentActivity);
		confirmPwd = (EditText) findViewById(R.id.SearchProductList);
		nextBtn.setOnClickListener(this);
		int color = ResLoader.getColor(2131099650);
		nextBtn.setBackgroundDrawable(UiUtil.createRoundShape(1,
				ResLoader.getDim(R.id.img_more_arrow1), color, color, null));
		// Both objects are shared through the app tag store; the masked number, the code requests,
		// the pay request and every trade query read them.
		cardBindInfo = (CardBindInfo) mYjApp.getTag("current_bindBank");
		tradeDetailInfo = (TradeDetailInfo) mYjApp.getTag("tradeDetailInfo");
		findViewById(R.id.EBname).setOnClickListener(this);

		nextBtn.setEnabled(true);
		TextView tv = (TextView) findViewById(R.id.com_zentavio_activity_CAccountCenterActivity);
		// Keeps the first 3 and last 4 characters, e.g. "13812345678" becomes "138****5678".
		// A missing or shorter number is shown as empty; the check below reports a missing one.
		String changeMobileNo = cardBindInfo.mobileNo != null && cardBindInfo.mobileNo.length() >= 4 ? cardBindInfo.mobileNo.substring(0, 3)+"****"+cardBindInfo.mobileNo.substring(cardBindInfo.mobileNo.length()-4) : "";
		tv.setText(String.format(ResLoader.getString(R.color.color_b70171), changeMobileNo));

		setPwd_clear = (ImageView)findViewById(R.id.com_zentavio_activity_CSeckillActivity);
		confirmPwd_clear = (ImageView)findViewById(R.id.com_zentavio_activity_CCouponsActivity);
		// 获取验证码的按钮
		mCaptchaTv = (TextView)findViewById(R.id.prompt_payment_type);
		mCaptchaTv.setOnClickListener(this);

		setPwd.addTextChangedListener(new TextClearUtil(setPwd, setPwd_clear));
		confirmPwd.addTextChangedListener(new TextClearUtil(confirmPwd, confirmPwd_clear));

		setPwd_clear.setOnClickListener(this);
		confirmPwd_clear.setOnClickListener(this);

		// 重新获取验证码
		if(!TextUtils.isEmpty(cardBindInfo.mobileNo)){
			send(SdkClient.requestResendCode(cardBindInfo.mobileNo,tradeDetailInfo.tradeNo));
		}else{
			showToast("您还没绑定手机号");
		}
		// 60000 ms with 1000 ms ticks gives about 60 ticks, and each tick relabels the code
		// button, so the user waits a minute before asking again.
		time = new TimeCount(60000,1000);
		time.start();
	}

	private EditText cvn;


	/**
	 * Polling budget shared by reQueryTrade and reQueryTradeNoDelay; each call spends one unit, so
	 * a delayed poll spends two.
	 */
	private int count = 10;

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.coupon_info) { // 确认付款
			try {

				if(TextUtils.isEmpty(smscode.getText().toString())){
					showToast("请输入验证码");
				}else {
					String smsCode = smscode.getText().toString();
					String pwd0 = setPwd.getText().toString().trim();
					// The trimmed length must be 8 to 16 characters, so a 7-character entry is
					// rejected before the confirmation is compared.
					if (pwd0.length() < 8 || pwd0.length() > 16) {
						showToast("支付密码长度限制：8-16位");
					} else {
						String pwd1 = confirmPwd.getText().toString().trim();
						if (!pwd0.equals(pwd1)) {
							// An empty confirmation clears and focuses only that field; a real
							// mismatch clears both fields and sends focus back to the first.
							if (pwd1.length() == 0) {

								((EditText) findViewById(R.id.SearchProductList)).setText("");
								findViewById(R.id.SearchProductList).requestFocus();
								showToast("请再次确认输入支付密码");
							} else {
								((EditText) findViewById(R.id.com_zentavio_activity_CProductListActivity)).setText("");
								((EditText) findViewById(R.id.SearchProductList)).setText("");
								findViewById(R.id.com_zentavio_activity_CProductListActivity).requestFocus();
								showToast("两次输入支付密码不同，请重新设置");
							}
						} else {
							// Identity number and full name default to "" when their tags are
							// absent, so the empty checks below catch them.
							String id = mYjApp.getTag("cert_no", "").toString();
							String name = mYjApp.getTag("fullName", "").toString();
							if (TextUtils.isEmpty(id)) {
								showToast("没有身份证号码信息");
							} else if (TextUtils.isEmpty(name)) {
								showToast("没有真实姓名信息");
							} else {
								// Cards that need a validity date send the validDate and cvv2 tags
								// saved by MacroPayValidateUserInfoView; other cards send empty
								// strings in those places.
								if (CardTypeUtil.isNeedValidDate(cardBindInfo)) {
									send(SdkClient.requestPayNow(tradeDetailInfo.tradeNo, tradeDetailInfo.swapCurrency, name, cardBindInfo.mobileNo, id, cardBindInfo.bankAccountNo, cardBindInfo.bankCode, cardBindInfo.cardType, mYjApp.getTag("validDate").toString(), mYjApp.getTag("cvv2").toString(), true, pwd0, smsCode, "", "", "", ""), true);
								} else {
									send(SdkClient.requestPayNow(tradeDetailInfo.tradeNo, tradeDetailInfo.swapCurrency, name, cardBindInfo.mobileNo, id, cardBindInfo.bankAccountNo, cardBindInfo.bankCode, cardBindInfo.cardType, "", "", true, pwd0, smsCode, "", "", "", ""), true);
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (v.getId() == R.id.EBname) {
			onBackPressed();
		} else if (v.getId() == R.id.com_zentavio_activity_CProductListActivity) {
			setPwd.setText("");
			setPwd.requestFocus();
		} else if (v.getId() == R.id.SearchProductList) {
			confirmPwd.setText("");
			confirmPwd.requestFocus();
		} else if (v.getId() == R.id.com_zentavio_activity_CSeckillActivity) {
			((EditText) findViewById(R.id.com_zentavio_activity_CProductListActivity)).setText("");
			findViewById(R.id.com_zentavio_activity_CProductListActivity).requestFocus();
		} else if (v.getId() == R.id.com_zentavio_activity_CCouponsActivity) {
			((EditText) findViewById(R.id.SearchProductList)).setText("");
			findViewById(R.id.SearchProductList).requestFocus();
		} else if(v.getId() ==R.id.prompt_payment_type){
			// 重新获取验证码
			if(!TextUtils.isEmpty(cardBindInfo.mobileNo)){
				send(SdkClient.requestResendCode(cardBindInfo.mobileNo,tradeDetailInfo.tradeNo));
			}else{
				showToast("您还没绑定手机号");
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void handResponse(int reqId, String biz, JSONObject result, Throwable t) {
		// Only reqId 200 without a throwable gets the biz handling; errors reach the fallback below.
		if (reqId == 200 && t == null) {
			if ("mobilePay".equals(biz)) {
				try {
					final String resultCode = result.getString("resultCode");
					if ("EXECUTE_SUCCESS".equals(resultCode)) { // 付款成功
						// Even a successful payment is confirmed with an immediate trade query
						// before any page is shown.
						reQueryTradeNoDelay();
						return;
					} else if ("EXECUTE_PROCESSING".equals(resultCode)) {// 交易处理中
						// Processing waits one interval (5000 ms) before the first query.
						reQueryTrade();
						return;
					} else if ("PAY_FAIL".equals(resultCode) || "NO_MONEY".equals(resultCode) || "DEDUCT_FAIL".equals(resultCode)) {// 支付失败或者余额不足
						// These three codes go straight to the fail page with the server's
						// message.
						gotoFailPage(resultCode, result.getString("resultMessage"));
					} else {
						defaultDealWith(biz, result);
					}
					// Reached only by the fail and default branches, since the success and
					// processing branches return first.
					DialogUtils.dismissProgressDialog();
				} catch (JSONException e) {
					e.printStackTrace();
					// A JSON error becomes t, so the fallback below treats it like a failed
					// request.
					t = e;
				}

			} else if ("queryTradeInfo".equals(biz)) {// 查询交易详情
				// The whole reply is mapped onto a TradeDetailInfo with Gson so resultCode and
				// tradeStatus can be read.
				TradeDetailInfo queryTradeInfoObj = getGson().fromJson(result.toString(), TradeDetailInfo.class);
				if ("EXECUTE_SUCCESS".equals(queryTradeInfoObj.getResultCode())) {// 交易详情查询成功
					if ("TRADE_FINISHED".equals(queryTradeInfoObj.tradeStatus)) {// 交易已完成
						gotoResultPage();
						DialogUtils.dismissProgressDialog();
					} else if ("DEDUCT_FAIL".equals(queryTradeInfoObj.tradeStatus)) {//代扣失败
						mYjApp.setTag("PAY_RESULT", queryTradeInfoObj.tradeStatus);
						mYjApp.setTag("PAY_RESULT_MSG", "代扣失败");
						// A deduct failure loads page 25 with a fixed message and returns, so the
						// fallback below is skipped.
						BaseViewManager.loadView(mContext, 25);
						DialogUtils.dismissProgressDialog();
						return;
					} else {
						if ("TRADE_FAIL".equals(queryTradeInfoObj.tradeStatus) ||
								"DEDUCT_FAIL".equals(queryTradeInfoObj.tradeStatus) ||
								"PAY_FAIL".equals(queryTradeInfoObj.tradeStatus) ||
								"NO_MONEY".equals(queryTradeInfoObj.tradeStatus) ||
								"TRADE_PAY_FAIL".equals(queryTradeInfoObj.tradeStatus)) { //交易失败
							gotoFailPage(queryTradeInfoObj.tradeStatus, "");
						} else {
							// 需要重新查询
							reQueryTrade();
						}
					}
				} else {
					// A query that did not succeed is retried after the delay, using up more of
					// the count budget.
					reQueryTrade();
				}
			} else if ("resetMPayPwd".equals(biz)) { // 重置支付密码
					try {
						if ("EXECUTE_SUCCESS".equals(result.get("resultCode"))) {
							// A successful reset loads page 19; any other code shows the server's
							// message.
							BaseViewManager.loadView(mContext, 19);
						} else {
							showToast(result.getString("resultMessage"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						t = e;
					}

				}else if ("getVerifyCode".equals(biz)) { //获取验证码
					try {
						if ("EXECUTE_SUCCESS".equals(result.get("resultCode"))) {
							showToast("短信发送成功");
							// Restarts the countdown so the button stays locked while the new code
							// is on its way.
							time.start();
						} else {
							// A failed send stops the countdown at once and unlocks the button for
							// another try.
							cancelCountDownTimer();
							showToast("短信发送失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// On a pay or trade query error before polling has begun, polling starts with a delay.
			// Once polling is under way, the result is reported as WAIT_BUYER_PAY.
			if(t!=null && ("mobilePay".equals(biz) || "queryTradeInfo".equals(biz))){
				if(!queryStart){
					reQueryTrade();
				}else{
					mYjApp.setTag("PAY_RESULT", "WAIT_BUYER_PAY");
					gotoResultPage();
					DialogUtils.dismissProgressDialog();
				}
			}else {
				// Other errors get the base handler's message.
				super.handResponse(reqId, biz, result, t);
			}
	}

	/**
	 * Sends a trade query right away while count allows and marks polling as started. When count
	 * is spent, the trade is reported as WAIT_BUYER_PAY on the result page (24).
	 */
	private void reQueryTradeNoDelay() {
		if (count-- > 0) {
			queryStart = true;
			send(SdkClient.requestTradeInfo(tradeDetailInfo.tradeNo), true);
		}else {
			mYjApp.setTag("PAY_RESULT", "WAIT_BUYER_PAY");
			gotoResultPage();
			DialogUtils.dismissProgressDialog();
		}
	}

	private int interval = 5000;
	/**
	 * Schedules reQueryTradeNoDelay after interval milliseconds, and each round spends two counts.
	 * Trace from a success reply with count 10: queries go out at 10, 8, 6, 4 and 2. After the
	 * fifth, this method takes 1 to 0 and reQueryTradeNoDelay finds 0 and ends on page 24. When
	 * this method itself finds count spent, it loads page 25 instead.
	 */
	private void reQueryTrade() {
		if (count-- > 0) {
			// Posting on the button runs the poll on the UI thread after the delay, without a
			// separate timer.
			nextBtn.postDelayed(new Runnable() {
				@Override
				public void run() {
					reQueryTradeNoDelay();
				}
			}, interval);
		} else {
			mYjApp.setTag("PAY_RESULT", "WAIT_BUYER_PAY");
			BaseViewManager.loadView(mContext, 25);
			DialogUtils.dismissProgressDialog();
		}
	}

	/**
	 * Stores the trade amount under PAY_MONEY before loading page 24, which may read it.
	 */
	private void gotoResultPage() {
		mYjApp.setTag("PAY_MONEY", tradeDetailInfo.tradeAmount);
		BaseViewManager.loadView(mContext, 24);
	}

	private void gotoFailPage(String resultCode, String s) {
		mYjApp.setTag("PAY_RESULT", resultCode);
		// An empty server message is replaced by the default failure text, so page 25 always has a
		// message to show.
		if (TextUtils.isEmpty(s)) {
			mYjApp.setTag("PAY_RESULT_MSG", "交易处理失败");
		} else {
			mYjApp.setTag("PAY_RESULT_MSG", s);
		}
		BaseViewManager.loadView(mContext, 25);
		DialogUtils.dismissProgressDialog();
	}


	/* 定义一个倒计时的内部类 */
	private class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			mCaptchaTv.setText("\u3000获取验证码\u3000");
			mCaptchaTv.setEnabled(true);
			mCaptchaTv.setBackgroundColor(0xff41a62e);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			mCaptchaTv.setEnabled(false);
			mCaptchaTv.setBackgroundColor(0xffcccccc);
			// Whole seconds left, rounded down; for example 59400 ms shows (59).
			mCaptchaTv.setText("重新获取验证码(" + millisUntilFinished / 1000 + ")");
		}
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	/**
	 * Does nothing when no timer exists; otherwise it stops the countdown and restores the
	 * button's enabled label and colour.
	 */
	private void cancelCountDownTimer(){
		if(time != null){
			time.cancel();
			mCaptchaTv.setEnabled(true);
			mCaptchaTv.setText("\u3000获取验证码\u3000 ");
			mCaptchaTv.setBackgroundColor(0xff41a62e);
		}
	}
}
