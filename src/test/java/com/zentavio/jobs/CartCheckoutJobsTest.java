package com.zentavio.jobs;

import static com.zentavio.ShopTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.zentavio.BuildConfig;
import com.zentavio.R;
import com.zentavio.ShopTestSupport;
import com.zentavio.activity.CAddressListActivity;
import com.zentavio.activity.CGiftcardAndCouponsActivity;
import com.zentavio.activity.CLoginActivity;
import com.zentavio.activity.CNewProductDetail;
import com.zentavio.activity.CNewProductDetails;
import com.zentavio.activity.CPaymentActivity;
import com.zentavio.activity.CSubmitResultActivity;
import com.zentavio.activity.CpaymentAuthenticationActivity;
import com.zentavio.activity.COrderDetailActivity;
import com.zentavio.activity.HkShopCarActivtiy;
import com.zentavio.activity.Html5Activity;
import com.zentavio.activity.InvoiceActivity;
import com.zentavio.activity.MainActivity;
import com.zentavio.adapter.NewShopCarProAdapter;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.parse.ShopCarParser;
import com.zentavio.tools.MyApplication;
import com.zentavio.tools.SessionStore;
import com.zentavio.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.Consumer;

/** Cart, checkout, pay, order result: each on a fresh user with its own cart. */
@RunWith(ShopTestSupport.Runner.class)
@Config(qualifiers = "h1600dp")
public class CartCheckoutJobsTest {
	static final String TOTE = "10030101", TEE = "20020101", RUNNER = "20010101";

	/** Later tests start logged out (ShopTestSupport.login returns at once while a session is valid). */
	@After
	public void logOut() {
		UserEntityBean.getInstance().setValid(false);
	}

	@Test
	public void cartEditSelectMoveAndDelete() {
		user();
		for (String[] p : new String[][] {{"100301", "Beige"}, {"200201", "Grey"}}) {
			CNewProductDetails d = launch(CNewProductDetails.class, new Intent().putExtra("product_id", p[0]));
			assertTrue(waitUntil(() -> shows(d, p[1]), 10000));
			ProductJobsTest.addToCart(d, 0);
		}
		MainActivity main = cart();
		assertTrue(shows(main, "Cedar Canvas Tote") && shows(main, "Cedar Cotton Tee"));
		assertTrue(shows(main, "¥ 248.00") && shows(main, "去结算 ( 2 )"));
		click(main, R.id.title_edit);
		click(main, R.id.btn_plus);
		click(main, R.id.title_finish);
		CheckBox all = main.findViewById(R.id.nm_isChecked);
		// the tote at quantity 2 and the tee, both selected: "select all" is ticked
		assertTrue(waitUntil(() -> shows(main, "¥ 407.00") && all.isChecked(), 10000));
		click(main, R.id.product_cb);
		assertTrue(waitUntil(() -> shows(main, "¥ 89.00") && shows(main, "去结算 ( 1 )"), 10000));
		assertFalse(all.isChecked());
		click(main, R.id.nm_isChecked);
		assertTrue(waitUntil(() -> shows(main, "¥ 407.00") && all.isChecked(), 10000));
		click(main, R.id.title_edit);
		click(main, R.id.nm_isChecked);
		click(main, R.id.nm_edit_move);
		assertTrue(waitUntil(() -> find(main, R.id.no_product_layout) != null, 10000));
		assertEquals("收藏成功", toast());
		String favs = api("/favorite").toString();
		assertTrue(favs, favs.contains("Cedar Canvas Tote") && favs.contains("Cedar Cotton Tee"));
		api("/addcartproduct?sku=" + TEE + ":1");
		MainActivity again = cart();
		click(again, R.id.title_edit);
		click(again, R.id.nm_edit_delete);
		assertEquals("勾选商品后，才能删除商品", toast());
		click(again, R.id.nm_isChecked);
		click(again, R.id.nm_edit_delete);
		assertTrue(waitUntil(() -> find(again, R.id.no_product_layout) != null && find(again, R.id.shopCarLinear) == null, 10000));
	}

