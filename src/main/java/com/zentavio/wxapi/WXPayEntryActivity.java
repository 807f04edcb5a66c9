/*
 * Receives the WeChat SDK's callback after a payment and turns it into one launch of
 * CSubmitResultActivity. That launch carries the outcome plus the order id and value kept in
 * SessionStore. The activity always finishes after handling a response.
 */
package com.zentavio.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zentavio.activity.CSubmitResultActivity;
import com.zentavio.activity.Html5Activity;
import com.zentavio.tools.SessionStore;

/**
 * 微信支付结果页：WeChat returns here; the order kept in SessionStore goes on to the result page. A payment
 * started from a web page (Html5Activity.isWechatPay) goes back to that page, which asks its script.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		// An intent the SDK does not accept has nothing to report, so the screen closes at once.
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent current when the activity is reused for a later callback.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only a pay response leads to the result page, and not when a web page started the
		// payment; any other response just closes.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && !Html5Activity.isWechatPay) {
			// errCode 0 paid, -2 cancelled by the user, anything else failed
			Intent intent = new Intent(this, CSubmitResultActivity.class);
			intent.putExtra("time", resp.errCode == 0 ? "success" : resp.errCode == -2 ? "uncomplete" : "fail");
			// The order must be stored in SessionStore before paying; both values are read only at
			// this point.
			intent.putExtra("orderid", SessionStore.getInstance().getFirst());
			intent.putExtra("value", SessionStore.getInstance().getSecond());
			intent.putExtra("payway", "7");
			intent.putExtra("isrequest", "1");
			startActivity(intent);
		}
		finish();
	}
}
