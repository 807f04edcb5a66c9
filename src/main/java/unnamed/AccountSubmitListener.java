package unnamed;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.plugin.ui.AccountManagerActivity;

/**
 * Requests a mobile MAC for the number in getMobileNumEdit only after validation passes. Unlike the bank form, no
 * masked-number substitution is done.
 */
public class AccountSubmitListener implements View.OnClickListener {
    public AccountSubmitListener(AccountManagerActivity act) {
        this.activity = act;
    }

    final AccountManagerActivity activity;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (InputValidator.validateMobileNumberInput(activity, AccountManagerActivity.getMobileNumEdit(activity))) {
            PluginUtils.requestMobileMac(AccountManagerActivity.getMobileNumEdit(activity).getText().toString(), "", "1", activity, AccountManagerActivity.getMobileMacProgress(activity));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
