/*
 * Checks a new password whenever the field gains or loses focus, and sets or clears the field's
 * error. An empty field returns early, so it keeps whatever error it had.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.unionpay.upomp.lthj.link.PluginLink;

/** A new password: 6 to 12 characters, not only digits or only letters (as PasswordFocusListener). */
public class RegisterPasswordFocusListener implements View.OnFocusChangeListener {
	final Activity activity;

	public RegisterPasswordFocusListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText edit = (EditText) v;
		String password = edit.getText().toString();
		if (password.length() == 0) {
			return;
		}
		// Length is checked first, so "abc" gets the length prompt even though it is all letters.
		if (password.length() < 6 || password.length() > 12) {
			edit.setError(activity.getString(PluginLink.getStringupomp_lthj_validateChars_Format_prompt()));
		} else if (password.matches("^(\\d+)|([A-Za-z]+)$")) {
			edit.setError(activity.getString(PluginLink.getStringupomp_lthj_validatePassword_complex_prompt()));
		} else {
			edit.setError(null);
		}
	}
}
