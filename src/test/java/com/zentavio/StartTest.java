package com.zentavio;

import static com.zentavio.ShopTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.zentavio.activity.AHomeSecendActivity;
import com.zentavio.activity.DialogActivity;
import com.zentavio.activity.MainActivity;
import com.zentavio.tools.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J1-J5: launch, privacy consent, update offer, home channels and popup, secondary home. */
@RunWith(ShopTestSupport.Runner.class)
public class StartTest {

	@Test
	public void launchReachesTheHomeWithTheServersChannels() {
		MyApplication.popupAccount = 1;
		MainActivity main = toHome(false);
		assertTrue(texts(main).toString(), shows(main, "Shoes") && shows(main, "Aurora Cloud Sneaker"));
		// the seed's popup opens once over the home
		Intent popup = shadowOf(main).getNextStartedActivity();
		assertEquals(DialogActivity.class.getName(), popup.getComponent().getClassName());
		Activity dialog = launch(DialogActivity.class, popup);
		assertEquals(host() + "/static/springsale.html", shadowOf((WebView) dialog.findViewById(R.id.help_webview)).getLastLoadedUrl());
		assertEquals(2, MyApplication.popupAccount);
	}

	@Test
	public void decliningTheTermsTwiceFinishes() {
		IndexActivity a = launch(IndexActivity.class);
		click(a, R.id.custom_cancal_tv);
		assertTrue(shows(a, "仍不同意"));
		click(a, R.id.custom_cancal_tv);
		assertTrue(a.isFinishing());
	}

	@Test
	public void aNewerVersionOffersTheUpdate() {
		http("/debug/version?ver=9.0.0");
		try {
			IndexActivity a = launch(IndexActivity.class);
			click(a, R.id.custom_pay_tv);
			assertTrue(texts(a).toString(), waitUntil(() -> shows(a, "A new version is available."), 10000));
		} finally {
			http("/debug/version?ver=4.6.8");
		}
	}

	@Test
	public void theSecondaryHomeShowsItsModules() {
		MainActivity main = launch(MainActivity.class);
		main.baseStartActivity("1005", "401", 1);
		Activity second = next(main);
		assertTrue(second instanceof AHomeSecendActivity);
		assertTrue(texts(second).toString(), waitUntil(() -> shows(second, "Spring sale") && shows(second, "¥"), 10000));
		assertFalse(texts(second).toString(), shows(second, "Shoes"));
		main.baseStartActivity("1005", "999", 1);
		Activity unknown = next(main);
		assertTrue(texts(unknown).toString(), waitUntil(() -> shows(unknown, "您现在网络不佳"), 10000));
	}
}
