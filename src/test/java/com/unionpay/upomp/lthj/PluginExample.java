/*
 * Drives the plug-in end to end from a merchant activity, as a runnable example whose helpers
 * PluginJobTest reuses. start posts the order and launches the plug-in, open follows the splash
 * screen to the frame, and the trade screen is filled through type, imageCode, sms and pin. pay
 * then hands the frame's result to the merchant. Codes come from the gateway's debug route, and
 * idle keeps a queued reply from spilling into the next test.
 */
package com.unionpay.upomp.lthj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.unionpay.upomp.lthj.plugin.ui.IndexActivity;
import com.unionpay.upomp.lthj.plugin.ui.MainActivity;
import com.unionpay.upomp.lthj.plugin.ui.NetMediator;
import com.unionpay.upomp.lthj.plugin.ui.TradeManagerActivity;
import com.unionpay.upomp.lthj.util.PluginHelper;
import com.zentavio.R;
import com.zentavio.ShopTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import server.UpompGateway;

/**
 * Example (run: mvn -q test -Dtest=PluginExample): a merchant app pays an order with the UnionPay
 * plug-in. The merchant's back end announces the order to the gateway, the merchant screen starts
 * the plug-in through PluginHelper, a user pays by common pay with a debit card, and the merchant
 * prints the result the plug-in returns (the local gateway never takes money: "not paid").
 */
@RunWith(ShopTestSupport.Runner.class)
public class PluginExample {

