/*
 * Runs the account flows against the test server: password and SMS login, third-party binding,
 * registration, finding and changing the password, the account centre, the profile, account
 * deletion and binding a new phone. The static helpers type into screens and wait for texts,
 * toasts, dialogs and newly started screens. They also read SMS and picture codes from the
 * server's debug endpoints, so a test can enter a code the way a user would. Every test starts
 * logged out, and the tests that create accounts each use a different number, so codes sent for
 * one test do not mix with another's. Waits give up after 10 seconds unless a different limit is
 * given, and put the screen's texts in the failure message.
 */
package com.zentavio.jobs;

import static com.zentavio.ShopTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavio.IndexActivity;
import com.zentavio.R;
import com.zentavio.ShopTestSupport;
import com.zentavio.activity.*;
import com.zentavio.bean.ActiveBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.tools.KeyValueStore;
import com.zentavio.view.EditTextWithDeleteButton;

import ocr.IdCardUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(ShopTestSupport.Runner.class)
public class AccountJobsTest {

	@Before
	public void loggedOut() {
		// Clears the saved user so each test starts logged out, whatever the previous test left
		// behind.
		UserEntityBean.getInstance().clearUserData();
	}

	static void type(Activity a, int id, String text) {
		View v = find(a, id);
		// EditTextWithDeleteButton is checked first and set through its own setText; any other
		// view must be a TextView. settle(0) lets queued work run before the next step.
		if (v instanceof EditTextWithDeleteButton) ((EditTextWithDeleteButton) v).setText(text);
		else ((TextView) v).setText(text);
		settle(0);
	}

	static void check(Activity a, int... ids) {
		// Only ticks the boxes; a missing id or a view that is not a CheckBox makes the test fail.
		for (int id : ids) ((CheckBox) a.findViewById(id)).setChecked(true);
	}

	static String field(String json, String key) {
		// Pulls a string value out of one-line JSON by replacing the whole text with the captured
		// group. Example: {"code":"4821","mobile":"139"} with key code gives 4821. Without (?s)
		// the dots stop at a line break, and a value that contains a quote does not match.
		return json.replaceAll(".*\"" + key + "\":\"([^\"]*)\".*", "$1");
	}

	/** Types the picture code the server drew for the screen's image (once loaded) for this device. */
	static void captcha(Activity a) {
		ImageView image = (ImageView) find(a, R.id.img_yanzheng);
		// The image appearing means the server has drawn a code for this device, so the code is
		// read only after that.
		assertTrue(waitUntil(() -> image.getDrawable() != null, 10000));
		// The device key is ActiveBean's unique value, or the stored Udid when that is empty; the
		// debug endpoint is asked for the code under that key.
		String u = ActiveBean.getInstance().unique.isEmpty() ? KeyValueStore.getInstance().getData().get("Udid") : ActiveBean.getInstance().unique;
		type(a, R.id.editImgYanzhengma, field(http("/debug/captcha?unique=" + u), "code"));
	}

	/** The find-password page's picture as a browser loads it: the key the page gives, and the code drawn for it (as typed). */
	static String picture() {
		// (?s) lets the pattern run across the page's lines; it takes the value of the hidden
		// unique input.
		String key = http("/tofindpassword").replaceAll("(?s).*name=\"unique\" value=\"([^\"]+)\".*", "$1");
		// Requesting the image is what makes the server draw a code for the key, so it must come
		// before the debug read.
		http("/getCaptcha?unique=" + key);
		// Example: key k1 with code 7a3b returns "&unique=k1&captcha=7a3b", ready to append to a
		// form body.
		return "&unique=" + key + "&captcha=" + field(http("/debug/captcha?unique=" + key), "code");
	}

