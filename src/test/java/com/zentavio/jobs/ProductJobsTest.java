/*
 * Robolectric tests that drive the product screens against the test server and check the screens
 * and the server state together. The static helpers chain: detailFromList opens a category list
 * and its first product, popup reads the latest popup window, pickSize taps a size tag with raw
 * touch events, and addToCart combines these and returns the cart badge. serverCartQty and
 * isFavorite read the server's JSON directly, so the tests can compare what a screen shows with
 * what was stored. Login state lives in the UserEntityBean singleton, so the order of login,
 * logOut and the steps that follow decides which paths a test covers.
 */
package com.zentavio.jobs;

import static com.zentavio.ShopTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.ShopTestSupport;
import com.zentavio.activity.*;
import com.zentavio.bean.ShopCarNumEntity;
import com.zentavio.bean.UserEntityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Product detail, the other detail screens, comments, add to cart and gifts. */
@RunWith(ShopTestSupport.Runner.class)
public class ProductJobsTest {

	/** The product list for "Aurora" and its first product's detail page, loaded. */
	static CNewProductDetails detailFromList() {
		// The same "Aurora" value goes in as the category name and the keyword, with type 0, and
		// the wait allows up to 10 s for the first product to load.
		CProductListActivity list = launch(CProductListActivity.class, new Intent().putExtra("type", 0).putExtra("cateNames", "Aurora").putExtra("kword", "Aurora"));
		assertTrue(waitUntil(() -> shows(list, "Aurora Cloud Sneaker"), 10000));
		// The list's click handler is called directly with position 0, passing null for the parent
		// and the view, so no row needs to be laid out first.
		list.onItemClick(null, null, 0, 0);
		CNewProductDetails d = (CNewProductDetails) next(list);
		// Waiting for both the name and the price ensures the detail data has arrived before
		// callers read buttons or the cart badge.
		assertTrue(waitUntil(() -> shows(d, "Aurora Cloud Sneaker") && shows(d, "¥299.00"), 10000));
		return d;
	}

