/*
 * A click handler that asks PluginUtils to send an SMS code, then records the click with the
 * analytics tracker.
 */
package unnamed;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.unionpay.upomp.lthj.plugin.ui.AccountManagerActivity;

/** Password change: texts a code (purpose "6") to the user's own number. */
public class ChangePhoneListener implements View.OnClickListener {
	final AccountManagerActivity activity;

	public ChangePhoneListener(AccountManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// The number and login name are read from AppState at click time, so they reflect the
		// current login rather than the values held when the listener was created.
		PluginUtils.requestMobileMac(AppState.getInstance().mobileNumber.toString(), AppState.getInstance().loginName.toString(),
				"6", activity, AccountManagerActivity.getMobileMacProgress(activity));
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
