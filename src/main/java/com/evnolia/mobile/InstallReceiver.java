/*
 * Takes Play Store install-referrer broadcasts, hands them to CampaignTrackingService for parsing,
 * and then forwards the same intent through InstallBroadcaster. Broadcasts with any other action,
 * or with no "referrer" extra, are ignored.
 */
package com.evnolia.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.debug("Received install notification broadcast " + intent.getStringExtra("referrer"));

        String rawReferrer = intent.getStringExtra("referrer");
        // Both the action and a non-null referrer string are required.
        if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction()) && rawReferrer != null) {
            try {
                Intent campaignProcessingService = new Intent(context, CampaignTrackingService.class);
                // All of the broadcast's extras are copied, so the service finds "referrer" under
                // the same key.
                campaignProcessingService.putExtras(intent);
                context.startService(campaignProcessingService);
                AppLogger.debug("Referrer processing complete");
            } catch (Throwable e) {
                AppLogger.error("Error notifying install information" + e.toString());
            }
            // This is a separate try, so forwarding still happens if starting the service failed.
            try {
                InstallBroadcaster.forward(context, intent);
            } catch (Throwable e) {
                AppLogger.error("Error sending install notification to other receivers");
            }
        }
    }
}
