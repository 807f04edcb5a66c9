/*
 * Runs the final payment step: on the pay button it checks the optional bind-card password pair,
 * then sends a pay request built from the trade info, card info and user tags stored on the app
 * object. Replies arrive in handResponse, which either ends the flow by writing a PAY_RESULT tag
 * and opening the result page, or polls the trade status through the two re-query helpers. Both
 * helpers draw on the shared count budget, and when it runs out the result is WAIT_BUYER_PAY. An
 * SMS content observer is registered on creation and removed on back, on stop and before each
 * switch to the result page.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.YijiPayActivity;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.TextClearUtil;
import com.dorrafen.micropay.util.UiUtil;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;
import com.zentavio.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment view hosted by the given activity. onCreateDone has to run before clicks or replies
 * arrive, because it reads the trade and card info and sets nextBtn, which the delayed re-query
 * posts on.
 */
@SuppressLint("ViewConstructor")
public class MacroPayVerifyView extends BaseView {

	private EditText paypwd;
	private ImageView paypwd_clear;
	private EditText repwd;
	private ImageView repwd_clear;
	private EditText smscode;
	/**
	 * Remaining trade queries. onCreateDone resets it from the tryPayCount config, and both
	 * re-query helpers decrement it, so delayed and immediate queries share one budget.
	 */
	private int count = 10;
	/**
	 * Delay in milliseconds before each delayed re-query, read from tryPayInterval (default 5000)
	 * in onCreateDone.
	 */
	private int interval = 5000;

	private CardBinInfo cardBinInfo;

	private CheckBox isBindChecoBox;
	View nextBtn;

	public MacroPayVerifyView(BaseActivity context) {
		super(context);
	}

	/**
	 * Trade being paid, read from the tradeDetailInfo tag. Only its tradeNo and swapCurrency are
	 * used here, and query replies do not replace it.
	 */
	TradeDetailInfo tradeDetailInfo;

	/**
	 * False until a trade query has been sent. handResponse uses it to decide whether an error
	 * starts polling or ends the flow.
	 */
	boolean queryStart;

	private void gotoResultPage() {
		Runnable run = new Runnable() {
			public void run() {
				BaseViewManager.loadView(mContext, BaseViewManager.PAY_RESULT_ID);
			}
		};
		// Posting to this view's queue makes the page switch run after the current callback
		// returns rather than inside it.
		this.post(run);
	}

	/**
	 * Schedules one trade query after interval ms while budget remains. count-- compares before it
	 * decrements: with count 10 the first call sees 10, the tenth sees 1 and still queries, and
	 * the eleventh sees 0 and ends with WAIT_BUYER_PAY.
	 */
	private void reQueryTrade() {
		if (count-- > 0) {
			Runnable run = new Runnable() {
				public void run() {
					// Set inside the runnable, so queryStart turns true only when the query is
					// actually sent.
					queryStart = true;
					send(SdkClient.requestTradeInfo(tradeDetailInfo.tradeNo), true);
				}
			};
			nextBtn.postDelayed(run, interval);
		} else {
			mYjApp.setTag("PAY_RESULT", "WAIT_BUYER_PAY");
			unRegistryReceiver();
			gotoResultPage();
			DialogUtils.dismissProgressDialog();
		}
	}

	/**
	 * Works like reQueryTrade but sends at once. It is used right after a successful pay request
	 * and spends one unit of the same count.
	 */
	private void reQueryTradeNoDelay() {
		if (count-- > 0) {
			queryStart = true;
			send(SdkClient.requestTradeInfo(tradeDetailInfo.tradeNo), true);

		} else {
			mYjApp.setTag("PAY_RESULT", "WAIT_BUYER_PAY");
			unRegistryReceiver();
			gotoResultPage();
			DialogUtils.dismissProgressDialog();
		}
	}

	@Override
	protected Object getContentViewID() {
		return ResLoader.getLayout(R.layout.activity_new_productdetail_comment_title);
	}

	/**
	 * Observer for incoming SMS, created in registryReceiver and kept so unRegistryReceiver can
	 * remove it.
	 */
	private SmsContent content;

