/*
 * Checks the welcome-word field each time focus changes, whether it is gained or lost. When the
 * text is non-empty but shorter than 2 or longer than 12 characters, it sets a length error. It
 * never clears an error once set.
 */
package unnamed;

import android.view.View;

import com.unionpay.upomp.lthj.link.PluginLink;
import com.unionpay.upomp.lthj.plugin.ui.AccountManagerActivity;

public class AccountNameFocusListener implements View.OnFocusChangeListener {
	final AccountManagerActivity activity;

	public AccountNameFocusListener(AccountManagerActivity accountManagerActivity) {
		activity = accountManagerActivity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (AccountManagerActivity.getWelcomeWordEdit(activity).getText() != null
				&& AccountManagerActivity.getWelcomeWordEdit(activity).length() > 0) {
			String s = AccountManagerActivity.getWelcomeWordEdit(activity).getText().toString();
			if (s.length() < 2 || s.length() > 12)
				AccountManagerActivity.getWelcomeWordEdit(activity)
						.setError(
								activity.getString(PluginLink
										.getStringupomp_lthj_welcome_wordError_Length_prompt()));
		}
	}
}
