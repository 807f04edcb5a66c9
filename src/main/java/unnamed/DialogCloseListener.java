/*
 * Click handler holding one dialog. It dismisses that dialog and then reports the click to the
 * analytics helper.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** Closes a tip dialog (card info, protocol, mobile number tip). */
public class DialogCloseListener implements View.OnClickListener {
	final Dialog dialog;

	public DialogCloseListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Each click dismisses the same dialog; the listener keeps no other state.
		dialog.dismiss();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
