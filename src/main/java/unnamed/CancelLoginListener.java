/*
 * A click handler that only dismisses the shared progress dialog and reports the click to the
 * analytics tracker.
 */
package unnamed;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.unionpay.upomp.lthj.plugin.ui.NetMediator;
import com.unionpay.upomp.lthj.plugin.ui.AccountManagerActivity;

/** After the login that follows a registration: "later" only closes the prompt. */
public class CancelLoginListener implements View.OnClickListener {
	final AccountManagerActivity activity;

	public CancelLoginListener(AccountManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// The dialog is stopped first; the analytics call comes after the handling.
		NetMediator.getNetMediator().stopProgressDialog();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