	@Test
	public void settleChecks() {
		user();
		api("/addcartproduct?sku=" + TOTE + ":1");
		MainActivity main = cart();
		click(main, R.id.product_cb);
		waitUntil(() -> shows(main, "去结算 ( 0 )"), 10000);
		click(main, R.id.nm_pay_text);
		assertEquals("请勾选商品 ~ 亲", toast());
		click(main, R.id.nm_isChecked);
		waitUntil(() -> shows(main, "去结算 ( 1 )"), 10000);
		UserEntityBean.logOut(main);
		click(main, R.id.nm_pay_text);
		assertTrue(next(main) instanceof CLoginActivity);
	}

	/** A long press on a product row opens the delete dialog only: its release opens no product page. */
	@Test
	public void longPressDelete() {
		user();
		api("/addcartproduct?sku=" + TOTE + ":1");
		MainActivity main = cart();
		View row = find(main, R.id.product_layout);
		long t = SystemClock.uptimeMillis();
		row.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 500));
		row.onTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
		settle(0);
		assertNotNull(find(main, R.id.delete));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void checkout() {
		user();
		address("Home", "1 Home Road");
		address("Office", "9 Office Park");
		api("/addcouponcard?value=WELCOME10");
		api("/addcartproduct?sku=" + TOTE + ":1");
		// the runner earns the tee as the gift line; with the runner unticked the gift is not bought and stays
		api("/addcartproduct?sku=" + RUNNER + ":1");
		api("/addgifttocart?giftSku=" + TEE);
		api("/shoppingCartSelectStatus?productNo=" + RUNNER + "&status=0");
		CPaymentActivity pay = checkout(cart());
		assertTrue(shows(pay, "1 Home Road") && shows(pay, "Total") && shows(pay, "¥159.00") && !shows(pay, "Cedar Cotton Tee"));
		forResult(pay, a -> pick(a, R.id.listAddr, 1), CAddressListActivity.class, R.id.recipient_name_layout1);
		assertTrue(waitUntil(() -> shows(pay, "9 Office Park"), 10000));
		forResult(pay, a -> pick(a, R.id.list_coupons, 0), CGiftcardAndCouponsActivity.class, R.id.recipient_coupon_layout);
		assertTrue(waitUntil(() -> shows(pay, "-10.00") && shows(pay, "¥149.00"), 10000));
		forResult(pay, a -> {
			((TextView) a.findViewById(R.id.edit_invoice_phone)).setText("13912345678");
			click(a, R.id.invoice_ok_btn);
		}, InvoiceActivity.class, R.id.invoice_layout);
		assertTrue(shows(pay, "电子发票/个人"));
		click(pay, R.id.nm_pay_text);
		assertTrue(waitUntil(() -> popup() != null, 10000));
		JsonObject order = api("/neworders").getAsJsonArray("mainOrders").get(0).getAsJsonObject();
		String o = order.toString();
		assertTrue(o, o.contains("149.00") && api("/orderdetail?orderid=" + order.get("orderid").getAsString()).toString().contains("9 Office Park"));
		assertTrue(api("/newcar").toString().contains("\"car_total_size\":\"2\""));
		// buy now (the product page's sku; its submit sends no buyNow) leaves the cart as it was
		api("/addcartproduct?sku=" + TOTE + ":1");
		CPaymentActivity now = launch(CPaymentActivity.class, new Intent().putExtra("sku", TOTE + ":1:0:99"));
		assertTrue(waitUntil(() -> shows(now, "Total"), 10000));
		click(now, R.id.nm_pay_text);
		assertTrue(waitUntil(() -> api("/neworders").getAsJsonArray("mainOrders").size() == 2, 10000) && ProductJobsTest.serverCartQty(TOTE) == 1);
	}

	@Test
	public void noAddressPrompt() {
		user();
		api("/addcartproduct?sku=" + TOTE + ":1");
		CPaymentActivity pay = checkout(cart());
		assertTrue(shows(pay, "请填写收货人信息"));
		click(pay, R.id.nm_pay_text);
		assertEquals("请填写收货人信息", message());
		assertNull(popup());
		// logged out meanwhile, a guest on this screen: asked for the delivery area
		UserEntityBean.logOut(pay);
		click(pay, R.id.nm_pay_text);
		assertEquals(pay.getString(R.string.no_area), message());
	}

	@Test
	public void crossBorderIdentity() {
		user();
		address("Home", "1 Home Road");
		// the extras the cart's KRW group passes to checkout
		CPaymentActivity pay = launch(CPaymentActivity.class, new Intent().putExtra("sku", TOTE + ":1").putExtra("tradecurrency", "KRW"));
		assertTrue(waitUntil(() -> shows(pay, "请填写身份证号码"), 10000));
		click(pay, R.id.nm_pay_text);
		assertEquals("请填写身份证号", message());
		forResult(pay, a -> {
			ViewGroup body = (ViewGroup) edit(a.getWindow().getDecorView()).getParent();
			((EditText) body.getChildAt(0)).setText("Test User");
			((EditText) body.getChildAt(1)).setText("110101199001011234");
			click(a, R.id.textNext);
			assertTrue(waitUntil(a::isFinishing, 10000));
		}, CpaymentAuthenticationActivity.class, R.id.rl_card_message);
		assertTrue(waitUntil(() -> shows(pay, "110101199001011234"), 10000));
	}

	@Test
	public void pay() {
		user();
		address("Home", "1 Home Road");
		// Alipay: the stand-in answers 6001, the code's "fail"
		CPaymentActivity pay = submit("Alipay");
		notPaid(await(pay));
		// web pay: the bank page, then "done" and the bank's SMS confirm
		pay = submit("Bank card (web)");
		Activity web = await(pay);
		assertTrue(web instanceof Html5Activity);
		click(web, R.id.textNext);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		notPaid(await(web));
		// UnionPay: the control's pay screen answers cancel, handed to PayUtils.handlePayResult
		CPaymentActivity up = submit("UnionPay");
		forResult(up, a -> {}, com.unionpay.uppay.PayActivity.class, 0);
		notPaid(await(up));
		// WeChat: not installed; a result WeChat hands to WXPayEntryActivity goes to the result page
		pay = submit("WeChat Pay");
		assertEquals("抱歉！您没有安装微信，请选择其他支付方式", message());
		String id = api("/neworders").getAsJsonArray("mainOrders").get(0).getAsJsonObject().get("orderid").getAsString();
		SessionStore.getInstance().setFirst(id);
		Activity wx = launch(WXPayEntryActivity.class, new Intent().putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX)
				.putExtra("_wxapi_baseresp_errcode", -2));
		Activity result = next(wx);
		notPaid(result);
		// the order keeps the pay way last chosen
		click(result, R.id.lookatorder);
		Activity detail = next(result);
		assertTrue(waitUntil(() -> shows(detail, id) && shows(detail, "WeChat Pay"), 10000));
	}

	/** A product in a running flash session (100201, 599 → 399) is charged 399 by buy now, the cart, checkout and the order. */
	@Test
	public void flashPriceCharged() {
		user();
		address("Home", "1 Home Road");
		Activity d = launch(CNewProductDetail.class, new Intent().putExtra("product_id", "100201"));
		assertTrue(waitUntil(() -> shows(d, "￥399.00"), 10000));
		click(d, R.id.tv_buy_now);
		ProductJobsTest.pickSize(ProductJobsTest.popup(d), 0);
		ProductJobsTest.popup(d).findViewById(R.id.popup_ok).performClick();
		Activity now = next(d);
		assertTrue(waitUntil(() -> shows(now, "Total") && shows(now, "¥399.00") && !shows(now, "¥599.00"), 10000));
		click(d, R.id.tv_input_shopcar);
		ProductJobsTest.popup(d).findViewById(R.id.popup_add_to_shoppingCar).performClick();
		assertTrue(waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		MainActivity main = cart();
		assertTrue(shows(main, "¥ 399.00"));
		CPaymentActivity pay = checkout(main);
		assertTrue(shows(pay, "¥399.00") && !shows(pay, "¥599.00"));
		click(pay, R.id.nm_pay_text);
		assertTrue(waitUntil(() -> popup() != null, 10000));
		choose("Alipay");
		assertEquals("399.00", api("/neworders").getAsJsonArray("mainOrders").get(0).getAsJsonObject().get("price").getAsString());
	}

	@Test
	public void orderResult() {
		user();
		address("Home", "1 Home Road");
		Activity result = await(submit("Alipay"));
		String id = notPaid(result);
		click(result, R.id.gotoPay);
		assertTrue(waitUntil(() -> popup() != null, 10000));
		choose("Alipay");
		result = await(result);
		assertEquals(id, notPaid(result));
		click(result, R.id.lookatorder);
		Activity detail = next(result);
		assertTrue(detail instanceof COrderDetailActivity);
		assertTrue(waitUntil(() -> shows(detail, id), 10000));
		Activity again = launch(CSubmitResultActivity.class, new Intent().putExtra("orderid", id).putExtra("payway", "2").putExtra("time", "fail"));
		waitUntil(() -> shows(again, "159.00"), 10000);
		click(again, R.id.continue_buy);
		assertTrue(next(again) instanceof MainActivity);
	}

	/** Yijifu picked again on the result page: its trade answer brings no "WeChat not installed" dialog, and the page stays. */
	@Test
	public void orderResultPayAgainYijifu() {
		user();
		address("Home", "1 Home Road");
		Activity result = await(submit("Alipay"));
		notPaid(result);
		click(result, R.id.gotoPay);
		assertTrue(waitUntil(() -> popup() != null, 10000));
		choose("Yijifu");
		assertNull(message());
		assertFalse(result.isFinishing());
	}

	/** Member price taken on one of two rows of the tee: the cart update sent keeps the other row. */
	@Test
	public void memberPriceKeepsTheOtherRow() throws Exception {
		String row = "{'rowid':'%s','id':'" + TEE + "','number':'1','activityType':'8','acceptStatus':'2','price1':{'value':'89'},'price3':{'value':'79'}}";
		String json = ("{'shopcargroup':[{'car_productlist':[" + String.format(row, "7001") + "," + String.format(row, "7002") + "]}]}").replace('\'', '"');
		HkShopCarActivtiy hk = launch(HkShopCarActivtiy.class);
		NewShopCarProAdapter a = new NewShopCarProAdapter(new ShopCarParser().parse(hk, json).shopProductList, hk, null, "1");
		MyApplication.isDebug = true;
		((CheckBox) a.getChildView(0, 0, false, null, null).findViewById(R.id.cb_member)).setChecked(true);
		MyApplication.isDebug = BuildConfig.DEBUG;
		String sent = "rowId=7001:" + TEE + ":1:0:1|7002:" + TEE + ":1:0:2";
		assertTrue(ShadowLog.getLogsForTag("info").stream().anyMatch(l -> l.msg.contains(sent)));
	}

	// ---- helpers ----

	/** A fresh user (own cart, no address) registered on the server and logged in through the login screen. */
	static void user() {
		String m = String.format("139%08d", System.nanoTime() % 100000000L);
		http("/registermobileverify?mobilephone=" + m);
		String code = JsonParser.parseString(http("/debug/smscode?mobile=" + m)).getAsJsonObject().get("code").getAsString();
		http("/mobileregister?username=" + m + "&mobilephone=" + m + "&verifycode=" + code + "&password=123456");
		String old = UserEntityBean.getInstance().getUserSession();
		login(m, "123456");
		// login() returns at once while an earlier test's session is still valid: wait for the new one
		assertTrue(waitUntil(() -> !java.util.Objects.equals(old, UserEntityBean.getInstance().getUserSession()), 10000));
	}

	/** A server call in the logged-in user's session (setup and checks). */
	static JsonObject api(String path) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(host() + path.replace("|", "%7C")).openConnection();
			c.setRequestProperty("Usersession", UserEntityBean.getInstance().getUserSession());
			try (InputStream in = c.getInputStream()) {
				return JsonParser.parseString(new String(in.readAllBytes(), "UTF-8")).getAsJsonObject();
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static void address(String name, String detail) {
		api("/addaddress?name=" + name + "&mobilephone=13912345678&province=110000&city=110100&area=110101&detail=" + detail.replace(" ", "+"));
	}

	/** The cart tab of the home screen, loaded. */
	static MainActivity cart() {
		MainActivity m = launch(MainActivity.class, new Intent().putExtra("key", 103000));
		assertTrue(waitUntil(() -> find(m, R.id.shopCarLinear) != null || find(m, R.id.no_product_layout) != null, 10000));
		return m;
	}

	/** "Settle" in the cart: the checkout screen with the server's checkout. */
	static CPaymentActivity checkout(MainActivity cart) {
		click(cart, R.id.nm_pay_text);
		CPaymentActivity p = (CPaymentActivity) next(cart);
		assertTrue(texts(p).toString(), waitUntil(() -> shows(p, "Total"), 10000));
		return p;
	}

	/** One tote through cart and checkout, submitted, paid with the named pay way. */
	static CPaymentActivity submit(String payWay) {
		api("/addcartproduct?sku=" + TOTE + ":1");
		CPaymentActivity pay = checkout(cart());
		click(pay, R.id.nm_pay_text);
		assertTrue(waitUntil(() -> popup() != null, 10000));
		choose(payWay);
		return pay;
	}

	/** The result screen shows the order unpaid, and the server agrees; returns the order id. */
	static String notPaid(Activity result) {
		assertTrue(result instanceof CSubmitResultActivity);
		assertTrue(waitUntil(() -> shows(result, "订单支付失败") && shows(result, "159.00"), 10000));
		String id = ((TextView) result.findViewById(R.id.text_order_Id)).getText().toString();
		assertEquals("0", api("/paysearch?orderid=" + id).getAsJsonObject("paytrade").get("ispay").getAsString());
		return id;
	}

	/** Waits for the screen `from` starts, and opens it. */
	static Activity await(Activity from) {
		assertTrue(waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 10000));
		return next(from);
	}

	/** Clicks `view` (0: already started), opens the screen started for a result, acts on it and hands its result back. */
	static void forResult(Activity from, Consumer<Activity> act, Class<?> expected, int view) {
		if (view != 0) click(from, view);
		assertTrue(waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 10000));
		Intent i = shadowOf(from).peekNextStartedActivity();
		Activity a = next(from);
		assertTrue(expected.isInstance(a));
		settle(500);
		act.accept(a);
		assertTrue(a.isFinishing());
		shadowOf(from).receiveResult(i, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		settle(0);
	}

	static void pick(Activity a, int list, int pos) {
		assertTrue(waitUntil(() -> find(a, list) != null && ((ListView) find(a, list)).getCount() > pos, 10000));
		ListView l = (ListView) find(a, list);
		l.performItemClick(l.getAdapter().getView(pos, null, l), pos, pos);
	}

	/** The first text field under v (the identity screen builds its fields without ids). */
	static EditText edit(View v) {
		if (v instanceof EditText) return (EditText) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			EditText e = edit(((ViewGroup) v).getChildAt(i));
			if (e != null) return e;
		}
		return null;
	}

	static View popup() {
		android.widget.PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return w != null && w.isShowing() ? w.getContentView() : null;
	}

	/** In the pay pop-up: the named pay way, then "pay". */
	static void choose(String payWay) {
		View v = popup();
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 1600);
		RecyclerView ways = v.findViewById(R.id.lv_pay_way);
		View way = null;
		for (int i = 0; i < ways.getChildCount(); i++)
			if (payWay.equals(((TextView) ways.getChildAt(i).findViewById(R.id.pay_way_text)).getText().toString())) way = ways.getChildAt(i);
		assertNotNull(payWay, way);
		way.performClick();
		v.findViewById(R.id.pay_rl).performClick();
		settle(0);
	}

	/** The text of the last toast (ToastUtil shows one toast again with new text). */
	static String toast() {
		Object t = org.robolectric.util.ReflectionHelpers.getField(ShadowToast.getLatestToast(), "mText");
		return t != null ? t.toString() : ShadowToast.getTextOfLatestToast();
	}

	/** The message of the alert dialog showing (waits for one with a message, not a loading dialog). */
	static String message() {
		waitUntil(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing()
				&& shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().length() > 0, 10000);
		android.app.Dialog d = ShadowAlertDialog.getLatestDialog();
		return d != null && d.isShowing() ? shadowOf((AlertDialog) d).getMessage().toString() : null;
	}
}
