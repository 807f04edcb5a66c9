/*
 * Click listener for a BankManagerActivity that closes the progress dialog held by the NetMediator
 * singleton, reloads the bank list through the activity's static helper and then records the click
 * for analytics.
 */
package unnamed;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.plugin.ui.BankManagerActivity;
import com.unionpay.upomp.lthj.plugin.ui.NetMediator;

public class BankCardResetListener implements View.OnClickListener {

    public BankCardResetListener(BankManagerActivity act) {
        this.activity = act;
    }

    final BankManagerActivity activity;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Same as BankCardFieldClearListener, except that the shared progress dialog is stopped
        // before refreshBankList runs.
        NetMediator.getNetMediator().stopProgressDialog();
        BankManagerActivity.refreshBankList(activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
