/*
 * Focus listener that flags an out-of-range trade password. hasFocus is ignored, so the check runs
 * both when the field gains focus and when it loses it.
 */
package unnamed;

import android.view.View;

import com.unionpay.upomp.lthj.link.PluginLink;
import com.unionpay.upomp.lthj.plugin.ui.TradeManagerActivity;

public class TradePasswordFocusListener implements View.OnFocusChangeListener {
    public TradePasswordFocusListener(TradeManagerActivity activity) {
        this.activity = activity;
    }

    final TradeManagerActivity activity;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // An empty field is skipped, so an error appears only after something has been typed.
        if (TradeManagerActivity.getPasswordEdit(activity).getText() == null
		|| TradeManagerActivity.getPasswordEdit(activity).length() <= 0) {
		} else {
			String password = TradeManagerActivity.getPasswordEdit(activity).getText().toString();
			// Lengths 6 through 20 pass; 5 or 21 characters set the format error.
			if (password.length() < 6 || password.length() > 20) {
				TradeManagerActivity.getPasswordEdit(activity).setError(
						activity.getString(PluginLink.getStringupomp_lthj_validateChars_Format_prompt2()));
            }
        }
    }
}
