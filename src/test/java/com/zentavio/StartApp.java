package com.zentavio;

import static com.zentavio.ShopTestSupport.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.zentavio.activity.GuideActivity;
import com.zentavio.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The start: the local shop server, then the launcher IndexActivity (privacy consent agreed), the guide, and
 * the home screen, printing what each screen shows. Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(ShopTestSupport.Runner.class)
public class StartApp {

	@Test
	public void start() {
		System.out.println("shop server: " + host());
		Activity a = launch(IndexActivity.class);
		show(a);
		if (find(a, R.id.custom_pay_tv) != null) click(a, R.id.custom_pay_tv);
		while (!(a instanceof MainActivity)) {
			Activity from = a;
			if (a instanceof GuideActivity) {
				((ViewPager) a.findViewById(R.id.guide_ViewPager)).setCurrentItem(3);
				click(a, R.id.container_btn_next);
			}
			waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 15000);
			show(a);
			a = next(from);
			if (a == null) throw new AssertionError(from.getClass().getSimpleName() + " opened nothing");
		}
		Activity main = a;
		waitUntil(() -> texts(main).size() > 8, 10000);
		settle(500);
		show(main);
	}

	private static void show(Activity a) {
		System.out.println("== " + a.getClass().getSimpleName());
		for (String t : texts(a)) System.out.println("  " + t);
	}
}
