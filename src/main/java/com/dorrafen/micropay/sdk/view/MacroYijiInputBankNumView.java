/*
 * Collects a bank card number, rejects it if it is blank or already in the "bindBank" list, and
 * sends a bank-info query. The query's second argument depends on the tag stored under "1". The
 * "querySupportBank" reply is parsed into CardBinInfo entries. On a success code with at least one
 * entry, the first entry receives the entered number and is stored under "bankBinInfo" before view
 * 13 loads. Otherwise the unsupported-bank text is shown. mBankNum carries the submitted number
 * from the click to the later reply, and onResume clears the unsupported text.
 */
package com.dorrafen.micropay.sdk.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.util.ResponseStatusUtil;
import com.dorrafen.micropay.util.BankNumberInputForater;
import com.dorrafen.micropay.util.Constant;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.UiUtil;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;
import com.zentavio.R;

import java.util.List;

import org.json.JSONObject;

/**
 * 输入银行卡号页面
 */
public class MacroYijiInputBankNumView extends BaseView {

	private EditText mBankNumEt; // 输入银行卡号
	private Button mNextBtn;
	private ImageView mClearImg; // 清空输入的银行卡号
	private TextView mUnSupportTv; // 不支持的银行
	private EditText mUserNameEt; // 用户姓名
	/**
	 * Number with spaces removed, saved on the next-button click and copied into the first
	 * CardBinInfo when the query reply arrives.
	 */
	private String mBankNum;

	public MacroYijiInputBankNumView(BaseActivity context) {
		super(context);

	}

	@Override
	protected Object getContentViewID() {
		return ResLoader.getLayout(R.layout.micropay_activity_productdetails_layout);
	}

	@Override
	protected void onCreateDone() {
		super.onCreateDone();
		mBankNumEt = (EditText) findViewById(R.id.com_zentavio_activity_CLoginActivity);
		mNextBtn = (Button) findViewById(R.id.com_zentavio_activity_CHistoryActivity);
		mUnSupportTv = (TextView) findViewById(R.id.com_zentavio_activity_ABrandListActivity);
		mUserNameEt = (EditText) findViewById(R.id.com_zentavio_activity_CVerifyMobileActivity);
		mClearImg = (ImageView) findViewById(R.id.com_zentavio_activity_CAboutActivity);
		mClearImg.setOnClickListener(this);
		mBankNumEt.addTextChangedListener(new BankNumberInputForater(mBankNumEt, mClearImg));
		mNextBtn.setOnClickListener(this);
		int backgroundColor = ResLoader.getColor(2131099650);
		mNextBtn.setBackgroundDrawable(UiUtil.createRoundShape(1, ResLoader.getDim(R.id.img_more_arrow1),
				backgroundColor, backgroundColor, null));
		findViewById(R.id.EBname).setOnClickListener(this);
		findViewById(R.id.AddressListActivity).setOnClickListener(this);
		showRealName();
	}

	private void showRealName() {
		// An empty stored name leaves the name row hidden and the field untouched.
		String name = mYjApp.getTag(Constant.PARAM_REALNAME, "").toString();
		if (!TextUtils.isEmpty(name)) {
			findViewById(R.id.com_zentavio_activity_AMoreActivity).setVisibility(View.VISIBLE);
			// Only the first character is kept, so a stored name "Wang" is shown as "W**".
			mUserNameEt.setText(name.substring(0, 1) + "**");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.EBname:
			onBackPressed();
			break;
		case R.id.AddressListActivity:
			BaseViewManager.loadView(mContext, 8);
			break;
		case R.id.com_zentavio_activity_CAboutActivity:
			mBankNumEt.setText("");
			mBankNumEt.requestFocus();
			break;
		case R.id.com_zentavio_activity_CHistoryActivity:
			mBankNum = mBankNumEt.getText().toString();
			// Spaces are removed before the checks, so "6222 0000" is sent as "62220000" and an
			// input of only spaces counts as empty.
			mBankNum = mBankNum.replace(" ", ""); // 去除银行卡号的空格
			if (mBankNum.trim().length() == 0) {
				showToast("请输入有效的银行卡号");
				break;
			}
			// checkIsRepeat shows its own toast, so a duplicate only stops the request here.
			if (checkIsRepeat(mBankNum))
				break;
			try {
				// The second argument is "2" only when the value under tag "1" equals "2"; any
				// other value sends "1".
				Object from = mYjApp.getTag("1");
				if (!from.equals("2")) {
					send(SdkClient.requestBankInfo(mBankNum, "1"));
				} else {
					send(SdkClient.requestBankInfo(mBankNum, "2"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Returns true after a toast when any bound card's bankAccountNo exactly equals the spaceless
	 * number; a missing or empty list counts as no duplicate.
	 */
	private boolean checkIsRepeat(String mBankNum) {
		List<CardBindInfo> bindBank = (List<CardBindInfo>) mYjApp.getTag("bindBank", null);
		if (bindBank != null && bindBank.size() > 0) {
			for (CardBindInfo cardBindInfo : bindBank) {
                if (cardBindInfo.bankAccountNo.equals(mBankNum)){
					showToast("您已绑定该银行卡");
					return true;
				}
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handResponse(int statusCode, String reqCode, JSONObject result,
			Throwable error) {
		// Only a 200 status with no error is handled; the base handler then runs, receiving any
		// parse exception as the error.
		if (statusCode == 200 && error == null) {
			if("querySupportBank".equals(reqCode)){
				if(result.has("banks")){
					try {
						// The list is parsed before the result code is checked, so a malformed
						// "banks" array goes to the catch and its toast.
						List<CardBinInfo> bankinfo = getGson().fromJson(result.getJSONArray("banks").toString(), new TypeToken<List<CardBinInfo>>() {}.getType());
						// A failure code and an empty list both end in the same unsupported text.
						if(ResponseStatusUtil.isResponseSuccess(result.optString("resultCode"))){
								if(bankinfo!=null && bankinfo.size()>0){
									CardBinInfo cardBinInfo = bankinfo.get(0);
									// Only the first entry is used and stored, with the entered
									// number added.
									cardBinInfo.cardNo = mBankNum;
									mYjApp.setTag("bankBinInfo", bankinfo.get(0));
									BaseViewManager.loadView(mContext, 13);
								}else{
									mUnSupportTv.setText("不支持该银行");
								}
						}else{
							mUnSupportTv.setText("不支持该银行");
						}
					} catch (Exception e) {
						error = e;
						e.printStackTrace();
						showToast("不支持的银行渠道或卡类型");
					}
				}else{
					mUnSupportTv.setText("不支持该银行");
				}
			}
			super.handResponse(statusCode, reqCode, result, error);

		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Clears any unsupported message left from an earlier query when the view returns.
		mUnSupportTv.setText("");
	}
}
