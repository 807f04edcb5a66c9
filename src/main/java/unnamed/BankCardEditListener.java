/*
 * Click listener that reaches a BankManagerActivity only through its static helper and then
 * reports the view to the Sensors auto-track helper.
 */
package unnamed;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.plugin.ui.BankManagerActivity;

/**
 * Click handler that delegates all of its behaviour to BankManagerActivity.deletePanFromActivity, then records the
 * click.
 */
public class BankCardEditListener implements View.OnClickListener {

    public BankCardEditListener(BankManagerActivity act) {
        this.activity = act;
    }

    final BankManagerActivity activity;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        BankManagerActivity.deletePanFromActivity(activity);
        // Runs only after deletePanFromActivity returns, so an exception thrown there skips the
        // tracking call.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
