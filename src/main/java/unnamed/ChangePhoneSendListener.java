/*
 * Click handler for the mobile-change send button. It validates the text in the activity's mobile
 * field. Only if that passes does it call PluginUtils.requestMobileMac with purpose "6", the
 * activity and its progress view.
 */
package unnamed;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.unionpay.upomp.lthj.plugin.ui.AccountManagerActivity;

/** Mobile change: texts a code (purpose "6") to the new number typed on the page. */
public class ChangePhoneSendListener implements View.OnClickListener {
	final AccountManagerActivity activity;

	public ChangePhoneSendListener(AccountManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		if (InputValidator.validateMobileNumberInput(activity, AccountManagerActivity.getMobileNumEdit(activity))) {
			PluginUtils.requestMobileMac(AccountManagerActivity.getMobileNumEdit(activity).getText().toString(), "", "6",
					activity, AccountManagerActivity.getMobileMacProgress(activity));
		}
		// The click is reported to the analytics helper whether or not the number was valid.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
