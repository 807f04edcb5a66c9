/*
 * Click listener whose only action is stopping the NetMediator progress dialog, followed by the
 * analytics click report.
 */
package unnamed;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.plugin.ui.BankManagerActivity;
import com.unionpay.upomp.lthj.plugin.ui.NetMediator;

public class ProgressDismissListener implements View.OnClickListener {

    public ProgressDismissListener(BankManagerActivity act) {
        this.activity = act;

    }

    final BankManagerActivity activity;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NetMediator.getNetMediator().stopProgressDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
