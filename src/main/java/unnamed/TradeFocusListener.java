/*
 * Applies the same welcome-word length check to the welcome-word field of TradeManagerActivity: on
 * any focus change, non-empty text outside 2 to 12 characters gets an inline error.
 */
package unnamed;

import android.view.View;

import com.unionpay.upomp.lthj.link.PluginLink;
import com.unionpay.upomp.lthj.plugin.ui.TradeManagerActivity;

public class TradeFocusListener implements View.OnFocusChangeListener {

	final TradeManagerActivity activity;

	public TradeFocusListener(TradeManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// An empty field is skipped; nothing here removes an error once it is set.
		if (TradeManagerActivity.getWelcomeWordEditText(this.activity).getText() != null && TradeManagerActivity.getWelcomeWordEditText(this.activity).length() > 0) {
			String input = TradeManagerActivity.getWelcomeWordEditText(this.activity).getText().toString();
			// Example: "ab" passes, while "a" or 13 characters set the error.
			if (input.length() < 2 || input.length() > 12) {
				String res = activity
				.getString(PluginLink.
								getStringupomp_lthj_welcome_wordError_Length_prompt());
				TradeManagerActivity.getWelcomeWordEditText(this.activity).setError(res);
			}
		}
	}

}
