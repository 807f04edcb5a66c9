/*
 * Robolectric tests cover placing, paying, cancelling and re-buying orders, invoices, logistics,
 * and after-sale returns, exchanges and their records, working through the real screens. Every
 * test is signed in before it runs and the user data is cleared after. Orders come from the seed
 * data or from unpaidOrder, which calls the server directly with the session header. Rows are
 * found by recursive walks over shown views; in the order list the walk is limited to the pager's
 * current page. Pickers are driven by touch events and Robolectric's dialog shadow, and expect
 * waits on each screen, failing with its texts.
 */
package com.zentavio.jobs;

import static com.zentavio.ShopTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zentavio.IndexActivity;
import com.zentavio.R;
import com.zentavio.ShopTestSupport;
import com.zentavio.activity.AFterSalRecordsActivity;
import com.zentavio.activity.CAccountCenterActivity;
import com.zentavio.activity.CAfterSaleResultActivity;
import com.zentavio.activity.CLogisticsInfoActivity;
import com.zentavio.activity.CLogisticsInfoActivity_JiTuan;
import com.zentavio.activity.CLogisticsListActivity;
import com.zentavio.activity.COrderDetailActivity;
import com.zentavio.activity.CMyOrderListActivity;
import com.zentavio.activity.MainActivity;
import com.zentavio.bean.ActiveBean;
import com.zentavio.bean.LogisticsBean;
import com.zentavio.bean.MyOrdderDetailBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.ParserFactory;
import com.zentavio.parse.OrderDetailParser;
import com.zentavio.rules.WidgetRulesTest;
import com.zentavio.tools.AreaDatabaseHelper;
import com.zentavio.view.EditTextWithDeleteButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Order list, order detail (invoice, cancel), logistics, after-sale return and exchange, after-sale records. */
@RunWith(ShopTestSupport.Runner.class)
@Config(qualifiers = "w480dp-h3000dp")
public class OrderJobsTest {

	@Before
	public void signIn() {
		// Runs before each test, so every screen opens with a valid session.
		login();
	}

	@After
	public void signOut() {
		// Clears the user after each test, so no session carries into the next one.
		UserEntityBean.getInstance().clearUserData();
	}

