/*
 * Dialog button handler that holds the given InitDialog and, for any button, calls
 * PluginUtils.finishAllActivities() before reporting the click to Sensors Data autotracking.
 */
package unnamed;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.plugin.ui.InitDialog;

public class InitDialogOkListener implements DialogInterface.OnClickListener {

   final InitDialog dialog;


   public InitDialogOkListener(InitDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(DialogInterface dialogInterface, int which) {
      // Tracking below runs only if this call returns normally.
      PluginUtils.finishAllActivities();
      SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
   }
}
