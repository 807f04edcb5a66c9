/*
 * Dialog button handler that re-checks the radio button matching IndexActivity's current tab.
 * trade_tab maps to button 0, account_tab to button 1 and bank_tab to button 2, and any other tag
 * leaves the radio group unchanged. The dialog is not dismissed here.
 */
package unnamed;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.link.PluginLink;
import com.unionpay.upomp.lthj.plugin.ui.IndexActivity;

final class TradeAccountBankTabListener implements android.content.DialogInterface.OnClickListener {
	TradeAccountBankTabListener() {
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(DialogInterface dialog, int which) {
		// The tag is read at click time, so the selection follows whichever tab is showing then.
		String tag = IndexActivity.instance.getTabHost().getCurrentTabTag();

		if ("trade_tab".equals(tag))
			IndexActivity.instance.main_radio.check(PluginLink.getIdupomp_lthj_radio_button0());

		else if ("account_tab".equals(tag))
			IndexActivity.instance.main_radio.check(PluginLink.getIdupomp_lthj_radio_button1());

		else if ("bank_tab".equals(tag)) {
			IndexActivity.instance.main_radio.check(PluginLink.getIdupomp_lthj_radio_button2());
		}
		SensorsDataAutoTrackHelper.trackDialog(dialog, which);
	}
}
