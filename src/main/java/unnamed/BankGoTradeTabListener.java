/*
 * Click listener that leaves the bank screen for the trade tab. It stops the shared progress
 * dialog, checks the first radio button and switches the IndexActivity tab host to "trade_tab".
 */
package unnamed;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.link.PluginLink;
import com.unionpay.upomp.lthj.plugin.ui.BankManagerActivity;
import com.unionpay.upomp.lthj.plugin.ui.IndexActivity;
import com.unionpay.upomp.lthj.plugin.ui.NetMediator;

public class BankGoTradeTabListener implements View.OnClickListener {
    public BankGoTradeTabListener(BankManagerActivity act) {
        this.activity = act;

    }

    final BankManagerActivity activity;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NetMediator.getNetMediator().stopProgressDialog();
        // Reads the static IndexActivity.instance, so that activity must exist before this runs.
        // The radio button is checked before the tab switches, keeping the selection in step with
        // the tab shown.
        IndexActivity.instance.main_radio.check(PluginLink.getIdupomp_lthj_radio_button0());
        IndexActivity.instance.getTabHost().setCurrentTabByTag("trade_tab");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
