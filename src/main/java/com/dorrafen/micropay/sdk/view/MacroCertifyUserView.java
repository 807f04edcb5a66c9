/*
 * Screen that collects the cardholder's name and an 18-character ID number, plus expiry and CVN2
 * for some card types, and then either starts NFC card reading or sends a bank-card validation
 * request. Which of these it does depends on mode flags read once from the app-wide tag store in
 * mYjApp. That store is also the shared state: earlier screens leave card and trade records there,
 * and this view writes names, IDs, card numbers and results back before loading another view by
 * number. An NFC read returns through onActivityResult, whose card number is sent to a bank-info
 * query. handResponse then routes each response by request name, through a possible NFC payment,
 * trade-status polling and on to the result or failure view.
 */
package com.dorrafen.micropay.sdk.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wepayplugin.nfcstd.WepayPlugin;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.sdk.util.ResponseStatusUtil;
import com.dorrafen.micropay.sdk.util.TradeStatusUtil;
import com.dorrafen.micropay.util.Constant;
import com.dorrafen.micropay.util.Constants;
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.util.NFCUtil;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.SystemUtil;
import com.dorrafen.micropay.util.TextClearUtil;
import com.dorrafen.micropay.util.UiUtil;
import com.dorrafen.micropay.util.biz.CardTypeUtil;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;
import com.zentavio.R;