	/** The merchant's screen: prints what the plug-in hands back. */
	public static class MerchantActivity extends Activity {
		/**
		 * Set only by onActivityResult. resultXml stays null when no intent or no "xml" extra came
		 * back.
		 */
		int resultCode;
		String resultXml;

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			this.resultCode = resultCode;
			// These null checks let a result without data still be recorded and printed.
			byte[] xml = data == null ? null : data.getByteArrayExtra("xml");
			resultXml = xml == null ? null : new String(xml, StandardCharsets.UTF_8);
			System.out.println("plug-in result " + resultCode + " (request " + requestCode + "): " + resultXml);
		}
	}

	@Test
	public void payAnOrder() {
		MerchantActivity merchant = pay();
		// Both the result code and respCode 01 in the XML must match; the failure message carries
		// the code actually received.
		check(merchant.resultCode == 2001 && merchant.resultXml.contains("<respCode>01</respCode>"), "result " + merchant.resultCode);
	}

	/** Announces an order, pays it by common pay and leaves the result page; returns the merchant with the result. */
	static MerchantActivity pay() {
		MerchantActivity merchant = Robolectric.buildActivity(MerchantActivity.class).setup().get();
		IndexActivity index = start(merchant);
		// Robolectric's TabHost starts no tab activity: the trade tab's screen is started here, as TabHost does on a device
		TradeManagerActivity trade = Robolectric.buildActivity(TradeManagerActivity.class).setup().get();

		// the user: common pay, card number and image code, then mobile and SMS code, then PIN and a new image code
		System.out.println("trade tab: " + ShopTestSupport.texts(trade));
		// The first OK leaves the entry page for the card form that the next lines fill.
		ShopTestSupport.click(trade, R.id.upomp_lthj_button_ok);
		type(trade, R.id.upomp_lthj_panNumEditText, "6222021234567890123");
		type(trade, R.id.upomp_lthj_validateCodeEditText, imageCode(trade));
		ShopTestSupport.click(trade, R.id.upomp_lthj_button_ok);
		// The mobile page appears only after the gateway answers, so the test waits up to 10 s for
		// its field before typing.
		check(ShopTestSupport.waitUntil(() -> ShopTestSupport.find(trade, R.id.upomp_lthj_mobileNumEditText) != null, 10000), "no mobile page");
		type(trade, R.id.upomp_lthj_mobileNumEditText, "13800000009");
		sms(trade, "13800000009");
		ShopTestSupport.click(trade, R.id.upomp_lthj_button_ok);
		pin(trade);
		type(trade, R.id.upomp_lthj_validateCodeEditText, imageCode(trade));
		ShopTestSupport.click(trade, R.id.upomp_lthj_button_ok);
		// The result page is recognised by its fail view, which fits the not-paid outcome.
		check(ShopTestSupport.waitUntil(() -> ShopTestSupport.find(trade, R.id.upomp_lthj_result_fail) != null, 10000), "no result page");
		System.out.println("result page: " + ShopTestSupport.texts(trade));

		// leaving the result page (once the new image code it asked for is in) hands the result back to the merchant
		idle();
		ShopTestSupport.click(trade, R.id.upomp_lthj_button_cancel);
		// Robolectric does not pass results between activities, so the frame's code and intent are
		// delivered by hand. receiveResult finds the request from the intent the merchant started,
		// which is the frame's own intent, so the request code comes back as 1001.
		shadowOf(merchant).receiveResult(index.getIntent(), shadowOf(index).getResultCode(), shadowOf(index).getResultIntent());
		return merchant;
	}

	/** The merchant's app: its back end announces an order to the gateway, its screen starts the plug-in for it; returns the plug-in's frame. */
	static IndexActivity start(Activity merchant) {
		// One 14-digit timestamp serves as both the order time and the tail of the order id, so
		// the two agree and each run within a new second gets a new order id.
		String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String order = "<merchantId>898000000000001</merchantId><merchantOrderId>EX" + time + "</merchantOrderId><merchantOrderTime>" + time
				+ "</merchantOrderTime>";
		// The same merchant id, order id and time go into this announcement and into the launch
		// XML, so the gateway can tie the launch to the order. The amount and names are sent only
		// here.
		post(UpompGateway.ORDER, "<upomp>" + order + "<merchantOrderAmt>1250</merchantOrderAmt><merchantName>示例商户</merchantName>"
				+ "<merchantOrderDesc>示例商品</merchantOrderDesc></upomp>");
		// The launch XML is handed over as UTF-8 bytes with a fixed sign value.
		PluginHelper.LaunchPlugin(merchant, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp application=\"LanchPay.Req\">" + order
				+ "<sign>example</sign></upomp>").getBytes(StandardCharsets.UTF_8));
		return open(merchant);
	}

	/** After the start call: the splash screen starts up, then the plug-in's frame opens for a result (request 1001). */
	static IndexActivity open(Activity merchant) {
		// Waits for the splash start that the launch call triggers, then builds MainActivity from
		// the recorded intent so that its startup code runs.
		check(ShopTestSupport.waitUntil(() -> shadowOf(merchant).peekNextStartedActivity() != null, 10000), "no splash");
		Robolectric.buildActivity(MainActivity.class, shadowOf(merchant).getNextStartedActivity()).setup();
		check(ShopTestSupport.waitUntil(() -> {
			IntentForResult started = shadowOf(merchant).peekNextStartedActivityForResult();
			// Any other activity started for a result before the frame is taken off the queue and
			// dropped, so the loop can reach request 1001.
			if (started != null && started.requestCode != 1001) shadowOf(merchant).getNextStartedActivityForResult();
			return started != null && started.requestCode == 1001;
		}, 10000), "no plug-in frame");
		// This call takes the entry peeked above and builds the frame from its intent.
		return Robolectric.buildActivity(IndexActivity.class, shadowOf(merchant).getNextStartedActivityForResult().intent).setup().get();
	}

	/** Runs the looper until the plug-in has no request on the way (a reply left queued would keep it busy for the next test). */
	static void idle() {
		check(ShopTestSupport.waitUntil(() -> {
			try {
				// busy is a private field of the NetMediator singleton, read by reflection; a
				// missing field becomes an AssertionError rather than a false.
				Field busy = NetMediator.class.getDeclaredField("busy");
				busy.setAccessible(true);
				return !busy.getBoolean(NetMediator.getNetMediator());
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}, 10000), "plug-in busy");
	}

	/** Asks the SMS code for the mobile and types it once it is sent. */
	static void sms(Activity a, String mobile) {
		// After the send-code click, the progress view disappearing marks the code as sent.
		ShopTestSupport.click(a, R.id.upomp_lthj_mobileMacButton);
		check(ShopTestSupport.waitUntil(() -> ShopTestSupport.find(a, R.id.upomp_lthj_progressMobileMac) == null, 10000), "no SMS code");
		// The SMS code is fetched for the same mobile number it was sent to.
		type(a, R.id.upomp_lthj_mobileMacEditText, code("sms", "?mobile=" + mobile));
	}

	/** Types the PIN 123456 on the plug-in's keypad, which a touch on the PIN field opens. */
	static void pin(Activity a) {
		long now = SystemClock.uptimeMillis();
		// A lone ACTION_UP at (0, 0) is dispatched to the PIN field, and the keypad dialog it
		// opens becomes the latest dialog.
		ShopTestSupport.find(a, R.id.upomp_lthj_panPinEditText).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		// The latest dialog is looked up for each key: six digits, then the key labelled 确定.
		for (String key : new String[] { "1", "2", "3", "4", "5", "6", "确定" }) press(ShadowDialog.getLatestDialog(), key);
	}

	/** The code of the check-code image once the screen shows it (its progress bar gone). */
	static String imageCode(Activity a) {
		// The code is fetched only once the progress view is gone, so it belongs to the image the
		// screen now shows.
		check(ShopTestSupport.waitUntil(() -> ShopTestSupport.find(a, R.id.upomp_lthj_progress) == null, 10000), "no image code");
		return code("image", "");
	}

	/** A code the local gateway issued, from its debug route (the test and the server do not share classes). */
	static String code(String kind, String query) {
		// The route returns a JSON object. kind picks its "sms" or "image" member, and query
		// narrows the lookup, for example "?mobile=13800000009". A missing member throws.
		return JsonParser.parseString(ShopTestSupport.http("/" + UpompGateway.CODES + query)).getAsJsonObject().get(kind).getAsString();
	}

	/** What the merchant's back end does before starting the plug-in: announce the order to the gateway. */
	static void post(String path, String xml) {
		try {
			// setDoOutput makes the connection send a POST with the XML as its body.
			HttpURLConnection conn = (HttpURLConnection) new URL(ShopTestSupport.host() + "/" + path).openConnection();
			conn.setDoOutput(true);
			conn.getOutputStream().write(xml.getBytes(StandardCharsets.UTF_8));
			// Reading the reply sends the request and fetches the answer; a reply without
			// respCode="0000" fails with "order refused".
			check(new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("respCode=\"0000\""), "order refused");
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Sets the field's text at once; the cast fails if the id does not belong to an EditText.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) ShopTestSupport.find(a, id)).setText(text);
	}

	static void press(Dialog keypad, String key) {
		// Only the touchable views of the dialog's window are searched, and the first Button whose
		// text equals the key is clicked.
		for (View v : keypad.getWindow().getDecorView().getTouchables())
			if (v instanceof Button && key.equals(((Button) v).getText().toString())) {
				v.performClick();
				return;
			}
		throw new AssertionError("no key " + key);
	}

	/**
	 * Fails with the caller's message as an AssertionError, so helpers and tests report the same
	 * way.
	 */
	static void check(boolean ok, String what) {
		if (!ok) throw new AssertionError(what);
	}
}
