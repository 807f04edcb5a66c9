/*
 * Dialog button handler that sets IndexActivity's result to 2002 with no data, closes every
 * activity through PluginUtils, and then tracks the click.
 */
package unnamed;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.plugin.ui.IndexActivity;

final class ExitConfirmListener implements android.content.DialogInterface.OnClickListener {
	ExitConfirmListener() {
	}

  @Override
  @SensorsDataInstrumented
  public void onClick(DialogInterface dialog, int which) {

    // The result is set before the activities finish, because Android delivers only a result set
    // before finish.
    IndexActivity.instance.setResult(2002, null);

    PluginUtils.finishAllActivities();
	SensorsDataAutoTrackHelper.trackDialog(dialog, which);
  }
}
