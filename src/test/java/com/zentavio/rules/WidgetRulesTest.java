/*
 * Checks that the product comment list, served 11 comments in pages of 10, shows only the first 10
 * and adds the 11th once it is pulled up from its last row. pullUp sends a made-up touch gesture
 * straight to the pull-to-refresh view, and the test scrolls to the end first because the next
 * page loads only from the end.
 */
package com.zentavio.rules;

import static com.zentavio.ShopTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zentavio.R;
import com.zentavio.ShopTestSupport;
import com.zentavio.activity.CProductCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The widgets' own rules the jobs rest on that the job tests don't reach. */
@RunWith(ShopTestSupport.Runner.class)
public class WidgetRulesTest {

	/** Drags the pull-to-refresh list up from its last row. */
	public static void pullUp(View pull) {
		long t = SystemClock.uptimeMillis();
		float x = pull.getWidth() / 2f;
		// Each row is {action, y}: press at y 400, drag up through 380, 200 and 50, then lift at
		// 50, an upward move of 350 pixels.
		int[][] moves = {{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 380}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 50}, {MotionEvent.ACTION_UP, 50}};
		// t += 20 advances t inside the call, so each event comes 20 ms after the one before it,
		// and the first argument takes t before that step.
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
		// Header rows are counted by getCount, so they are subtracted to count comment rows only.
		int headers = l.getHeaderViewsCount();
		assertEquals(10, l.getCount() - headers);
		// Scrolls to the last row so that the pull starts at the end of the list.
		l.setSelection(l.getCount() - 1);
		settle(0);
		pullUp(pull);
		assertTrue(waitUntil(() -> l.getCount() - headers == 11, 10000));
		l.setSelection(l.getCount() - 1);
		// Note 01 should show only after the second page arrives, since the first page of 10
		// showed note 11.
		assertTrue(waitUntil(() -> shows(c, "Sandal note 01"), 10000));
	}
}