	/** The colour/size popup last shown. */
	static View popup(Activity a) {
		// Reads whichever popup was shown last, so a caller must first click the button that opens
		// the colour/size popup, or this reads an older popup or fails.
		return shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Taps size tag i of the popup's size row. */
	static void pickSize(View popup, int i) {
		// The tag's parent is the tag layout itself, and getLeft/getTop are in that parent's
		// coordinates, so the touch point is the tag's centre as the layout sees it. For example,
		// a tag at left 100 with width 80 gives x = 140.
		View tag = ((ViewGroup) popup.findViewById(R.id.cs_size_tag_layout)).getChildAt(i);
		ViewGroup row = (ViewGroup) tag.getParent();
		float x = tag.getLeft() + tag.getWidth() / 2f, y = tag.getTop() + tag.getHeight() / 2f;
		// The DOWN and UP events go to the layout's own touch handling, 50 ms apart at the same
		// point, so they count as a tap on that tag. settle then runs the work the tap queued.
		long t = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		settle(0);
	}

	/** Adds size i to the cart from a loaded detail page; returns the cart count it shows after. */
	static int addToCart(CNewProductDetails d, int size) {
		// The toast history is cleared first, so the wait below cannot match a success toast left
		// by an earlier add.
		ShadowToast.reset();
		click(d, R.id.tv_input_shopcar);
		pickSize(popup(d), size);
		popup(d).findViewById(R.id.popup_add_to_shoppingCar).performClick();
		assertTrue(waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// Parses the badge text, so it throws if the badge is empty after a successful add.
		return Integer.parseInt(((TextView) d.findViewById(R.id.tv_shopcar_number)).getText().toString());
	}

	@Test
	public void detailSizeToCart() {
		login();
		CNewProductDetails d = detailFromList();
		String before = ((TextView) d.findViewById(R.id.tv_shopcar_number)).getText().toString();
		int n = addToCart(d, 1);
		// After the add, the first child of size tag 2 in the same popup is expected to be
		// disabled.
		assertFalse(((ViewGroup) ((ViewGroup) popup(d).findViewById(R.id.cs_size_tag_layout)).getChildAt(2)).getChildAt(0).isEnabled());
		// An empty badge before the add means no count was shown, so 1 is expected. A badge of "3"
		// expects 4.
		assertEquals(before.isEmpty() ? 1 : Integer.parseInt(before) + 1, n);
		// The shared singleton must hold the same count, as a string, that the badge shows.
		assertEquals(String.valueOf(n), ShopCarNumEntity.getInstance().getNum());
		ShadowToast.reset();
		click(d, R.id.coupon_layout);
		android.widget.ListView coupons = (android.widget.ListView) popup(d).findViewById(R.id.lv_prot);
		// getView builds the third coupon row without the list laying it out, and its use button
		// is clicked. The toast is then matched case-insensitively on "coupon".
		coupons.getAdapter().getView(2, null, coupons).findViewById(R.id.giftcard_immediatelyuse).performClick();
		assertTrue(waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).toLowerCase().contains("coupon"), 10000));
		click(d, R.id.tv_buy_now);
		popup(d).findViewById(R.id.popup_ok).performClick();
		Intent pay = shadowOf(d).getNextStartedActivity();
		assertEquals(CPaymentActivity.class.getName(), pay.getComponent().getClassName());
		// The payment screen receives the chosen size, count and extra fields packed into a single
		// colon-separated sku string.
		assertEquals("10010102:1:0:99", pay.getStringExtra("sku"));
		click(d, R.id.ll_likeshop);
		Activity rec = next(d);
		assertTrue(waitUntil(() -> shows(rec, "Aurora Winter Boot"), 10000));
		// The product just added must be found somewhere in the cart list, which may take
		// scrolling.
		assertNotNull(cartShowing("Aurora Cloud Sneaker"));
		click(launch(MainActivity.class), R.id.rl_toolbar_shopCar);
		AdapterView<?> same = rec.findViewById(R.id.sameGrid);
		// The first cell of the recommendation grid must open another product detail page.
		same.performItemClick(same.getChildAt(0), 0, 0);
		assertTrue(next(rec) instanceof CNewProductDetails);
	}

	/** The logged-in user's quantity of a size in the server's cart. */
	static int serverCartQty(String sku) {
		try {
			java.net.URLConnection c = new java.net.URL(host() + "/newcar").openConnection();
			c.setRequestProperty("Usersession", UserEntityBean.getInstance().getUserSession());
			String json = new String(c.getInputStream().readAllBytes(), "UTF-8");
			// Each match starts at a {"id":"<sku>", object and lazily takes the first "number"
			// before the next '{'. All matches are summed, so two lines of the same size with 1
			// and 2 give 3, and no match gives 0. The sku goes into the pattern unescaped.
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{\"id\":\"" + sku + "\",[^{]*?\"number\":(\\d+)").matcher(json);
			int n = 0;
			while (m.find()) n += Integer.parseInt(m.group(1));
			return n;
		} catch (java.io.IOException e) {
			// The IOException is wrapped in an unchecked exception so callers need not declare it.
			throw new RuntimeException(e);
		}
	}

	static boolean isFavorite(String id) {
		// A plain substring test on the favourites response, so the answer depends on the exact
		// JSON spelling "productid":"<id>".
		return CartCheckoutJobsTest.api("/favorite").toString().contains("\"productid\":\"" + id + "\"");
	}

	/** Opens the cart tab and scrolls its list until the text shows; null if it never does. */
	static Activity cartShowing(String text) {
		// The extra key 103000 is passed to MainActivity, and the list used is the cart's product
		// list. The result of the first wait is ignored, so an empty cart simply yields null.
		Activity main = launch(MainActivity.class, new Intent().putExtra("key", 103000));
		android.widget.ListView l = (android.widget.ListView) main.findViewById(R.id.shopCarProList);
		waitUntil(() -> l.getCount() > 0, 10000);
		// Selects rows one at a time, settling after each so newly bound rows can show the text,
		// and stops at the first row where it appears. For example, with 5 rows and the text on
		// row 2, the loop stops after selecting row 2.
		for (int i = 0; i < l.getCount() && !shows(main, text); i++) {
			l.setSelection(i);
			settle(0);
		}
		return shows(main, text) ? main : null;
	}

