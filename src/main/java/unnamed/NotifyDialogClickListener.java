/*
 * Dialog button handler that clears the shared AppState waiting flag and wakes one thread waiting
 * on PluginHelper.LAUNCH_LOCK. The click is tracked even if notifying fails.
 */
package unnamed;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.plugin.ui.MainActivity;
import com.unionpay.upomp.lthj.util.PluginHelper;

public class NotifyDialogClickListener implements DialogInterface.OnClickListener {

   final MainActivity activity;


   public NotifyDialogClickListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(DialogInterface dialog, int which) {
      // Cleared before notifying, so a thread woken from wait on the lock sees false once it holds
      // the monitor again.
      AppState.getInstance().waiting = false;

      // Wake up the thread waiting on the plugin lock
      try {
         // notify needs the lock's monitor; outside this block it would throw
         // IllegalMonitorStateException.
         synchronized(PluginHelper.LAUNCH_LOCK) {
            PluginHelper.LAUNCH_LOCK.notify();
         }
      } finally {
         SensorsDataAutoTrackHelper.trackDialog(dialog, which);
      }
   }
}
