/*
 * Validates the password field of AccountManagerActivity whenever focus changes. It first hides
 * the soft keyboard, then checks length and character mix on non-empty text and sets or clears the
 * field's error message.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.unionpay.upomp.lthj.link.PluginLink;
import com.unionpay.upomp.lthj.plugin.ui.AccountManagerActivity;

public class PasswordFocusListener implements View.OnFocusChangeListener {
	final AccountManagerActivity activity;

	public PasswordFocusListener(AccountManagerActivity accountManagerActivity) {
		activity = accountManagerActivity;
	}

	/**
	 * The keyboard is hidden on both focus gain and focus loss, since hasFocus is never checked.
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		((InputMethodManager) AccountManagerActivity.getPasswordEdit(activity).getContext()
				.getSystemService("input_method")).hideSoftInputFromWindow(
				AccountManagerActivity.getPasswordEdit(activity).getWindowToken(), 0);
		if (AccountManagerActivity.getPasswordEdit(activity).getText() != null
				&& AccountManagerActivity.getPasswordEdit(activity).length() > 0) {
			StringBuffer stringbuffer = new StringBuffer();
			stringbuffer
					.append(AccountManagerActivity.getPasswordEdit(activity).getText().toString());
			// Length is tested first, so a short all-letter entry such as "abc" gets the format
			// error rather than the complexity error.
			if (stringbuffer.toString().length() < 6
					|| stringbuffer.toString().length() > 12) {
				AccountManagerActivity.getPasswordEdit(activity).setError(
						activity.getString(PluginLink.getStringupomp_lthj_validateChars_Format_prompt()));
			} else if (stringbuffer.toString().matches("^(\\d+)|([A-Za-z]+)$")) {
				// only digits or only letters is too simple
				AccountManagerActivity.getPasswordEdit(activity).setError(
						activity.getString(PluginLink.getStringupomp_lthj_validatePassword_complex_prompt()));
			} else {
				// Only text of 6 to 12 characters that mixes character kinds reaches here, for
				// example "abc123", and clears any earlier error.
				AccountManagerActivity.getPasswordEdit(activity).setError(null);
			}
			// The buffer is local, so emptying it has no effect on later calls.
			stringbuffer.delete(0, stringbuffer.length());
		}
	}

}
