/*
 * Drives the payment plug-in's account, bank and trade screens end to end under Robolectric: a
 * test signs up a fresh user, binds cards or starts a payment, and waits for the server's answers
 * to show on screen. The fields give each test instance its own login name and phone number.
 * signUp() must run before bindCard() or quick pay, because both use that account and number.
 * After each test, queued work runs and finishAllActivities is called, so the next test starts
 * from a clean state.
 */
package com.unionpay.upomp.lthj;

import static com.unionpay.upomp.lthj.PluginExample.*;
import static com.zentavio.ShopTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.unionpay.upomp.lthj.plugin.ui.AccountManagerActivity;
import com.unionpay.upomp.lthj.plugin.ui.BankManagerActivity;
import com.unionpay.upomp.lthj.plugin.ui.TradeManagerActivity;
import com.unionpay.upomp.lthj.util.PluginHelper;
import com.zentavio.R;
import com.zentavio.ShopTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import unnamed.AppState;
import unnamed.PluginLaunchRunnable;
import unnamed.PluginUtils;

/** The UnionPay plug-in's account, bank and trade tabs against the local gateway stand-in. */
@RunWith(ShopTestSupport.Runner.class)
public class PluginJobTest {
	/**
	 * Example: millis % 900000000 = 234567890 gives the name "job334567890". Dropping "job" and
	 * the first digit leaves "34567890", so mobile is "13934567890". The number always has nine
	 * digits (100000000 to 999999999), so mobile always has eleven.
	 */
	final String name = "job" + (100000000 + System.currentTimeMillis() % 900000000), mobile = "139" + name.substring(4);

	@After
	public void leave() {
		idle();
		PluginUtils.finishAllActivities();
	}

	@Test
	public void accountTabRegistersAndLogsIn() {
		Activity account = signUp();
		// The account screen masks the number; for the example mobile it must read "139*****890",
		// showing only the last three digits.
		assertTrue(texts(account).toString(), shows(account, name) && shows(account, "139*****" + mobile.substring(8)));
	}

	@Test
	public void bankTabBindsAndUnbindsACard() {
		signUp();
		BankManagerActivity bank = bindCard();
		// The list entry ends in "123", the last three digits of the bound pan; the default box
		// was ticked in bindCard.
		expect(bank, "工商银行000123");
		assertTrue(shows(bank, "默认卡"));
		ListView list = (ListView) find(bank, R.id.upomp_lthj_bankNewListView);
		// Selects the first card before removing it. Removal then needs the confirm dialog and the
		// result dialog each closed with the OK button.
		list.performItemClick(list.getChildAt(0), 0, 0);
		click(bank, R.id.upomp_lthj_removebindBtn);
		click(bank, R.id.upomp_lthj_button_ok);
		expect(bank, "解除绑定成功");
		click(bank, R.id.upomp_lthj_button_ok);
		expect(bank, "您还没有绑定银行卡");
		assertEquals(0, ((ListView) find(bank, R.id.upomp_lthj_bankNewListView)).getCount());
	}

