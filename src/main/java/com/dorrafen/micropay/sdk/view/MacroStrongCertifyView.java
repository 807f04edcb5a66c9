/*
 * Collects identity certificate photos and an expiry date, then submits a personal real-name
 * certification. The confirm button runs realNameCheck, which takes the uploaded image URLs from
 * two upload fragments, and then doRealName, which validates the date text and sends the request
 * with the trade's real name and user tags. A date picker and a long-term checkbox both write into
 * the date field, and its text and the image paths are saved and restored across instance state.
 * On a successful reply the submit time is stored under the user id and view 30 is loaded.
 */
package com.dorrafen.micropay.sdk.view;

import android.app.DatePickerDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.TextView;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.sdk.dao.DbService;
import com.dorrafen.micropay.sdk.view.picview.ImageUploadManager;
import com.dorrafen.micropay.util.Constant;
import com.dorrafen.micropay.util.DatetimeEditText;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.UiUtil;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;
import com.zentavio.R;

import java.io.File;
import java.text.ParseException;
import java.util.Date;

import org.json.JSONObject;

public class MacroStrongCertifyView extends BaseView {

	/**
	 * Sent as the expiry value when the long-term box is checked, in place of a picked date.
	 */
	private static final String LONG_TIME = "19721212";

	private Button okBtn;

	private TradeDetailInfo tradeInfo;

	/**
	 * Front photo URL, filled by realNameCheck or by restored state and sent by doRealName.
	 */
	private String certFrontPath;

	private String certBackPath;

	ImageUploadFragment certFrontPathFragment;

	ImageUploadFragment certBackPathFragment;

	DatetimeEditText validationDateEt;

	CheckBox validationLongCb;
	private ImageUploadManager imageUploadManager;

	public MacroStrongCertifyView(BaseActivity baseActivity) {
		super(baseActivity);
	}

