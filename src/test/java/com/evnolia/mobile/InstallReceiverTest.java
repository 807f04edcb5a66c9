package com.evnolia.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class InstallReceiverTest {

	@Test
	public void installReferrerSendsTheCampaignHitToTheServer() throws Exception {
		ShopServer server = ShopServer.start(0);
		String host = "http://127.0.0.1:" + server.port();
		System.setProperty("zentavio.host", host);
		try {
			Application app = RuntimeEnvironment.getApplication();
			new InstallReceiver().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER")
					.putExtra("referrer", "utm_source=evnolia_ads&utm_medium=cpc"));
			Intent service = shadowOf(app).getNextStartedService();
			Robolectric.buildIntentService(CampaignTrackingService.class, service).create().startCommand(0, 1);
			String track = "";
			for (int i = 0; i < 50 && !track.contains("e500"); i++) {
				Thread.sleep(100);
				try (InputStream in = new URL(host + "/debug/track").openStream()) {
					track = new String(in.readAllBytes(), "UTF-8");
				}
			}
			assertTrue(track, track.contains("/__track.gif") && track.contains("e500") && track.contains("utm_source=evnolia_ads"));
		} finally {
			server.stop();
		}
	}
}
