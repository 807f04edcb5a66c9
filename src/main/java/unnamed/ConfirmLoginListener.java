/*
 * Click handler that first stops NetMediator's progress dialog and then switches the index screen
 * to the bank tab's bind-card form. It does this through a static helper that
 * NoCardConfirmListener also uses. The helper needs IndexActivity.instance to be set, and it reads
 * BankManagerActivity.instance only after the tab switch.
 */
package unnamed;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.unionpay.upomp.lthj.link.PluginLink;
import com.unionpay.upomp.lthj.plugin.ui.BankManagerActivity;
import com.unionpay.upomp.lthj.plugin.ui.IndexActivity;
import com.unionpay.upomp.lthj.plugin.ui.NetMediator;
import com.unionpay.upomp.lthj.plugin.ui.AccountManagerActivity;

/** After the login that follows a registration: goes to the bank tab to bind a first card. */
public class ConfirmLoginListener implements View.OnClickListener {
	final AccountManagerActivity activity;

	public ConfirmLoginListener(AccountManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		NetMediator.getNetMediator().stopProgressDialog();
		openBindCard();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/** Shows the bank tab's bind form (bindMode 1); a bank screen made for it skips loading the card list. */
	static void openBindCard() {
		// getActivity returns null while the bank tab has not been created. Only in that case is
		// the flag set, before the switch creates the screen that reads it.
		if (IndexActivity.instance.getLocalActivityManager().getActivity("bank_tab") == null) {
			AppState.getInstance().skipBankListLoad = true;
		}
		IndexActivity.instance.main_radio.check(PluginLink.getIdupomp_lthj_radio_button2());
		IndexActivity.instance.getTabHost().setCurrentTabByTag("bank_tab");
		// The bank screen instance is used after setCurrentTabByTag, so it exists by the time this
		// call is made.
		BankManagerActivity.instance.setBindBankView((byte) 1);
	}
}
