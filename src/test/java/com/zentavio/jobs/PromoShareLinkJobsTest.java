/*
 * Robolectric tests of the promotion screens: flash sales and their reminders, reservations, group
 * buys, sharing, shaking the phone, web pages with the JavaScript bridge, and links into the app.
 * The helpers search the window's view tree by type or by shown text (all, lists, withText, tap),
 * so the tests need no list positions. Expected values such as countdown hours, alarm times and
 * SMS codes are derived from the test server's own responses through http. Every test starts
 * logged out and logs in where it needs to, and countdowns are advanced by idling the main looper.
 */
package com.zentavio.jobs;

import static com.zentavio.ShopTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.zentavio.IndexActivity;
import com.zentavio.R;
import com.zentavio.ShopTestSupport;
import com.zentavio.activity.*;
import com.zentavio.adapter.CSecKillAdapter;
import com.zentavio.bean.MyReserveListBean;
import com.zentavio.bean.SecKillListBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.ParserFactory;
import com.zentavio.tools.JsBridge;
import com.zentavio.tools.MyApplication;
import com.zentavio.tools.PrefsUtils2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

@RunWith(ShopTestSupport.Runner.class)
public class PromoShareLinkJobsTest {

	/**
	 * Runs before each test, so leftover login state from another test cannot change which path a
	 * screen takes.
	 */
	@Before
	public void loggedOut() {
		UserEntityBean.getInstance().clearUserData();
	}

