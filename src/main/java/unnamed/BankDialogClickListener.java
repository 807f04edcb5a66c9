/*
 * Handles a dialog button by deleting the card through BankManagerActivity, then reports the click
 * to the Sensors Data tracker.
 */
package unnamed;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.plugin.ui.BankManagerActivity;

public class BankDialogClickListener implements
		android.content.DialogInterface.OnClickListener {
	final BankManagerActivity activity;

	public BankDialogClickListener(BankManagerActivity bankManagerActivity) {
		activity = bankManagerActivity;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(DialogInterface dialogInterface, int which) {
		// The delete runs for any button index this listener is attached to, before the click is
		// tracked.
		BankManagerActivity.deletePanFromActivity(activity);
		SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
	}
}
