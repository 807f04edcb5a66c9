/*
 * Robolectric tests that drive the shop's browsing screens: category pages, the brand wall and
 * followed brands, search, product list sorting, filtering, coupons and similar items, and
 * promotion and topic pages. Each test launches an activity, taps views by their visible text, and
 * follows the activity that each tap starts. Helpers from ShopTestSupport handle launching,
 * waiting and clicking, and the local helpers build on them. The products helper reads the names
 * in a list screen's grid adapter, and listOf checks the started screen against them. windows,
 * withText and tap find a text across the activity's windows and any showing popups, then click it
 * the way a user's touch would land.
 */
package com.zentavio.jobs;

import static com.zentavio.ShopTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zentavio.R;
import com.zentavio.ShopTestSupport;
import com.zentavio.activity.*;
import com.zentavio.adapter.ProductListBigAdapter;
import com.zentavio.bean.BaseProductBean;
import com.zentavio.bean.OtherProductBean;
import com.zentavio.bean.ProductListBean;
import com.zentavio.parse.ProductListParser;
import com.zentavio.view.PullToRefreshHeadAndFooterGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(ShopTestSupport.Runner.class)
public class BrowseJobsTest {

	/** Names of the products the list screen's grid shows (adapter items). */
	static List<String> products(Activity a) {
		List<String> out = new ArrayList<>();
		// The header-and-footer grid hands out a wrapping adapter, so the product adapter is
		// reached through it. Before that wrapper exists the result is empty, so size checks
		// simply keep waiting.
		ListAdapter ad = ((PullToRefreshHeadAndFooterGridView) a.findViewById(R.id.gridView)).getRefreshableView().getAdapter();
		if (ad instanceof WrapperListAdapter) for (BaseProductBean p : ((ProductListBigAdapter) ((WrapperListAdapter) ad).getWrappedAdapter()).getProducts()) out.add(p.name);
		return out;
	}

	/**
	 * The count check is exact, but a repeated name is only checked for presence: ("A", "A")
	 * passes for a two-item list that holds A once.
	 */
	static Activity listOf(Activity from, String... names) {
		Activity list = next(from);
		assertTrue(String.valueOf(list), list instanceof CProductListActivity);
		assertTrue(waitUntil(() -> products(list).size() == names.length, 10000));
		for (String n : names) assertTrue(n + " in " + products(list), products(list).contains(n));
		return list;
	}

	/** The activity's windows and the popup windows showing. */
	@SuppressWarnings("unchecked")
	static List<View> windows(Activity a) {
		// Popup windows are not among the activity's roots, so they are read from the platform's
		// global list of window views by reflection.
		List<View> l = roots(a);
		try {
			Object g = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
			java.lang.reflect.Field f = g.getClass().getDeclaredField("mViews");
			f.setAccessible(true);
			// Each shown popup decor view is inserted at index 0, so popups are searched before
			// the activity's own windows, and the last one in the global list comes first.
			for (View v : (List<View>) f.get(g)) if (v.getClass().getName().contains("PopupDecorView") && v.isShown()) l.add(0, v);
		} catch (ReflectiveOperationException e) {
			// The reflective failure is rethrown unchecked so callers need no throws clause.
			throw new RuntimeException(e);
		}
		return l;
	}

	static View withText(Activity a, String text) {
		for (View r : windows(a)) {
			ArrayList<View> l = new ArrayList<>();
			// findViewsWithText matches by case-insensitive containment, so the equality check
			// below keeps only exact matches that are visible. For example, "Men" would also find
			// a text such as "Women".
			r.findViewsWithText(l, text, View.FIND_VIEWS_WITH_TEXT);
			for (View v : l) if (v.isShown() && ((TextView) v).getText().toString().equals(text)) return v;
		}
		// The failure message lists every text on the screen to show what was there instead.
		throw new AssertionError("no " + text + " in " + texts(a));
	}

