package unnamed;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.plugin.ui.TradeManagerActivity;

/**
 * Entry 0 clears t and makes it editable for custom text. Any other entry copies s[which] into t
 * and locks it.
 */
public class TradeTypeDialogListener implements DialogInterface.OnClickListener {
    public TradeTypeDialogListener(TradeManagerActivity activity2) {
        this.activity = activity2;
    }

    final TradeManagerActivity activity;

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialog, int which) {
        TextView answerTextView = TradeManagerActivity.t(activity);
        // which indexes s directly, so s needs an element for every list entry, index 0 included.
        if (which != 0) { // the user picked a preset
            answerTextView.setText(TradeManagerActivity.s(activity)[which]);
            TradeManagerActivity.t(activity).setTextColor(Color.BLACK);
            TradeManagerActivity.t(activity).setEnabled(false);
            // The error is cleared because the locked text now comes from the preset.
            TradeManagerActivity.t(activity).setError(null);
        } else { // the user picked the custom option
            answerTextView.setText("");
            TradeManagerActivity.t(activity).setEnabled(true);
            TradeManagerActivity.t(activity).requestFocus();
        }
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
