/*
 * Dialog button handler that holds the given MainActivity and, for any button, calls
 * PluginUtils.finishAllActivities() and then reports the click to Sensors Data autotracking.
 */
package unnamed;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.plugin.ui.MainActivity;

public class MainDialogClickListener implements DialogInterface.OnClickListener {

   final MainActivity activity;


   public MainDialogClickListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(DialogInterface dialog, int which) {
      PluginUtils.finishAllActivities();
      SensorsDataAutoTrackHelper.trackDialog(dialog, which);
   }
}