	static void tap(Activity a, String text) {
		// The loop climbs from the text view toward the root. The clickable test comes first, so a
		// clickable view inside a list row gets performClick rather than an item click.
		for (View v = withText(a, text); ; v = (View) v.getParent()) {
			if (v.isClickable()) {
				v.performClick();
				break;
			}
			// When the parent is an AdapterView, v is the row itself, so its position and id drive
			// the item click that the list's listener expects.
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> l = (AdapterView<?>) v.getParent();
				int p = l.getPositionForView(v);
				l.performItemClick(v, p, l.getItemIdAtPosition(p));
				break;
			}
		}
		settle(0);
	}

	@Test
	public void browseCategories() {
		Activity main = launch(MainActivity.class, new Intent().putExtra("key", 101000));
		assertTrue(waitUntil(() -> shows(main, "Sneakers"), 10000));
		tap(main, "Men");
		assertTrue(waitUntil(() -> shows(main, "Running"), 10000));
		tap(main, "Running");
		// The category chain from the home screen ends at a list of two items.
		listOf(main, "Brisk Tempo Runner", "Brisk Tempo Runner");

		// The same check on the newer two-level category screens, then on the older one, where
		// both taps stay in one activity.
		Activity first = launch(ANewCategoriesActivity.class);
		assertTrue(waitUntil(() -> shows(first, "Kids"), 10000));
		tap(first, "Kids");
		Activity second = next(first);
		assertTrue(waitUntil(() -> shows(second, "Sandals"), 10000));
		tap(second, "Sandals");
		listOf(second, "Brisk Splash Sandal");

		Activity old = launch(ACategoriesActivity.class);
		assertTrue(waitUntil(() -> shows(old, "Women"), 10000));
		tap(old, "Women");
		tap(old, "Women's bags");
		listOf(old, "Cedar Canvas Tote");
	}

	@Test
	public void browseBrands() {
		Activity wall = launch(ANewBrandListActivity.class);
		assertTrue(waitUntil(() -> shows(wall, "Cedar"), 10000));
		tap(wall, "Brisk");
		listOf(wall, "Brisk Tempo Runner", "Brisk Tempo Runner", "Brisk Splash Sandal");

		// The followed-brands screen needs a session.
		login();
		Activity favs = launch(CNewFavoriteActivity.class);
		click(favs, R.id.tv_follow);
		assertTrue(waitUntil(() -> shows(favs, "BRISK Brisk"), 10000));
		tap(favs, "BRISK Brisk");
		Activity brand = next(favs);
		assertTrue(brand instanceof CBrandActivity);
		// The brand page opens already followed. One click unfollows, relaunching with the same
		// intent shows zero followers, and following again gives one.
		assertTrue(waitUntil(() -> products(brand).size() == 3 && shows(brand, "已关注"), 10000));
		click(brand, R.id.image_follow_iv);
		assertTrue(waitUntil(() -> shows(brand, "关注") && !shows(brand, "已关注"), 10000));
		Activity again = launch(CBrandActivity.class, brand.getIntent());
		assertTrue(waitUntil(() -> products(again).size() == 3 && shows(again, "0人关注") && shows(again, "关注"), 10000));
		click(again, R.id.image_follow_iv);
		assertTrue(waitUntil(() -> shows(again, "已关注") && shows(again, "1人关注"), 10000));
	}

	static Activity search(Activity from, String word) {
		// The search screen is reused when the caller is already on it. Otherwise the caller must
		// have just started it. Only the text is set here; nothing is submitted.
		Activity s = from instanceof CSearchActivity ? from : next(from);
		assertTrue(String.valueOf(s), s instanceof CSearchActivity);
		((EditText) s.findViewById(R.id.search_edit_text)).setText(word);
		return s;
	}

	@Test
	public void search() {
		Activity main = launch(MainActivity.class);
		click(main, R.id.rl_search);
		// With an empty field the screen shows its suggested words.
		Activity s = search(main, "");
		assertTrue(waitUntil(() -> shows(s, "runner"), 10000));
		search(s, "bri");
		assertTrue(waitUntil(() -> shows(s, "Brisk Splash Sandal"), 10000));
		// The suggestion row scoped to the brand opens a list of that brand's products.
		tap(s, "在品牌Brisk中搜索");
		listOf(s, "Brisk Tempo Runner", "Brisk Tempo Runner", "Brisk Splash Sandal");

		// text_search_click submits the typed word.
		Activity s2 = search(launch(CSearchActivity.class), "boot");
		click(s2, R.id.text_search_click);
		listOf(s2, "Aurora Winter Boot");

		Activity s3 = launch(CSearchActivity.class);
		assertTrue(waitUntil(() -> shows(s3, "tote") && shows(s3, "boot") && shows(s3, "BRISK"), 10000));
		tap(s3, "tote");
		listOf(s3, "Cedar Canvas Tote");
	}

	@Test
	public void searchMistakes() {
		Activity s = search(launch(CSearchActivity.class), "");
		// Enter on an empty field shows the prompt in place and starts no screen.
		s.findViewById(R.id.search_edit_text).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertTrue(shows(s, "请输入关键字或商品编号"));
		// Launching the home screen loads the default keywords. An empty submit then searches with
		// them, giving the two sneaker items.
		launch(MainActivity.class);
		assertTrue(waitUntil(() -> com.zentavio.tools.MyApplication.default_keywords != null, 10000));
		Activity s2 = launch(CSearchActivity.class);
		click(s2, R.id.text_search_click);
		listOf(s2, "Aurora Cloud Sneaker", "Aurora Cloud Sneaker");
		Activity s3 = search(launch(CSearchActivity.class), "zzz");
		click(s3, R.id.text_search_click);
		// A word with no match still opens a screen, which shows the empty-result message.
		Activity none = next(s3);
		assertTrue(waitUntil(() -> shows(none, "没有找到相关商品"), 10000));
	}

	@Test
	public void listSortFilter() throws Exception {
		login();
		Activity s = search(launch(CSearchActivity.class), "br");
		click(s, R.id.text_search_click);
		Activity list = listOf(s, "Brisk Tempo Runner", "Brisk Tempo Runner", "Brisk Splash Sandal", "Aurora Winter Boot");
		assertEquals("Brisk Tempo Runner", products(list).get(0));
		// The first Price tap puts the sandal first and the second puts the boot first, so each
		// tap flips the order.
		tap(list, "Price");
		assertTrue(waitUntil(() -> "Brisk Splash Sandal".equals(products(list).get(0)), 10000));
		tap(list, "Price");
		assertTrue(waitUntil(() -> "Aurora Winter Boot".equals(products(list).get(0)), 10000));

		// A filter on one brand, confirmed in both dialogs, narrows the four results to the single
		// boot.
		tap(list, "Filter");
		tap(list, "Brand");
		tap(list, "Aurora");
		tap(list, "Done");
		tap(list, "OK");
		assertTrue(waitUntil(() -> products(list).size() == 1, 10000));
		assertEquals("Aurora Winter Boot", products(list).get(0));

		click(list, R.id.red_packet);
		View row = withText(list, "50 off 499");
		while (row.findViewById(R.id.giftcard_immediatelyuse) == null) row = (View) row.getParent();
		row.findViewById(R.id.giftcard_immediatelyuse).performClick();
		// Either toast passes, so a user who already holds the coupon does not fail the test.
		assertTrue(waitUntil(() -> Arrays.asList("Coupon received", "You already have this coupon").contains(ShadowToast.getTextOfLatestToast()), 10000));

		GridView grid = ((PullToRefreshHeadAndFooterGridView) list.findViewById(R.id.gridView)).getRefreshableView();
		View cell = null;
		// The loop keeps the last visible grid child that has the similar-items layout. It is
		// long-pressed through the listener to reveal that cell's similar button.
		for (int i = 0; i < grid.getChildCount(); i++) if (grid.getChildAt(i).findViewById(R.id.rl_simiblargrid_layout) != null) cell = grid.getChildAt(i);
		int p = grid.getPositionForView(cell);
		grid.getOnItemLongClickListener().onItemLongClick(grid, cell, p, grid.getItemIdAtPosition(p));
		click(list, R.id.iv_simiblargrid_btn);
		Activity similar = next(list);
		assertTrue(similar instanceof CSimilarActivity);
		assertTrue(waitUntil(() -> shows(similar, "为您找到2款相似商品") && shows(similar, "Aurora Cloud Sneaker"), 10000));
		// in list mode the rows come after the list's header rows
		click(list, R.id.bigImgBtn);
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		// Position rows.getHeaderViewsCount() is the first product row. A null view is enough for
		// the click listener that is used here.
		rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
		assertEquals("100201", next(list).getIntent().getStringExtra("product_id"));
	}

	@Test
	public void listReadsTheCouponPlatform() throws Exception {
		// The parser is given a null context, which shows this JSON path needs none.
		ProductListBean list = (ProductListBean) new ProductListParser().parse(null,
				"{\"redpacket\":{\"applicableCoupons\":[{\"id\":\"c1\",\"platform\":\"mobile\"}]}}");
		assertEquals("mobile", list.applicableCoupons.get(0).platform);
	}

	@Test
	public void topicsAndPromotions() throws Exception {
		Activity promo = launch(CPromotionActivity.class);
		assertTrue(waitUntil(() -> shows(promo, "Spring sale"), 10000));
		tap(promo, "Spring sale");
		Activity sale = next(promo);
		assertTrue(sale instanceof CNineBoxListActivity);
		// The title includes the item count, three here.
		assertTrue(waitUntil(() -> shows(sale, "Spring sale（共3件）") && shows(sale, "Brisk Tempo Runner"), 10000));

		Activity quick = launch(CQuickGrouponActivity.class);
		assertTrue(waitUntil(() -> shows(quick, "Summer picks"), 10000));
		tap(quick, "Summer picks");
		Activity topic = next(quick);
		assertTrue(waitUntil(() -> shows(topic, "Cedar Cotton Tee"), 10000));
		// The Coming tab is tapped on the group-buy screen, which stays open beneath the topic
		// page.
		tap(quick, "Coming");
		assertTrue(waitUntil(() -> shows(quick, "正在加紧制作中，请耐心等待。。。"), 10000));

		Activity vip = launch(CNineBoxListActivity.class, new Intent().putExtra("from", "member"));
		assertTrue(waitUntil(() -> shows(vip, "Brisk Tempo Runner") && shows(vip, "Aurora Cloud Sneaker"), 10000));
		Activity fresh = launch(CNewProductActivity.class);
		assertTrue(waitUntil(() -> shows(fresh, "Cedar Canvas Tote"), 10000));
		Activity hour = launch(CSleepingOneHourActivity.class, new Intent().putExtra("subjectid", "401"));
		assertTrue(waitUntil(() -> shows(hour, "Brisk Tempo Runner") && shows(hour, "399.00"), 10000));
		Activity subject = launch(CSubjectActivity.class, new Intent().putExtra("subjectId", "701"));
		assertTrue(waitUntil(() -> shows(subject, "Walk in comfort"), 10000));
		Activity vertical = launch(CVerticalSubjectActivity.class, new Intent().putExtra("subjectId", "701"));
		assertTrue(waitUntil(() -> shows(vertical, "Walk in comfort") && shows(vertical, "1/1"), 10000));

		ArrayList<OtherProductBean> pair = new ArrayList<>();
		// org.json accepts the unquoted keys and single-quoted values used in these literals.
		for (String j : new String[] {"{productid:'100101',productname:'Aurora Cloud Sneaker',price:{value:'299'},price1:{value:'499'},price2:{value:'299'}}",
				"{productid:'200201',productname:'Cedar Cotton Tee',price:{value:'328'},price1:{value:'129'},price2:{value:'89'}}"})
			pair.add(new OtherProductBean().parserOtherProductBean(new org.json.JSONObject(j)));
		// The two parsed beans are passed as the add-on product list for main product 100101.
		Activity with = launch(CWithAreaActivity.class, new Intent().putExtra("productId", "100101").putExtra("otheraddProducts", pair));
		tap(with, "Cedar Cotton Tee");
		click(with, R.id.buyBtn);
		Activity sizes = next(with);
		assertTrue(waitUntil(() -> shows(sizes, "XL"), 10000));
		// Adding to the cart before a size is chosen for the main product shows the size prompt,
		// and the screen stays put.
		click(sizes, R.id.addCar);
		assertTrue(shows(sizes, "请选择主商品相应的尺码"));
	}
}
