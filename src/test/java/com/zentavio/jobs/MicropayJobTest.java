/*
 * Drives a checkout whose payment screen opens the micropay SDK activity, then walks the SDK's
 * stacked views in a fixed order: card number, holder details with an SMS code (first a wrong one,
 * then the right one), card selection, a payment check with a second SMS code, and the failure
 * view. Each step first waits for the expected view kind on top of the SDK's view stack, so a step
 * that does not advance fails with the texts on screen. SMS codes are read from a debug path, and
 * a fresh code is told apart by comparing it with the previous one.
 */
package com.zentavio.jobs;

import static com.zentavio.ShopTestSupport.*;
import static com.zentavio.jobs.CartCheckoutJobsTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.sdk.YijiPayActivity;
import com.dorrafen.micropay.sdk.view.MacrPayCheckView;
import com.dorrafen.micropay.sdk.view.MacroPayFailView;
import com.dorrafen.micropay.sdk.view.MacroYijiInputBankNumView;
import com.dorrafen.micropay.sdk.view.MacroYijiInputMoreView;
import com.dorrafen.micropay.sdk.view.MacroYijiSelectCardView;
import com.dorrafen.micropay.view.BaseView;
import com.google.gson.JsonParser;
import com.zentavio.R;
import com.zentavio.ShopTestSupport;
import com.zentavio.activity.CPaymentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Checkout with pay way 8 opens the micropay SDK; a card is bound, the payment ends "not paid". (The ids are the SDK's own.) */
@RunWith(ShopTestSupport.Runner.class)
@Config(qualifiers = "h1600dp")
public class MicropayJobTest {

	/**
	 * Clears the valid flag of the shared user singleton so this test's signed-in state does not
	 * carry into later tests.
	 */
	@After
	public void logOut() {
		com.zentavio.bean.UserEntityBean.getInstance().setValid(false);
	}

	@Test
	public void micropay() {
		user();
		address("Home", "1 Home Road");
		CPaymentActivity pay = submit("Yijifu");
		// The lambda gets the SDK activity, and its steps must follow the SDK's view order, since
		// each top() call waits for the next view kind.
		forResult(pay, a -> {
			BaseActivity sdk = (BaseActivity) a;
			View v = top(sdk, MacroYijiInputBankNumView.class);
			type(v, R.id.com_zentavio_activity_CLoginActivity, "6222020000001234");
			click(v, R.id.com_zentavio_activity_CHistoryActivity);
			v = top(sdk, MacroYijiInputMoreView.class);
			type(v, R.id.RemindGroupList, "Test User");
			type(v, R.id.SubmitFail, "110101199001011234");
			type(v, R.id.partnerHint, "13912345678");
			// The code read before the click is newCode's baseline; it returns only a code that
			// differs from it.
			String code = newCode(v, R.id.HomeOnClick, sms());
			// Keeps the first five characters and bumps the sixth digit modulo 10, so "123459"
			// becomes "123450"; this needs at least six characters.
			type(v, R.id.SeachWordOnClick, code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10));
			type(v, R.id.RegisterOnClick, "pass12345");
			click(v, R.id.CategoryOnClick);
			// The toast must appear before the right code is typed into the same field.
			assertTrue(waitUntil(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
			type(v, R.id.SeachWordOnClick, code);
			click(v, R.id.CategoryOnClick);
			click(top(sdk, MacroYijiSelectCardView.class), R.id.coupon_info);
			v = top(sdk, MacrPayCheckView.class);
			// The second code must differ from the first and the sent notice must show; otherwise
			// sms() could still return the earlier code.
			assertTrue(waitUntil(() -> !code.equals(sms()) && shows(sdk, "验证码已发送"), 10000));
			type(v, R.id.prompt_recipient_info, sms());
			type(v, R.id.prompt_invoice_title, "pass12345");
			click(v, R.id.coupon_info);
			v = top(sdk, MacroPayFailView.class);
			assertTrue(shows(sdk, "支付失败"));
			click(v, R.id.no_phone);
		}, YijiPayActivity.class, 0);
		notPaid(await(pay));
	}

	/** Waits until the SDK shows a view of this kind on top of its stack. */
	static View top(BaseActivity sdk, Class<? extends BaseView> kind) {
		// Polls for up to 10 seconds; the empty check keeps peek() safe, and a failure lists the
		// view kind and every text the SDK shows.
		assertTrue(kind.getSimpleName() + ": " + texts(sdk), waitUntil(() -> !sdk.viewStack.isEmpty() && kind.isInstance(sdk.viewStack.peek()), 10000));
		return sdk.viewStack.peek();
	}

	static String sms() {
		// Reads the latest code from the debug path's JSON; a reply without a code member throws.
		return JsonParser.parseString(http("/debug/micropaysms")).getAsJsonObject().get("code").getAsString();
	}

	/** Clicks the get-code button and returns the new code the stand-in sent, once the view counts down. */
	static String newCode(View v, int button, String old) {
		TextView b = v.findViewById(button);
		String label = b.getText().toString();
		click(v, button);
		// Both must change: the code, and the button label as its countdown starts, so the view
		// has accepted the send.
		assertTrue(waitUntil(() -> !sms().equals(old) && !label.equals(b.getText().toString()), 10000));
		return sms();
	}

	static void type(View v, int id, String text) {
		((TextView) v.findViewById(id)).setText(text);
	}

	static void click(View v, int id) {
		v.findViewById(id).performClick();
		// settle(0) runs after every click so the next step starts from the click's outcome.
		settle(0);
	}
}
