/*
 * Robolectric tests drive the shop's account screens (addresses, coupons and gift cards, points,
 * favourites, reviews, feedback, messages, settings and push settings) through their real views
 * and the test server. The static helpers at the top find the showing alert dialog, list rows and
 * text in the window, click them, and call settle so the click's follow-up work runs before the
 * next check. Screens started for a result are followed with next and closed with returnTo, which
 * passes the child's result code and intent back to the parent. Some tests seed data or read
 * server state through CartCheckoutJobsTest.
 */
package com.zentavio.jobs;

import static com.zentavio.ShopTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.photoselector.model.PhotoModel;
import com.zentavio.R;
import com.zentavio.ShopTestSupport;
import com.zentavio.activity.*;
import com.zentavio.bean.UserEntityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(ShopTestSupport.Runner.class)
public class MineJobsTest {

	/**
	 * Gives waitUntil a bound of 10000; on timeout the failure message lists every text the screen
	 * shows, which is the main clue when a reply never arrives.
	 */
	static void waitShows(Activity a, String text) {
		assertTrue("no \"" + text + "\" in " + texts(a), waitUntil(() -> shows(a, text), 10000));
	}

	/**
	 * String.valueOf turns a missing toast into the text "null", so startsWith never throws. The
	 * prefix match lets a toast carry extra text after the expected words.
	 */
	static void waitToast(String text) {
		assertTrue("no toast " + text + ": " + ShadowToast.getTextOfLatestToast(),
				waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(text), 10000));
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/**
	 * Walks the shown dialogs from newest to oldest, so a confirm dialog opened over another
	 * returns first. Dismissed dialogs and non-alert dialogs are skipped, and an AssertionError is
	 * thrown when none is left.
	 */
	static AlertDialog dialog() {
		for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
			Dialog d = ShadowDialog.getShownDialogs().get(i);
			if (d instanceof AlertDialog && d.isShowing()) return (AlertDialog) d;
		}
		throw new AssertionError("no dialog");
	}

	static void ok() {
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(0);
	}

	/** Picks an item of the showing list dialog. */
	static void pick(int pos) {
		ListView l = dialog().getListView();
		// getChildAt(pos) is a laid-out child, so this only reaches items that are on screen from
		// the top of the list. The position is also passed as the item id.
		l.performItemClick(l.getChildAt(pos), pos, pos);
		settle(0);
	}

	/** The row of a list that shows the text (null if none). */
	static View row(AdapterView<?> list, String text) {
		// Only children that are laid out are searched, so a row scrolled out of view gives null.
		// Matching is by text containment, and a fresh list per child keeps an earlier hit from
		// counting for a later row.
		for (int i = 0; i < list.getChildCount(); i++) {
			ArrayList<View> found = new ArrayList<>();
			list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
			if (!found.isEmpty()) return list.getChildAt(i);
		}
		return null;
	}

	/** The shown list row that shows the text. */
	static View rowOf(Activity a, String text) {
		ArrayList<View> found = new ArrayList<>();
		// Matches are collected across all window roots, dialogs and popups included. For each
		// shown match the loop climbs parents until the view whose parent is an AdapterView. A
		// TextView inside a LinearLayout inside a ListView gives back the LinearLayout. A match
		// that is not inside any list ends its climb with no result, and the next match is tried.
		for (View r : roots(a)) r.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) if (v.isShown()) for (; v.getParent() instanceof View; v = (View) v.getParent())
			if (v.getParent() instanceof AdapterView) return v;
		throw new AssertionError("no row " + text + " in " + texts(a));
	}

	static void tap(Activity a, String text) {
		View v = rowOf(a, text);
		AdapterView<?> l = (AdapterView<?>) v.getParent();
		// The position comes from getPositionForView, so the click listener sees the adapter
		// position even after the list has scrolled.
		l.performItemClick(v, l.getPositionForView(v), 0);
		settle(0);
	}

	/** Hands the result of the finished screen a back to the screen that started it. */
	static void returnTo(Activity from, Activity a) {
		assertTrue(waitUntil(a::isFinishing, 10000));
		// getNextStartedActivityForResult takes the parent's recorded start off its queue, and its
		// intent tells receiveResult which request the result answers. For this reason each screen
		// started for a result is handed back once.
		shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		settle(0);
	}

	/**
	 * Each call launches a new MainActivity, so a later call reads the values as they stand then,
	 * not the earlier screen's cached views.
	 */
	static MainActivity meTab() {
		MainActivity main = launch(MainActivity.class);
		click(main, R.id.rl_toolbar_more);
		settle(300);
		return main;
	}

	/** What the web view fetches for its last address, with the headers the app gave it. */
	static String webLoad(WebView web) {
		try {
			// The connection is made directly to the address the shadow recorded. The extra
			// headers the app passed with that load are copied onto it, so the server answers as
			// it would for the web view.
			URLConnection c = new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
			shadowOf(web).getLastAdditionalHttpHeaders().forEach(c::setRequestProperty);
			return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Takes the first text starting with the label and removes every non-digit. A text of the
	 * label followed by "1,250" becomes "1250", which gives 1250. An AssertionError is thrown when
	 * no text starts with the label.
	 */
	static int points(Activity my) {
		waitShows(my, "可用积分");
		for (String t : texts(my)) if (t.startsWith("可用积分")) return Integer.parseInt(t.replaceAll("\\D", ""));
		throw new AssertionError();
	}

	@Test
	public void addresses() {
		MainActivity main = toHome(false);
		login();
		click(main, R.id.rl_toolbar_more);
		click(main, R.id.accountManager);
		Activity account = next(main);
		click(account, R.id.more_item_new_address);
		Activity list = next(account);
		// The seed account already has this address, so the list has loaded before the add button
		// is used.
		waitShows(list, "1 Main Street");
		click(list, R.id.textNext);
		Activity add = next(list);
		// the province, city and area pickers read the area table the launch filled from /getAllArea
		waitShows(add, "Old Town");
		// Saving with every field empty must raise the consignee check first. A five-digit mobile
		// then fails the phone-format check.
		click(add, R.id.textNext);
		waitShows(add, "请填写收货人姓名");
		ok();
		type(add, R.id.editConsignee, "Ann Lee");
		type(add, R.id.editMobile, "12345");
		click(add, R.id.textNext);
		waitShows(add, "手机号码格式不正确");
		ok();
		type(add, R.id.editMobile, "13912345678");
		type(add, R.id.editAddr, "8 Harbour Road");
		click(add, R.id.text_address_privince);
		// Choosing a province fills the city and area fields at once, so both show values before
		// their own pickers are used.
		pick(1);
		assertTrue(shows(add, "Palm City") && shows(add, "Bayview"));
		click(add, R.id.text_address_city);
		pick(1);
		click(add, R.id.text_address_area);
		pick(1);
		click(add, R.id.textNext);
		waitShows(add, "增加地址成功");
		ok();
		returnTo(list, add);

		click(account, R.id.more_item_new_address);
		Activity list2 = next(account);
		// A new list screen is opened from the account screen to get a fresh load. The line joins
		// province, city and area with spaces and runs the street straight on with no separator.
		waitShows(list2, "South Province Sun City West Gate8 Harbour Road");
		// row returns null if the new address is not laid out, so it must sit in the list's
		// visible part.
		row(list2.findViewById(R.id.listAddr), "Ann Lee").findViewById(R.id.img_addr_edit).performClick();
		Activity edit = next(list2);
		waitShows(edit, "编辑收货地址");
		type(edit, R.id.editConsignee, "Ann Li");
		// another city: its first area shows, and that area is saved
		click(edit, R.id.text_address_city);
		pick(0);
		assertTrue(shows(edit, "Palm City") && shows(edit, "Bayview"));
		click(edit, R.id.textNext);
		waitShows(edit, "修改地址成功");
		ok();
		returnTo(list2, edit);

		click(account, R.id.more_item_new_address);
		Activity list3 = next(account);
		waitShows(list3, "South Province Palm City Bayview8 Harbour Road");
		row(list3.findViewById(R.id.listAddr), "Ann Li").findViewById(R.id.img_addr_edit).performClick();
		Activity del = next(list3);
		// Deleting asks to confirm first. The success message then comes in a second dialog, so
		// two ok calls are needed.
		click(del, R.id.textDelete);
		ok();
		waitShows(del, "删除地址成功");
		ok();
		returnTo(list3, del);
		click(account, R.id.more_item_new_address);
		Activity list4 = next(account);
		waitShows(list4, "1 Main Street");
		// a guest's checkout address (type 3: no name or phone rows) goes back to the payment screen
		Activity guest = launch(CAddressManagerActivity.class, new Intent().putExtra("from", 2).putExtra("type", 3));
		waitShows(guest, "Old Town");
		type(guest, R.id.editAddr, "8 Harbour Road");
		click(guest, R.id.textNext);
		// The guest screen finishes on save instead of showing a success dialog, and hands the
		// street back in its result intent.
		assertTrue(texts(guest).toString(), guest.isFinishing());
		assertEquals("8 Harbour Road", shadowOf(guest).getResultIntent().getStringExtra("addressDetail"));
		assertFalse(shows(list4, "Ann Li"));
	}

	/** A row the list reuses for a lower address after a scroll edits that address. */
	@Test
	public void addressEditAfterScroll() {
		CartCheckoutJobsTest.user();
		// Twelve addresses are seeded, N100 to N111, which is more than the list lays out at once.
		for (int i = 100; i < 112; i++) CartCheckoutJobsTest.address("N" + i, i + " Road");
		Activity list = launch(CAddressListActivity.class);
		waitShows(list, "N100");
		ListView l = list.findViewById(R.id.listAddr);
		while (l.getLastVisiblePosition() < 11) l.scrollListBy(100);
		row(l, "N111").findViewById(R.id.img_addr_edit).performClick();
		// The edit screen must open on N111, the address the reused row shows now.
		waitShows(next(list), "N111");
	}

	@Test
	public void couponsAndGiftCards() {
		login();
		MainActivity main = meTab();
		click(main, R.id.couponCardTotalCount);
		Activity cards = next(main);
		waitShows(cards, "Orders from 99.00");
		// Confirming with an empty field must raise the empty-code dialog before any server call.
		// A code already redeemed is then refused by the server.
		click(cards, R.id.text_coupons_confirm);
		waitShows(cards, "请输入卡券编号");
		ok();
		type(cards, R.id.edittext_coupon_input, "welcome10");
		click(cards, R.id.text_coupons_confirm);
		waitShows(cards, "This code was already used on your account");
		ok();
		click(cards, R.id.rl_toolbar_gift);
		type(cards, R.id.edittext_coupon_input, "gc2000");
		click(cards, R.id.text_coupons_confirm);
		waitToast("Gift card added");
		// The code was typed in lower case and is listed in upper case.
		waitShows(cards, "GC2000");
		click(cards, R.id.rl_toolbar_coupons);
		// The coupon's use button opens the goods that the coupon applies to.
		find(cards, R.id.giftcard_immediatelyuse).performClick();
		Activity goods = next(cards);
		assertTrue(goods instanceof CommoditiesCouponListActivity);
		waitShows(goods, "Aurora Cloud Sneaker");
	}

	/** The bind button and field inside a tab, not the screen's own. */
	@Test
	public void bindInTab() {
		login();
		MainActivity main = meTab();
		click(main, R.id.couponCardTotalCount);
		BaseActivity cards = (BaseActivity) next(main);
		settle(300);
		// The gift and coupon fragments use the same view ids, so the field and button are found
		// through each fragment's own view. A lookup through the activity could land in the other
		// tab.
		View gift = cards.getSupportFragmentManager().findFragmentByTag("giftcardFragment").getView();
		((TextView) gift.findViewById(R.id.edittext_coupon_input)).setText("gc3000");
		gift.findViewById(R.id.text_coupons_confirm).performClick();
		waitShows(cards, "No such coupon code");
		ok();
		View coupons = cards.getSupportFragmentManager().findFragmentByTag("couponsFragment").getView();
		((TextView) coupons.findViewById(R.id.edittext_coupon_input)).setText("spring30");
		coupons.findViewById(R.id.text_coupons_confirm).performClick();
		waitShows(cards, "This code was already used on your account");
	}

	@Test
	public void points() {
		login();
		MainActivity main = meTab();
		click(main, R.id.usableIntegral);
		Activity my = next(main);
		int before = points(my);
		click(my, R.id.tv_exchangeBtn_member_exchange);
		WebView mall = PromoShareLinkJobsTest.web(next(my));
		// The mall page is loaded from the test host, and the page the server returns with the
		// app's header shows the same balance as the native screen.
		assertTrue(shadowOf(mall).getLastLoadedUrl().startsWith(host() + "/integralMall.html"));
		assertTrue(webLoad(mall).contains("Your points: " + before));
		// the page's Exchange form: the web view's client loads its address again with the app's header
		shadowOf(mall).getWebViewClient().shouldOverrideUrlLoading(mall, host() + "/integralMall.html?couponid=T1");
		// One exchange costs 100 points, so the balance shown drops from before to before - 100.
		assertTrue(webLoad(mall).contains("Exchanged: 10 off 99. Your points: " + (before - 100)));
		TextView usable = meTab().findViewById(R.id.usableInt);
		assertTrue(waitUntil(() -> usable.getText().toString().equals(String.valueOf(before - 100)), 10000));
		// nothing in the program opens the native exchange screen: it is started by itself
		Activity ex = launch(IntegralExchangeActivity.class);
		waitShows(ex, "10 off 99");
		ExpandableListView list = ex.findViewById(R.id.ex_integralexchange);
		View coupon = row(list, "10 off 99");
		// A coupon in the expandable list is clicked by its flat position. This opens a confirm
		// dialog, whose rightBtn carries out the exchange.
		list.performItemClick(coupon, list.getPositionForView(coupon), 0);
		waitShows(ex, "是否确认兑换？");
		click(ex, R.id.rightBtn);
		waitShows(ex, "Exchanged: 10 off 99");
		Activity after = launch(MyIntegralActivity.class);
		// Two exchanges at 100 points each, one on the web page and one native, give before - 200.
		assertEquals(before - 200, points(after));
	}

	@Test
	public void favorites() {
		login();
		CNewProductDetails d = launch(CNewProductDetails.class, new Intent().putExtra("product_id", "100101"));
		waitShows(d, "Aurora Cloud Sneaker");
		// On the product screen textNext adds the product to the favourites.
		click(d, R.id.textNext);
		waitToast("添加收藏成功");
		MainActivity main = meTab();
		click(main, R.id.collection);
		Activity favs = next(main);
		waitShows(favs, "Aurora Cloud Sneaker");
		// the seed favourite was 459.00 when favourited and is 399.00 now: only it is on the price-drop tab
		click(favs, R.id.tv_pricereduction);
		// Index 1 of mFragments is the price-drop tab's fragment. Its list sits inside the
		// pull-to-refresh view under android.R.id.list.
		ListView dropped = ((CNewFavoriteActivity) favs).mFragments.get(1).getView().findViewById(R.id.pullToRefreshListView).findViewById(android.R.id.list);
		// The drop label's 60.00 is 459.00 less 399.00.
		assertTrue(waitUntil(() -> row(dropped, "已降60.00元") != null && row(dropped, "Brisk Tempo Runner") != null, 10000));
		assertNull(row(dropped, "Aurora Cloud Sneaker"));
		click(favs, R.id.tv_all);
		ListView list = ((CNewFavoriteActivity) favs).mFragments.get(0).getView().findViewById(R.id.pullToRefreshListView).findViewById(android.R.id.list);
		View r = row(list, "Aurora Cloud Sneaker");
		int pos = list.getPositionForView(r);
		// The long-click listener is called directly with the row's adapter position. Its confirm
		// dialog then removes the favourite.
		list.getOnItemLongClickListener().onItemLongClick(list, r, pos, pos);
		settle(0);
		ok();
		assertTrue(waitUntil(() -> !shows(favs, "Aurora Cloud Sneaker"), 10000));
		click(favs, R.id.tv_follow);
		waitShows(favs, "人关注");
	}

	@Test
	public void writeComment() throws Exception {
		login();
		MainActivity main = meTab();
		click(main, R.id.noCommentTotalNum);
		Activity orders = next(main);
		waitShows(orders, "240501000001");
		rowOf(orders, "240501000001").findViewById(R.id.to_comment).performClick();
		Activity pending = next(orders);
		waitShows(pending, "Cedar Cotton Tee");
		row(pending.findViewById(R.id.listView), "Cedar Cotton Tee").findViewById(R.id.goCommentBtn).performClick();
		Activity write = next(pending);
		assertTrue(write instanceof ProductCommentActivity);
		type(write, R.id.contextEdit, "Nice");
		click(write, R.id.textNext);
		// "Nice" has four letters, fewer than the five the check requires, so the longer text that
		// follows passes.
		waitShows(write, "您的评论不得少于5个字");
		ok();
		type(write, R.id.contextEdit, "Soft and fits well");
		// Storage and camera are granted before the picture row is clicked. The row's popup entry
		// pop_picture then starts the photo selector.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		click(write, R.id.picture_row_1);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_picture).performClick();
		File photo = File.createTempFile("tee", ".png");
		// Only the PNG signature bytes are written. The same file is added twice to stand for two
		// photos.
		Files.write(photo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
		ArrayList<PhotoModel> photos = new ArrayList<>();
		photos.add(new PhotoModel(photo.getPath()));
		photos.add(new PhotoModel(photo.getPath()));
		// the user picks two photos in the selector
		Intent picker = shadowOf(write).peekNextStartedActivity().putExtra("photos", photos);
		// The selector is started with a maximum of 5, matching the count the screen shows.
		assertEquals(5, picker.getIntExtra("key_max", 0));
		// The photos extra is put on the same intent the screen recorded, so the selector next
		// launches with it. After it finishes, returnTo delivers its result and the count reads
		// 2/5.
		returnTo(write, next(write));
		waitShows(write, "2/5");
		click(write, R.id.picture_row_2);
		Activity preview = next(write);
		assertTrue(preview instanceof CommentImageDeleteActivity);
		// The preview deletes the shown photo after a confirm. On going back the count drops to
		// 1/5.
		click(preview, R.id.textNext);
		ok();
		preview.onBackPressed();
		returnTo(write, preview);
		waitShows(write, "1/5");
		click(write, R.id.textNext);
		assertTrue(waitUntil(write::isFinishing, 10000));
		Activity mine = launch(MyCommentActivity.class);
		waitShows(mine, "Awaiting review");
		// After submitting, the reviewed product leaves the awaiting tab and the other one stays.
		assertTrue(shows(mine, "Aurora Cloud Sneaker") && !shows(mine, "Cedar Cotton Tee"));
		// the user opens the reviewed tab, taps a row and goes back before the reviewed rows arrive
		ListView list = mine.findViewById(R.id.listView);
		mine.findViewById(R.id.alreadyCommentText).performClick();
		list.performItemClick(list.getChildAt(0), 0, 0);
		mine.findViewById(R.id.notCommentText).performClick();
		// The wait lets the reviewed tab's late reply arrive. The awaiting tab that is back on
		// screen must keep its own rows.
		settle(1000);
		assertTrue(shows(mine, "Aurora Cloud Sneaker") && !shows(mine, "Cedar Cotton Tee"));
		click(mine, R.id.alreadyCommentText);
		waitShows(mine, "Cedar Cotton Tee");
		assertTrue(shows(mine, "Reviewed") && !shows(mine, "Aurora Cloud Sneaker"));
	}

	@Test
	public void feedback() {
		login();
		MainActivity main = meTab();
		click(main, R.id.suggestion);
		Activity fb = next(main);
		assertTrue(fb instanceof CFeedbackActivity);
		// Text made only of spaces counts as empty feedback.
		type(fb, R.id.editUserMsg, "   ");
		click(fb, R.id.submit_btn);
		waitShows(fb, "反馈内容不能为空!");
		ok();
		type(fb, R.id.editUserMsg, "Please add more sizes");
		click(fb, R.id.submit_btn);
		waitShows(fb, "Thanks for your feedback");
	}

	@Test
	public void messages() {
		// The user is signed out, so the message box is used as a guest.
		UserEntityBean.getInstance().clearUserData();
		MainActivity main = toHome(false);
		assertTrue(waitUntil(() -> find(main, R.id.iv_message_red) != null, 10000));
		click(main, R.id.iv_message_red);
		Activity box = next(main);
		assertTrue(box instanceof CMessageBoxActivity);
		waitShows(box, "Welcome to the shop.");
		waitShows(box, "Up to 40% off shoes.");
		box.finish();
		click(main, R.id.rl_toolbar_brand);
		// After the box is closed, the brand tab shows the messages inside MainActivity and the
		// message icon is gone.
		assertTrue(waitUntil(() -> find(main, R.id.iv_message) == null && shows(main, "Welcome to the shop."), 10000));
		assertEquals("Messages", ((TextView) ((ViewGroup) main.findViewById(R.id.rl_toolbar_brand)).getChildAt(1)).getText().toString());
	}

	@Test
	public void settingsAndMore() {
		login();
		MainActivity main = meTab();
		// Neither label may show on the my tab.
		assertFalse(shows(main, "Textnetconnector") || shows(main, "Textgetinfo"));
		click(main, R.id.setup);
		Activity set = next(main);
		// Storage permissions are granted before clearing the cache, whose success toast is then
		// awaited.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		click(set, R.id.more_item_new_clear_cache);
		waitToast("清除成功");
		click(set, R.id.more_item_new_about);
		Activity about = next(set);
		waitShows(about, "V4.6.8");
		click(about, R.id.textVersionsAdd);
		waitShows(about, "当前已经是最新版本");
		ok();
		click(about, R.id.textPrivacyPolicy);
		assertTrue(next(about) instanceof Html5Activity);
		// Viewing a product puts it in the browsing history. textNext on the history screen then
		// empties it.
		CNewProductDetails viewed = launch(CNewProductDetails.class, new Intent().putExtra("product_id", "300101"));
		waitShows(viewed, "Brisk Splash Sandal");
		click(main, R.id.lookrecord);
		Activity history = next(main);
		waitShows(history, "Brisk Splash Sandal");
		click(history, R.id.textNext);
		waitShows(history, "暂无浏览记录");
		click(main, R.id.shoes);
		Activity plus = next(main);
		waitShows(plus, "PL240601001");
		// The row is found by its full text, order number included.
		tap(plus, "订单编号:PL240601001");
		Activity order = next(plus);
		waitShows(order, "服务项目：Clean and repair");
		click(order, R.id.pic);
		waitShows(next(order), "Aurora Cloud Sneaker");
		click(order, R.id.order_cancel);
		waitToast("取消订单成功");

		// nothing in the program shows a link to the push settings (page 104100)
		Activity push = launch(CSettingActivity.class);
		waitShows(push, "Order updates");
		rowOf(push, "Order updates").findViewById(R.id.setBtn).performClick();
		// Unchecking a topic must reach the server. The stored settings are read back through the
		// API until topic 1 shows as unchecked.
		assertTrue(waitUntil(() -> CartCheckoutJobsTest.api("/pushInfoSettings").toString().contains("\"value\":\"1\",\"checked\":false"), 10000));
		Activity reopened = launch(CSettingActivity.class);
		waitShows(reopened, "Order updates");
		assertFalse(((CheckBox) rowOf(reopened, "Order updates").findViewById(R.id.setBtn)).isChecked());
		rowOf(push, "Order updates").findViewById(R.id.setBtn).performClick(); // a second tap on the first screen subscribes again
		assertTrue(waitUntil(() -> CartCheckoutJobsTest.api("/pushInfoSettings").toString().contains("\"value\":\"1\",\"checked\":true"), 10000));

		// The settings screen opened earlier is still live, so quitting from it signs the user
		// out.
		click(set, R.id.btn_quit);
		waitShows(set, "注销成功");
		assertFalse(UserEntityBean.getInstance().isValid());
	}
}
