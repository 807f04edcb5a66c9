/*
 * Covers start-up end to end under Robolectric against a test server whose version endpoint the
 * tests change. It exercises the terms dialog, the update offer, the forced download and install,
 * the home channels and popup, the scanner link and the secondary home. Tests that change the
 * server's version reset it in a finally block, so later tests see 4.6.8 with no forced update.
 * The forced-update test routes the app's bindService to a real MyDownloadApkService instance, so
 * the download actually runs and installed() can read back the apk handed to the installer.
 */
package com.zentavio;

import static com.zentavio.ShopTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.webkit.WebView;

import com.zentavio.activity.AHomeSecendActivity;
import com.zentavio.activity.CAboutActivity;
import com.zentavio.activity.DialogActivity;
import com.zentavio.activity.MainActivity;
import com.zentavio.tools.MyApplication;
import com.zentavio.tools.MyDownloadApkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Launch, privacy consent, update offer, home channels and popup, secondary home. */
@RunWith(ShopTestSupport.Runner.class)
public class StartTest {

	@Test
	public void launchReachesTheHomeWithTheServersChannels() {
		// Sets the counter to 1 before launch; showing the popup must raise it to 2, which is
		// checked at the end.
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

	/** A scanned product link with one piece after "sku-" opens as a web page from the home. */
	@Test
	public void aScannedLinkOpensFromTheHome() {
		MainActivity main = launch(MainActivity.class);
		shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		click(main, R.id.home_qrcode);
		// Takes the scanner intent, then drains every other screen the click started, so the next
		// started activity after the result is the page the scanned link opens.
		Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
		while (shadowOf(main).getNextStartedActivity() != null) ;
		shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "https://m.shop.example/sku-200101.shtml"));
		assertEquals("https://m.shop.example/sku-200101.shtml", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void decliningTheTermsTwiceFinishes() {
		IndexActivity a = launch(IndexActivity.class);
		click(a, R.id.custom_cancal_tv);
		// The first cancel only shows a second prompt; the second cancel finishes the screen.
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
			// Restores the server's version even when an assertion fails, so later tests are not
			// offered an update.
			http("/debug/version?ver=4.6.8");
		}
	}

	/** A forced update from the splash (storage granted when asked) and from About, each after the app was in the background: the server's apk reaches the installer. */
	@Test
	public void aForcedUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
		http("/debug/version?ver=9.0.0&need=true");
		try {
			Application app = RuntimeEnvironment.getApplication();
			MyDownloadApkService service = Robolectric.buildService(MyDownloadApkService.class).create().get();
			// Binding is routed to this service instance, so the download the app starts runs in
			// the test process and writes the server's apk.
			shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyDownloadApkService.class), service.onBind(null));
			IndexActivity a = launchAwayAndBack(IndexActivity.class);
			// The terms button is pressed only if it is present.
			if (find(a, R.id.custom_pay_tv) != null) click(a, R.id.custom_pay_tv);
			assertTrue(waitUntil(() -> shows(a, "A new version is available."), 10000));
			// need=true makes the update forced, so the later-upgrade button must be absent.
			assertFalse(shows(a, "稍后升级"));
			click(a, android.R.id.button1);
			String[] storage = shadowOf(a).getLastRequestedPermission().requestedPermissions;
			shadowOf(app).grantPermissions(storage);
			// Simulates granting both storage permissions for request code 11, which is what lets
			// the download start.
			a.onRequestPermissionsResult(11, storage, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
			// The server's apk for version 9.0.0 holds the text "zentavio 9.0.0", which
			// installed() reads back from the downloaded file.
			assertEquals("zentavio 9.0.0", installed(app));
			CAboutActivity about = launchAwayAndBack(CAboutActivity.class);
			click(about, R.id.textVersionsAdd);
			assertTrue(waitUntil(() -> shows(about, "需要升级后才能继续使用"), 10000));
			click(about, android.R.id.button1);
			assertEquals("zentavio 9.0.0", installed(app));
		} finally {
			http("/debug/version?ver=4.6.8&need=false");
		}
	}

	/** Launches the screen, then the app goes to the background and comes back to it. */
	static <T extends Activity> T launchAwayAndBack(Class<T> cls) {
		// Takes the screen through pause, stop, restart, start and resume, as when the user leaves
		// the app and returns; settle(0) then lets queued work run.
		T a = Robolectric.buildActivity(cls, new Intent().setClassName("com.zentavio", cls.getName())).setup().pause().stop().restart().start().resume().get();
		settle(0);
		return a;
	}

	/** Waits for the apk install screen to be started with a content URI; returns the text of the apk it was given. */
	static String installed(Application app) throws Exception {
		Intent[] seen = new Intent[1];
		assertTrue(waitUntil(() -> {
			// Drains every started activity and keeps the last one with the apk MIME type, because
			// other screens may have been started as well. Waits up to 15 seconds.
			for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;)
				if ("application/vnd.android.package-archive".equals(i.getType())) seen[0] = i;
			return seen[0] != null;
		}, 15000));
		assertEquals(Intent.ACTION_VIEW, seen[0].getAction());
		assertEquals("content", seen[0].getData().getScheme());
		assertTrue((seen[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// The content URI resolves through the app's FileProvider. Its DISPLAY_NAME is used as the
		// file name inside the files directory, which is where the service writes zentavio.apk.
		try (Cursor c = app.getContentResolver().query(seen[0].getData(), null, null, null, null)) {
			assertTrue(c.moveToFirst());
			return new String(Files.readAllBytes(Paths.get(app.getFilesDir().getPath(), c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)))), "UTF-8");
		}
	}

	@Test
	public void theSecondaryHomeShowsItsModules() {
		MainActivity main = launch(MainActivity.class);
		// Module 401 has content, so its texts must appear. Module 999 is unknown and must show
		// the poor-network message.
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
