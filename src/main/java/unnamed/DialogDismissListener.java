/*
 * Dialog button handler that dismisses the dialog and reports the click to the analytics helper.
 * The QuickRegDialogListener it holds is not used by onClick.
 */
package unnamed;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class DialogDismissListener implements android.content.DialogInterface.OnClickListener {
	final QuickRegDialogListener dialogHost;

	DialogDismissListener(QuickRegDialogListener dialogHost) {
		this.dialogHost = dialogHost;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		SensorsDataAutoTrackHelper.trackDialog(dialog, which);
	}
}
