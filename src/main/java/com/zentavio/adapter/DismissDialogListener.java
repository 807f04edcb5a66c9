/*
 * Negative-button handler for the cancel dialog: it cancels the dialog without sending any
 * request, then records the click for analytics.
 */
package com.zentavio.adapter;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 *@fileName DismissDialogListener.java
 *@description 关闭提示框监听
 */
class DismissDialogListener implements DialogInterface.OnClickListener{

	final CancelApplyClickListener clickListener;
	DismissDialogListener(CancelApplyClickListener clickListener){
		this.clickListener = clickListener;
	}
	
	@Override
	@SensorsDataInstrumented
	public void onClick(DialogInterface dialog, int which) {
		// cancel() also fires any cancel listener set on the dialog, which dismiss() would not.
		dialog.cancel();
		SensorsDataAutoTrackHelper.trackDialog(dialog, which);
	}
	
}
