/*
 * Dialog button handler that, for any button, calls exitToMerchant on the activity reached through
 * the given QuickRegDialogListener and then reports the click to Sensors Data autotracking.
 */
package unnamed;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ExitDialogClickListener implements DialogInterface.OnClickListener {

   final QuickRegDialogListener parent;


   ExitDialogClickListener(QuickRegDialogListener parent) {
      this.parent = parent;
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(DialogInterface dialog, int which) {
      this.parent.activity.exitToMerchant();
      SensorsDataAutoTrackHelper.trackDialog(dialog, which);
   }
}