	private void registryReceiver() {
		// The cast to the pay activity fails unless this view is hosted by that activity.
		content = new SmsContent((YijiPayActivity) getContext(), new Handler(), (EditText) findViewById(R.id.com_zentavio_activity_CPaymentActivity));
		getContext().getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, content);
	}

	private void unRegistryReceiver() {
		// Skips the call when registryReceiver never ran.
		if (content != null) {
			getContext().getContentResolver().unregisterContentObserver(content);
		}
	}

	/**
	 * Dispatches on operation for 200 replies that carry no error. A JSONException inside is
	 * stored in error, so the block below handles it like a network failure.
	 */
	public void handResponse(int statusCode, String operation, JSONObject resJsonObj, Throwable error) {

		if (statusCode == 200 && error == null) {
			if ("mobilePay".equals(operation)) {
				try {
					String resultCode = resJsonObj.getString("resultCode");
					if ("EXECUTE_SUCCESS".equals(resultCode)) {// 请求成功查询交易
						// 查询一次
						reQueryTradeNoDelay();
						// Returns early so the base handler is not also called for this reply.
						return;
					} else if ("EXECUTE_PROCESSING".equals(resultCode)) {
						/**
						 * 延时查询
						 */
						reQueryTrade();
					} else if ("PAY_FAIL".equals(resultCode)) {
						mYjApp.setTag("PAY_RESULT", "TRADE_PAY_FAIL");
						mYjApp.setTag("PAY_RESULT_MSG", resJsonObj.getString("resultMessage"));
						unRegistryReceiver();
						gotoResultPage();
						DialogUtils.dismissProgressDialog();
					} else if ("NO_MONEY".equals(resultCode)) {
						mYjApp.setTag("PAY_RESULT", "NO_MONEY");
						unRegistryReceiver();
						gotoResultPage();
						DialogUtils.dismissProgressDialog();
					} else if ("DEDUCT_FAIL".equals(resultCode)) {
						mYjApp.setTag("PAY_RESULT", "DEDUCT_FAIL");
						unRegistryReceiver();
						gotoResultPage();
						DialogUtils.dismissProgressDialog();
					} else {
						// Unknown result codes go to the base handling, with no PAY_RESULT tag and
						// no page change.
						defaultDealWith(operation, resJsonObj);
						DialogUtils.dismissProgressDialog();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					error = e;
				}
			} else if ("getVerifyCode".equals(operation)) {
				try {
					// Read as Object and compared with equals, so a resultCode that is not a
					// string counts as a failure.
					Object resultCode = resJsonObj.get("resultCode");
					if ("EXECUTE_SUCCESS".equals(resultCode)) {
						showToast("短信发送成功");
					} else {
						showToast("短信发送失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					error = e;
				}
			} else if ("queryTradeInfo".equals(operation)) {
				// This local variable shadows the field. The field keeps the trade being paid, so
				// later queries reuse its tradeNo.
				TradeDetailInfo tradeDetailInfo = getGson().fromJson(resJsonObj.toString(), TradeDetailInfo.class);
				if ("EXECUTE_SUCCESS".equals(tradeDetailInfo.getResultCode())) {
					// These four statuses mean the trade is not settled yet, so polling continues.
					// Any other status becomes the final PAY_RESULT.
					if ("WAIT_BUYER_PAY".equals(tradeDetailInfo.tradeStatus) || "DEDUCT_APPLY".equals(tradeDetailInfo.tradeStatus) || "WAIT_DEDUCT_NOTIFY".equals(tradeDetailInfo.tradeStatus) || "TRADE_PAY".equals(tradeDetailInfo.tradeStatus)) {
						/**
						 * 延时查询
						 */
						reQueryTrade();
					} else {
						// 验证支付情况
						mYjApp.setTag("PAY_RESULT", tradeDetailInfo.tradeStatus);
						unRegistryReceiver();
						gotoResultPage();
						DialogUtils.dismissProgressDialog();
					}
				} else {
					// A query that itself did not succeed also spends one retry.
					reQueryTrade();
				}
			}
		}

		if (error != null && !"getVerifyCode".equals(operation)) {
			// An error before any trade query goes into delayed polling. Once polling has started,
			// an error ends it with WAIT_BUYER_PAY. A verify code resend error goes to the base handler.
			if (!queryStart) {
				reQueryTrade();
			} else {
				mYjApp.setTag("PAY_RESULT", "WAIT_BUYER_PAY");
				unRegistryReceiver();
				gotoResultPage();
				DialogUtils.dismissProgressDialog();
			}
		} else {
			// Reached for every reply without an error, except the early return above, and for
			// verify-code errors, so the base handler sees them too.
			super.handResponse(statusCode, operation, resJsonObj, error);
		}
	}

	/**
	 * Removes the SMS observer before the base back handling leaves the screen.
	 */
	public void onBackPressed() {
		unRegistryReceiver();
		super.onBackPressed();
	}

	public void onClick(View v) {
		if (v.getId() == R.id.coupon_info) {
			try {
				// 最终交易密码
				String paypwdStr = ((EditText) findViewById(R.id.prompt_invoice_title)).getText().toString().trim();
				// 如果勾选绑卡快捷支付，则进行绑卡
				if ((isBindChecoBox.isChecked()) && paypwdStr.length() < 6) {
					// The six-character minimum applies only when saving the card. Otherwise any
					// length, including empty, is sent.
					showToast("保存卡前,请至少输入６位支付密码");
				} else {
					String repwdStr = ((EditText) findViewById(R.id.notify_urlHint)).getText().toString().trim();
					// A mismatch matters only when binding. An empty confirm field is just
					// refocused, while a real mismatch clears both fields and restarts at the
					// first.
					if (isBindChecoBox.isChecked() && !paypwdStr.equals(repwdStr)) {
						if (repwdStr.length() == 0) {
							((EditText) findViewById(R.id.notify_urlHint)).setText("");
							findViewById(R.id.notify_urlHint).requestFocus();
							showToast("请再次确认输入支付密码");
						} else {
							((EditText) findViewById(R.id.prompt_invoice_title)).setText("");
							((EditText) findViewById(R.id.notify_urlHint)).setText("");
							findViewById(R.id.prompt_invoice_title).requestFocus();
							showToast("两次输入支付密码不同，请重新设置");
						}
					} else {
						// A missing tag makes toString throw; the catch at the end prints it and
						// no request is sent.
						String bankAccountName = mYjApp.getTag("bankAccountName").toString();
						String mobile = mYjApp.getTag("mobile").toString();
						String certNo = mYjApp.getTag("certNo").toString();
						// Cleared before the new pay request, so an error reply starts delayed
						// polling instead of ending with WAIT_BUYER_PAY.
						queryStart = false;

						send(SdkClient.requestPayNow(tradeDetailInfo.tradeNo, tradeDetailInfo.swapCurrency, bankAccountName, mobile, certNo, cardBinInfo.cardNo, cardBinInfo.bankCode, cardBinInfo.cardType, "", "",
								isBindChecoBox.isChecked(), paypwdStr, mYjApp.getTag("captcha").toString(), "", "", "", ""), true);

					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (v.getId() == R.id.prompt_payment_type) {
			try {

				send(SdkClient.requestResendCode(mYjApp.getTag("mobile").toString(), tradeDetailInfo.tradeNo));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (v.getId() == R.id.EBname) {
			onBackPressed();
		} else if (v.getId() == R.id.invoice_type_personal) {
			paypwd.setText("");
			paypwd.requestFocus();
		} else if (v.getId() == R.id.ContinueBuy) {
			repwd.setText("");
			repwd.requestFocus();
		}

	}

	/**
	 * Sets up the button, the trade and card info, the retry settings and the SMS observer before
	 * the password fields are bound.
	 */
	protected void onCreateDone() {
		super.onCreateDone();

		nextBtn = findViewById(R.id.coupon_info);
		nextBtn.setOnClickListener(this);

		int color = ResLoader.getColor(2131099650);
		nextBtn.setBackgroundDrawable(UiUtil.createRoundShape(1, ResLoader.getDim(R.id.img_more_arrow1), color, color, null));

		tradeDetailInfo = (TradeDetailInfo) mYjApp.getTag("tradeDetailInfo");
		cardBinInfo = (CardBinInfo) mYjApp.getTag("bankBinInfo");
		findViewById(R.id.EBname).setOnClickListener(this);
		findViewById(R.id.prompt_payment_type).setOnClickListener(this);

		findViewById(R.id.EBname).setOnClickListener(this);

		// These configs override the field defaults. For example, tryPayCount 3 with
		// tryPayInterval 2000 allows at most three trade queries, with the delayed ones two
		// seconds apart.
		count = mYjApp.getIntConfig("tryPayCount", 10);
		interval = mYjApp.getIntConfig("tryPayInterval", 5000);
		nextBtn.setEnabled(true);
		registryReceiver();

		// These are the same ids the pay click reads directly, so paypwd is the password field and
		// repwd the confirm field.
		paypwd = (EditText) findViewById(R.id.prompt_invoice_title);
		repwd = (EditText) findViewById(R.id.notify_urlHint);

		paypwd_clear = (ImageView) findViewById(R.id.total_feeHint);
		repwd_clear = (ImageView) findViewById(R.id.charsetHint);
		// 初始化支付密码框清除按钮
		paypwd.addTextChangedListener(new TextClearUtil(paypwd, paypwd_clear));

		// 初始化密码确认框清除按钮
		repwd.addTextChangedListener(new TextClearUtil(repwd, repwd_clear));

		// 密码框清除按钮事件
		paypwd_clear.setOnClickListener(this);
		repwd_clear.setOnClickListener(this);

	}

	/**
	 * Removes the SMS observer whenever the screen stops, not only when it is left.
	 */
	public void onStop() {
		unRegistryReceiver();
		super.onStop();
	}

}
