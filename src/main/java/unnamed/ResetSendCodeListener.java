/*
 * On a click, validates the mobile number typed on the account screen. Only if it passes does it
 * ask for an SMS code for that number, shown with the screen's progress view. The click is tracked
 * either way.
 */
package unnamed;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.unionpay.upomp.lthj.plugin.ui.AccountManagerActivity;

/** Password reset: texts a code (purpose "2") to the number typed on the page. */
public class ResetSendCodeListener implements View.OnClickListener {
	final AccountManagerActivity activity;

	public ResetSendCodeListener(AccountManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		if (InputValidator.validateMobileNumberInput(activity, AccountManagerActivity.getMobileNumEdit(activity))) {
			// The same field is read again after validation, so the number sent is the one that
			// passed the check.
			PluginUtils.requestMobileMac(AccountManagerActivity.getMobileNumEdit(activity).getText().toString(), "", "2",
					activity, AccountManagerActivity.getMobileMacProgress(activity));
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
