/*
 * Dialog button handler that ends the plugin flow: under silent login it closes every plugin
 * activity, otherwise it returns an empty byte array to the caller; either way the click is then
 * passed to the analytics helper.
 */
package unnamed;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
	
	@Override
	@SensorsDataInstrumented
	public void onClick(DialogInterface dialog, int which) {
		if (AppState.getInstance().silentLogin) {
			PluginUtils.finishAllActivities();
		} else {
			PluginUtils.returnResultToCaller(new byte[]{});
		}
		SensorsDataAutoTrackHelper.trackDialog(dialog, which);
	}
}
