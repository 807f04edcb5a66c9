/*
 * Shared helpers that drive the app under Robolectric against the local shop server. The runner's
 * static field starts the server when the runner class loads, and its constructor publishes the
 * host property before a test's app classes read it. The helpers build on each other: launch and
 * click always end in settle, which uses waitUntil to run the main looper between polls. roots
 * feeds texts, shows and find, so lookups cover both the activity window and any dialogs still
 * showing. next and toHome walk the screen-to-screen flow by reading the intents each screen
 * started.
 */
package com.zentavio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zentavio.activity.DialogActivity;
import com.zentavio.activity.GuideActivity;
import com.zentavio.activity.MainActivity;
import com.zentavio.bean.UserEntityBean;

import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ShopServer;

/**
 * Shared test support: run a test with {@code @RunWith(ShopTestSupport.Runner.class)}; the local shop server
 * then serves the app (system property zentavio.host, set before any app class reads it).
 */
public final class ShopTestSupport {

	/** Robolectric runner that starts the shop server once per JVM and points zentavio.host at it. */
	public static class Runner extends RobolectricTestRunner {
		/**
		 * Built once in the static initializer from the port the started server reports, so every
		 * test class in the JVM shares one server and its data.
		 */
		static final String HOST = "http://127.0.0.1:" + ShopServer.start(0).port();

		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
			// Set in each runner instance, before Robolectric loads the test class's app code, so
			// the app reads this host.
			System.setProperty("zentavio.host", HOST);
		}
	}

	private ShopTestSupport() {
	}

	public static String host() {
		return System.getProperty("zentavio.host");
	}

	/** GET a server path (e.g. "/debug/smscode?mobile=..."), the body as text. */
	public static String http(String path) {
		// Any failure, including an HTTP error status, is rethrown unchecked, so callers inside
		// lambdas need no throws clause.
		try (InputStream in = new URL(host() + path).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static <T extends Activity> T launch(Class<T> cls) {
		return launch(cls, new Intent());
	}

	public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		// setClassName fills in the component that Robolectric needs to resolve the activity;
		// setup() takes it through create, start and resume. The settle afterwards runs work
		// posted during those steps.
		T a = Robolectric.buildActivity(cls, intent.setClassName("com.zentavio", cls.getName())).setup().get();
		settle(0);
		return a;
	}

	/** Launches the screen that {@code from} started last (null if none), passing over the home's popup (DialogActivity) as a user closes it. */
	@SuppressWarnings("unchecked")
	public static Activity next(Activity from) {
		// getNextStartedActivity consumes the intent, so each start is handed out only once; at
		// most one DialogActivity start is skipped.
		Intent i = shadowOf(from).getNextStartedActivity();
		if (i != null && DialogActivity.class.getName().equals(i.getComponent().getClassName())) i = shadowOf(from).getNextStartedActivity();
		if (i == null) return null;
		try {
			// The intent is relaunched as is, so the extras the caller set reach the new screen.
			return launch((Class<Activity>) Class.forName(i.getComponent().getClassName()), i);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs the main looper (with background replies) until the condition holds; false on timeout. */
	public static boolean waitUntil(BooleanSupplier condition, long timeoutMs) {
		// The condition is checked after every looper pass and before the timeout test, so it is
		// always checked at least once, even with a timeout of 0.
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return true;
			if (System.currentTimeMillis() > end) return false;
			try {
				// The 20 ms sleep gives background threads time to post their replies. An
				// interrupt ends the wait as a timeout.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/** Runs the main looper for ms milliseconds. */
	public static void settle(long ms) {
		// A condition that never holds makes this a timed loop. For example, settle(0) idles the
		// looper, then returns once the clock has moved past the start millisecond, usually after
		// one or two 20 ms sleeps.
		waitUntil(() -> false, ms);
	}

	/** The views of the activity's window and of the dialogs showing. */
	public static List<View> roots(Activity a) {
		List<View> roots = new ArrayList<>();
		roots.add(a.getWindow().getDecorView());
		// Only dialogs still showing are added, so a dismissed dialog adds no views or texts.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing()) roots.add(d.getWindow().getDecorView());
		return roots;
	}

	/** The visible texts, in view order. */
	public static List<String> texts(Activity a) {
		List<String> out = new ArrayList<>();
		// Collection runs depth first, so the window's texts come before the dialogs' texts, and a
		// parent's text comes before its children's.
		for (View r : roots(a)) collect(r, out);
		return out;
	}

	public static boolean shows(Activity a, String text) {
		// The match is a substring match: shows(a, "¥") holds for any text containing the sign.
		for (String t : texts(a)) if (t.contains(text)) return true;
		return false;
	}

	private static void collect(View v, List<String> out) {
		// A view that is not VISIBLE cuts off its whole subtree, even children that are set
		// visible themselves.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) {
			// Texts are trimmed, and blank ones are dropped.
			String t = ((TextView) v).getText().toString().trim();
			if (!t.isEmpty()) out.add(t);
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
	}

	/** The visible view with this id in the activity or a showing dialog (null if none). */
	public static View find(Activity a, int id) {
		for (View r : roots(a)) {
			// findViewById returns only the first match in each root. If that match is hidden, a
			// visible view with the same id deeper in the same root is not found.
			View v = r.findViewById(id);
			if (v != null && v.isShown()) return v;
		}
		return null;
	}

	public static void click(Activity a, int id) {
		View v = find(a, id);
		// The failure message names the id's resource entry instead of its number.
		if (v == null) throw new AssertionError("no visible view " + a.getResources().getResourceEntryName(id));
		v.performClick();
		settle(0);
	}

	/** From the launcher: agrees to the privacy terms, walks the splash (and the guide) to the home screen. */
	public static MainActivity toHome(boolean print) {
		Activity a = launch(IndexActivity.class);
		if (print) print(a);
		// The terms dialog is agreed only if its button is visible, so a run where it was agreed
		// already passes straight on.
		if (find(a, R.id.custom_pay_tv) != null) click(a, R.id.custom_pay_tv);
		while (!(a instanceof MainActivity)) {
			Activity from = a;
			if (a instanceof GuideActivity) {
				((ViewPager) a.findViewById(R.id.guide_ViewPager)).setCurrentItem(3);
				click(a, R.id.container_btn_next);
			}
			// peekNextStartedActivity leaves the intent queued, so the next() below can still
			// consume it. A screen that starts nothing within 15 s fails with its visible texts.
			if (!waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 15000))
				throw new AssertionError(from.getClass().getSimpleName() + " opened nothing: " + texts(from));
			if (print) print(a);
			// next() launches the started screen, passing over one popup start, and the loop
			// repeats until a MainActivity is reached.
			a = next(from);
		}
		MainActivity main = (MainActivity) a;
		// Waits up to 10 s for a price sign, as a sign that the home's data has loaded. A timeout
		// is not treated as a failure; the 300 ms settle lets late layout finish.
		waitUntil(() -> shows(main, "¥"), 10000);
		settle(300);
		if (print) print(main);
		return main;
	}

	public static void print(Activity a) {
		System.out.println("== " + a.getClass().getSimpleName());
		for (String t : texts(a)) System.out.println("  " + t);
	}

	/** Logs the seed user in through the login screen and its request; returns when the session is valid. */
	public static void login(String user, String password) {
		// Clears any earlier session first, so the isValid wait below can only pass through this
		// login.
		UserEntityBean.getInstance().clearUserData();
		Activity a = launch(com.zentavio.activity.CLoginActivity.class);
		// Switches to the account tab before filling it in. The fields and boxes are set with
		// findViewById, so they are set even if they are hidden.
		click(a, R.id.tabLayout_putong);
		((com.zentavio.view.EditTextWithDeleteButton) a.findViewById(R.id.editUserEmail)).setText(user);
		((com.zentavio.view.EditTextWithDeleteButton) a.findViewById(R.id.editPassword)).setText(password);
		((CheckBox) a.findViewById(R.id.agree_protocol_cb)).setChecked(true);
		((CheckBox) a.findViewById(R.id.agree_buy_cb)).setChecked(true);
		click(a, R.id.login);
		// Success is judged by the user singleton's session becoming valid within 10 s, not by the
		// next screen.
		if (!waitUntil(() -> UserEntityBean.getInstance().isValid(), 10000))
			throw new AssertionError("login failed: " + texts(a));
	}

	public static void login() {
		login("13800000001", "123456");
	}
}
