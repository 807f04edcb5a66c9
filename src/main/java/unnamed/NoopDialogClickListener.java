/*
 * Dialog button handler that takes no action of its own for any button and only reports the click
 * to Sensors Data autotracking.
 */
package unnamed;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class NoopDialogClickListener implements DialogInterface.OnClickListener {

   @Override
   @SensorsDataInstrumented
   public void onClick(DialogInterface dialog, int which) {
      SensorsDataAutoTrackHelper.trackDialog(dialog, which);
   }
}
