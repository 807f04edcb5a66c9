/*
 * Shows a pending trade with seller name, amount, outer order id and masked real name, and lets
 * the user pay with a card read over NFC. The NFC plugin's activity result supplies a card number,
 * which is sent in a bank query. A successful "querySupportBank" reply sends a CMB debit card to
 * view 27; any other supported card is paid at once. The "mpayPFPay" reply starts polling
 * "queryTradeInfo", which shares a five-attempt counter with 2000 ms between delayed queries.
 * Polling ends in view 24 on TRADE_FINISHED, or in view 25 on failure or when the attempts run
 * out.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wepayplugin.nfcstd.WepayPlugin;
import com.google.gson.reflect.TypeToken;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.sdk.util.TradeStatusUtil;
import com.dorrafen.micropay.util.Constant;
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.util.NFCUtil;
import com.dorrafen.micropay.util.PaywayDialogUtil;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.UiUtil;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;
import com.zentavio.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写银行卡号界面
 */

@SuppressLint("ViewConstructor")
public class MacroYijiInputCardView extends BaseView {
	private static final String QUERY_SUPPORT_BANK = "querySupportBank";// 支持的银行卡列表
	private EditText cardNo;
	/**
	 * Card number taken from the NFC plugin result; it is used for the bank query and the payment,
	 * and is stored under "NFC_BANK_NUM" for the CMB route.
	 */
	private String bank_num;
	TradeDetailInfo tradeInfo;
	private TextView realName;
	private boolean isUseNFC = false;
	boolean queryStart;

	/**
	 * Remaining trade-status queries, shared by the immediate and delayed polls and decremented on
	 * each attempt; nothing shown resets it.
	 */
	private int count = 5;
	/**
	 * Delay in milliseconds before each delayed status query.
	 */
	private int interval = 2000;
	View nextBtn;
	TextView supportTxt;

	public MacroYijiInputCardView(BaseActivity context) {
		super(context);

	}

	@Override
	protected Object getContentViewID() {
		return ResLoader.getLayout(R.layout.activity_recommend);
	}

