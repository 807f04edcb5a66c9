/*
 * Turns an install referrer into one tracking request, running on the IntentService worker thread.
 * The referrer is decoded if it has no '=', split on '&' into key/value pairs, and saved in
 * preferences. If utm_source contains "evnolia", an http utm_content is decoded and used as the
 * request; otherwise a parameter string tagged e500 is built. Any other source gets the same
 * string tagged e600.
 */
package com.evnolia.mobile;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

import java.util.HashMap;

public class CampaignTrackingService extends IntentService {

    public CampaignTrackingService() {
        super("CampaignIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Catches Throwable so that any failure is only logged and never ends the service.
        try {
            processReferrer(this, intent);
        } catch (Throwable e) {
            AppLogger.error(e.toString());
        }
    }

    public void processReferrer(Context context, Intent intent) {

        // Creates the tracking singleton from the given context the first time it is needed.
        if (TrackingManager.getInstance() == null) {

            TrackingManager.initialize(context);
        }
        Bundle extras = intent.getExtras();

        if (extras == null) {

            return;
        }

        String referrer = extras.getString("referrer");

        // A referrer with no '=' has no pairs, so it is decoded before being split.
        if (!referrer.contains("=")) {

            referrer = EncodingManager.decodeString(referrer, "");
        }

        String pairs[] = referrer.toString().split("&");

        HashMap<String, String> source = new HashMap<String, String>();

        for (String elem : pairs) {

            if (elem.contains("=")) {

                // With limit -1, "a=" keeps its trailing empty value. "a=b=c" stores only "b"
                // under key "a", and a later duplicate key overwrites an earlier one.
                source.put(elem.split("=", -1)[0], elem.split("=", -1)[1]);
            }
        }

        PreferenceStore.put("referrer", referrer);

        String evnoliaTrackingUrl = null;

        AppLogger.debug("Referrer String is: " + referrer.toString());

        // The match ignores case and needs only a substring. For example,
        // "utm_source=MyEvnolia&x=1" matches.
        if (source.get("utm_source") != null && source.get("utm_source").toLowerCase().contains("evnolia")) {

            PreferenceStore.put("sourceSent", "NO");

            if (source.get("utm_content") != null && source.get("utm_content").toLowerCase().contains("http")) {

                evnoliaTrackingUrl = EncodingManager.decodeString(source.get("utm_content"), null);
            }
            // Reached when utm_content is missing, does not contain "http", or decodes to null.
            if (evnoliaTrackingUrl == null) {
                String params = "account_id=" + AccountConfig.getAccountId();
                params += "&param=e500" + "&section=1" + "&level=1" + "&csm=3";
                params += "&referrer=" + EncodingManager.encodeString(referrer, "");
                evnoliaTrackingUrl = params;
            }
        } else {
            // Non-evnolia sources build the same parameters, differing only in the param value.
            String params = "account_id=" + AccountConfig.getAccountId();
            params += "&param=e600" + "&section=1" + "&level=1" + "&csm=3";
            params += "&referrer=" + EncodingManager.encodeString(referrer, "");
            evnoliaTrackingUrl = params;
        }
        try {
            TrackingRequestTask task = new TrackingRequestTask();
            String[] taskParams = {evnoliaTrackingUrl};
            // An AsyncTask is started through the NBS instrumentation wrapper so that it is
            // traced. Any other task is executed directly.
            if (!(task instanceof AsyncTask)) {
                task.execute(taskParams);
            } else {
                NBSAsyncTaskInstrumentation.execute((AsyncTask) task, taskParams);
            }
        } catch (Throwable e) {
            AppLogger.error(e.toString());
        }
    }
}
