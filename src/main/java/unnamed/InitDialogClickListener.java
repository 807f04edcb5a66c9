/*
 * Dialog button handler that holds the given InitDialog and, for any button, only reports the
 * click to Sensors Data autotracking.
 */
package unnamed;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.plugin.ui.InitDialog;

public class InitDialogClickListener implements DialogInterface.OnClickListener {

   final InitDialog dialog;


   public InitDialogClickListener(InitDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(DialogInterface dialogInterface, int which) {
      SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
   }
}
