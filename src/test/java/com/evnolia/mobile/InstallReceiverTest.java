/*
 * Checks that an install-referrer broadcast ends as a tracking hit on the local server. The
 * receiver is called directly, the service it starts is run by hand, and the server's debug route
 * is polled for the hit.
 */
package com.evnolia.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zentavio.ShopTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(ShopTestSupport.Runner.class)
public class InstallReceiverTest {

	@Test
	public void installReferrerSendsTheCampaignHitToTheServer() {
		Application app = RuntimeEnvironment.getApplication();
		new InstallReceiver().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER")
				.putExtra("referrer", "utm_source=evnolia_ads&utm_term=&utm_medium=cpc"));
		Intent service = shadowOf(app).getNextStartedService();
		// Robolectric records started services but does not run them, so the recorded intent is
		// run through buildIntentService.
		Robolectric.buildIntentService(CampaignTrackingService.class, service).create().startCommand(0, 1);
		// Polls the debug route for up to 5000 ms until the record holds the hit path, the event
		// marker and the campaign source from the referrer.
		assertTrue(ShopTestSupport.waitUntil(() -> {
			String track = ShopTestSupport.http("/debug/track");
			return track.contains("/__track.gif") && track.contains("e500") && track.contains("utm_source=evnolia_ads");
		}, 5000));
	}
}