	/** A request to the server with the user's session (as the app sends it); the reply. */
	static JsonObject post(String path) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(host() + path).openConnection();
			// The header carries the same session the app sends, so orders made here belong to the
			// signed-in user. Any failure, including a reply that is not a JSON object, is
			// rethrown unchecked.
			c.setRequestProperty("Usersession", UserEntityBean.getInstance().getUserSession());
			return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), "UTF-8")).getAsJsonObject();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static String unpaidOrder() {
		// Buys one of sku 30010101 at once with address 1 and payway 2, then returns the orderid
		// inside the reply's submitorder object.
		return post("/submitorder?sku=30010101:1&buyNow=now&address=1&payway=2").getAsJsonObject("submitorder").get("orderid").getAsString();
	}

	/** The visible row (a child of a list; in the order list, of the page shown) that shows the text. */
	static View row(Activity a, String text) {
		if (a instanceof CMyOrderListActivity) {
			// Only the fragment of the pager's current item is searched, so rows kept alive on
			// other pages never match. The page's view is null until its fragment has built it.
			View page = ((CMyOrderListActivity) a).mFragments.get(((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem()).getView();
			return page == null ? null : rowIn(page, text);
		}
		for (View r : roots(a)) {
			View v = rowIn(r, text);
			if (v != null) return v;
		}
		return null;
	}

	/** Clicks the list item that shows the text, as the list does. */
	static void clickRow(Activity a, String text) {
		View r = row(a, text);
		// The row's parent is taken to be the list. If no row matches, the call throws.
		android.widget.AdapterView<?> lv = (android.widget.AdapterView<?>) r.getParent();
		lv.performItemClick(r, lv.getPositionForView(r), 0);
		settle(0);
	}

	/**
	 * A depth-first walk that skips hidden subtrees. At an AdapterView it returns the first direct
	 * child holding the text, so the result is a whole row rather than the TextView. If no child
	 * matches it goes on into the children, which reaches lists nested deeper.
	 */
	private static View rowIn(View v, String text) {
		if (!v.isShown()) return null;
		if (v instanceof android.widget.AdapterView) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) if (has(g.getChildAt(i), text)) return g.getChildAt(i);
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View r = rowIn(((ViewGroup) v).getChildAt(i), text);
				if (r != null) return r;
			}
		return null;
	}

	private static boolean has(View v, String text) {
		if (!v.isShown()) return false;
		// Matching is by case-sensitive containment within each shown TextView, so "Cancelled"
		// matches a longer status text.
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
		return false;
	}

	static void ok() {
		// Only the newest dialog is checked, and it must still be showing and be an AlertDialog.
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue("no dialog", d != null && d.isShowing());
		((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle(0);
	}

	/** The order list from the my tab, on the given tab (2: paid, where the seed's delivered order stays on page one). */
	static Activity orders(int tab) {
		// Each call launches a new MainActivity with key 104000 and opens the order list from it.
		Activity main = launch(MainActivity.class, new Intent().putExtra("key", 104000));
		click(main, R.id.order);
		Activity list = next(main);
		assertTrue(list instanceof CMyOrderListActivity);
		showTab(list, tab);
		return list;
	}

	static void showTab(Activity list, int tab) {
		ViewPager pager = (ViewPager) list.findViewById(R.id.view_pager);
		// The page switch is posted to the pager and followed by settle, so the switch and the
		// page's load start before the caller looks for rows.
		pager.post(() -> pager.setCurrentItem(tab));
		settle(0);
	}

	@Test
	public void orderListCancelAndBuyAgain() {
		String id = unpaidOrder();
		Activity list = orders(0);
		expect(list, () -> row(list, id) != null);
		row(list, id).findViewById(R.id.pay_order).performClick();
		// Pay opens a popup, which is dismissed without paying.
		expect(list, () -> shadowOf(list.getApplication()).getLatestPopupWindow() != null);
		shadowOf(list.getApplication()).getLatestPopupWindow().dismiss();
		// Cancelling asks to confirm. The success message then comes in a second dialog, so ok is
		// called twice.
		row(list, id).findViewById(R.id.cancle_order).performClick();
		settle(0);
		ok();
		expect(list, () -> shows(list, list.getString(R.string.cancel_success)));
		ok();
		expect(list, () -> row(list, id) != null && has(row(list, id), "Cancelled"));
		row(list, id).findViewById(R.id.pay_repeat).performClick();
		expect(list, () -> shadowOf(list).peekNextStartedActivity() != null);
		// Buy-again starts MainActivity with key 103000 instead of opening a screen of the order
		// list.
		Intent cart = shadowOf(list).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), cart.getComponent().getClassName());
		assertEquals(103000, cart.getIntExtra("key", 0));
		// After buy-again, asks the server to edit cart row 30010101 (the sku the order bought)
		// with operator D.
		post("/editcartproduct?operator=D&rowId=30010101");
	}

	/** Back on a rebuilt order tab of one page, a pull-up at its end finds no more orders: the listed ones stay. */
	@Test
	public void orderListPullUpAtTheEnd() {
		Activity list = orders(2);
		expect(list, () -> row(list, "240501000001") != null);
		// Switching away and back rebuilds the paid tab's page before the pull-up.
		showTab(list, 0);
		showTab(list, 2);
		View pull = ((CMyOrderListActivity) list).mFragments.get(2).getView().findViewById(R.id.pullToRefreshListView);
		WidgetRulesTest.pullUp(pull);
		// The pull-up's request is given time to come back. The rows already listed must remain
		// afterwards.
		settle(2000);
		assertNotNull(texts(list).toString(), row(list, "240501000001"));
	}

	@Test
	public void orderDetailInvoiceCancel() {
		String id = unpaidOrder();
		Activity list = orders(0);
		expect(list, () -> row(list, id) != null);
		clickRow(list, id);
		Activity detail = next(list);
		assertTrue(detail instanceof COrderDetailActivity);
		expect(detail, () -> shows(detail, "Awaiting payment") && shows(detail, id));
		// An order awaiting payment has no after-sale button.
		assertNull(find(detail, R.id.tv_apply_aftersale));
		click(detail, R.id.toPay);
		expect(detail, () -> shadowOf(detail.getApplication()).getLatestPopupWindow() != null);
		shadowOf(detail.getApplication()).getLatestPopupWindow().dismiss();
		click(detail, R.id.tv_apply_invoice);
		Activity inv = next(detail);
		((TextView) inv.findViewById(R.id.edit_invoice_phone)).setText("138000");
		click(inv, R.id.invoice_ok_btn);
		assertFalse(inv.isFinishing());
		((TextView) inv.findViewById(R.id.edit_invoice_phone)).setText("13800000001");
		click(inv, R.id.invoice_ok_btn);
		assertTrue(waitUntil(inv::isFinishing, 10000));
		// The invoice screen's result is handed back by hand, as returnTo does in MineJobsTest.
		// The detail then shows the invoice number, which is INV followed by the order id.
		shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, shadowOf(inv).getResultCode(), shadowOf(inv).getResultIntent());
		expect(detail, () -> shows(detail, "INV" + id));
		click(detail, R.id.chanelPay);
		ok();
		expect(detail, () -> shows(detail, detail.getString(R.string.cancel_success)) && shows(detail, "Cancelled"));
		Activity again = orders(0);
		expect(again, () -> row(again, id) != null && has(row(again, id), "Cancelled"));
	}

	@Test
	public void logistics() {
		Activity main = launch(MainActivity.class, new Intent().putExtra("key", 104000));
		click(main, R.id.logistics);
		Activity all = next(main);
		assertTrue(all instanceof CLogisticsListActivity);
		expect(all, () -> row(all, "240501000001") != null);
		clickRow(all, "240501000001");
		Activity info = next(all);
		expect(info, () -> shows(info, "LE240501000001") && shows(info, "Delivered and signed for"));
		click(info, R.id.text_logistics_logisticsid_copy);
		ClipboardManager cm = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copy button puts the tracking number in the clipboard as the first item of the
		// primary clip.
		assertEquals("LE240501000001", cm.getPrimaryClip().getItemAt(0).getText().toString());
		Activity list = orders(2);
		expect(list, () -> row(list, "240501000001") != null);
		row(list, "240501000001").findViewById(R.id.look_logistics).performClick();
		Activity one = next(list);
		assertTrue(one instanceof CLogisticsInfoActivity);
		expect(one, () -> shows(one, "Local Express"));
		// The group screen is opened directly with its orderid extra and shows the same tracking
		// number as the order's own parcel.
		Activity group = launch(CLogisticsInfoActivity_JiTuan.class, new Intent().putExtra("orderid", "24050100000101"));
		expect(group, () -> shows(group, "LE240501000001"));
	}

	@Test
	public void parcelWithoutTrackingYet() throws Exception {
		// ParserFactory hands out the parser for key 20160628, and the unchecked cast takes its
		// result as a list of parcels. Parcel 1 has no follow key and must get an empty list.
		List<LogisticsBean> parcels = (List<LogisticsBean>) ParserFactory.getParser(20160628).parse(null,
				"{\"logisticsList\":[{\"name\":\"Parcel 1\"},{\"name\":\"Parcel 2\",\"follow\":[\"Shipped\"]}]}");
		assertEquals(2, parcels.size());
		assertTrue(parcels.get(0).followList.isEmpty());
	}

	@Test
	public void orderDetailReplyWithoutOrderInfoStillGivesTheSubOrders() throws Exception {
		// The reply holds only Subids, and the product list is still built from them.
		MyOrdderDetailBean bean = (MyOrdderDetailBean) new OrderDetailParser().parse(null,
				"{\"response\":\"orderdetail\",\"Subids\":[{\"orderstatus\":\"Paid\",\"suborderid\":\"7001\",\"logistics\":false}]}");
		assertEquals("7001", bean.getProductlist().get(0).getSuborderid());
	}

	/** The launcher until it moves on, so that the start's requests fill the area table the refund screen reads. */
	static void start() {
		Activity a = launch(IndexActivity.class);
		// custom_pay_tv is clicked if the launcher shows it, so that startup can go on.
		if (find(a, R.id.custom_pay_tv) != null) click(a, R.id.custom_pay_tv);
		AreaDatabaseHelper h = new AreaDatabaseHelper(a);
		// The wait lasts until the area table has at least one row. The helper is closed after it.
		assertTrue(waitUntil(() -> DatabaseUtils.queryNumEntries(h.getReadableDatabase(), AreaDatabaseHelper.tableName) > 0, 10000));
		h.close();
		expect(a, () -> shadowOf(a).peekNextStartedActivity() != null);
		while (shadowOf(a).getNextStartedActivity() != null) ;
	}

	/** Waits (10 s at most) for the condition; on timeout fails with what the screen shows. */
	static void expect(Activity a, BooleanSupplier c) {
		if (!waitUntil(c, 10000)) fail(a.getClass().getSimpleName() + " shows " + texts(a));
	}

	static void alert(Activity a, String text) {
		expect(a, () -> shows(a, text));
		// The newest dialog is dismissed rather than answered, so no positive action runs.
		ShadowDialog.getLatestDialog().dismiss();
	}

	static void pick(Activity a, int field, int item) {
		long t = SystemClock.uptimeMillis();
		// The picker field opens its list on a touch-down at (1, 1), with no click. clickOnItem
		// then chooses the item by index in that list dialog.
		a.findViewById(field).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
		settle(0);
	}

	static void type(Activity a, int id, String text) {
		View v = a.findViewById(id);
		// EditTextWithDeleteButton is set through its own setText; any other view is treated as a
		// TextView.
		if (v instanceof EditTextWithDeleteButton) ((EditTextWithDeleteButton) v).setText(text);
		else ((TextView) v).setText(text);
	}

	@Test
	public void returnGoods() {
		// Startup has to fill the area table first, because the refund screen reads it.
		start();
		Activity list = orders(2);
		expect(list, () -> row(list, "240501000001") != null);
		clickRow(list, "240501000001");
		Activity detail = next(list);
		expect(detail, () -> find(detail, R.id.tv_apply_aftersale) != null);
		click(detail, R.id.tv_apply_aftersale);
		Activity choose = next(detail);
		click(choose, R.id.rl_return_of_goods);
		Activity apply = next(choose);
		expect(apply, () -> shows(apply, "Returns are accepted"));
		click(apply, R.id.next_button);
		// A missing reason is checked first, then a missing refund method, each in its own dialog.
		alert(apply, "退货原因不能为空");
		pick(apply, R.id.exchange_goods_reason, 1);
		click(apply, R.id.next_button);
		alert(apply, "请选择退款方式");
		click(apply, R.id.tv_return_card);
		click(apply, R.id.next_button);
		Activity sms = next(apply);
		click(sms, R.id.findbackyanzhengbutton);
		alert(sms, "请输入验证码！");
		// The image captcha is tied to this unique key. The server's debug endpoint returns its
		// code, and another debug endpoint returns the SMS code for the test mobile.
		String key = ActiveBean.getInstance().unique;
		String captcha = JsonParser.parseString(http("/debug/captcha?unique=" + key)).getAsJsonObject().get("code").getAsString();
		type(sms, R.id.editImgYanzhengma, captcha);
		click(sms, R.id.findbackpwbutton);
		alert(sms, "验证码已发送至");
		String code = JsonParser.parseString(http("/debug/smscode?mobile=13800000001")).getAsJsonObject().get("code").getAsString();
		type(sms, R.id.findbackyanzheng, code);
		click(sms, R.id.findbackyanzhengbutton);
		assertTrue(waitUntil(sms::isFinishing, 10000));
		// The verification screen is handed back with its result code and a null intent.
		shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivityForResult().intent, shadowOf(sms).getResultCode(), null);
		Activity account = next(apply);
		type(account, R.id.union_pay_name, "Li Lei");
		type(account, R.id.union_pay_card, "6222000011112222");
		type(account, R.id.union_pay_card2, "6222000011113333");
		pick(account, R.id.union_pay_bank, 0);
		type(account, R.id.union_pay_subbank, "Harbor branch");
		click(account, R.id.next_button);
		// The two card numbers differ in their last four digits, so the mismatch check fires.
		// Retyping the second one to match lets the form go on.
		alert(account, "两次输入卡号不一致");
		type(account, R.id.union_pay_card2, "6222000011112222");
		click(account, R.id.next_button);
		Activity ship = next(account);
		expect(ship, () -> shows(ship, "9 Depot Road"));
		click(ship, R.id.btn_submit);
		alert(ship, "物流公司不能为空");
		pick(ship, R.id.et_express_company, 0);
		type(ship, R.id.et_express_code, "LX123456");
		click(ship, R.id.btn_submit);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		expect(ship, () -> shadowOf(ship).peekNextStartedActivity() != null);
		Activity result = next(ship);
		assertTrue(result instanceof CAfterSaleResultActivity);
		click(result, R.id.tv_rate_of_progress);
		Activity progress = next(result);
		expect(progress, () -> shows(progress, "Parcel sent: LX123456") && shows(progress, "Submitted"));
		// A return shows a refund amount, has no exchange row and no logistics link.
		assertNotNull(find(progress, R.id.moneyvalue));
		assertNull(find(progress, R.id.rl_huan));
		assertFalse(shows(progress, "查看物流"));
	}

	@Test
	public void exchangeThenRecordsAndCancel() {
		Activity list = orders(2);
		expect(list, () -> row(list, "240501000001") != null);
		clickRow(list, "240501000001");
		Activity detail = next(list);
		expect(detail, () -> find(detail, R.id.tv_apply_aftersale) != null);
		ViewGroup products = (ViewGroup) detail.findViewById(R.id.lin_exproduct_listing);
		// The after-sale button is taken from the last product row, not the first one the
		// screen-wide lookup would find.
		products.getChildAt(products.getChildCount() - 1).findViewById(R.id.tv_apply_aftersale).performClick();
		Activity choose = next(detail);
		click(choose, R.id.rl_exchange_goods);
		Activity exchange = next(choose);
		expect(exchange, () -> shows(exchange, "Exchanges for another size"));
		click(exchange, R.id.next_button);
		alert(exchange, "换货原因不能为空");
		pick(exchange, R.id.exchange_goods_reason, 0);
		click(exchange, R.id.next_button);
		alert(exchange, "您还未选择换货商品");
		click(exchange, R.id.exchange_goods_select_can);
		expect(exchange, () -> shadowOf(exchange.getApplication()).getLatestPopupWindow() != null);
		View popup = shadowOf(exchange.getApplication()).getLatestPopupWindow().getContentView();
		// The size tag is tapped by touch events, because the tag layout handles touches itself.
		tap(((ViewGroup) popup.findViewById(R.id.cs_size_tag_layout)).getChildAt(0));
		popup.findViewById(R.id.popup_ok).performClick();
		settle(0);
		click(exchange, R.id.next_button);
		expect(exchange, () -> shadowOf(exchange).peekNextStartedActivity() != null);
		Activity ship = next(exchange);
		pick(ship, R.id.et_express_company, 1);
		type(ship, R.id.et_express_code, "CP778899");
		click(ship, R.id.btn_submit);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		expect(ship, () -> shadowOf(ship).peekNextStartedActivity() != null);
		Activity result = next(ship);
		click(result, R.id.tv_continue_apply_after_sale);
		Activity mine = next(result);
		assertTrue(mine instanceof CMyOrderListActivity);
		// Page 4 of the order list holds after-sale applications, where the new exchange shows as
		// Submitted.
		showTab(mine, 4);
		expect(mine, () -> row(mine, "Submitted") != null);
		row(mine, "Submitted").findViewById(R.id.search).performClick();
		Activity progress = next(mine);
		expect(progress, () -> shows(progress, "Parcel sent: CP778899") && shows(progress, "Exchange"));
		// An exchange shows no refund amount but does show the exchange row, and its search button
		// opens the replacement's logistics.
		assertNull(find(progress, R.id.moneyvalue));
		assertNotNull(find(progress, R.id.rl_huan));
		click(progress, R.id.search);
		Activity parcel = next(progress);
		assertTrue(parcel instanceof CLogisticsInfoActivity);
		expect(parcel, () -> shows(parcel, "the replacement is not shipped yet") && shows(parcel, "Submitted"));
		// The exchange's logistics must not show the original order's delivered parcel.
		assertFalse(shows(parcel, "Delivered and signed for") || shows(parcel, "LE240501000001"));
		// The list screen opened earlier is still live. Cancelling there needs one confirm, and
		// the row's status then changes.
		row(mine, "Submitted").findViewById(R.id.cancle).performClick();
		ok();
		expect(mine, () -> row(mine, "作废") != null);
		Activity center = launch(CAccountCenterActivity.class);
		click(center, R.id.relAfterSalRecords);
		Activity records = next(center);
		assertTrue(records instanceof AFterSalRecordsActivity);
		expect(records, () -> row(records, "Cancelled") != null);
		clickRow(records, "Cancelled");
		Activity again = next(records);
		expect(again, () -> shows(again, "Application cancelled"));
	}

	static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		// The centre of the view in its parent's coordinates: a child at left 20 with width 100
		// gives x = 70. Down and up, 50 ms apart, go to the parent, so its own touch handling
		// chooses the child.
		float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
		ViewGroup p = (ViewGroup) v.getParent();
		p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		p.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		settle(0);
	}
}