import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MacroCertifyUserView extends BaseView {
	/**
	 * Query budget shared by reQueryTrade and reQueryTradeNoDelay; each call consumes one, and
	 * once it reaches zero the pending-payment outcome is shown instead of querying again.
	 */
	private int count = 5;// 查询次数
	/**
	 * Delay in milliseconds that reQueryTrade waits before each status query.
	 */
	private int interval = 2000;// 查询频率
	private EditText mUserNameEt, mCertNoEt, mValidDate_et, mCvn2_et;
	/**
	 * mRealName and mCertNo are filled only by isValide; bank_num is set from the NFC result in
	 * onActivityResult.
	 */
	private String mRealName, mCertNo, bank_num;
	private TextView mUsernameTv, mShowMsg;
	private Button mCompleteBtn;
	private ImageView mUserName_clear, mCertNum_clear, mValideDate_clear,
			mCvn2_clear;
	private String mTradeAmount;// 交易金额
	private boolean isCompleteUserInfo;
	private boolean isResetPwd;
	private boolean isCertifyUser;
	TradeDetailInfo tradeDetailInfo;
	private String userId;

	public MacroCertifyUserView(BaseActivity activity) {
		super(activity);
	}

	@Override
	protected Object getContentViewID() {
		return ResLoader.getLayout(R.layout.micropay_activity_apply_aftersale);
	}

	@Override
	protected void onCreateDone() {
		super.onCreateDone();
		initValue();
		// Records left in the tag store by earlier screens; the casts throw ClassCastException if
		// another type was stored under these keys.
		cardBinInfo = (CardBinInfo) mYjApp.getTag("bankBinInfo");
		cardBindInfo = (CardBindInfo) mYjApp.getTag("cardBindInfo");
		tradeDetailInfo = (TradeDetailInfo) mYjApp.getTag("tradeDetailInfo");
		userId = mYjApp.getTag("userId", "").toString();

		mShowMsg = (TextView) findViewById(R.id.know);
		mUsernameTv = (TextView) findViewById(R.id.noNetwork);
		mUserNameEt = (EditText) findViewById(R.id.statistics_feedback);
		mCertNoEt = (EditText) findViewById(R.id.delete_failed);
		mCompleteBtn = (Button) findViewById(R.id.random_look);
		mUserName_clear = (ImageView) findViewById(R.id.no_goods);
		mCertNum_clear = (ImageView) findViewById(R.id.delete_successfully);
		mValideDate_clear = (ImageView) findViewById(R.id.edit_state_not_goto_productid);
		mCvn2_clear = (ImageView) findViewById(R.id.favorite_null);
		mValidDate_et = (EditText) findViewById(R.id.cannot_pay);
		mCvn2_et = (EditText) findViewById(R.id.shop_car_null);

		final int color = ResLoader.getColor(2131099650);
		mCompleteBtn.setBackgroundDrawable(UiUtil.createRoundShape(
				1,
				ResLoader.getDim(R.id.img_more_arrow1), color, color, null));

		ImageView imgReturn = (ImageView) findViewById(R.id.retry);
		imgReturn.setOnClickListener(this);

		// Only the first true flag changes the labels; with none set the layout defaults stay. The
		// button handler in onClick acts only in complete-info and reset-password modes.
		if (isCertifyUser)
			showCertifyUser();
		else if (isCompleteUserInfo)
			showCompleteUserInfo();
		else if (isResetPwd)
			showResetPwd();
		mCompleteBtn.setOnClickListener(this);
		mUserName_clear.setOnClickListener(this);
		mCertNum_clear.setOnClickListener(this);
		mValideDate_clear.setOnClickListener(this);
		mCvn2_clear.setOnClickListener(this);

		// Pairs each field with its clear icon; onClick empties the field when that icon is
		// tapped.
		mUserNameEt.addTextChangedListener(new TextClearUtil(mUserNameEt,
				mUserName_clear));
		mCertNoEt.addTextChangedListener(new TextClearUtil(mCertNoEt,
				mCertNum_clear));
		mValidDate_et.addTextChangedListener(new TextClearUtil(mValidDate_et,
				mValideDate_clear));
		mCvn2_et.addTextChangedListener(new TextClearUtil(mCvn2_et,
				mCvn2_clear));
	}

	/**
	 * Reads the three mode flags and immediately resets them to false, so a flag applies to one
	 * opening of this view and must be set again before the next.
	 */
	private void initValue() {
		isCompleteUserInfo = (Boolean) mYjApp.getTag("complete_user_info",
				false);
		isResetPwd = (Boolean) mYjApp.getTag("isResetPwd", false);
		isCertifyUser = (Boolean) mYjApp.getTag("userCertify", false);
		mYjApp.setTag("userCertify", false);
		mYjApp.setTag("complete_user_info", false);
		mYjApp.setTag("isResetPwd", false);
	}

	private void showCertifyUser() {
		mShowMsg.setText("首次支付需要进行下方的实名认证");
		mUsernameTv.setText("持卡人");
		mUserNameEt.setHint("请输入真实姓名");
		mCompleteBtn.setText("下一步");

	}

	private void showCompleteUserInfo() {
		mShowMsg.setText("NFC支付需要确认您的身份信息");
		mUsernameTv.setText("持卡人姓名");
		mUserNameEt.setHint("请输入真实姓名");
		mCompleteBtn.setText("确定");

	}

	private void showResetPwd() {
		// The expiry/CVN2 section is shown only for cards that CardTypeUtil says need it,
		// prefilled from the "valid_time" and "cvn2" tags when those are non-empty.
		if (CardTypeUtil.isNeedValidDate(cardBinInfo)) {
			findViewById(R.id.editing).setVisibility(View.VISIBLE);
			String valid_time = mYjApp.getTag("valid_time", "").toString();
			String cvn2 = mYjApp.getTag("cvn2", "").toString();
			if (!TextUtils.isEmpty(valid_time))
				((EditText) (findViewById(R.id.cannot_pay)))
						.setText(valid_time);
			if (!TextUtils.isEmpty(cvn2))
				((EditText) (findViewById(R.id.shop_car_null)))
						.setText(cvn2);
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.random_look:
			if (isCompleteUserInfo) {
				doCompleteUserInfo();
			} else if (isResetPwd) {
				doValidBankCard();
			}
			break;
		case R.id.retry:
			onBackPressed();
			break;
		// Each clear icon empties its own field and moves focus back into it.
		case R.id.no_goods:
			mUserNameEt.setText("");
			mUserNameEt.requestFocus();
			break;

		case R.id.delete_successfully:

			mCertNoEt.setText("");
			mCertNoEt.requestFocus();
			break;

		case R.id.edit_state_not_goto_productid:

			mValidDate_et.setText("");
			mValidDate_et.requestFocus();
			break;
		case R.id.favorite_null:

			mCvn2_et.setText("");
			mCvn2_et.requestFocus();
			break;
		}
	}

	/**
	 * 完善用户信息
	 */
	private void doCompleteUserInfo() {
		// After validation, name and ID are stored for later steps and NFC reading starts; its
		// outcome comes back through onActivityResult.
		if (isValide()) {
			mYjApp.setTag("real_name", mRealName);
			mYjApp.setTag("cert_no", mCertNo);
			NFCUtil.startNFC(mContext);
		}
	}

	/**
	 * 重置密码请求
	 */
	private void doValidBankCard() {
		if (isValide()) {
			if (CardTypeUtil.isNeedValidDate(cardBinInfo)) {
				String validate = ((EditText) findViewById(R.id.cannot_pay))
						.getText().toString().trim();
				String cvn2 = ((EditText) findViewById(R.id.shop_car_null))
						.getText().toString();

				// Checks run in this order and only the first failure is shown: expiry must be
				// exactly 4 characters, CVN2 3 or 4.
				if (TextUtils.isEmpty(validate)) {
					showToast("请输入有效期");
				} else if (validate.length() != 4) {
					showToast("请输入4位有效期");
				} else if (TextUtils.isEmpty(cvn2)) {
					showToast("请输入cvn2号");
				} else if (cvn2.length() != 3 && cvn2.length() != 4) {
					showToast("请输入3位或4位cvn2号");
				} else {
					// Swaps the two 2-character halves, e.g. "1225" becomes "2512"; the swapped
					// value is both stored and sent.
					String newValidate = validate.substring(2, 4)
							+ validate.substring(0, 2);
					mYjApp.setTag("validDate", newValidate);
					mYjApp.setTag("cvv2", cvn2);

					send(SdkClient.requestValidateBankCard(
							cardBindInfo.bankAccountNo, mCertNo, mUserNameEt
									.getText().toString().trim(),
							cardBindInfo.cardType, cardBindInfo.mobileNo, cvn2,
							newValidate, cardBindInfo.bankCode));
				}
			} else {

				// Cards that need no expiry check send empty CVN2 and expiry values.
				send(SdkClient.requestValidateBankCard(
						cardBindInfo.bankAccountNo, mCertNo, mUserNameEt
								.getText().toString().trim(),
						cardBindInfo.cardType, cardBindInfo.mobileNo, "", "",
						cardBindInfo.bankCode));
			}
		}
	}

	@Override
	public void handResponse(int resultCode, String requestName,
			JSONObject data, Throwable arg3) {
		super.handResponse(resultCode, requestName, data, arg3);
		// Only status 200 without an exception is handled here; anything else gets only the
		// superclass handling.
		if (200 == resultCode && arg3 == null) {
			if ("validateBankCard".equals(requestName)) {
				try {
					// On success the entered name and ID are saved under "fullName" and "cert_no"
					// before view 17 loads; other results show the server message.
					if ("EXECUTE_SUCCESS".equals(data.get("resultCode"))) {
						mYjApp.setTag("fullName", mUserNameEt.getText()
								.toString());
						mYjApp.setTag("cert_no", mCertNoEt.getText().toString());
						BaseViewManager
								.loadView(mContext, 17);
					} else {
						showToast(data.getString("resultMessage"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if ("mpayPFPay".equals(requestName)) {
				try {
					String status = data.getString("resultCode");
					if ("EXECUTE_SUCCESS".equals(status)) {
						// Success queries the trade at once, while EXECUTE_PROCESSING waits
						// interval milliseconds first; both draw on the same count.
						reQueryTradeNoDelay();
					} else if ("NFC_VERIFY_FAIL".equals(data.get("resultCode"))) {
						DialogUtils.dismissProgressDialog();
						showToast(data.get("resultMessage").toString());
					} else if ("VERIFY_CODE_VALIDATE_FAIL".equals(status)) {
						DialogUtils.dismissProgressDialog();
						showToast(data.get("resultMessage").toString());

					} else if ("EXECUTE_PROCESSING".equals(status)) {
						reQueryTrade();

					} else if ("PAY_FAIL".equals(status)
							|| "NO_MONEY".equals(status)
							|| "DEDUCT_FAIL".equals(status)) {
						// These three statuses go straight to the failure view with the server's
						// message.
						gotoFailPage(status, data.getString("resultMessage"));
					} else {
						// Unlisted statuses fall back to the superclass's default handling.
						defaultDealWith(requestName, data);
						DialogUtils.dismissProgressDialog();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else if ("queryTradeInfo".equals(requestName)) {
				// In complete-info mode each status reply drives polling: finished shows the
				// result view, a failed status the failure view, anything else another delayed
				// query. Otherwise this is the first lookup of the order.
				if (isCompleteUserInfo) {
					// This local shadows the field, so the field keeps the record loaded in
					// onCreateDone; gotoResultPage reads the amount from that field.
					final TradeDetailInfo tradeDetailInfo = getGson()
							.fromJson(data.toString(), TradeDetailInfo.class);
					if ("TRADE_FINISHED".equals(tradeDetailInfo.tradeStatus)) {
						gotoResultPage();
						DialogUtils.dismissProgressDialog();
					} else if (TradeStatusUtil.payFailStatus(tradeDetailInfo)) {
						gotoFailPage(tradeDetailInfo.tradeStatus, "");
					} else {
						reQueryTrade();
					}
				} else {
					onQueryTradeInfoResponse(data);
				}
			} else if ("queryBindCard".equals(requestName)) {
				queryBindCard(data);
			} else if ("querySupportBank".equals(requestName)) {

				querySupportBank(data);

			}
		}
	}

	/**
	 * 1.查询支持的银行信息
	 * 
	 * @param data
	 */
	private void querySupportBank(final JSONObject data) {
		if (isSupportBank(data)) {

			try {
				// A missing "banks" array or bad JSON lands in the catch, which shows the
				// unsupported-bank message.
				List<CardBinInfo> bankBinInfo = getGson().fromJson(data
						.getJSONArray("banks").toString(),
						new CardBinInfoListType().getType());
				if (ResponseStatusUtil.isResponseSuccess(data
						.optString("resultCode"))) {
					if (null != bankBinInfo && bankBinInfo.size() > 0) {
						bankBinInfo.get(0);
						String bankCode = bankBinInfo.get(0).bankCode;
						// Only the first entry is examined: a CMB debit card loads view 27, and
						// any other card pays by NFC with the read card number, name and ID.
						if ("DEBIT_CARD".equals(bankBinInfo.get(0).cardType)
								&& "CMB".equalsIgnoreCase(bankCode)) {
							BaseViewManager.loadView(mContext,
									27);
						} else {
							send(SdkClient.nfcPay(tradeDetailInfo.tradeNo,
									bank_num, "", "", mRealName, mCertNo), true);
						}
					} else {
						// An empty bank list hides one layout section and shows another in its
						// place.
						findViewById(R.id.toolsbuttons_categories)
								.setVisibility(View.GONE);
						findViewById(R.id.pull_to_refresh_release_label)
								.setVisibility(View.VISIBLE);
					}
				} else if ("BANK_NOT_SUPPORT".equals(data
						.getString("resultCode"))) {
					showToast("不支持的银行渠道或卡类型");
					DialogUtils.dismissProgressDialog();
				}
			} catch (Exception e) {
				showToast("不支持的银行渠道或卡类型");

			}

		}
	}

	/**
	 * 是否是支持的银行卡
	 * 
	 * @param data
	 * @return true 支持, false 不支持
	 */
	private boolean isSupportBank(JSONObject data) {
		// On a non-success code the server message is shown and the progress dialog closed, so the
		// caller does nothing further.
		if (!ResponseStatusUtil.isResponseSuccess(data
				.optString("resultCode"))) {
			showToast(data.optString("resultMessage"));
			DialogUtils.dismissProgressDialog();
			return false;
		}
		return true;
	}

	private void gotoResultPage() {
		// Stores the amount for the result view to display.
		mYjApp.setTag("PAY_MONEY", tradeDetailInfo.tradeAmount);
		BaseViewManager.loadView(mContext, 24);
	}

	private void gotoFailPage(String status, String resultMessage) {
		mYjApp.setTag("PAY_RESULT", status);
		// An empty server message is replaced by a generic failure text.
		if (TextUtils.isEmpty(resultMessage)) {
			mYjApp.setTag("PAY_RESULT_MSG", "交易处理失败");
		} else
			mYjApp.setTag("PAY_RESULT_MSG", resultMessage);
		BaseViewManager.loadView(mContext, 25);
		DialogUtils.dismissProgressDialog();

	}

	private void reQueryTrade() {
		// Post-decrement: starting at 5, the test passes for 5, 4, 3, 2 and 1; the sixth call sees
		// 0, stores "WAIT_BUYER_PAY" and loads view 25.
		if (count-- > 0) {
			// Posting on the button's view runs the query on the UI thread after the interval.
			mCompleteBtn.postDelayed(new Runnable() {
				@Override
				public void run() {
					send(SdkClient.requestTradeInfo(tradeDetailInfo.tradeNo),
							true);
				}
			}, interval);
		} else {
			mYjApp.setTag("PAY_RESULT", "WAIT_BUYER_PAY");
			BaseViewManager.loadView(mContext, 25);
			DialogUtils.dismissProgressDialog();

		}

	}

	boolean queryStart;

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
	 * 查询绑卡列表
	 */
	private void queryBindCard(final JSONObject data) {
		// Order type "2" expects a list of cards: a non-empty list is stored and loads view 11,
		// otherwise view 12, with Constants.hasBankCard set to match. Other order types parse the
		// whole reply as one card, store it if parsed, and go back.
		if ("2".equals(tradeDetailInfo.orderType)) {
			String resultCode = null;
			List<CardBindInfo> cardlist = null;
			// A parse failure leaves resultCode or cardlist null, which takes the no-card branch.
			try {
				resultCode = data.getString("resultCode");
				cardlist = getGson().fromJson(data.getJSONArray("bankCards")
						.toString(), new CardBindInfoListType().getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if ("EXECUTE_SUCCESS".equals(resultCode) && cardlist != null
					&& cardlist.size() > 0) {
				Constants.hasBankCard = true;
				mYjApp.setTag("bindBank", cardlist);
				BaseViewManager.loadView(mContext, 11);
			} else {
				Constants.hasBankCard = false;
				BaseViewManager.loadView(mContext,
						12);
			}
		} else {

			CardBindInfo cardlist = null;
			try {
				cardlist = getGson().fromJson(data.toString(), CardBindInfo.class);

			} catch (Exception e) {
				e.printStackTrace();
			}
			if (null != cardlist)
				mYjApp.setTag("bindBank", cardlist);
			super.onBackPressed();
		}

	}

	private void onQueryTradeInfoResponse(JSONObject data) {
		try {
			// Replaces the field with the server's record; if parsing fails the activity finishes
			// with RESULT_EXCEPTION.
			tradeDetailInfo = getGson().fromJson(data.toString(),
					TradeDetailInfo.class);
		} catch (Exception e) {
			Log.e("SdkClient", "查询交易信息响应", e);
			showToast("查询订单信息失败！");
			mContext.setResult(Constant.RESULT_EXCEPTION);
			mContext.finish();
			return;
		}
		// A missing outOrderNo is only logged; processing continues.
		if (tradeDetailInfo.outOrderNo == null
				|| tradeDetailInfo.outOrderNo.trim().length() == 0) {

			Log.w("SdkClient", "The trade info returned from server are not found!");
		} else {
			mYjApp.setTag("kYjParamOutOrderID", tradeDetailInfo.outOrderNo);

		}
		// A failed query, a closed trade and an already finished trade each end the activity with
		// RESULT_EXCEPTION after a message.
		if (!"EXECUTE_SUCCESS".equals(tradeDetailInfo.getResultCode())) {
			showToast("查询订单信息失败！");
			mContext.setResult(Constant.RESULT_EXCEPTION);
			mContext.finish();
			return;
		} else {
			if (TradeStatusUtil.isTradeClosed(tradeDetailInfo)) {
				// 订单关闭
				showToast("该笔交易已经关闭");
				mContext.setResult(Constant.RESULT_EXCEPTION);
				mContext.finish();
				return;
			} else if ("TRADE_FINISHED"
					.equals(tradeDetailInfo.tradeStatus)) {
				// 订单支付/交易完成
				showToast("该笔交易已经付款成功");
				mContext.setResult(Constant.RESULT_EXCEPTION);
				mContext.finish();
				return;

			} else {
				// An open trade is stored for other views. Then non-"2" orders query bound cards
				// by member ID and device IMEI, while "2" orders query the buyer's user info with
				// the partner ID.
				mYjApp.setTag("tradeDetailInfo", tradeDetailInfo);
				mYjApp.setTag("tradeNo", tradeDetailInfo.tradeNo);
				mTradeAmount = tradeDetailInfo.tradeAmount;

				// 查询是否绑定过银行卡
				if (!"2".equals(tradeDetailInfo.orderType)) {

					send(SdkClient.requestQueryBindCardInfo(mYjApp.getTag(
							"kYjParamMemberID").toString(), SystemUtil
							.getIMEI(mContext), null, tradeDetailInfo.tradeNo));
				} else {
					String partnerid = mYjApp.getTag("kYjParamPartnerID").toString();
					send(SdkClient.mpayQueryUserInfo(tradeDetailInfo.buyerId,
							partnerid));
				}

			}
		}

	}

	public boolean isValide() {
		// A trailing lowercase "x" is upper-cased, so an ID typed ending in "x" is stored ending
		// in "X". Only emptiness and a length of 18 are checked, not the characters.
		mCertNo = mCertNoEt.getText().toString();
		if (mCertNo.endsWith("x")) {
			mCertNo = mCertNo.substring(0, mCertNo.length() - 1) + "X";
		}
		mRealName = mUserNameEt.getText().toString().trim();
		// Only the first failing check is reported; the empty-name message differs in
		// complete-info mode.
		if (TextUtils.isEmpty(mRealName)) {
			if (isCompleteUserInfo) {
				showToast("请输入持卡人姓名");
			} else {
				showToast("请输入真实姓名");
			}
			return false;
		} else if (TextUtils.isEmpty(mCertNo)) {
			showToast("请输入本人身份证号");
			return false;
		} else if (mCertNo.length() != 18) {
			showToast("身份证号码长度不合法");
			return false;
		}
		return true;
	}

	/**
	 * Builds num random decimal digits by string concatenation; num of zero or less returns "",
	 * and num 3 gives a string such as "407".
	 */
	public static String getRandomNum(int num) {
		String[] arrString = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
		String pwd = "";
		if (num > 0) {
			Random random = new Random();
			for (int i = 0; i < num; i++) {
				int array = random.nextInt(10);
				pwd += arrString[array];
			}
		}
		return pwd;
	}

	private static final String VERIFYCODE = "YOUR_VERIFY_CODE";
	private CardBindInfo cardBindInfo;
	private CardBinInfo cardBinInfo;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only NFC plugin results that carry data. Code 0 with the plugin's success text
		// yields the card number, stored as "NFC_BANK_NUM" and sent to the bank-info query. The
		// return skips the failure message, so every other outcome, including a JSON error, falls
		// through to it.
		if (requestCode == WepayPlugin.reqCod && data != null) {
			Bundle bundle = data.getExtras();
			String result = bundle.getString("result");
			int code = bundle.getInt("code");
			String responseData = bundle.getString("data");
			if (code == 0) {
				if (result.equals("认证成功")) {
					try {
						JSONObject json = new JSONObject(responseData);
						bank_num = json.getString("bankno");
						mYjApp.setTag("NFC_BANK_NUM",bank_num);
						// The value is discarded, but getString throws when "outOrderId" is
						// absent, which sends the result to the failure message.
						json.getString("outOrderId");
						send(SdkClient.requestBankInfo(bank_num, "1.0"), true);
						return;
					} catch (JSONException e) {
					}
				}
			}
			showToast("NFC获取信息失败");
		}
	}
}
