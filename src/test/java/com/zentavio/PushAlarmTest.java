/*
 * Checks that the push alarm raises a notification built from the server's waiting message. The
 * test broadcasts the receiver's push action, then runs the main looper and polls for up to 5 s,
 * because the fetch answers in the background. It then reads the notification's content intent and
 * expects it to open the launcher, carrying the target screen's class name and the message text as
 * extras.
 */
package com.zentavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zentavio.tools.AlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** The hourly push alarm fetches the waiting push message from the server and notifies the screen it names. */
@RunWith(ShopTestSupport.Runner.class)
public class PushAlarmTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void pushAlarmFetchesTheMessageAndNotifiesItsScreen() {
		// The explicit component plus the action routes the broadcast only to AlarmReceiver;
		// idling the looper delivers it.
		app.sendBroadcast(new Intent(app, AlarmReceiver.class).setAction(AlarmReceiver.pushAction));
		shadowOf(Looper.getMainLooper()).idle();
		ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// Polls instead of asserting at once, since the notification appears only after the
		// server's reply is handled on the main looper.
		assertTrue(ShopTestSupport.waitUntil(() -> nm.size() > 0, 5000));
		// The saved intent is what the notification would launch when tapped; only the first
		// notification is checked.
		Intent open = shadowOf(nm.getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertEquals(IndexActivity.class.getName(), open.getComponent().getClassName());
		// Only the package prefix is asserted, so any screen under the activity package passes.
		assertTrue(open.getStringExtra("class").startsWith("com.zentavio.activity."));
		assertEquals("New arrivals & deals", open.getStringExtra("info"));
	}
}
