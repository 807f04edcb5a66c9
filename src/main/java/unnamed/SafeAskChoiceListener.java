/*
 * Handles a pick from the secure question list. A preset question is written into the question
 * field and locked, while entry 0 empties and unlocks the field for a question of the user's own.
 * The dialog is dismissed either way.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.EditText;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.plugin.ui.AccountManagerActivity;

/** The account screen's secure question list (as TradeTypeDialogListener): entry 0 lets the user write one. */
public class SafeAskChoiceListener implements DialogInterface.OnClickListener {
	final AccountManagerActivity activity;

	public SafeAskChoiceListener(AccountManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(DialogInterface dialog, int which) {
		EditText ask = AccountManagerActivity.getSafeAskEdit(activity);
		// which indexes getChoiceItems directly, so the dialog must list the same items in the
		// same order.
		if (which != 0) {
			ask.setText(AccountManagerActivity.getChoiceItems(activity)[which]);
			ask.setTextColor(Color.BLACK);
			// Disabling the field keeps a preset question from being edited, and any earlier error
			// on it is cleared.
			ask.setEnabled(false);
			ask.setError(null);
		} else {
			ask.setText("");
			ask.setEnabled(true);
			// Focus moves to the emptied field so the user can type at once.
			ask.requestFocus();
		}
		dialog.dismiss();
		SensorsDataAutoTrackHelper.trackDialog(dialog, which);
	}
}