	@Override
	protected void onCreateDone() {
		super.onCreateDone();
		// The NFC entry is shown whenever the device has an adapter, even a disabled one.
		if (checkNFC()) {
			findViewById(R.id.com_zentavio_activity_CPromotionActivity).setVisibility(View.VISIBLE);
		}
		nextBtn = findViewById(R.id.com_zentavio_activity_CEditPassWordActivity);

		int backgroundColor = ResLoader.getColor(2131099650);
		nextBtn.setBackgroundDrawable(UiUtil.createRoundShape(1, ResLoader.getDim(R.id.img_more_arrow1),
				backgroundColor, backgroundColor, null));
		nextBtn.setOnClickListener(this);
		findViewById(R.id.EBname).setOnClickListener(this);
		supportTxt = (TextView) findViewById(R.id.list_is_null);
		// The trade info must be present, because the seller name and updateMoney read its fields
		// during creation.
		tradeInfo = (TradeDetailInfo) mYjApp.getTag("tradeDetailInfo");
		findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PaywayDialogUtil.showPaywayDialog(mContext, "heelo", null);
			}
		});
		findViewById(R.id.com_zentavio_activity_CPromotionActivity).setOnClickListener(this);
		findViewById(R.id.com_zentavio_activity_CLogisticsListActivity).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BaseViewManager.loadView(mContext, BaseView.VIEW_H5_MACROYIJI_ENTRUST);
					}
				});
		cardNo = (EditText) findViewById(R.id.feedbacking);
		((TextView) findViewById(R.id.recipient_name)).setText(tradeInfo.sellerRealName);
		setUserName();
		updateMoney();
		setOutOrderID();
	}

	private void setOutOrderID() {
		((TextView) findViewById(R.id.recipient_phone)).setText((String) mYjApp.getTag("kYjParamOutOrderID"));
	}

	/**
	 * 检查NFC
	 * 
	 * @return true 表示支持NFC false表示不支持
	 */
	private boolean checkNFC() {
		// Returns false only when there is no adapter. A disabled adapter still returns true,
		// storing "true" under "nfc_not_open", while an enabled one stores "false".
		NfcAdapter mNfcAdapt = NfcAdapter.getDefaultAdapter(mContext);
		if (mNfcAdapt == null) {
			return false;
		} else if (!mNfcAdapt.isEnabled()) {
			mYjApp.setTag("nfc_not_open", "true");
		} else {
			mYjApp.setTag("nfc_not_open", "false");
		}
		return true;
	}

	private void setUserName() {
		String name = mYjApp.getTag(Constant.PARAM_REALNAME, "").toString();
		if (!TextUtils.isEmpty(name)) {
			findViewById(R.id.searchNoresult).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.sure_use)).setText(String.format("%s**", name.substring(0, 1)));
		}
	}

	private void updateMoney() {
		((TextView) findViewById(R.id.recipient_address)).setText(String.format("￥%s", tradeInfo.tradeAmount));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only results for the plugin's request code with an intent are handled; the card number
		// is used only when code is 0 and result is "认证成功".
		if (requestCode == WepayPlugin.reqCod && intent != null) {
			Bundle bundle = intent.getExtras();
			String result = bundle.getString("result");
			int code = bundle.getInt("code");
			String data = bundle.getString("data");
			if (code == 0 && result.equals("认证成功")) {
				try {
					JSONObject object = new JSONObject(data);
					bank_num = object.getString("bankno");
					// getString throws on a missing key, so a reply without "outOrderId" skips the
					// bank query and is only logged.
					object.getString("outOrderId");
					isUseNFC = true;
					send(SdkClient.requestBankInfo(bank_num, "1.0"), true);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				showToast("NFC获取信息失败");
			}
		}
	}

	@Override
	public void handResponse(int statusCode, String reqCode, JSONObject result, Throwable error) {
		// Early returns on EXECUTE_SUCCESS and VERIFY_CODE_VALIDATE_FAIL skip the base handler; a
		// JSON error caught below is passed on to it as the error.
		if (statusCode == 200 && null == error) {
			if (QUERY_SUPPORT_BANK.equals(reqCode)) {
				querySupportBank(result);
			} else if ("mpayPFPay".equals(reqCode)) {
				try {
					String code = result.getString("resultCode");
					if ("EXECUTE_SUCCESS".equals(code)) {
						// The first success polls at once, and later polls from onQueryTradeInfo
						// wait for the interval.
						reQueryTradeNoDelay();
						return;
					} else if ("NFC_VERIFY_FAIL".equals(result.get("resultCode"))) {
						DialogUtils.dismissProgressDialog();
						showToast(result.get("resultMessage").toString());
					} else if ("VERIFY_CODE_VALIDATE_FAIL".equals(code)) {
						DialogUtils.dismissProgressDialog();
						showToast(result.get("resultMessage").toString());
						return;
					} else if ("EXECUTE_PROCESSING".equals(code)) {
						reQueryTrade();// 延时查询订单状态
					} else if ("PAY_FAIL".equals(code) || "NO_MONEY".equals(code) || "DEDUCT_FAIL".equals(code)) {
						// These three codes go straight to the fail page with the server's
						// message.
						gotoFailPage(code, result.getString("resultMessage"));
					} else {
						defaultDealWith(reqCode, result);
						DialogUtils.dismissProgressDialog();
					}
				} catch (JSONException e) {
					error = e;
					e.printStackTrace();
				}
			} else if ("queryTradeInfo".equals(reqCode)) {
				onQueryTradeInfo(result);
			}
		}
		super.handResponse(statusCode, reqCode, result, error);
	}

	private void gotoResultPage() {
		// The amount is stored under "PAY_MONEY" before view 24 loads.
		mYjApp.setTag("PAY_MONEY", tradeInfo.tradeAmount);
		BaseViewManager.loadView(mContext, 24);
	}

	private void gotoFailPage(String code, String msg) {
		mYjApp.setTag("PAY_RESULT", code);
		// An empty message, as onQueryTradeInfo passes, falls back to the default failure text.
		if (TextUtils.isEmpty(msg)) {
			mYjApp.setTag("PAY_RESULT_MSG", "交易处理失败");
		} else {
			mYjApp.setTag("PAY_RESULT_MSG", msg);
		}
		BaseViewManager.loadView(mContext, 25);
		DialogUtils.dismissProgressDialog();
	}

	private void reQueryTrade() {
		// Post-decrement: with count 5, calls see 5, 4, 3, 2 and 1 and send five queries. The
		// sixth call stores "WAIT_BUYER_PAY" and loads view 25.
		if (count-- > 0) {
			// Posting on the button's view runs the query on the UI thread after the interval.
			nextBtn.postDelayed(new Runnable() {
				@Override
				public void run() {
					send(SdkClient.requestTradeInfo(tradeInfo.tradeNo), true);
				}
			}, interval);
		} else {
			mYjApp.setTag("PAY_RESULT", "WAIT_BUYER_PAY");
			DialogUtils.dismissProgressDialog();
			BaseViewManager.loadView(mContext, 25);
		}
	}

	private void reQueryTradeNoDelay() {
		if (count-- > 0) {
			queryStart = true;
			send(SdkClient.requestTradeInfo(tradeInfo.tradeNo), true);
		} else {
			mYjApp.setTag("PAY_RESULT", "WAIT_BUYER_PAY");
			DialogUtils.dismissProgressDialog();
			BaseViewManager.loadView(mContext, 25);
		}
	}

	private void onQueryTradeInfo(JSONObject result) {
		// TRADE_FINISHED leads to the result page, a status TradeStatusUtil treats as failed leads
		// to the fail page, and anything else schedules another delayed query.
		TradeDetailInfo tInfo = getGson().fromJson(result.toString(), TradeDetailInfo.class);
		if ("TRADE_FINISHED".equals(tInfo.tradeStatus)) {
			gotoResultPage();
			DialogUtils.dismissProgressDialog();
		} else if (TradeStatusUtil.payFailStatus(tInfo)) {
			gotoFailPage(tInfo.tradeStatus, "");
		} else {
			reQueryTrade();
		}
	}

	private void querySupportBank(JSONObject result) {

		// isSupportBank already toasts and closes the dialog for codes other than SUCCESS or
		// EXECUTE_SUCCESS, so only those reach parsing.
		if (!isSupportBank(result)) {
			return;
		}

		try {
			List<CardBinInfo> bankinfo = getGson().fromJson(result.getJSONArray("banks").toString(),
					new TypeToken<List<CardBinInfo>>() {
					}.getType());
			if ("SUCCESS".equals(result.getString("resultCode"))
					|| "EXECUTE_SUCCESS".equals(result.getString("resultCode"))) {
				if (bankinfo != null && bankinfo.size() > 0) {
					bankinfo.get(0);
					String bankCode = bankinfo.get(0).bankCode;
					// A CMB debit card is routed to view 27 with its NFC-read card number stored. Any other
					// supported card pays at once with the number read over NFC.
					if ("DEBIT_CARD".equals(bankinfo.get(0).cardType) && "CMB".equalsIgnoreCase(bankCode)) {
						mYjApp.setTag("is_menber_use_nfc", true);
						mYjApp.setTag("NFC_BANK_NUM", bank_num);
						BaseViewManager.loadView(mContext, 27);
					} else {
						send(SdkClient.nfcPay(tradeInfo.tradeNo, bank_num, "", "", "", ""), true);
					}
				} else {
					// An empty bank list hides one view and shows another instead of paying.
					findViewById(R.id.toolsbuttons_categories).setVisibility(View.GONE);
					findViewById(R.id.pull_to_refresh_release_label).setVisibility(View.VISIBLE);
				}
			} else if ("BANK_NOT_SUPPORT".equals(result.getString("resultCode"))) {
				showToast("不支持的银行渠道或卡类型");
				DialogUtils.dismissProgressDialog();
				return;
			}
		} catch (Exception e) {
			// Any parse failure, such as a missing "banks" array, shows the unsupported toast and
			// closes the progress dialog.
			showToast("不支持的银行渠道或卡类型");
			DialogUtils.dismissProgressDialog();
			return;
		}
	}

	private boolean isSupportBank(JSONObject result) {
		if (result.opt("resultCode").equals("SUCCESS") || result.opt("resultCode").equals("EXECUTE_SUCCESS")) {
			return true;
		}
		// optString gives the server's message, or an empty string if it has none.
		String msg = result.optString("resultMessage");
		showToast(msg);
		DialogUtils.dismissProgressDialog();
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.com_zentavio_activity_CEditPassWordActivity) {
			// The next button does not pay; it only asks the user to bind a card first.
			showToast("您未绑定银行卡，请先绑定银行卡");
		} else if (v.getId() == R.id.EBname) {
			onBackPressed();
		} else if (v.getId() == R.id.search_is_null) {
			BaseViewManager.loadView(mContext, 8, true);
		} else if (v.getId() == R.id.com_zentavio_activity_CPromotionActivity) {
			// The adapter is checked again on each tap, and the NFC-only pay dialog opens only
			// when one exists.
			if (checkNFC()) {
				PaywayDialogUtil.showPaywayDialog(mContext,"onley_nfc",true,this);
			}
		}

	}

	@Override
	public void onResume() {
		// One-shot flag: NFC reading starts once when "is_use_nfc" is true and the flag is then
		// cleared, so later resumes do not restart it.
		if ((Boolean) mYjApp.getTag("is_use_nfc", false)) {
			NFCUtil.startNFC(mContext);
			mYjApp.setTag("is_use_nfc", false);
		}
	}

	@Override
	public void onBackPressed() {
		// With viewFlag 0 the base back handling runs; otherwise a logged-in user goes back to
		// view 21 and anyone else closes the activity.
		if (0 == BaseActivity.viewFlag) {
			super.onBackPressed();
		} else {
			if ((Boolean) mYjApp.getTag("is_login", false)) {
				BaseViewManager.backToView(mContext, 21);
			} else {
				mContext.finish();
			}
		}
	}

}
