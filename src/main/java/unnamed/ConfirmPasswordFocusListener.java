/*
 * On any focus change, hides the soft keyboard for the password re-entry field of
 * TradeManagerActivity. When that field holds text, it compares the text with the password field
 * and sets or clears a mismatch error on the re-entry field.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.unionpay.upomp.lthj.link.PluginLink;
import com.unionpay.upomp.lthj.plugin.ui.TradeManagerActivity;

public class ConfirmPasswordFocusListener implements View.OnFocusChangeListener {

	final TradeManagerActivity activity;

	public ConfirmPasswordFocusListener(TradeManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		// hasFocus is not checked, so the keyboard is hidden both when focus arrives and when it
		// leaves.
		InputMethodManager imm = (InputMethodManager) (TradeManagerActivity.getPasswordRewriteEditText(this.activity)
				.getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(TradeManagerActivity.getPasswordRewriteEditText(activity).getWindowToken(), 0);
		StringBuffer password = new StringBuffer();
		StringBuffer confirm = new StringBuffer();
		// Nothing is compared while the re-entry field is empty, so no mismatch error appears
		// before the user types.
		if (TradeManagerActivity.getPasswordRewriteEditText(this.activity).getText() != null
				&& TradeManagerActivity.getPasswordRewriteEditText(this.activity).length() != 0) {
			// A null password text leaves its buffer empty, so it compares as ""; for example, an
			// empty password with re-entry "abc" gives the mismatch error.
			if (TradeManagerActivity.getPasswordEditText(this.activity).getText() != null) {

				password.append(TradeManagerActivity.getPasswordEditText(this.activity).getText().toString());

			}
			if (TradeManagerActivity.getPasswordRewriteEditText(this.activity).getText() != null) {

				confirm.append(TradeManagerActivity.getPasswordRewriteEditText(this.activity).getText().toString());

			}

			if (!password.toString().equals(confirm.toString())) {
				String res = activity
						.getString(PluginLink
								.getStringupomp_lthj_validateNewPassword_Same_prompt());

				TradeManagerActivity.getPasswordRewriteEditText(this.activity).setError(res);

			} else {
				// Passing null removes any mismatch error shown earlier, so a corrected entry
				// clears it.
				TradeManagerActivity.getPasswordRewriteEditText(this.activity).setError(null);
			}
		}
	}

}