	/**
	 * 身份证的实名认证
	 */
	private void doRealName() {
		// Checks run in order. Empty text passes only when long-term is checked, the placeholder
		// text is rejected, and any other text except 长期 must parse to a date that is not earlier
		// than now.
		String dateText = validationDateEt.getText().toString();
		if (dateText == null || TextUtils.isEmpty(dateText)) {
			if (!validationLongCb.isChecked()) {
				this.showToast("请选择有效期");
				return;
			}
		} else if ("点击设置".equals(dateText)) {

			this.showToast("请设置证件期限");
			return;
		}

		// 长期 skips parsing because it is not a date. A parse failure is reported the same way as a
		// past date.
		if (!"长期".equals(dateText)) {
			try {
				Date validationDate = validationDateEt.getDateValue();
				Date now = new Date();
				if (now.after(validationDate)) {
					this.showToast("身份证有效期错误!");
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				this.showToast("身份证有效期错误!");
				return;
			}
		}
		// Removing the dashes turns yyyy-MM-dd into yyyyMMdd, while LONG_TIME has no dashes and
		// passes unchanged.
		String certValidTime = this.getValidationDate().replace("-", "");
		if (!TextUtils.isEmpty(certValidTime)) {
			// Uses the image paths that realNameCheck has just set; userId and mobileNo come from
			// app tags.
			send(SdkClient.realNameCertifyPerson("", mYjApp.getTag(Constant.PARAM_USERID).toString(), tradeInfo.realName, "Identity_Card", "", certValidTime, certFrontPath, certBackPath, "", "", mYjApp.getTag("mobileNo").toString(), "", ""));
		} else {
			showToast("有效期获取失败");
		}

	}

	/**
	 * Returns an empty string when the date text cannot be parsed, and doRealName reports that as
	 * a failure.
	 */
	private String getValidationDate() {
		String certValidTime = "";
		try {
			certValidTime = validationLongCb.isChecked() ? LONG_TIME : validationDateEt.getValueByFormatter("yyyy-MM-dd");
		} catch (ParseException e) {

		}
		return certValidTime;
	}

	/**
	 * Sets tradeInfo, which doRealName and upLoadImage read. The payer's name is shown masked, as
	 * its first character plus two stars.
	 */
	private void initOrder() {
		((TextView) findViewById(R.id.recipient_phone)).setText((String) mYjApp.getTag("kYjParamOutOrderID"));
		tradeInfo = (TradeDetailInfo) mYjApp.getTag("tradeDetailInfo");
		((TextView) findViewById(R.id.recipient_address)).setText("￥" + tradeInfo.tradeAmount);
		((TextView) findViewById(R.id.recipient_name)).setText(tradeInfo.sellerRealName);
		((TextView) findViewById(R.id.sure_use)).setText(tradeInfo.realName.substring(0, 1) + "**");
	}

	/**
	 * The back image is read only when the front one is present, so a missing front leaves
	 * certBackPath as it was.
	 */
	private boolean realNameCheck() {
		boolean result = false;
		certFrontPath = certFrontPathFragment.getImgUrl();
		if (TextUtils.isEmpty(certFrontPath)) {
			this.showToast("证件照正面图片不能为空");
		} else {
			certBackPath = certBackPathFragment.getImgUrl();
			if (TextUtils.isEmpty(certBackPath)) {
				this.showToast("证件照背面照片不能为空");
			} else {
				result = true;
			}
		}
		return result;
	}

	protected Object getContentViewID() {
		return ResLoader.getLayout(R.layout.micropay_activity_giftcard_and_coupons);
	}

	@Override
	public void handResponse(int statusCode, String operation, JSONObject resJsonObj, Throwable error) {
		super.handResponse(statusCode, operation, resJsonObj, error);

		if (statusCode == 200 && error == null) {
			if ("realNameCertifyPersonal".equals(operation)) {
				if (!"EXECUTE_SUCCESS".equals(resJsonObj.optString("resultCode"))) {

					String failMsg = resJsonObj.optString("resultMessage");
					// Falls back to a fixed message when resultMessage is blank or missing.
					showToast(failMsg == null || failMsg.trim().length() == 0 ? "实名认证失败,请重试" : failMsg);
				} else {

					Long submitTime = new Date().getTime();
					// Records the submit time in milliseconds under the userId tag before moving
					// on.
					DbService.getInstance(getContext()).addSubmitTimeByUserId(mYjApp.getTag("userId").toString(), submitTime);
					BaseViewManager.loadView(mContext, 30);
				}
			}

		} else {
			super.handResponse(statusCode, operation, resJsonObj, error);
		}
	}

	/**
	 * Restores the date text, and checks the box when that text was 长期; the checkbox listener then
	 * writes the same text again. Each image path is restored only when both keys of its pair are
	 * present.
	 */
	public void onBaseRestoreInstanceState(Bundle savedInstanceState) {
		super.onBaseRestoreInstanceState(savedInstanceState);
		Log.d("CertifyActivity", "onRestoreInstanceState");
		if (savedInstanceState != null && savedInstanceState.containsKey("certValidTime")) {
			String certValidTime = savedInstanceState.getString("certValidTime");
			validationDateEt.setText(certValidTime);
			if ("长期".equals(certValidTime)) {
				validationLongCb.setChecked(true);
			}
		}

		if (savedInstanceState != null && savedInstanceState.containsKey("certFrontUrl") && savedInstanceState.containsKey("certFrontPath")) {
			String certFrontUrl = savedInstanceState.getString("certFrontUrl");
			certFrontPath = savedInstanceState.getString("certFrontPath");
		}
		if (savedInstanceState != null && savedInstanceState.containsKey("backFrontUrl") && savedInstanceState.containsKey("backFrontPath")) {
			String backFrontUrl = savedInstanceState.getString("backFrontUrl");
			certBackPath = savedInstanceState.getString("backFrontPath");
		}
	}

	/**
	 * Each image path is stored under two keys, matching the pairs that the restore step checks
	 * for.
	 */
	public void onBaseSaveInstanceState(Bundle outState) {
		super.onBaseSaveInstanceState(outState);
		outState.putString("certValidTime", validationDateEt.getText().toString());

		String certFrontUrl = certFrontPath;
		certFrontPath = certFrontUrl;
		outState.putString("certFrontUrl", certFrontUrl);
		outState.putString("certFrontPath", certFrontPath);

		String backFrontUrl = certBackPath;
		certBackPath = backFrontUrl;
		outState.putString("backFrontUrl", backFrontUrl);
		outState.putString("backFrontPath", certBackPath);
	}

	/**
	 * Base click handling runs before the confirm and back buttons are handled.
	 */
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.verify_info_code:
			if (realNameCheck()) {
				doRealName();
			}
			break;
		case R.id.EBname:
			onBackPressed();
			break;

		}
	}

	@Override
	public void onContentViewLoaded() {
		// Both upload slots get fresh fragments keyed by the order number, replacing whatever the
		// lookups found. This reads tradeInfo, so it depends on initOrder having run.
		FragmentManager fm = mContext.getFragmentManager();

		certFrontPathFragment = (ImageUploadFragment) fm.findFragmentById(R.id.verify_hint_code);
		certBackPathFragment = (ImageUploadFragment) fm.findFragmentById(R.id.verify_hint_code2);
		certFrontPathFragment = ImageUploadFragment.newInstance(tradeInfo.outOrderNo);
		fm.beginTransaction().replace(R.id.verify_hint_code, certFrontPathFragment).commit();

		certBackPathFragment = ImageUploadFragment.newInstance(tradeInfo.outOrderNo);
		fm.beginTransaction().replace(R.id.verify_hint_code2, certBackPathFragment).commit();

		// 动态修改图片
		Handler h = new Handler();
		// Posted, so the example images are set on a later pass of the main loop, after this
		// method and its commit calls have returned.
		h.post(new Runnable() {

			@Override
			public void run() {
				certFrontPathFragment.setExampleImage(R.drawable.a_red_short_btn_selected_img);

				certBackPathFragment.setExampleImage(R.drawable.a_red_short_btn_normal_img);
			}
		});
	}

	protected void onCreateDone() {
		super.onCreateDone();
		initOrder();

		okBtn = (Button) findViewById(R.id.verify_info_code);

		int color = ResLoader.getColor(2131099650);
		okBtn.setBackgroundDrawable(UiUtil.createRoundShape(1, ResLoader.getDim(R.id.img_more_arrow1), color, color, null));

		okBtn.setOnClickListener(this);

		findViewById(R.id.EBname).setOnClickListener(this);

		validationDateEt = (DatetimeEditText) findViewById(R.id.verify_hint_mobile);
		validationLongCb = (CheckBox) findViewById(R.id.verify_info_mobile);
		// Checking the box writes 长期 into the date field, and unchecking it clears the field.
		validationLongCb.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					validationDateEt.setText("长期");
				} else {
					validationDateEt.setText("");
				}
			}
		});
		validationDateEt.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

				// DatePicker months start at 0, so 1 is added, and month and day are zero-padded.
				// For example, monthOfYear 4 and day 7 produce the ending -05-07.
				int month = monthOfYear + 1;
				int day = dayOfMonth;
				if (day < 10) {
					validationDateEt.setText(year + "-" + (month > 9 ? month : "0" + month) + "-0" + day);
				} else {
					validationDateEt.setText(year + "-" + (month > 9 ? month : "0" + month) + "-" + day);
				}
				// 如果选择时间点则将勾选框取消
				validationLongCb.setChecked(false);
			}
		});
		// Cancelling the picker clears the date, which doRealName then rejects unless long-term is
		// checked.
		validationDateEt.setOnCancelListener("取消", new DialogInterface.OnCancelListener() {

			public void onCancel(DialogInterface dialog) {
				// 将时间选择项清空
				validationDateEt.setText("");
			}
		});
	}

	/**
	 * Uploads the file tagged with the order's outOrderNo, so tradeInfo must already be set.
	 */
	public void upLoadImage(File file) {

		sendImage(SdkClient.upImageFile(file, this.tradeInfo.outOrderNo));

	}

}
