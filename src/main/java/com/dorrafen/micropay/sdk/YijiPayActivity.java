package com.dorrafen.micropay.sdk;

import android.os.Bundle;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.view.BaseViewManager;

/**
 * The SDK's activity. Extras: "activityType" (1 pay, 2 withdraw) and "activityBundle", whose
 * entries become tags (kYjParamPartnerID, kYjParamMemberID, kYjParamOrderID, userId, partnerId ...).
 * The type is kept as tag "1", which the views read ("2": withdraw).
 */
public class YijiPayActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKApplication app = SDKApplication.getInstance();
		int type = getIntent().getIntExtra("activityType", 1);
		Bundle tags = getIntent().getBundleExtra("activityBundle");
		if (tags != null)
			for (String key : tags.keySet())
				app.setTag(key, tags.get(key));
		app.setTag("1", String.valueOf(type));
		SdkClient.PARTNER_ID_VAL = String.valueOf(app.getTag("kYjParamPartnerID", ""));
		BaseViewManager.loadView(this, type == 2 ? BaseViewManager.WITHDRAW_LAUNCHER_ID : BaseViewManager.PAY_LAUNCHER_ID);
	}
}
