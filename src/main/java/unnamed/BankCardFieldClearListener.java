/*
 * Click listener bound to one BankManagerActivity. Each click passes that activity to the static
 * refreshBankList and then reports the view to the Sensors auto-track helper.
 */
package unnamed;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.plugin.ui.BankManagerActivity;

/**
 * Click handler that only calls BankManagerActivity.refreshBankList and records the click.
 */
public class BankCardFieldClearListener implements View.OnClickListener {

    public BankCardFieldClearListener(BankManagerActivity act) {
        this.activity = act;

    }
    final BankManagerActivity activity;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        BankManagerActivity.refreshBankList(activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
