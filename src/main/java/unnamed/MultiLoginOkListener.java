/*
 * Click handler that stops the mediator's progress dialog and clears AppState.loggedIn. It then
 * switches the index screen to the account tab and calls setLoginActivity(false) on the account
 * screen.
 */
package unnamed;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.unionpay.upomp.lthj.link.PluginLink;
import com.unionpay.upomp.lthj.plugin.ui.AccountManagerActivity;
import com.unionpay.upomp.lthj.plugin.ui.IndexActivity;

/** Logged in elsewhere, OK: this login is over; the account tab asks for a new one. */
public class MultiLoginOkListener implements View.OnClickListener {
	final NetResponseHandler handler;

	public MultiLoginOkListener(NetResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		handler.mediator.stopProgressDialog();
		AppState.getInstance().loggedIn = false;
		// Each screen is touched only when its static instance exists, so the logged-in flag is
		// cleared even when neither screen has been created.
		if (IndexActivity.instance != null) {
			IndexActivity.instance.main_radio.check(PluginLink.getIdupomp_lthj_radio_button1());
			IndexActivity.instance.getTabHost().setCurrentTabByTag("account_tab");
		}
		if (AccountManagerActivity.instance != null) {
			AccountManagerActivity.instance.setLoginActivity(false);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
