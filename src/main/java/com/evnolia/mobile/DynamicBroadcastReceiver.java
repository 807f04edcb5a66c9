/*
 * Despite its name, this is an Activity. Its lifecycle callbacks report to the NBS trace engine
 * and application state monitor, and it exposes one shared static receiver instance.
 */
package com.evnolia.mobile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Bundle;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class DynamicBroadcastReceiver extends Activity implements TraceFieldInterface {
    /**
     * The static field is created once when the class loads and is shared by every user of the
     * class.
     */
    public static BroadcastReceiver fallbackReceiver = new DefaultReceiver();

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        // Tracing starts under the simple class name after the super call has set up the activity.
        NBSTraceEngine.startTracing(getClass().getSimpleName());
    }
    @Override
    public void onStart() {
        super.onStart();
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
    }
    @Override
    public void onStop() {
        super.onStop();
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
    }
}
