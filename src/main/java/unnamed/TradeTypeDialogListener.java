package unnamed;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.plugin.ui.TradeManagerActivity;

/**
 * Entry 0 clears the safe-ask field and makes it editable for custom text. Any other entry copies getCustomAnswers()[which] into it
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
        TextView answerTextView = TradeManagerActivity.getSafeAskEditText(activity);
        // which indexes the answers directly, so they need an element for every list entry, index 0 included.
        if (which != 0) { // the user picked a preset
            answerTextView.setText(TradeManagerActivity.getCustomAnswers(activity)[which]);
            TradeManagerActivity.getSafeAskEditText(activity).setTextColor(Color.BLACK);
            TradeManagerActivity.getSafeAskEditText(activity).setEnabled(false);
            // The error is cleared because the locked text now comes from the preset.
            TradeManagerActivity.getSafeAskEditText(activity).setError(null);
        } else { // the user picked the custom option
            answerTextView.setText("");
            TradeManagerActivity.getSafeAskEditText(activity).setEnabled(true);
            TradeManagerActivity.getSafeAskEditText(activity).requestFocus();
        }
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
