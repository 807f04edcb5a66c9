/*
 * Checks that the session goes with the user: while logged in, the brand page and the "my" tab
 * show the user's data, and after a local logout that leaves the server's session alive, both show
 * the guest's view. myTabShows and followsBrisk each launch a fresh screen and poll it for up to
 * ten seconds, so both can be called again once the login state has changed.
 */
package com.zentavio.rules;

import static com.zentavio.ShopTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.ShopTestSupport;
import com.zentavio.activity.CBrandActivity;
import com.zentavio.activity.MainActivity;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.fragment.AMyZentaVioFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The request layer's rules the jobs rest on that the job tests don't reach. */
@RunWith(ShopTestSupport.Runner.class)
public class RequestLayerRulesTest {

	/** Whether the "my" tab's account header comes to show this user name from its myInfo reply (presenter client). */
	static boolean myTabShows(String user) {
		MainActivity main = launch(MainActivity.class);
		click(main, R.id.rl_toolbar_more);
		// All three must hold at once: the name matches, the points text is not empty, and it
		// reads "0" exactly when user is empty. For example, "tester" with 120 points passes, and
		// "tester" with 0 points fails.
		TextView name = (TextView) main.findViewById(R.id.username), points = (TextView) main.findViewById(R.id.usableInt);
		// a guest's reply carries 0 points, the seed user's more
		return waitUntil(() -> user.equals(name.getText().toString()) && points.length() > 0 && points.getText().toString().equals("0") == user.isEmpty(), 10000);
	}

	/** Brand 2's follow state as the brand page shows it (ActivityResponseHandler client). */
	static boolean followsBrisk() {
		Activity brand = launch(CBrandActivity.class, new Intent().putExtra("Brand_englishName", "BRISK"));
		// Waits for the first text so the page has loaded before the follow mark is read, so a
		// false return means "not followed" rather than "not loaded yet".
		assertTrue(waitUntil(() -> shows(brand, "人关注"), 10000));
		return shows(brand, "已关注");
	}

	/** Each client sends the session while the user is logged in and drops it once logged out, though the server still knows it. */
	@Test
	public void sessionHeadersLeaveWithTheUser() {
		login();
		assertTrue(followsBrisk());
		assertTrue(myTabShows("tester"));
		// as the logout screens do once the user is out, the server's session left alive
		UserEntityBean.logOut(launch(MainActivity.class));
		// Set before the second visit to the "my" tab, which must then show an empty name and 0
		// points.
		AMyZentaVioFragment.isUpdata = true;
		assertFalse(followsBrisk());
		assertTrue(myTabShows(""));
	}
}
