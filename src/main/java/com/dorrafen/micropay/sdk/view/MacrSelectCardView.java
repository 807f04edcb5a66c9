/*
 * Shows the bound card chosen for a payment together with the trade amount, the converted amount,
 * the exchange rate and the order ID, lets the user switch between bound cards, and starts the
 * card check. The "bindBank" tag holds either a list of cards, whose first card is preselected, or
 * a single card. Pressing next stores the card under "cardBindInfo" and asks for its bank info.
 * When a supported bank bin comes back, it is stored under "bankBinInfo" and an SMS code is
 * requested. The reply to that request then loads view 6 whether the send succeeded or not.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.UiUtil;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;
import com.zentavio.R;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class MacrSelectCardView extends BaseView {
	CardBindInfo bindCardInfo;
	private TradeDetailInfo tradeInfo;
	View nextBtn;
	private TextView bankCode;
	private TextView changeWay;
	private View selectedBank;
	/**
	 * Set only when the tag holds a list. The picker's selected index is looked up in it.
	 */
	private List<CardBindInfo> bbis;
	/**
	 * Kept so that onBackPressed can close the picker.
	 */
	private Dialog dialog;

	public MacrSelectCardView(BaseActivity activity) {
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

		selectedBank = findViewById(R.id.submit_info);
		changeWay = (TextView) findViewById(R.id.isdelivery);
		changeWay.setOnClickListener(this);
		// The row starts clickable. The single-card branch below removes the listener, so the
		// picker opens only when the tag holds a list.
		selectedBank.setFocusable(true);
		selectedBank.setFocusableInTouchMode(true);
		selectedBank.setClickable(true);
		selectedBank.setOnClickListener(this);

		Object bindCard = mYjApp.getTag("bindBank");
		if (bindCard instanceof List) { // 绑卡列表
			// A list tag must not be empty, because its first element is taken.
			bindCardInfo = ((List<CardBindInfo>) bindCard).get(0);
			// The picker dialog lists every card of the list and indexes into bbis.
			bbis = (List<CardBindInfo>) bindCard;
			if (((List<CardBindInfo>) bindCard).size() > 1) {
				selectedBank.setFocusable(true);
				selectedBank.setFocusableInTouchMode(true);
				selectedBank.setClickable(true);
				selectedBank.setOnClickListener(this);
			}
		} else { // 获取绑卡信息
			bindCardInfo = (CardBindInfo) bindCard;
			selectedBank.setOnClickListener(null);
		}
		// current_bindBank records only the initial card. Later picker choices update cardBindInfo
		// instead.
		mYjApp.setTag("current_bindBank", bindCardInfo);
		tradeInfo = (TradeDetailInfo) mYjApp.getTag("tradeDetailInfo");
		findViewById(R.id.EBname).setOnClickListener(this);
		findViewById(R.id.submit_info_registed).setOnClickListener(this);

		updateCardInfo();
		((TextView) findViewById(R.id.recipient_name)).setText(tradeInfo.sellerRealName);

		updateMoney();
		setOutOrderID();
	}

	private void setOutOrderID() {
		((TextView) findViewById(R.id.recipient_phone)).setText((String) mYjApp.getTag("kYjParamOutOrderID"));
	}

	@Override
	public void onClick(View resBtn) {
		if (resBtn.getId() == R.id.coupon_info) {
			mYjApp.setTag("cardBindInfo", bindCardInfo);
			// The bank-info reply is handled as querySupportBank in handResponse.
			send(SdkClient.requestBankInfo(bindCardInfo.bankAccountNo, "1"));
		} else if (resBtn.getId() == R.id.EBname) {
			onBackPressed();
		} else if (resBtn.getId() == R.id.submit_info_registed) {
			BaseViewManager.loadView(mContext, 1);
		} else if (resBtn.getId() == R.id.submit_info) {
			dialog = DialogUtils.showBankListDialog(getContext(), new DialogUtils.BankOnItemClickListener() {
				@Override
				public void onItemClick(int selected) {
					// Selecting index i takes bbis.get(i), stores it for the next page and redraws
					// the card labels.
					dialog.dismiss();
					bindCardInfo = bbis.get(selected);
					mYjApp.setTag("cardBindInfo", bindCardInfo);
					updateCardInfo();
				}
			});
		}else if (resBtn.getId() == R.id.isdelivery) {
			BaseViewManager.loadView(mContext, 21);
		}
	}

	@Override
	protected Object getContentViewID() {
		return ResLoader.getLayout(R.layout.activity_contact_customer_wechat);
	}

	/**
	 * Shows only the last four digits, e.g. "6222021234567890" becomes "**7890". The account
	 * number needs at least 4 characters.
	 */
	final void updateCardInfo() {
		bankCode = (TextView) findViewById(R.id.feedbacking);
		bankCode.setText("**" + bindCardInfo.bankAccountNo.substring(bindCardInfo.bankAccountNo.length() - 4));
		((TextView) findViewById(R.id.toolsbuttons_more)).setText(bindCardInfo.bankName);
		((TextView) findViewById(R.id.errorTitle)).setText(SDKApplication.getCardType(bindCardInfo.cardType));
	}

	private void updateMoney() {
		TextView txs = ((TextView) findViewById(R.id.recipient_address));
		txs.setText(new StringBuffer().append("￥").append(tradeInfo.tradeAmount));
		txs = ((TextView) findViewById(R.id.submit_ok));
		txs.setText(new StringBuffer().append(SDKApplication.getCurrencyName(tradeInfo.swapCurrency))
				.append(tradeInfo.swapAmount));
		// A rate of exactly 1 hides the rate row. Any other value is shown as its string, e.g. 6.9
		// shows "6.9".
		if (tradeInfo.rate != 1d) {
			findViewById(R.id.submit_failed).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.submit_password)).setText(tradeInfo.rate + "");
		} else {
			findViewById(R.id.submit_failed).setVisibility(View.GONE);
		}
	}

	@Override
	public void handResponse(int statusCode, String method, JSONObject response, Throwable error) {
		if (statusCode == 200 && error == null) {
			if ("querySupportBank".equals(method)) {
				try {
					Type type = new TypeToken<List<CardBinInfo>>() {
					}.getType();

					// The banks array is parsed before the result code is checked, so a missing
					// array throws and is passed on as the error.
					List<CardBinInfo> bankbinList = getGson().fromJson(response.getJSONArray("banks").toString(), type);
					// Either success code is accepted. Only the first bin is used, and its cardNo
					// is overwritten with the bound account number.
					if ("SUCCESS".equals(response.getString("resultCode"))
							|| "EXECUTE_SUCCESS".equals(response.getString("resultCode"))) {
						if (bankbinList != null && bankbinList.size() > 0) {
							bankbinList.get(0).cardNo = bindCardInfo.bankAccountNo;
							mYjApp.setTag("bankBinInfo", bankbinList.get(0)); // 银行卡bin
							send(SdkClient.requestResendCode(bindCardInfo.mobileNo, tradeInfo.tradeNo));
						} else {
							// An empty bin list or any other result code shows the
							// unsupported-card message and loads view 1, the same view the
							// registered-card button opens.
							showToast("你选择的银行卡暂时不受支持,请换一张再试");
							BaseViewManager.loadView(mContext, 1);
						}
					} else {

						showToast("你选择的银行卡暂时不受支持,请换一张再试");
						BaseViewManager.loadView(mContext, 1);
					}

				} catch (Exception e) {
					error = e;
					e.printStackTrace();
				}
			} else if ("getVerifyCode".equals(method)) {
				try {

					if ("EXECUTE_SUCCESS".equals(response.get("resultCode"))) {
						showToast("短信发送成功");

					} else {
						showToast("短信发送失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// View 6 is loaded after any reply to the code request, whether it succeeded,
				// failed or failed to parse.
				BaseViewManager.loadView(mContext, 6);
			}
		}
		super.handResponse(statusCode, method, response, error);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 is handled. Other results are ignored.
		if (requestCode == 1) {
			if (data.hasExtra("selectedIdx")) {
				int idx = data.getIntExtra("selectedIdx", -1);
				// A missing extra defaults to -1, so the card is taken from the bound list and the
				// labels are redrawn only for a non-negative index.
				if (idx >= 0) {
					if (mYjApp.getTag("bindBank") instanceof List)
						bindCardInfo = ((List<CardBindInfo>) mYjApp.getTag("bindBank")).get(idx);
					((TextView) findViewById(R.id.toolsbuttons_more)).setText(bindCardInfo.bankName);
					((TextView) findViewById(R.id.errorTitle)).setText(SDKApplication
							.getCardType(bindCardInfo.cardType));

					((TextView) findViewById(R.id.feedbacking)).setText("**"
							+ bindCardInfo.bankAccountNo.substring(bindCardInfo.bankAccountNo.length() - 4));
				}
			}
		}

	}

	@Override
	public void onBackPressed() {
		// Back first closes an open picker. Only when no picker is showing does the base handling
		// run.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		} else {
			super.onBackPressed();
		}
	}
}
