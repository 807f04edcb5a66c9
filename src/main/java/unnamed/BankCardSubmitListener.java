package unnamed;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.plugin.ui.BankManagerActivity;

/**
 * Requests a mobile MAC for the number in getMobileEdit, but only after validation passes; the click is
 * recorded either way.
 */
public class BankCardSubmitListener implements View.OnClickListener {
    public BankCardSubmitListener(BankManagerActivity act) {
        this.activity = act;
    }

    final BankManagerActivity activity;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Any asterisk anywhere in the text counts as masked, and the stored AppState number
        // is then sent instead.
        if (InputValidator.validateMobileNumberInput(activity, BankManagerActivity.getMobileEdit(activity))) {
            // a masked number is replaced by the stored one
            String mobileNumber = BankManagerActivity.getMobileEdit(activity).getText().toString().contains("*")
                    ? AppState.getInstance().mobileNumber.toString() : BankManagerActivity.getMobileEdit(activity).getText().toString();
            PluginUtils.requestMobileMac(mobileNumber, "", "5", activity, BankManagerActivity.getProgressBar(activity));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
