/*
 * Starts MainActivity with the given extras, then blocks on PluginHelper.LAUNCH_LOCK until
 * AppState.waiting is false. If AppState.initSuccess is set, the same intent opens IndexActivity
 * for a result; otherwise PluginUtils closes every plugin activity.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.upomp.lthj.plugin.ui.MainActivity;
import com.unionpay.upomp.lthj.util.PluginHelper;

public final class PluginLaunchRunnable implements Runnable {
    public PluginLaunchRunnable(Activity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    final Activity activity;
    final Bundle bundle;

    public void run() {
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName(activity.getPackageName(), "com.unionpay.upomp.lthj.plugin.ui.MainActivity");
        intent.putExtras(bundle);
        intent.setComponent(componentName);
        activity.startActivity(intent);
        // wait until MainActivity signals that it is done
        synchronized (PluginHelper.LAUNCH_LOCK) {
            try {
                // The loop re-checks the flag after each wake-up, so a notify that comes while
                // waiting is still true puts the thread back to sleep.
                while (AppState.getInstance().waiting)
                    PluginHelper.LAUNCH_LOCK.wait();
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, and execution goes straight on to the
                // initSuccess check.
                e.printStackTrace();
            }
        }

        if (AppState.getInstance().initSuccess) {
            intent.setComponent(new ComponentName(activity.getPackageName(), "com.unionpay.upomp.lthj.plugin.ui.IndexActivity"));
            activity.startActivityForResult(intent, 1001);
            // This local shadows the field: it is MainActivity.instance, not the activity that
            // launched the intent.
            Activity activity = MainActivity.instance;
            if (activity != null) {
                activity.finish();
            }
        } else {

            PluginUtils.finishAllActivities();
        }
    }
}