	@Test
	public void bankTabRefreshShowsACardMadeDefaultElsewhere() {
		signUp();
		BankManagerActivity bank = bindCard();
		// A second bank tab, opened separately, sees the first card and then binds another card as
		// default. The first tab only shows that card after its refresh button is pressed.
		BankManagerActivity other = Robolectric.buildActivity(BankManagerActivity.class).setup().get();
		expect(other, "工商银行000123");
		bindCard(other, "6228021234567890456");
		click(bank, R.id.upomp_lthj_refreshBtn);
		expect(bank, "农业银行000456");
		ListView list = (ListView) find(bank, R.id.upomp_lthj_bankNewListView);
		assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.upomp_lthj_textview01)).getText().toString());
	}

	@Test
	public void tradeEndsNotPaidAtTheCaller() {
		MerchantActivity merchant = pay();
		// pay() comes from the static imports; code 2001 and respCode 01 are what this test
		// expects the merchant screen to receive for a trade that ends unpaid.
		assertEquals(2001, merchant.resultCode);
		assertTrue(merchant.resultXml, merchant.resultXml.contains("<respCode>01</respCode>"));
	}

	@Test
	public void launchGoesOnWhenStartUpEndedBeforeItWaits() {
		MerchantActivity merchant = Robolectric.buildActivity(MerchantActivity.class).setup().get();
		// the splash's start-up has succeeded and woken the launch thread before that thread waits
		AppState.getInstance().initSuccess = true;
		AppState.getInstance().waiting = false;
		// Both flags are set before the thread starts, so the runnable has to go on without
		// waiting for a wake-up that has already happened. The check fails if the thread is still
		// alive after 10 seconds.
		Thread launch = new Thread(new PluginLaunchRunnable(merchant, new Bundle()));
		launch.start();
		check(waitUntil(() -> !launch.isAlive(), 10000), "launch never went on");
	}

	@Test
	public void quickPayRefusesAWrongSmsCode() {
		signUp();
		bindCard();
		start(Robolectric.buildActivity(MerchantActivity.class).setup().get());
		TradeManagerActivity trade = Robolectric.buildActivity(TradeManagerActivity.class).setup().get();
		((RadioButton) find(trade, R.id.upomp_lthj_radiobutton_into_quickpay)).setChecked(true);
		click(trade, R.id.upomp_lthj_button_ok);
		type(trade, R.id.upomp_lthj_login_edittext, name);
		type(trade, R.id.upomp_lthj_password_edittext, "abc123");
		type(trade, R.id.upomp_lthj_validateCodeEditText, imageCode(trade));
		click(trade, R.id.upomp_lthj_nextButton);
		// The confirm page appears only once the login request returns, so its SMS button is
		// polled for up to 10 seconds.
		check(waitUntil(() -> find(trade, R.id.upomp_lthj_mobileMacButton) != null, 10000), "no confirm page: " + texts(trade));
		sms(trade, mobile);
		// Picks a code that is certain to differ from the server's: 111111 if the server sent
		// 000000, otherwise 000000.
		type(trade, R.id.upomp_lthj_mobileMacEditText, "000000".equals(code("sms", "?mobile=" + mobile)) ? "111111" : "000000");
		click(trade, R.id.upomp_lthj_button_ok);
		expect(trade, "短信验证码错误");
	}

	/** Binds a debit card on the bank tab; returns the tab. */
	private BankManagerActivity bindCard() {
		BankManagerActivity bank = Robolectric.buildActivity(BankManagerActivity.class).setup().get();
		// Confirms the new account starts with no card, so the card bound next is the only one.
		expect(bank, "您还没有绑定银行卡");
		bindCard(bank, "6222021234567890123");
		return bank;
	}

	/** Binds the debit card as the default card on the tab and goes back to its list. */
	private void bindCard(BankManagerActivity bank, String pan) {
		click(bank, R.id.upomp_lthj_bankNewButton);
		click(bank, R.id.upomp_lthj_debitcardRadio);
		type(bank, R.id.upomp_lthj_panNumEditText, pan);
		((CheckBox) find(bank, R.id.upomp_lthj_isdefault_CheckBox)).setChecked(true);
		pin(bank);
		sms(bank, mobile);
		click(bank, R.id.upomp_lthj_bindbankcard_verify);
		// Waits for the continue-binding text, which follows a successful bind, before going back
		// to the list.
		expect(bank, "继续绑卡");
		click(bank, R.id.upomp_lthj_bindbankcard_back);
	}

	/** Starts the plug-in for the user's account, registers a new user on the account tab and logs in. */
	private Activity signUp() {
		Bundle b = new Bundle();
		b.putString("action_cmd", PluginHelper.CMD_USER);
		Activity merchant = Robolectric.buildActivity(MerchantActivity.class).setup().get();
		// Starts the plug-in from a merchant screen with CMD_USER as its action command; open()
		// then takes the screen it started.
		PluginHelper.startPlugin(merchant, b);
		open(merchant);
		AccountManagerActivity a = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
		type(a, R.id.upomp_lthj_login_edittext, name);
		type(a, R.id.upomp_lthj_password_edittext, "abc123");
		type(a, R.id.upomp_lthj_password_edittext_rewrite, "abc123");
		type(a, R.id.upomp_lthj_mobileNumEditText, mobile);
		sms(a, mobile);
		click(a, R.id.upomp_lthj_create_welcome_word);
		type(a, R.id.upomp_lthj_spinner_askedittext, "我的生日？");
		type(a, R.id.upomp_lthj_edit_safe_answer, "一月一日");
		((CheckBox) find(a, R.id.upomp_lthj_checkBox_agreedeal)).setChecked(true);
		// Registration uses this picture code; the login below reads a fresh one instead of
		// reusing it.
		type(a, R.id.upomp_lthj_validateCodeEditText, imageCode(a));
		click(a, R.id.upomp_lthj_register_button);
		expect(a, "注册成功");
		click(a, R.id.upomp_lthj_button_ok);
		type(a, R.id.upomp_lthj_password_edittext, "abc123");
		type(a, R.id.upomp_lthj_validateCodeEditText, imageCode(a));
		click(a, R.id.upomp_lthj_button_loginin);
		expect(a, "登录成功");
		click(a, R.id.upomp_lthj_button_cancel);
		return a;
	}

	/** Waits until the text shows and no request is running. */
	private static void expect(Activity a, String text) {
		// Also waiting for the processing text to disappear keeps a caller from clicking while a
		// request from the previous step is still running. Gives up after 10 seconds and puts all
		// the screen's texts in the failure message.
		check(waitUntil(() -> shows(a, text) && !shows(a, "正在处理"), 10000), "no " + text + ": " + texts(a));
	}
}
