/*
 * Checks the welcome-word field of an AccountManagerActivity on every focus change, gained or
 * lost, and puts an inline error on it when its text is outside 2 to 12 characters.
 */
package unnamed;

import android.view.View;

import com.unionpay.upomp.lthj.link.PluginLink;
import com.unionpay.upomp.lthj.plugin.ui.AccountManagerActivity;

public class AccountFocusListener implements View.OnFocusChangeListener {

	final AccountManagerActivity activity;

	public AccountFocusListener(AccountManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// An empty field is skipped, so an untouched field gets no error; nothing here removes an
		// error once it is set.
		if (AccountManagerActivity.getWelcomeWordEdit(this.activity).getText() != null && AccountManagerActivity.getWelcomeWordEdit(this.activity).length() > 0) {

			String input = AccountManagerActivity.getWelcomeWordEdit(this.activity).getText().toString();
			// Example: 1 or 13 characters set the error; 2 through 12 leave the field as it is.
			if (input.length() < 2 || input.length() > 12) {
				String res = activity
				.getString(PluginLink.
								getStringupomp_lthj_welcome_wordError_Length_prompt());
				AccountManagerActivity.getWelcomeWordEdit(this.activity).setError(res);
			}
		}
	}

}