	/** The detail screens' own checks: no size picked, an empty count, buying as a guest. */
	@Test
	public void detailHarmlessMistakes() {
		CNewProductDetails d = detailFromList();
		// The logout happens after the page has loaded, so the data is the logged-in one but
		// buying now must take the guest path.
		UserEntityBean.logOut(d);
		click(d, R.id.tv_input_shopcar);
		popup(d).findViewById(R.id.popup_add_to_shoppingCar).performClick();
		// Adding with no size chosen gives the toast "请选择尺码" and no server call.
		assertEquals("请选择尺码", ShadowToast.getTextOfLatestToast());
		pickSize(popup(d), 0);
		click(d, R.id.tv_buy_now);
		popup(d).findViewById(R.id.popup_ok).performClick();
		// Buying as a guest starts login instead of payment, with page_id "107000" marking where
		// it came from.
		Intent login = shadowOf(d).getNextStartedActivity();
		assertEquals(CLoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("107000", login.getStringExtra("page_id"));
		// The older detail screen reports its checks in dialogs, not toasts. Each dialog is
		// dismissed before the next click, so getLatestDialog then returns the new one.
		Activity old = launch(CProductDetailActivity.class, new Intent().putExtra("product_id", "100101"));
		assertTrue(waitUntil(() -> shows(old, "Aurora Cloud Sneaker"), 10000));
		click(old, R.id.tv_input_shopcar);
		assertTrue(shows(old, "请选择相应的尺码"));
		ShadowDialog.getLatestDialog().dismiss();
		click(old, R.id.rl_buy_now);
		assertTrue(shows(old, "请选择相应的尺码"));
		ShadowDialog.getLatestDialog().dismiss();
		((AlertDialog) clickAndGetDialog(old, R.id.text_product_size)).getListView().performItemClick(null, 0, 0);
		((TextView) old.findViewById(R.id.edit_product_number)).setText("");
		click(old, R.id.tv_input_shopcar);
		assertTrue(shows(old, "请输入相应的数量"));
		// With an empty count the add is refused, and nothing is written to the "SHOPCAR"
		// preferences.
		assertEquals("", old.getSharedPreferences("SHOPCAR", 0).getString("sku", ""));
	}

	static android.app.Dialog clickAndGetDialog(Activity a, int id) {
		click(a, id);
		// Returns the latest dialog even if the click opened none, which may then be an older one.
		return ShadowDialog.getLatestDialog();
	}

	/** The activity Android would open for a browser's link, from the manifest's intent filters (null if none). */
	static String linkTarget(String url) {
		// CATEGORY_BROWSABLE together with MATCH_DEFAULT_ONLY resolves only activities whose
		// filters also carry CATEGORY_DEFAULT, as a browser link would.
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
		ResolveInfo r = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
		return r == null ? null : r.activityInfo.name;
	}

	@Test
	public void deepLinkAndLegacyDetail() {
		assertEquals(DeeplinkActivity.class.getName(), linkTarget("https://m.shop.example/goods/sku-1-200101.shtml"));
		assertEquals(DeeplinkActivity.class.getName(), linkTarget("http://m.shop.example/goods/sku-1-200101.shtml"));
		assertEquals(DeeplinkActivity.class.getName(), linkTarget("https://m.shop.example/outdoor/boots/sku-1-200101.shtml"));
		// A path outside the product patterns must resolve to no activity at all.
		assertNull(linkTarget("https://m.shop.example/help/about.shtml"));
		Activity link = launch(DeeplinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.shop.example/goods/sku-1-200101.shtml")));
		Activity d = next(link);
		assertTrue(d instanceof CNewProductDetail);
		assertTrue(waitUntil(() -> shows(d, "Brisk Tempo Runner"), 10000));
		assertFalse(shows(d, "已下架"));
		((AdapterView<?>) d.findViewById(R.id.productDetailImageView)).performItemClick(null, 0, 0);
		Activity big = next(d);
		assertTrue(big instanceof CTranslucentActivity);
		// The full-screen viewer pages through 3 images.
		assertEquals(3, ((ViewPager) big.findViewById(R.id.view_pager)).getAdapter().getCount());
		login();
		// The server quantity is read before the add, so the check holds whatever the cart already
		// held.
		int had = serverCartQty("20010102");
		ShadowToast.reset();
		click(d, R.id.tv_input_shopcar);
		pickSize(popup(d), 1);
		// One plus tap raises the count from 1 to 2, hence had + 2 below.
		popup(d).findViewById(R.id.btn_plus).performClick();
		popup(d).findViewById(R.id.popup_add_to_shoppingCar).performClick();
		assertTrue(waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(had + 2, serverCartQty("20010102"));
		CNewProductActivity news = launch(CNewProductActivity.class);
		assertTrue(waitUntil(() -> shows(news, "Aurora Cloud Sneaker"), 10000));
		assertEquals("Messages", ((TextView) news.findViewById(R.id.tv_toolbar_brand)).getText().toString());
		AdapterView<?> l = (AdapterView<?>) news.findViewById(R.id.listView);
		l.performItemClick(null, 0, 0);
		Activity old = next(news);
		assertTrue(old instanceof CProductDetailActivity);
		assertTrue(waitUntil(() -> shows(old, "商品编号：100101") && shows(old, "查看商品评价（2）"), 10000));
		// The favourite state is read first. Collecting on the detail page must flip it, and
		// collecting on the description page must flip it back, so the test holds whichever state
		// it starts in.
		boolean fav = isFavorite("100101");
		click(old, R.id.iv_collect);
		assertTrue(waitUntil(() -> shows(old, "收藏成功"), 10000));
		assertEquals(!fav, isFavorite("100101"));
		ShadowDialog.getLatestDialog().dismiss();
		click(old, R.id.rel_see_product_info);
		Activity desc = next(old);
		click(desc, R.id.iv_collect);
		assertTrue(waitUntil(() -> shows(desc, "收藏成功"), 10000));
		assertEquals(fav, isFavorite("100101"));
		click(old, R.id.lin_review);
		Activity comments = next(old);
		assertTrue(comments instanceof CCommentActivity);
		assertTrue(waitUntil(() -> shows(comments, "此商品共有2人评价") && shows(comments, "Nice, a little narrow."), 10000));
	}

	@Test
	public void comments() {
		CNewProductDetails d = detailFromList();
		click(d, R.id.product_detail_ll_evaluate);
		// The evaluate tab shows the total count and the count with photos: 2 and 1.
		assertTrue(waitUntil(() -> shows(d, "全部（2）") && shows(d, "晒单（1）"), 10000));
		Activity c = launch(CProductCommentActivity.class, new Intent().putExtra("product_id", "100101"));
		assertTrue(waitUntil(() -> shows(c, "Very comfortable, true to size.") && shows(c, "Nice, a little narrow."), 10000));
		click(c, R.id.comment_shaidan_num);
		// Selecting the photo filter must drop the comment that has no photo while keeping the
		// other one.
		assertTrue(waitUntil(() -> !shows(c, "Nice, a little narrow."), 10000));
		assertTrue(shows(c, "Very comfortable, true to size."));
	}

	@Test
	public void guestCartAndGifts() {
		Activity old = launch(CProductDetailActivity.class, new Intent().putExtra("product_id", "100101"));
		assertTrue(waitUntil(() -> shows(old, "Aurora Cloud Sneaker"), 10000));
		((AlertDialog) clickAndGetDialog(old, R.id.text_product_size)).getListView().performItemClick(null, 1, 0);
		((TextView) old.findViewById(R.id.edit_product_number)).setText("2");
		click(old, R.id.tv_input_shopcar);
		// A guest add keeps the cart locally under the "sku" preference: here size index 1 with
		// count 2, and "null" as the last field.
		assertEquals("10010102:2:null", old.getSharedPreferences("SHOPCAR", 0).getString("sku", ""));
		// the description screen opens on the size page; its other tab shows the text alone
		click(old, R.id.rel_see_product_info);
		Activity desc = next(old);
		click(desc, R.id.rightDetail);
		assertEquals(View.VISIBLE, desc.findViewById(R.id.detailLayout).getVisibility());
		assertEquals(View.GONE, desc.findViewById(R.id.webView).getVisibility());
		// its footer's collect icon sends a guest to login; buy now runs the detail page's own path
		click(desc, R.id.iv_collect);
		assertEquals(CLoginActivity.class.getName(), shadowOf(desc).getNextStartedActivity().getComponent().getClassName());
		click(desc, R.id.tv_buy_now);
		// The result is handed back by hand, since the shadows do not route it between activities.
		// The detail page then starts payment with the same size and count, and an empty last
		// field.
		shadowOf(old).receiveResult(desc.getIntent(), shadowOf(desc).getResultCode(), null);
		assertEquals("10010102:2:", shadowOf(old).getNextStartedActivity().getStringExtra("sku"));

		Activity detail = launch(CNewProductDetail.class, new Intent().putExtra("product_id", "100101"));
		assertTrue(waitUntil(() -> shows(detail, "Spring sale"), 10000));
		click(detail, R.id.zenping_linear);
		click(detail, R.id.huangouanniu);
		Activity swap = next(detail);
		assertTrue(waitUntil(() -> shows(swap, "Cedar Cotton Tee"), 10000));
		pickGift(swap, 0);
		// Choosing size 0 of the first gift product returns result code 1000 with its size number
		// in "addPriceSizeNo".
		assertEquals(1000, shadowOf(swap).getResultCode());
		assertEquals("20020101", shadowOf(swap).getResultIntent().getStringExtra("addPriceSizeNo"));

		login();
		CNewProductDetails d = launch(CNewProductDetails.class, new Intent().putExtra("product_id", "200101"));
		assertTrue(waitUntil(() -> shows(d, "Brisk Tempo Runner"), 10000));
		addToCart(d, 0);
		// After the add, the cart must show the row offering one gift.
		Activity main = cartShowing("可领取1件赠品");
		assertNotNull(main);
		click(main, R.id.gift_layout);
		Activity g = next(main);
		assertTrue(waitUntil(() -> shows(g, "Cedar Cotton Tee"), 10000));
		pickGift(g, 1);
		assertTrue(waitUntil(g::isFinishing, 10000));
		// Picking a gift size finishes the gift screen with result code 250, and the cart then
		// shows the gift as taken.
		assertEquals(250, shadowOf(g).getResultCode());
		assertNotNull(cartShowing("已领取1件赠品"));
		// the gift picked on the detail page comes with the product as the cart's gift line, at 0.00
		CartCheckoutJobsTest.user();
		shadowOf(detail).receiveResult(swap.getIntent(), 1000, shadowOf(swap).getResultIntent());
		// the page loads again with the gift before the size is chosen
		waitUntil(() -> shows(detail, "正在加载，请稍候…"), 3000);
		assertTrue(waitUntil(() -> !shows(detail, "正在加载，请稍候…"), 10000));
		ShadowToast.reset();
		click(detail, R.id.tv_input_shopcar);
		// After the reload the popup offers 2 size tags.
		assertEquals(2, ((ViewGroup) popup(detail).findViewById(R.id.cs_size_tag_layout)).getChildCount());
		pickSize(popup(detail), 1);
		popup(detail).findViewById(R.id.popup_add_to_shoppingCar).performClick();
		assertTrue(waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		Activity cart = cartShowing("已领取1件赠品");
		assertTrue(cart != null && shows(cart, "¥ 299.00") && !shows(cart, "¥ 89.00"));
	}

	/** Taps size i of the first product on the gift screen. */
	static void pickGift(Activity g, int i) {
		// Child 1 of the screen's layout is taken to be the grid of the first gift product.
		AdapterView<?> grid = (AdapterView<?>) ((ViewGroup) g.findViewById(R.id.layout)).getChildAt(1);
		grid.performItemClick(grid.getChildAt(i), i, 0);
		settle(0);
	}
}
