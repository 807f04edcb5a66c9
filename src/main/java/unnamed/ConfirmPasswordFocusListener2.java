/*
 * Focus handler for the account screen's confirm-password field. It runs on every focus change,
 * gain or loss. It hides the soft keyboard for that field, then compares its text with the
 * password field to set or clear the mismatch error.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.unionpay.upomp.lthj.link.PluginLink;
import com.unionpay.upomp.lthj.plugin.ui.AccountManagerActivity;

/** The account screen's repeated password must equal the password (as ConfirmPasswordFocusListener on the trade screen). */
public class ConfirmPasswordFocusListener2 implements View.OnFocusChangeListener {
	final AccountManagerActivity activity;

	public ConfirmPasswordFocusListener2(AccountManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText confirm = AccountManagerActivity.getConfirmPasswordEdit(activity);
		((InputMethodManager) confirm.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(confirm.getWindowToken(), 0);
		// An empty field returns before the comparison and keeps whatever error it already shows.
		if (confirm.length() == 0) {
			return;
		}
		if (!confirm.getText().toString().equals(AccountManagerActivity.getPasswordEdit(activity).getText().toString())) {
			confirm.setError(activity.getString(PluginLink.getStringupomp_lthj_validateNewPassword_Same_prompt()));
		} else {
			// Passing null removes an earlier mismatch error once the two entries agree.
			confirm.setError(null);
		}
	}
}
