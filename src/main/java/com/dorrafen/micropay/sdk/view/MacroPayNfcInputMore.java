/*
 * Collects a card's expiry date and CVN2 and submits a payment through SdkClient.nfcPay.
 * onCreateDone reads "is_menber_use_nfc" and "tradeDetailInfo" from mYjApp. A click runs valid(),
 * which checks and reformats the inputs into mValidDate and mCvn2, and then doNFCPay, which sends
 * the request with either empty holder details or the stored real name and certificate number.
 * handResponse loads view 24 when "mpayPFPay" succeeds, or stores the error message and loads view
 * 25.
 */
package com.dorrafen.micropay.sdk.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.Constants;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;
import com.zentavio.R;

import org.json.JSONObject;

/**
 * 快捷刷卡
 *
 */
public class MacroPayNfcInputMore extends BaseView {
	private EditText mValidDate_et;
	private EditText mCvn2_et;
	private Button mNextBtn;

	private TradeDetailInfo tradeDetailInfo;
	private String mValidDate;
	private String mCvn2;

	private boolean isMemberUseNFC;

	public MacroPayNfcInputMore(BaseActivity context) {
		super(context);
	}

	@Override
	public void handResponse(int status, String apiName, JSONObject resp, Throwable e) {
		// Base handling runs before this view decides where to navigate.
		super.handResponse(status, apiName, resp, e);
		if (status == 200 && e == null) {
			if ("mpayPFPay".equals(apiName)) {
				try {
					if ("EXECUTE_SUCCESS".equals(resp.get("resultCode"))) {

						BaseViewManager.loadView(mContext, 24);

					} else {
						// The server message is kept in shared state under
						// Constants.FAIL_INFOMATION before view 25 loads.
						mYjApp.setTag(Constants.FAIL_INFOMATION, resp.get("resultMessage").toString());
						BaseViewManager.loadView(mContext, 25);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.no_coupons_name:// 立即购买
			if (valid())
				doNFCPay();
			break;

		}
	}

	@Override
	protected Object getContentViewID() {
		return ResLoader.getLayout(R.layout.micropay_activity_integralexchange);
	}

	@Override
	protected void onCreateDone() {
		super.onCreateDone();
		// The tag defaults to false when absent, which selects the path that needs holder name and
		// certificate number.
		isMemberUseNFC = (Boolean) mYjApp.getTag("is_menber_use_nfc", false);
		tradeDetailInfo = (TradeDetailInfo) mYjApp.getTag("tradeDetailInfo");
		mValidDate_et = (EditText) findViewById(R.id.no_order);
		mCvn2_et = (EditText) findViewById(R.id.no_address_list);

		mNextBtn = (Button) findViewById(R.id.no_coupons_name);
		mNextBtn.setOnClickListener(this);

	}

	/**
	 * Returns true only when both fields pass; it fills mValidDate and mCvn2 as a side effect, so
	 * doNFCPay must run after it.
	 */
	private boolean valid() {
		mValidDate = mValidDate_et.getText().toString();
		if (TextUtils.isEmpty(mValidDate)) {
			showToast("请输入有效期");
		} else {
			if (mValidDate.length() != 4) {
				showToast("请输入4位有效期");
			} else {
				// Swaps the two halves of the four characters, for example "1225" becomes "2512".
				mValidDate = mValidDate.substring(2, 4) + (mValidDate.substring(0, 2));
				mCvn2 = mCvn2_et.getText().toString();
				if (TextUtils.isEmpty(mCvn2)) {
					showToast("请输入cvn2号");
				} else {
					// Only length is checked, so "12" is rejected while any three or four
					// characters pass.
					if (mCvn2.length() != 3 && mCvn2.length() != 4)
						showToast("请输入3位或4位cvn2号");
					else
						return true;
				}
			}
		}
		return false;
	}
	private void doNFCPay() {
		if (isMemberUseNFC) {
			// On the member path the holder name and certificate number are sent as empty strings.
			send(SdkClient.nfcPay(tradeDetailInfo.tradeNo, mYjApp.getTag("NFC_BANK_NUM", "").toString(), mValidDate, mCvn2, "",
					""));
		} else {
			// On the other path both values must be present in shared state, or a toast is shown
			// and nothing is sent.
			String real_name = mYjApp.getTag("real_name", "").toString();
			String cert_no = mYjApp.getTag("cert_no", "").toString();
			if (TextUtils.isEmpty(real_name)) {
				showToast("无法获取持卡人真实姓名");
				return;
			} else {
				if (TextUtils.isEmpty(cert_no)) {
					showToast("无法获取持卡人身份证号码");
					return;
				} else {
					send(SdkClient.nfcPay(tradeDetailInfo.tradeNo, mYjApp.getTag("NFC_BANK_NUM", "").toString(), mValidDate, mCvn2,
							real_name, cert_no));
				}
			}
		}
	}

}