	/**
	 * Walks the tree depth-first, adding v itself before its children, and returns the same list
	 * it filled, so callers pass a fresh list.
	 */
	static <T extends View> List<T> all(View v, Class<T> type, List<T> out) {
		if (type.isInstance(v)) out.add(type.cast(v));
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), type, out);
		return out;
	}

	static List<ListView> lists(Activity a) {
		// Starts at the decor view, so every list in the window is found, including ones inside
		// pagers and tabs.
		return all(a.getWindow().getDecorView(), ListView.class, new ArrayList<>());
	}

	/** Clicks the seckill list's row of the named product (list positions are one past the items). */
	static void clickRow(Activity a, String name) {
		for (ListView l : lists(a)) {
			// Only lists whose adapter is a wrapper around a CSecKillAdapter are searched. The row
			// position is offset by one because the wrapper takes position 0.
			if (!(l.getAdapter() instanceof WrapperListAdapter) || !(((WrapperListAdapter) l.getAdapter()).getWrappedAdapter() instanceof CSecKillAdapter)) continue;
			List<SecKillListBean.ItemData> items = ((CSecKillAdapter) ((WrapperListAdapter) l.getAdapter()).getWrappedAdapter()).items;
			for (int p = 0; p < items.size(); p++)
				if (name.equals(items.get(p).commodityName)) {
					l.performItemClick(null, p + 1, 0);
					settle(0);
					return;
				}
		}
		// Reached when no such list holds a product of that name.
		throw new AssertionError("no row " + name);
	}

	static View withText(Activity a, String text) {
		// Only visible text views with exactly equal text count, and the first match wins. The
		// failure message lists every text on screen.
		for (View r : roots(a)) for (TextView t : all(r, TextView.class, new ArrayList<>()))
			if (t.isShown() && t.getText().toString().equals(text)) return t;
		throw new AssertionError("no " + text + " in " + texts(a));
	}

	static void tap(Activity a, String text) {
		View v = withText(a, text);
		while (!v.isClickable() && !(v.getParent() instanceof AdapterView) && v.getParent() instanceof View) v = (View) v.getParent();
		if (v.getParent() instanceof AdapterView) {
			AdapterView<?> l = (AdapterView<?>) v.getParent();
			l.performItemClick(v, l.getPositionForView(v), 0);
		} else v.performClick();
		settle(0);
	}

	static void waitShows(Activity a, String text) {
		assertTrue("no " + text + " in " + texts(a), waitUntil(() -> shows(a, text), 10000));
	}

	static long secKillLeftTime() {
		// Takes the first remaining-seconds value in the server's flash-sale list.
		Matcher m = Pattern.compile("\"secKillLeftTime\":(\\d+)").matcher(http("/v_1.8/secKillList"));
		assertTrue(m.find());
		return Long.parseLong(m.group(1));
	}

	/** Asserts the countdown of these hour, minute and second views runs: not 00:00:00 and lower a second later. */
	static void ticks(Activity a, int h, int m, int s) {
		assertTrue(waitUntil(() -> {
			// Each poll advances the main looper by 100 ms so the countdown's delayed updates run.
			// Polling stops once the second view exists and the time is no longer all zeros.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return find(a, s) != null && !clock(a, h, m, s).equals("000000");
		}, 10000));
		String t = clock(a, h, m, s);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The digit strings are compared as strings, so "012345" against "012344" counts as lower.
		// This holds only while both readings have the same number of digits.
		assertTrue(t, t.compareTo(clock(a, h, m, s)) > 0);
	}

	static String clock(Activity a, int... ids) {
		String t = "";
		// Concatenates the views' texts in argument order. For example "01", "23" and "45" give
		// "012345".
		for (int id : ids) t += ((TextView) find(a, id)).getText();
		return t;
	}

	@Test
	public void seckillAndUBuy() throws Exception {
		MainActivity main = toHome(false);
		// the home's style 28 module: a half per seckill channel; Shoes & bags opens the seckill tabs on its channel
		for (ListView l : lists(main)) l.setSelection(l.getCount() - 1);
		assertTrue(waitUntil(() -> find(main, R.id.rightSkuLayout) != null, 10000));
		ticks(main, R.id.leftHourView, R.id.leftMinuteView, R.id.leftSecondView);
		click(main, R.id.rightSkuLayout);
		SeckillActivity tabs = (SeckillActivity) next(main);
		// The Shoes & bags half opens the flash-sale tabs with channel id "2".
		assertEquals("2", tabs.getIntent().getStringExtra("seckillid"));
		assertTrue(waitUntil(() -> tabs.getUbuyListBean() != null, 10000));
		assertEquals("Runner flash sale", tabs.getUbuyListBean().startingList.get(0).secKillDes);
		TabHost host = tabs.findViewById(android.R.id.tabhost);
		host.setCurrentTab(1);
		waitShows(tabs, "Brisk Tempo Runner");
		assertEquals(95, find(tabs, R.id.hot).getLayoutParams().width); // 310 of 323 sold: hotNum 10, the 95 % bar of 100
		assertTrue(shows(tabs, "距离结束仅剩"));
		assertFalse(shows(tabs, "Aurora Winter Boot"));
		host.setCurrentTab(0);
		waitShows(tabs, "Aurora Winter Boot");
		assertFalse(shows(tabs, "Brisk Tempo Runner"));
		List<String> hot = texts(tabs).stream().filter(t -> t.startsWith("热销指数")).collect(Collectors.toList());
		// Every hot-index label must hold a whole percentage from 1 to 100.
		assertTrue(hot.toString(), !hot.isEmpty() && hot.stream().allMatch(t -> t.matches("热销指数([1-9]\\d?|100)%")));
		host.setCurrentTab(2);
		settle(0);
		assertEquals("Sports", ((TextView) tabs.findViewById(R.id.title)).getText().toString());
		assertTrue(waitUntil(() -> { // the coming session's coupon row: its hot index hidden with hot_layout
			for (ListView l : lists(tabs)) l.setSelection(l.getCount() - 1);
			return shows(tabs, "提醒我");
		}, 10000));
		// No hot index may be shown on the coming session's row.
		assertFalse(shows(tabs, "热销指数"));

		((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
		// The pager's second page holds the home's flash-sale entry. Its lists are scrolled until
		// the "more" link appears.
		assertTrue(waitUntil(() -> {
			for (ListView l : lists(main)) l.setSelection(l.getCount() - 1);
			return shows(main, "更多 >");
		}, 10000));
		ticks(main, R.id.item1Hour, R.id.item1Minute, R.id.item1Second);
		click(main, R.id.top_layout);
		Activity sk = next(main);
		assertTrue(String.valueOf(sk), sk instanceof CSecKillActivity);
		waitShows(sk, "Noon flash sale");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Hours are taken from the server's remaining seconds. For example, 7300 s gives 2, and
		// the screen may show 2 or 1, because an hour boundary can pass between the server read
		// and the screen update.
		long h = secKillLeftTime() / 3600;
		assertTrue(texts(sk).toString(), waitUntil(() -> shows(sk, String.format("%02d :", h)) || shows(sk, String.format("%02d :", h - 1)), 10000));
		// As a guest, the grab button sends the user to login.
		tap(sk, "马上抢");
		assertTrue(next(sk) instanceof CLoginActivity);
		login();
		Activity sk2 = launch(CSecKillActivity.class);
		waitShows(sk2, "Noon flash sale");
		tap(sk2, "马上抢");
		assertTrue(waitUntil(() -> "Coupon received: 50 off 499".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// The row is found by product name, and the detail it opens must carry that product's id.
		clickRow(sk2, "Aurora Winter Boot");
		Activity detail = next(sk2);
		assertEquals("100201", detail.getIntent().getStringExtra("product_id"));
		waitShows(detail, "¥399.00");
		waitShows(detail, "距结束仅剩0天");

		Activity ubuy = launch(CUBuyActivity.class);
		waitShows(ubuy, "Noon flash sale");
		// Scrolling to the end gets the later session's rows bound.
		for (ListView l : lists(ubuy)) l.setSelection(l.getCount() - 1);
		waitShows(ubuy, "Tomorrow's flash sale");
		tap(ubuy, "提醒我");
		ShadowAlarmManager am = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = am.getNextScheduledAlarm();
		Matcher start = Pattern.compile("\"secKillStartTime\":\"([^\"]+ 10:00:00)\"").matcher(http("/v_1.8/secKillList"));
		assertTrue(start.find());
		// The reminder alarm is set 180000 ms (three minutes) before the first 10:00:00 start in
		// the server's list, parsed in the default time zone.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(start.group(1)).getTime() - 180000, alarm.getTriggerAtMs());
		waitShows(ubuy, "取消提醒");
		// Alarms never fire on their own in the shadow, so the pending intent's saved broadcast is
		// sent by hand and must post exactly one notification.
		RuntimeEnvironment.getApplication().sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
		ShadowNotificationManager nm = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
		assertTrue(waitUntil(() -> nm.size() == 1, 10000));
		tap(ubuy, "取消提醒");
		// Cancelling the reminder removes the scheduled alarm.
		assertNull(am.getNextScheduledAlarm());

		// The page code "127000" opens the flash-sale detail for the given product.
		main.startActivity("127000", 0, new Intent().putExtra("product_id", "100201"));
		Activity sd = next(main);
		assertTrue(sd instanceof CSeckillDetailActivity);
		// Waits for the view with that id to become enabled.
		assertTrue(waitUntil(() -> sd.findViewById(106051).isEnabled(), 10000));

		login("nophone", "123456"); // no phone bound: the reservation asks for a code
		Activity appointed = launch(CNewProductDetail.class, new Intent().putExtra("product_id", "200102"));
		assertTrue(waitUntil(() -> find(appointed, R.id.appointment_now) != null, 10000));
		// With only the reserve button in the footer, the other footer state is absent.
		assertNull(find(appointed, R.id.appointment_over)); // status 1: the footer shows only "Appointment now"
		click(appointed, R.id.appointment_now);
		assertTrue(waitUntil(() -> shadowOf(appointed.getApplication()).getLatestPopupWindow() != null, 10000));
		View pop = shadowOf(appointed.getApplication()).getLatestPopupWindow().getContentView();
		((TextView) pop.findViewById(R.id.mobileEdit)).setText("13900000028");
		pop.findViewById(R.id.getYanzhengBtn).performClick();
		waitShows(appointed, "获取验证码成功");
		assertTrue(waitUntil(() -> ((TextView) pop.findViewById(R.id.getYanzhengBtn)).getText().toString().matches("获取验证码（\\d+）"), 10000));
		// The code comes from the server's debug endpoint, by cutting the "code" value out of the
		// response.
		String code = http("/debug/smscode?mobile=13900000028").replaceAll(".*\"code\":\"(\\d+)\".*", "$1");
		((TextView) pop.findViewById(R.id.yanzhengEdit)).setText(code.equals("000000") ? "111111" : "000000");
		pop.findViewById(R.id.okYanzhengBtn).performClick();
		waitShows(appointed, "Wrong verification code");
		((TextView) pop.findViewById(R.id.yanzhengEdit)).setText(code);
		pop.findViewById(R.id.okYanzhengBtn).performClick();
		waitShows(appointed, "Reserved");
		tap(appointed, "查看我的预约");
		Activity mine = next(appointed);
		assertTrue(mine instanceof MyReserveListActivity);
		waitShows(mine, "Brisk Tempo Runner");
		click(appointed, R.id.appointment_now);
		// A second reservation of the same product is refused.
		waitShows(appointed, "Already reserved");
		// The page code "108000" opens the user centre, whose reservation entry must list the same
		// product.
		main.startActivity("108000", 0, new Intent());
		Activity center = next(main);
		click(center, R.id.my_yuyue_re);
		Activity reserved = next(center);
		assertTrue(reserved instanceof MyReserveListActivity);
		waitShows(reserved, "Brisk Tempo Runner");
		assertTrue(shows(reserved, " 10:00:00开放购买") && find(reserved, R.id.text_product_input_shopcar) == null); // its sale opens in 3 days: no button yet
	}

	/** Reservations of one page: a pull-up at the list's end loads no further page, each is listed once. */
	@Test
	public void reservationsOfOnePage() {
		login();
		// A reservation is created first, so the list has at least one row before it is scrolled
		// to its end.
		OrderJobsTest.post("/appointmentImmediately?productid=200102");
		Activity mine = launch(MyReserveListActivity.class);
		waitShows(mine, "Brisk Tempo Runner");
		View pull = mine.findViewById(R.id.myreserveList);
		ListView l = (ListView) pull.findViewById(android.R.id.list);
		int rows = l.getCount();
		l.setSelection(rows - 1);
		settle(0);
		com.zentavio.rules.WidgetRulesTest.pullUp(pull);
		settle(2000);
		// After the pull-up and a 2 s settle, the row count must be unchanged.
		assertEquals(rows, l.getCount());
	}

	@Test
	public void noReservationsYet() throws Exception {
		// A response with only "flag" 0 must parse to an empty, non-null reservation list.
		MyReserveListBean none = (MyReserveListBean) ParserFactory.getParser(201407).parse(null, "{\"flag\":\"0\"}");
		assertTrue(none.getReserveList().isEmpty());
	}

	@Test
	public void groupBuy() {
		login();
		MainActivity main = launch(MainActivity.class);
		main.startActivity("109100", 0, new Intent());
		Activity list = next(main);
		assertTrue(list instanceof CGrouponListActivity);
		waitShows(list, "Cedar Canvas Tote");
		click(list, R.id.layout_activity_rules);
		WebView rules = all(list.getWindow().getDecorView(), WebView.class, new ArrayList<>()).get(0);
		// The rules link loads the server's static rules page into the first web view in the
		// window.
		assertEquals(host() + "/static/grouponrules.html", shadowOf(rules).getLastLoadedUrl());
		// the next group-buy: its sale reminder from the list, then from its page
		click(list, R.id.layout_next_ecast);
		waitShows(list, "Aurora Cloud Sneaker");
		// The greedy .* makes this take the last "start_time" after "next":[ in the response, and
		// the list must show that same time.
		Matcher start = Pattern.compile("\"next\":\\[.*\"start_time\":\"([^\"]+)\"").matcher(http("/v_1.8/groupon"));
		assertTrue(start.find());
		assertTrue(shows(list, start.group(1)));
		tap(list, "开售提醒");
		ShadowAlarmManager am = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
		assertNotNull(am.getNextScheduledAlarm());
		tap(list, "Aurora Cloud Sneaker");
		Activity soon = next(list);
		assertTrue(soon instanceof CGrouponDetailActivity);
		waitShows(soon, "开售时间：" + start.group(1));
		assertEquals("取消提醒", ((TextView) soon.findViewById(R.id.button_groupon_itembtn)).getText().toString());
		click(soon, R.id.button_groupon_itembtn);
		assertEquals("开售提醒", ((TextView) soon.findViewById(R.id.button_groupon_itembtn)).getText().toString());
		// Cancelling on the detail page also removes the alarm set from the list.
		assertNull(am.getNextScheduledAlarm());
		click(soon, R.id.button_groupon_itembtn); // the reminder is set again from the same page
		assertNotNull(am.getNextScheduledAlarm());
		click(list, R.id.layout_underway);
		tap(list, "Cedar Canvas Tote");
		Activity detail = next(list);
		assertTrue(detail instanceof CGrouponDetailActivity);
		// The price shown comes from the server's group-buy data.
		waitShows(detail, "￥143.10");
		assertTrue(shows(detail, "已经有"));
		((AdapterView<?>) detail.findViewById(R.id.gallery_product)).performItemClick(null, 1, 0);
		Activity big = next(detail);
		assertTrue(big instanceof CLargePictureActivity);
		// The large-picture gallery holds 3 images.
		assertEquals(3, ((AdapterView<?>) big.findViewById(R.id.fg_gallery)).getCount());
		click(detail, R.id.button_groupon_itembtn);
		// Buying before a size is chosen shows a dialog, which is dismissed so the next dialog is
		// the latest.
		assertTrue(shows(detail, "请选择相应的尺码"));
		ShadowDialog.getLatestDialog().dismiss();
		click(detail, R.id.text_product_size);
		tap(detail, "One size");
		TextView count = detail.findViewById(R.id.edit_product_number);
		count.setText("4");
		click(detail, R.id.button_groupon_itembtn);
		assertTrue(shows(detail, "每日同款限购3件"));
		// A count of 4 is refused with a dialog, and the field is clamped to 3.
		assertEquals("3", count.getText().toString());
		ShadowDialog.getLatestDialog().dismiss();
		count.setText("1");
		click(detail, R.id.button_groupon_itembtn);
		Activity pay = next(detail);
		assertTrue(String.valueOf(pay), pay instanceof CPaymentActivity);
		// Buying 1 opens payment at the group price.
		waitShows(pay, "143.10");
		// the list's "buy" button: the size pop-up's checkout sends type 3 and no group id
		tap(list, "购买");
		Activity pop = next(list);
		assertTrue(pop instanceof CPopProductDetailActivity);
		waitShows(pop, "One size");
		((TextView) pop.findViewById(R.id.edit_product_number)).setText("1");
		click(pop, R.id.text_input_shopcar);
		Activity popPay = next(pop);
		waitShows(popPay, "143.10");
	}

	static Activity shareFrom(Activity a, int button, int option) {
		// The first click opens the share panel, and the second picks an option in it. The same
		// activity is returned so calls can be chained.
		click(a, button);
		click(a, option);
		return a;
	}

	@Test
	public void share() {
		Application app = RuntimeEnvironment.getApplication();
		// Storage permissions are granted up front so the image-saving paths are not stopped by a
		// permission request.
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		MainActivity main = launch(MainActivity.class);
		// The codes "1005" and "401" open the activity page for id 401.
		main.baseStartActivity("1005", "401", 0);
		Activity active = next(main);
		assertTrue(active instanceof AHomeSecendActivity);
		waitShows(active, "Aurora Cloud Sneaker");
		shareFrom(active, R.id.textNextSecond, R.id.weixinBtn);
		String cancelled = app.getString(R.string.errcode_cancel);
		// The WeChat option ends with the app's "cancelled" error text as a toast.
		assertTrue(waitUntil(() -> cancelled.equals(ShadowToast.getTextOfLatestToast()), 10000));
		shareFrom(active, R.id.textNextSecond, R.id.copyBtn);
		ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copying puts the share page URL with id 401 on the clipboard.
		assertTrue(waitUntil(() -> cm.hasPrimaryClip() && cm.getPrimaryClip().getItemAt(0).getText().toString().equals(host() + "/static/share.html?id=401"), 10000));
		shareFrom(active, R.id.textNextSecond, R.id.qzoneBtn);
		Activity longImage = next(active);
		assertTrue(longImage instanceof LongImage4HomeSecondActivity);
		assertEquals("Spring sale", ((TextView) longImage.findViewById(R.id.titile_tv)).getText().toString());
		// The long-image screen must have a QR-code drawable set.
		assertNotNull(((ImageView) longImage.findViewById(R.id.product_qcode)).getDrawable());

		Activity product = launch(CNewProductDetails.class, new Intent().putExtra("product_id", "100101"));
		waitShows(product, "Aurora Cloud Sneaker");
		shareFrom(product, R.id.shareBtn, R.id.qzoneBtn);
		Activity sImage = next(product);
		assertTrue(sImage instanceof SaveProductLongImageSActivity);
		waitShows(sImage, "Aurora Cloud Sneaker");
		ContentResolver cr = app.getContentResolver();
		// Inserts into the media store get id 1, and writes to that image URI go to an in-memory
		// stream, so the save path can finish.
		shadowOf(cr).setNextDatabaseIdForInserts(0);
		shadowOf(cr).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), new ByteArrayOutputStream());
		File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		click(sImage, R.id.saveBtn);
		// The first save fails while the DCIM folder is missing. The folder is then created, and
		// the second save must write exactly one file under DCIM/Camera.
		assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
		settle(600);
		camera.getParentFile().mkdirs();
		click(sImage, R.id.saveBtn);
		assertEquals("图片已保存到手机相册", ShadowToast.getTextOfLatestToast());
		assertEquals(1, camera.list().length);
		Activity plus = launch(SaveProductLongImageSActivity.class, new Intent().putExtra("commodityNo", "100101").putExtra("PriceValue", "159.00").putExtra("Price1Value", "199.00").putExtra("Price4Value", "149.00"));
		// With all three prices given, the plus-price field shows the "Price4Value" value.
		assertEquals("149.00", ((TextView) plus.findViewById(R.id.tv_plus_price)).getText().toString());

		Activity lImage = launch(SaveProductLongImageActivity.class, new Intent().putExtra("commodityNo", "100101"));
		WebView web = lImage.findViewById(R.id.web);
		// The web view must load the server's long image for product 100101.
		assertTrue(waitUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith(host() + "/img/long_100101.png"), 10000));

		Bundle weibo = new Bundle();
		weibo.putString("content", "Aurora Cloud Sneaker ");
		weibo.putString("hyperlink", host() + "/p-100101");
		Activity sina = launch(ShareActivity.class, new Intent().putExtra("bundle", weibo));
		click(sina, R.id.submitBtn);
		assertEquals("请登录", ShadowToast.getTextOfLatestToast());
		// A guest submit is refused before any progress text appears.
		assertFalse(shows(sina, "请稍候..."));
		Activity myShare = launch(CMyShareActivity.class, new Intent().putExtra("product_name", "Aurora Cloud Sneaker").putExtra("product_url", host() + "/p-100101"));
		Intent oauth = shadowOf(myShare).getNextStartedActivity();
		assertEquals(CSinaWebViewActivity.class.getName(), oauth.getComponent().getClassName());
		// A cancelled sign-in result leaves the share screen showing it is not signed in to Weibo.
		shadowOf(myShare).receiveResult(oauth, Activity.RESULT_CANCELED, null);
		assertTrue(shows(myShare, "未登录微博"));
	}

	/** The sign-in page returns a verifier, but no token is had: the share stays signed out and "send" asks to sign in again. */
	@Test
	public void shareSignInWithoutAToken() {
		Activity myShare = launch(CMyShareActivity.class, new Intent().putExtra("product_name", "Aurora Cloud Sneaker"));
		Intent oauth = shadowOf(myShare).getNextStartedActivity();
		// Result code 999 carries only a verifier. Sending afterwards must restart sign-in instead
		// of finishing the screen.
		shadowOf(myShare).receiveResult(oauth, 999, new Intent().putExtra("oauth_verifier", "v1"));
		click(myShare, R.id.textNext);
		settle(500);
		assertFalse(myShare.isFinishing());
		assertEquals(CSinaWebViewActivity.class.getName(), shadowOf(myShare).getNextStartedActivity().getComponent().getClassName());
	}

	/** Shakes the phone: two accelerometer samples 100 ms apart, 50 m/s² apart. */
	static View shake(SensorManager sm, Sensor acc) {
		// A zero sample followed 100 ms later by one at 50 on the x axis. The wait then requires
		// the latest popup to exist and to be showing.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] {0, 0, 0}).build());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		settle(100);
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] {50, 0, 0}).build());
		assertTrue(waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
				&& shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing(), 10000));
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	@Test
	public void shake() {
		Application app = RuntimeEnvironment.getApplication();
		SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).addSensor(acc);
		// A guest opening the shake screen is sent to login.
		assertTrue(next(launch(ShakeActivity.class)) instanceof CLoginActivity);
		login();
		Activity shake = launch(ShakeActivity.class);
		waitShows(shake, "Shake your phone once a day for a deal.");
		View pop = shake(sm, acc);
		// A shake that finds a product also starts the vibrator.
		assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		String name = ((TextView) pop.findViewById(R.id.shake_commodity_name)).getText().toString();
		// The product may be any one of three, so only the name's brand word is checked.
		assertTrue(name, name.matches("(Aurora|Brisk|Cedar) .+"));
		assertEquals("Price：", ((TextView) pop.findViewById(R.id.tv_shake_type)).getText().toString());
		pop.findViewById(R.id.shake_look).performClick();
		Activity product = next(shake);
		assertTrue(product instanceof CNewProductDetails);
		waitShows(product, name);

		Activity second = launch(ShakeSecondActivity.class);
		waitShows(second, "Shake your phone once a day for a deal.");
		View pop2 = shake(sm, acc);
		// The second shake screen's popup shows a price starting with the currency sign.
		assertTrue(((TextView) pop2.findViewById(R.id.tv_shake_type_price)).getText().toString().startsWith("￥"));
	}

	static WebView web(Activity a) {
		// Returns the first web view found depth-first in the window, and throws if there is none.
		return all(a.getWindow().getDecorView(), WebView.class, new ArrayList<>()).get(0);
	}

	static String dialed(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		// The started intent must be a dial action, and its tel: URI is returned for comparison.
		assertEquals(Intent.ACTION_DIAL, i.getAction());
		return i.getData().toString();
	}

	@Test
	public void webPagesAndCustomerService() {
		MainActivity main = launch(MainActivity.class);
		String page = host() + "/static/helpcenter.html";
		// The code "9" opens the URL in the in-app browser.
		main.baseStartActivity("9", page, 0);
		Activity h5 = next(main);
		assertTrue(h5 instanceof Html5Activity);
		assertEquals(page, shadowOf(web(h5)).getLastLoadedUrl());
		assertTrue(http(page.substring(host().length())).contains("Help center"));
		// The bridge registered under the name "YGApp" is called directly, as page script would.
		// Setting the title must update the toolbar.
		JsBridge js = (JsBridge) shadowOf(web(h5)).getJavascriptInterface("YGApp");
		js.setAppTitle("Help center");
		assertTrue(waitUntil(() -> "Help center".equals(((TextView) h5.findViewById(R.id.title)).getText().toString()), 10000));

		Activity needsLogin = launch(Html5Activity.class, new Intent().putExtra("url", host() + "/toLogin.sc"));
		assertTrue(next(needsLogin) instanceof CLoginActivity);
		// For a guest, that login URL opens the login screen and closes the web screen.
		assertTrue(needsLogin.isFinishing());
		Activity popup = launch(DialogActivity.class, new Intent().putExtra("url", host() + "/toLogin.sc"));
		assertTrue(next(popup) instanceof CLoginActivity);

		login();
		Activity h5In = launch(Html5Activity.class, new Intent().putExtra("url", host() + "/toLogin.sc"));
		// Once logged in, the same URL loads normally.
		assertEquals(host() + "/toLogin.sc", shadowOf(web(h5In)).getLastLoadedUrl());
		((JsBridge) shadowOf(web(h5In)).getJavascriptInterface("YGApp")).toAppAddress();
		// The bridge's address call opens the address list.
		assertTrue(next(h5In) instanceof CAddressListActivity);

		Activity faq = launch(CFaqActivity.class, new Intent().putExtra("productid", "100101"));
		waitShows(faq, "Does it run small?");
		assertTrue(shows(faq, "It is true to size."));

		Activity tel = launch(CSiteTelActivity.class);
		click(tel, R.id.linCallOne);
		// The first hotline row dials its number directly, with no confirm dialog.
		assertEquals("tel:4000000001", dialed(tel));

		main = launch(MainActivity.class);
		click(main, R.id.rl_toolbar_more);
		click(main, R.id.contactCustomerService);
		Activity contact = next(main);
		assertTrue(contact instanceof CContactCustomerActivity);
		waitShows(contact, "Local shop");
		assertTrue(shows(contact, "客服热线：400-000-0000"));
		click(contact, R.id.more_item_custcomer_phone);
		// The hotline opens a confirm dialog, and only after confirming does the dial start.
		tap(contact, "确定");
		assertEquals("tel:400-000-0000", dialed(contact));

		Activity wechat = launch(CContactCustomerWechatActivity.class);
		// The WeChat contact screen shows the account id and the shop name.
		waitShows(wechat, "shop_local");
		assertTrue(shows(wechat, "Local shop"));
	}

	@Test
	public void productDeepLink() {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.shop.example/product/sku-s1-100101.shtml")).addCategory(Intent.CATEGORY_BROWSABLE);
		ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
		assertEquals(DeeplinkActivity.class.getName(), ri.activityInfo.name);
		Activity deeplink = launch(DeeplinkActivity.class, link);
		Activity product = next(deeplink);
		assertTrue(product instanceof CNewProductDetail);
		assertEquals("100101", product.getIntent().getStringExtra("product_id"));
		// Links of this form mark the opened product with the "comefromEvnolia" flag.
		assertTrue(product.getIntent().getBooleanExtra("comefromEvnolia", false));
		waitShows(product, "Aurora Cloud Sneaker");
		// The server must record the opened link in its tracking log.
		assertTrue(waitUntil(() -> http("/debug/track").contains("sku-s1-100101.shtml"), 10000));
	}

	@Test
	public void browserLinkIntoSplash() {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zentavio://open?type=1007&type_argu=200101")).addCategory(Intent.CATEGORY_BROWSABLE);
		assertEquals(IndexActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
		Activity a = launch(IndexActivity.class, link);
		// The splash screen's extra button is clicked only if it is shown.
		if (find(a, R.id.custom_pay_tv) != null) click(a, R.id.custom_pay_tv);
		// Follows each started activity in turn, paging a guide to its fourth page and pressing
		// next, until MainActivity is reached. Each step allows 15 s.
		while (!(a instanceof MainActivity)) {
			Activity from = a;
			if (a instanceof GuideActivity) {
				((ViewPager) a.findViewById(R.id.guide_ViewPager)).setCurrentItem(3);
				click(a, R.id.container_btn_next);
			}
			assertTrue(waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 15000));
			a = next(from);
		}
		Activity product = next(a);
		assertTrue(String.valueOf(product), product instanceof CNewProductDetails);
		waitShows(product, "Brisk Tempo Runner");
		// Once MainActivity has opened the linked product, MyApplication.type is null again.
		assertNull(MyApplication.type);

		launch(IndexActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("zentavio://open?utmSource=mail&cpsdata=c1&utmAid=a9")));
		// Campaign parameters in the link are saved to preferences, and no product type is set.
		assertEquals("mail", PrefsUtils2.loadString("utmSource", ""));
		assertEquals("c1", PrefsUtils2.loadString("cpsdata", ""));
		assertEquals("a9", PrefsUtils2.loadString("utmAid", ""));
		assertNull(MyApplication.type);
	}
}
