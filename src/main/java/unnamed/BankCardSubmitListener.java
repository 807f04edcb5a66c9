package unnamed;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.plugin.ui.BankManagerActivity;

/**
 * Requests a mobile MAC for the number in field b, but only after validation passes; the click is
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
        // Any asterisk anywhere in the text counts as masked, and the stored OrderContext number
        // is then sent instead.
        if (InputValidator.validateMobileNumberInput(activity, BankManagerActivity.b(activity))) {
            // a masked number is replaced by the stored one
            String mobileNumber = BankManagerActivity.b(activity).getText().toString().contains("*")
                    ? OrderContext.getInstance().mobileNumber.toString() : BankManagerActivity.b(activity).getText().toString();
            PluginUtils.requestMobileMac(mobileNumber, "", "5", activity, BankManagerActivity.c(activity));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