	/** Posts the find-password page's form as a browser does; returns the page answered. */
	static String findPw(String form) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(host() + "/tofindpassword").openConnection();
			// setDoOutput makes HttpURLConnection send a POST. The body is sent exactly as given,
			// so the caller must pass an already url-encoded form.
			c.setDoOutput(true);
			c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
			return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			// Wrapped as an unchecked exception so the helper can be used inside expressions.
			throw new UncheckedIOException(e);
		}
	}

	/** Waits for the server to send an SMS code to the number and returns it. */
	static String sms(String mobile) {
		// Polls until a code is stored for the number, then reads it once more to return it.
		assertTrue("no SMS to " + mobile, waitUntil(() -> !field(http("/debug/smscode?mobile=" + mobile), "code").isEmpty(), 10000));
		return field(http("/debug/smscode?mobile=" + mobile), "code");
	}

	static Activity await(Activity from) {
		assertTrue(from.getClass().getSimpleName() + " opened nothing: " + texts(from),
				waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 10000));
		return next(from);
	}

	static void waitShows(Activity a, String text) {
		assertTrue("no \"" + text + "\" in " + texts(a), waitUntil(() -> shows(a, text), 10000));
	}

	static void waitToast(String text) {
		assertTrue("no toast " + text + ": " + ShadowToast.getTextOfLatestToast(),
				waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(text), 10000));
	}

	/** Clicks the visible view showing this text (in the activity or a dialog). */
	static void clickText(Activity a, String text) {
		// Searches the touchable views under each root, including any dialog's window, and clicks
		// the first shown TextView whose text matches exactly.
		for (View r : roots(a)) for (View v : r.getTouchables())
			if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
				v.performClick();
				settle(0);
				return;
			}
		throw new AssertionError("no " + text + " in " + texts(a));
	}

	/** The last shown dialog of this type. */
	static <T extends Dialog> T dialog(Class<T> type) {
		// Walks from the newest shown dialog backwards and skips dismissed ones, so a dialog
		// closed earlier in the test is never returned.
		for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
			Dialog d = ShadowDialog.getShownDialogs().get(i);
			if (type.isInstance(d) && d.isShowing()) return type.cast(d);
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	static void clickDialog(int which) {
		// Presses a button of the newest showing AlertDialog, where which is a value such as
		// DialogInterface.BUTTON_POSITIVE.
		dialog(AlertDialog.class).getButton(which).performClick();
		settle(0);
	}

	/** The "my" tab of the home screen. */
	static MainActivity meTab() {
		MainActivity main = launch(MainActivity.class);
		click(main, R.id.rl_toolbar_more);
		// Gives the tab switch 300 ms to settle before the tab's views are used.
		settle(300);
		return main;
	}

	/** Signs in on the login screen's account tab. */
	static void signIn(Activity login, String user, String password) {
		click(login, R.id.tabLayout_putong);
		type(login, R.id.editUserEmail, user);
		type(login, R.id.editPassword, password);
		// Ticks both agreements and auto-logon before submitting.
		check(login, R.id.agree_protocol_cb, R.id.agree_buy_cb, R.id.boxAutologon);
		click(login, R.id.login);
	}

	/** Quick login with an SMS code from the "my" tab; a new number gets a new account. */
	static MainActivity quickLogin(String mobile) {
		MainActivity main = meTab();
		click(main, R.id.login_btn);
		Activity login = next(main);
		type(login, R.id.shoujiUser, mobile);
		check(login, R.id.agree_protocol_cb, R.id.agree_buy_cb);
		click(login, R.id.shouji_yanzheng);
		type(login, R.id.shoujiYanzhengma, sms(mobile));
		click(login, R.id.shouji_login);
		// Login is confirmed by the stored user becoming valid, and a fresh home is then opened so
		// the tab shows the logged-in state.
		assertTrue(waitUntil(() -> UserEntityBean.getInstance().isValid(), 10000));
		return meTab();
	}

	@Test
	public void loginScreen() {
		MainActivity main = meTab();
		click(main, R.id.collection);
		Activity login = next(main);
		assertTrue(login instanceof CLoginActivity);
		check(login, R.id.agree_protocol_cb, R.id.agree_buy_cb);
		// The third-party login button must end with the authorization-failed toast.
		click(login, R.id.login_zhifubao);
		waitToast("授权失败");
		// A seven-digit number is invalid, so asking for a code must show the error dialog.
		type(login, R.id.shoujiUser, "1380000");
		click(login, R.id.shouji_yanzheng);
		waitShows(login, "请输入正确手机号！");
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		signIn(login, "13800000001", "wrong1");
		// The first pass relies on signIn's click, and later passes click login again, so the
		// server sees three wrong passwords in a row.
		for (int i = 0; i < 3; i++) {
			if (i > 0) click(login, R.id.login);
			waitShows(login, "Wrong user name or password");
			clickDialog(DialogInterface.BUTTON_POSITIVE);
		}
		// the third failure asks for the picture code
		type(login, R.id.editPassword, "123456");
		captcha(login);
		assertTrue(waitUntil(() -> find(login, R.id.login) != null, 10000));
		click(login, R.id.login);
		Activity fav = await(login);
		assertTrue(fav instanceof CNewFavoriteActivity);
		assertTrue(UserEntityBean.getInstance().isValid());
		// The session must be kept in the user preferences while no password is stored.
		assertFalse(login.getSharedPreferences("user", 0).getString("usersession", "").isEmpty());
		assertFalse(login.getSharedPreferences("user", 0).contains("password"));
	}

	@Test
	public void thirdPartyBind() {
		Activity login = launch(CLoginActivity.class);
		check(login, R.id.agree_protocol_cb, R.id.agree_buy_cb);
		click(login, R.id.login_weixin);
		// Checked right after the click with no wait, so the cancel toast has to appear
		// synchronously.
		assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
		Intent i = new Intent().putExtra("unionid", "wx-u26").putExtra("openId", "wx-o26").putExtra("nickname", "Wei").putExtra("style", "5");
		// Opens the confirm screen directly with identity extras, and the nickname from those
		// extras must show.
		Activity confirm = launch(CConfirmBindPhoneNumberActivity.class, i);
		assertTrue(shows(confirm, "Wei"));
		click(confirm, R.id.bindphonenumber_btn);
		Activity bind = next(confirm);
		String mobile = "13900000026";
		type(bind, R.id.shoujiUser, mobile);
		click(bind, R.id.shouji_yanzheng);
		type(bind, R.id.shoujiYanzhengma, sms(mobile));
		click(bind, R.id.shouji_login);
		assertTrue(waitUntil(() -> UserEntityBean.getInstance().isValid(), 10000));
		Activity manage = launch(CThirdPartyAccountManageActivity.class);
		waitShows(manage, "已绑定");
		click(manage, R.id.weixinBtn);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		waitShows(manage, "立即绑定");
	}

	@Test
	public void register() {
		MainActivity main = meTab();
		click(main, R.id.login_btn);
		Activity login = next(main);
		click(login, R.id.toRegister);
		Activity reg = next(login);
		type(reg, R.id.text_verify_value, "1390000");
		type(reg, R.id.editPassword, "abc123");
		// the screen draws a picture code on create and again on resume: retry until the server accepts one
		for (int i = 0; i < 3 && find(reg, R.id.text_register) == null; i++) {
			captcha(reg);
			// Waits up to 3 seconds per try; after three tries the test goes on either way.
			waitUntil(() -> find(reg, R.id.text_register) != null, 3000);
		}
		click(reg, R.id.text_register);
		// The seven-digit number must be refused with a toast.
		waitToast("请输入有效的手机号！");
		String mobile = "13900000027";
		type(reg, R.id.text_verify_value, mobile);
		click(reg, R.id.text_register);
		Activity mob = await(reg);
		assertTrue(mob instanceof CRegisterMobileActivity);
		// Types a code that cannot match (111111 if the server sent 000000, otherwise 000000)
		// before entering the right one.
		type(mob, R.id.findbackyanzheng, "000000".equals(sms(mobile)) ? "111111" : "000000");
		click(mob, R.id.text_register);
		waitShows(mob, "Wrong verification code");
		type(mob, R.id.findbackyanzheng, sms(mobile));
		click(mob, R.id.text_register);
		assertTrue(waitUntil(() -> UserEntityBean.getInstance().isValid(), 10000));
		// log out in the settings, then log in with the new account
		main = meTab();
		click(main, R.id.setup);
		Activity settings = next(main);
		click(settings, R.id.btn_quit);
		assertTrue(waitUntil(() -> !UserEntityBean.getInstance().isValid(), 10000));
		main = meTab();
		click(main, R.id.login_btn);
		login = next(main);
		signIn(login, mobile, "abc123");
		assertTrue(waitUntil(() -> UserEntityBean.getInstance().isValid(), 10000));
		assertEquals(mobile, UserEntityBean.getInstance().getUsername());
	}

	@Test
	public void findPassword() {
		String mobile = "13900000028", reset = "step=reset&accountname=" + mobile + "&verifycode=";
		quickLogin(mobile);
		UserEntityBean.getInstance().clearUserData();
		Activity login = launch(CLoginActivity.class);
		click(login, R.id.tabLayout_putong);
		click(login, R.id.findbackpw);
		Activity h5 = next(login);
		// The find-password link opens a web page; web() comes from PromoShareLinkJobsTest.
		assertEquals(host() + "/tofindpassword", shadowOf(PromoShareLinkJobsTest.web(h5)).getLastLoadedUrl());
		// the page's form as a browser posts it: a wrong SMS code, a picture code used once already, then right
		assertTrue(findPw("step=send&accountname=" + mobile).contains("Code sent to 139****0028"));
		String code = sms(mobile), pic = picture();
		assertTrue(findPw(reset + ("000000".equals(code) ? "111111" : "000000") + "&password=first28&password2=first28" + pic).contains("Wrong SMS code."));
		// pic was already used by the previous post, so this one fails on the picture code even
		// though the SMS code is right. Each call to picture() draws a new code.
		assertTrue(findPw(reset + code + "&password=first28&password2=first28" + pic).contains("Wrong picture code"));
		assertTrue(findPw(reset + code + "&password=first28&password2=first28" + picture()).contains("Your password is changed"));
		// The same SMS code is accepted a second time, so the password ends as second28 and
		// first28 must fail below.
		assertTrue(findPw(reset + code + "&password=second28&password2=second28" + picture()).contains("Your password is changed"));
		signIn(login, mobile, "first28");
		waitShows(login, "Wrong user name or password");
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		type(login, R.id.editPassword, "second28");
		click(login, R.id.login);
		assertTrue(waitUntil(() -> UserEntityBean.getInstance().isValid(), 10000));
		// The app's own find-password screen is checked only as far as its input checks.
		Activity find = launch(CFindBackPwActivity.class);
		type(find, R.id.findbackpwcon, "13800000001");
		click(find, R.id.findbackpwbutton);
		waitShows(find, "获取验证码成功");
		type(find, R.id.findbackyanzheng, sms("13800000001"));
		captcha(find);
		click(find, R.id.findbackyanzhengbutton);
		Activity pw = await(find);
		assertTrue(pw instanceof PassWordActivity);
		click(pw, R.id.findpasswordbutton);
		waitShows(pw, "请输入密码！");
		type(pw, R.id.hqpassword, "abc123");
		type(pw, R.id.repeatpassword, "abc124");
		click(pw, R.id.findpasswordbutton);
		// Passwords that differ must be refused with the mismatch message.
		waitShows(pw, "两次输入密码不一致！");
	}

	@Test
	public void modifyPassword() {
		String mobile = "13900000029";
		MainActivity main = quickLogin(mobile);
		click(main, R.id.accountManager);
		Activity account = next(main);
		click(account, R.id.account_safe);
		Activity safe = next(account);
		click(safe, R.id.more_item_new_modify_passward);
		Activity choose = await(safe);
		assertTrue(choose instanceof CEditPassWordActivity);
		assertTrue(waitUntil(() -> find(choose, R.id.oldpw) != null, 10000));
		click(choose, R.id.oldpw);
		Activity verify = next(choose);
		click(verify, R.id.findbackpwbutton);
		// An empty picture code is refused first, then the wrong code abcd, and only then is the
		// right code typed.
		waitShows(verify, "请输入图片验证码！");
		type(verify, R.id.editImgYanzhengma, "abcd");
		click(verify, R.id.findbackpwbutton);
		waitShows(verify, "Wrong picture code");
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		captcha(verify);
		click(verify, R.id.findbackpwbutton);
		String code = sms(mobile);
		// Same trick as in register: a code certain to differ from the one the server sent.
		type(verify, R.id.findbackyanzheng, "000000".equals(code) ? "111111" : "000000");
		click(verify, R.id.findbackyanzhengbutton);
		waitShows(verify, "Wrong verification code");
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		// The picture code is entered again before retrying with the right SMS code.
		captcha(verify);
		type(verify, R.id.findbackyanzheng, code);
		click(verify, R.id.findbackyanzhengbutton);
		Activity pw = await(verify);
		type(pw, R.id.hqpassword, "new123");
		type(pw, R.id.repeatpassword, "new123");
		click(pw, R.id.findpasswordbutton);
		waitShows(pw, "操作成功，请重新登录");
		// Changing the password ends the session, so the user must already be invalid before the
		// dialog is closed.
		assertFalse(UserEntityBean.getInstance().isValid());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		Activity login = next(pw);
		signIn(login, mobile, "new123");
		assertTrue(waitUntil(() -> UserEntityBean.getInstance().isValid(), 10000));
	}

	@Test
	public void accountCenter() {
		MainActivity main = meTab();
		assertNotNull(find(main, R.id.login_btn));
		login();
		main = meTab();
		// After login() the tab must show the user's name and level and hide the login button.
		waitShows(main, "tester");
		assertNull(find(main, R.id.login_btn));
		assertTrue(shows(main, "Silver"));
		click(main, R.id.order);
		assertTrue(next(main) instanceof CMyOrderListActivity);
		// Screen code 108000 opens the screen that greets the logged-in user.
		main.startActivity("108000", 0, new Intent());
		Activity center = next(main);
		waitShows(center, "tester,欢迎您");
		click(center, R.id.textNext);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		waitShows(center, "注销成功");
		assertFalse(UserEntityBean.getInstance().isValid());
	}

	@Test
	public void profileAndSafety() {
		Activity a = launch(IndexActivity.class);
		// Walks from the splash to the home. It accepts the terms when that button is present,
		// pages the guide to index 3 and presses next, and waits up to 15 seconds for each next
		// screen.
		while (!(a instanceof MainActivity)) {
			Activity from = a;
			if (find(a, R.id.custom_pay_tv) != null) click(a, R.id.custom_pay_tv);
			if (a instanceof GuideActivity) {
				((ViewPager) a.findViewById(R.id.guide_ViewPager)).setCurrentItem(3);
				click(a, R.id.container_btn_next);
			}
			assertTrue(waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 15000));
			a = next(from);
		}
		MainActivity main = quickLogin("13900000031");
		click(main, R.id.accountManager);
		Activity account = next(main);
		waitShows(account, "13900000031");
		assertTrue(shows(account, "设置后不可修改"));
		click(account, R.id.more_item_new_gender);
		clickText(account, "男");
		waitShows(account, "男");
		click(account, R.id.more_item_new_birth);
		DatePickerDialog date = dialog(DatePickerDialog.class);
		// DatePicker months count from 0, so month 5 shows as June and the screen must read
		// 1995-6-18.
		date.updateDate(1995, 5, 18);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		waitShows(account, "1995-6-18");
		click(account, R.id.more_item_new_area);
		// The area is chosen in two steps, from the first list and then the second; the expected
		// text is both first items joined by a space.
		String area = dialog(AlertDialog.class).getListView().getAdapter().getItem(0) + " ";
		shadowOf(dialog(AlertDialog.class)).clickOnItem(0);
		area += dialog(AlertDialog.class).getListView().getAdapter().getItem(0);
		shadowOf(dialog(AlertDialog.class)).clickOnItem(0);
		waitShows(account, area);
		// A freshly opened account screen must load the same values, which shows they were saved
		// and not only displayed.
		Activity again = launch(CMyAccountActivity.class);
		waitShows(again, area);
		assertTrue(shows(again, "男") && shows(again, "1995-6-18"));
		click(account, R.id.account_safe);
		Activity safe = next(account);
		click(safe, R.id.account_management);
		Activity third = next(safe);
		waitShows(third, "立即绑定");
		click(safe, R.id.safe_center);
		Activity center = next(safe);
		click(center, R.id.account_logout);
		Activity destroy = next(center);
		waitShows(destroy, "不再使用");
		click(destroy, R.id.account_logout_cause_next_bt);
		// Next without a reason must be refused with a toast; ticking one reason lets the flow go
		// on.
		waitToast("请选择原因");
		check(destroy, R.id.chb_mobile);
		click(destroy, R.id.account_logout_cause_next_bt);
		assertTrue(waitUntil(() -> find(destroy, R.id.account_logout_should_konw_bt) != null, 10000));
		click(destroy, R.id.account_logout_should_konw_bt);
		assertTrue(waitUntil(() -> find(destroy, R.id.account_logout_yes_bt) != null, 10000));
		click(destroy, R.id.account_logout_yes_bt);
		waitToast("请同意注销协议");
		check(destroy, R.id.account_logout_agreement_cb);
		click(destroy, R.id.account_logout_yes_bt);
		assertTrue(waitUntil(() -> find(destroy, R.id.send_check_code_bt) != null, 10000));
		click(destroy, R.id.send_check_code_bt);
		type(destroy, R.id.check_code_et, sms("13900000031"));
		click(destroy, R.id.check_code_submit_bt);
		waitShows(destroy, "注销成功");
		assertFalse(UserEntityBean.getInstance().isValid());
	}

	@Test
	public void bindPhone() {
		String mobile = "13900000032", newMobile = "13900000132";
		MainActivity main = quickLogin(mobile);
		main.startActivity("108000", 0, new Intent());
		Activity center = next(main);
		waitShows(center, "修改已绑定手机号");
		click(center, R.id.rl_bing);
		Activity way = next(center);
		click(way, R.id.oldpw);
		Activity id = next(way);
		// The verify screen masks the bound number, showing 13900000032 as 139****0032.
		assertTrue(shows(id, "139****0032"));
		captcha(id);
		click(id, R.id.findbackpwbutton);
		type(id, R.id.findbackyanzheng, sms(mobile));
		click(id, R.id.findbackyanzhengbutton);
		Activity bind = await(id);
		assertTrue(bind instanceof CBindMobileActivity);
		click(bind, R.id.getYanzheng);
		waitShows(bind, "手机号码不能为空");
		type(bind, R.id.mobile, newMobile);
		captcha(bind);
		click(bind, R.id.getYanzheng);
		type(bind, R.id.findbackyanzheng, sms(newMobile));
		click(bind, R.id.binding);
		Activity result = await(bind);
		assertTrue(result instanceof CBindResultActivity);
		waitShows(result, "Phone bound");
		Activity scan = launch(CScanningIDActivity.class, new Intent().putExtra("idtype", "fornt"));
		assertTrue(shows(scan, "扫描身份证人像面"));
		// The two numbers differ only in their last character, and only the first must pass the
		// check.
		assertTrue(IdCardUtil.isIdCardNumber("11010519491231002X"));
		assertFalse(IdCardUtil.isIdCardNumber("110105194912310021"));
	}
}
