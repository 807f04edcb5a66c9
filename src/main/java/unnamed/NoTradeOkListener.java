/*
 * Dialog OK handler that dismisses the dialog and then re-checks the radio button matching
 * IndexActivity's current tab. account_tab maps to the first button and bank_tab to the second,
 * and any other tag changes nothing before the click is tracked.
 */
package unnamed;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.link.PluginLink;
import com.unionpay.upomp.lthj.plugin.ui.IndexActivity;

final class NoTradeOkListener implements android.content.DialogInterface.OnClickListener {
	NoTradeOkListener() {
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		// The tab host is read after the dismiss. If IndexActivity.instance is null, a
		// NullPointerException is thrown here.
		String tag = IndexActivity.instance.getTabHost().getCurrentTabTag();
		if ("account_tab".equals(tag))
			IndexActivity.instance.main_radio.check(PluginLink.getIdupomp_lthj_radio_button1());

		else if ("bank_tab".equals(tag)) {
			IndexActivity.instance.main_radio.check(PluginLink.getIdupomp_lthj_radio_button2());
		}
		SensorsDataAutoTrackHelper.trackDialog(dialog, which);
	}
}
