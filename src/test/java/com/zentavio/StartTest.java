package com.zentavio;

import static com.zentavio.ShopTestSupport.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zentavio.activity.AHomeSecendActivity;
import com.zentavio.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J1-J5: launch, privacy consent, update offer, home channels, secondary home. */
@RunWith(ShopTestSupport.Runner.class)
public class StartTest {

	@Test
	public void launchReachesTheHomeWithTheServersChannels() {
		MainActivity main = toHome(false);
		assertTrue(texts(main).toString(), shows(main, "Shoes") && shows(main, "Aurora Cloud Sneaker"));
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
	}
}
