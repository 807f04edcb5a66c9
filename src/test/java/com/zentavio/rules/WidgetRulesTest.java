package com.zentavio.rules;

import static com.zentavio.ShopTestSupport.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.ShopTestSupport;
import com.zentavio.activity.CProductCommentActivity;
import com.zentavio.adapter.ModuleAdapter;
import com.zentavio.bean.Module;
import com.zentavio.bean.ModuleDetailRows;
import com.zentavio.bean.Module_Detail;
import com.zentavio.bean.SeckillModuleBean;
import com.zentavio.bean.model.ShopModuleBean;
import com.zentavio.fragment.HomePageX;
import com.zentavio.view.MyGallery;
import com.zentavio.view.SrollListview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The widgets' own rules the jobs rest on that the job tests don't reach. */
@RunWith(ShopTestSupport.Runner.class)
public class WidgetRulesTest {

	/** Drags the pull-to-refresh list up from its last row. */
	public static void pullUp(View pull) {
		long t = SystemClock.uptimeMillis();
		float x = pull.getWidth() / 2f;
		int[][] moves = {{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 380}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 50}, {MotionEvent.ACTION_UP, 50}};
		for (int[] m : moves) pull.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, m[0], x, m[1], 0));
		settle(0);
	}

	/** A comment list of 11 in pages of 10: pulling up at its end loads the next page onto it. */
	@Test
	public void commentsLoadTheNextPageAtTheEnd() {
		CProductCommentActivity c = launch(CProductCommentActivity.class, new Intent().putExtra("product_id", "300101"));
		assertTrue(waitUntil(() -> shows(c, "Sandal note 11"), 10000));
		View pull = c.findViewById(R.id.pullToRefreshListView);
		ListView l = (ListView) pull.findViewById(android.R.id.list);
		int headers = l.getHeaderViewsCount();
		assertEquals(10, l.getCount() - headers);
		l.setSelection(l.getCount() - 1);
		settle(0);
		pullUp(pull);
		assertTrue(waitUntil(() -> l.getCount() - headers == 11, 10000));
		l.setSelection(l.getCount() - 1);
		assertTrue(waitUntil(() -> shows(c, "Sandal note 01"), 10000));
	}

	/** The home page's rows for these modules, as ModuleAdapter binds them. */
	static ModuleAdapter homeRows(Context c, Module... ms) {
		return new ModuleAdapter(c, Arrays.asList(ms), 0, "A", "", null, "", null, null, null);
	}

	/** A seckill module (style 28) with the same one product, at this price, on both sides. */
	static Module seckillModule(int price) {
		Module_Detail d = new Module_Detail();
		d.sec = new SeckillModuleBean();
		d.sec.secKillSkusSorts = new ArrayList<>(Arrays.asList(new ShopModuleBean()));
		d.sec.secKillSkusSorts.get(0).salePrice = price;
		Module m = new Module();
		m.moduleStyle = "28";
		m.moduleDetail = new ArrayList<>(Arrays.asList(d, d));
		return m;
	}

	/** A title ticker row (style 104) bound three times, never on the window: no ticker thread stays. */
	@Test
	public void tickerRowsLeaveNoThreadsBehind() {
		CProductCommentActivity c = launch(CProductCommentActivity.class, new Intent().putExtra("product_id", "300101"));
		Module m = new Module();
		m.moduleStyle = "104";
		m.moduleDetail = new ArrayList<>();
		for (String t : new String[] {"News one", "News two"}) {
			Module_Detail d = new Module_Detail();
			d.title = t;
			m.moduleDetail.add(d);
		}
		ModuleAdapter adapter = homeRows(c, m);
		View row = null;
		for (int i = 0; i < 3; i++) row = adapter.getView(0, row, new ListView(c));
		TextView title = row.findViewById(R.id.day_show);
		assertTrue(waitUntil(() -> title.getText().toString().equals("News one"), 5000));
		assertTrue(waitUntil(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getName().startsWith(HomePageX.class.getName() + "$")), 8000));
	}

	/** A seckill row (style 28) with one product on each side keeps turning on its countdowns' ticks. */
	@Test
	public void seckillRowTurnsWithOneProduct() {
		CProductCommentActivity c = launch(CProductCommentActivity.class, new Intent().putExtra("product_id", "300101"));
		Module m = seckillModule(99);
		View row = homeRows(c, m).getView(0, null, new ListView(c));
		for (String s : new String[] {"59", "58", "57"}) ((TextView) row.findViewById(R.id.leftSecondView)).setText(s);
		assertEquals("¥99", ((TextView) row.findViewById(R.id.leftPrice2)).getText().toString());
		((TextView) row.findViewById(R.id.rightSecondView)).setText("59");
		assertEquals("¥99", ((TextView) row.findViewById(R.id.rightPrice2)).getText().toString());
	}

	/** A seckill row (style 28) bound again with new products turns through the new ones only. */
	@Test
	public void seckillRowReboundShowsTheNewProducts() {
		CProductCommentActivity c = launch(CProductCommentActivity.class, new Intent().putExtra("product_id", "300101"));
		Module[] ms = {seckillModule(10), seckillModule(11)};
		ModuleAdapter adapter = homeRows(c, ms);
		View row = adapter.getView(1, adapter.getView(0, null, new ListView(c)), new ListView(c));
		((TextView) row.findViewById(R.id.leftSecondView)).setText("59");
		((TextView) row.findViewById(R.id.rightSecondView)).setText("59");
		assertEquals("¥11", ((TextView) row.findViewById(R.id.leftPrice1)).getText().toString());
		assertEquals("¥11", ((TextView) row.findViewById(R.id.rightPrice1)).getText().toString());
	}

	/** A recommend row (style 22) bound twice keeps one page for its three products. */
	@Test
	public void recommendRowBoundTwiceKeepsItsPages() {
		CProductCommentActivity c = launch(CProductCommentActivity.class, new Intent().putExtra("product_id", "300101"));
		Module m = new Module();
		m.moduleStyle = "22";
		m.commodities0 = new ArrayList<>();
		for (int i = 0; i < 3; i++) m.commodities0.add(new Module_Detail());
		ModuleAdapter adapter = homeRows(c, m);
		View row = adapter.getView(0, adapter.getView(0, null, new ListView(c)), new ListView(c));
		assertEquals(1, ((ViewPager) row.findViewById(R.id.vp_home_recommended)).getAdapter().getCount());
	}

	/** A strip row (style 27) laid out with its products, then with no room for any: it lays out. */
	@Test
	public void stripRowLaidOutWithNoRoom() {
		CProductCommentActivity c = launch(CProductCommentActivity.class, new Intent().putExtra("product_id", "300101"));
		Module m = new Module();
		m.moduleStyle = "27";
		ModuleDetailRows rows = new ModuleDetailRows();
		rows.moduleDetailRows = new ArrayList<>(Arrays.asList(new Module_Detail(), new Module_Detail()));
		m.moduleDetails = new ArrayList<>(Arrays.asList(rows));
		View row = homeRows(c, m).getView(0, null, new ListView(c));
		for (int w : new int[] {720, 0}) {
			row.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			row.layout(0, 0, w, row.getMeasuredHeight());
		}
		assertEquals(0, ((ViewGroup) row.findViewById(R.id.recyclerView)).getChildCount());
	}

	/** A gallery with no selection listener: a fling left shows the next item, which a tap then clicks. */
	@Test
	public void galleryFlingsWithoutASelectionListener() {
		Context c = RuntimeEnvironment.getApplication();
		MyGallery g = new MyGallery(c, null);
		g.setAdapter(new ArrayAdapter<>(c, android.R.layout.simple_list_item_1, new String[] {"a", "b", "c"}));
		g.layout(0, 0, 720, 400);
		int[] clicked = {-1};
		g.setOnItemClickListener(i -> clicked[0] = i);
		long t = SystemClock.uptimeMillis();
		int[][] moves = {{MotionEvent.ACTION_DOWN, 600}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}, {MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_UP, 300}};
		for (int[] m : moves) g.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, m[0], m[1], 200, 0));
		assertEquals(1, clicked[0]);
	}

	/** A gallery whose list is still empty asks its adapter for no view. */
	@Test
	public void galleryTakesAnEmptyList() {
		Context c = RuntimeEnvironment.getApplication();
		MyGallery g = new MyGallery(c, null);
		g.setAdapter(new ArrayAdapter<String>(c, android.R.layout.simple_list_item_1));
		assertEquals(0, ((ViewGroup) g.getChildAt(0)).getChildCount());
	}

	/** A description list scrolled to its middle reports no pull-down at the top; at its first row it does. */
	@Test
	public void describeListReportsPullDownOnlyAtTheTop() {
		Context c = RuntimeEnvironment.getApplication();
		SrollListview l = new SrollListview(c);
		l.setAdapter(new ArrayAdapter<>(c, android.R.layout.simple_list_item_1, java.util.Collections.nCopies(40, "row")));
		ArrayList<Integer> got = new ArrayList<>();
		l.setScrollListener(got::add);
		for (int top : new int[] {20, 0}) {
			l.setSelection(top);
			l.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
			l.layout(0, 0, 480, 400);
			got.clear();
			long t = SystemClock.uptimeMillis();
			l.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
			l.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 160, 0));
			assertEquals(top == 0, got.contains(1));
		}
	}
}
