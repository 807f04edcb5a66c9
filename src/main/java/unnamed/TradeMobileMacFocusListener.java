package unnamed;

import android.view.View;

import com.unionpay.upomp.lthj.link.PluginLink;
import com.unionpay.upomp.lthj.plugin.ui.TradeManagerActivity;

/**
 * Checks the MAC field on every focus change. A non-empty entry of any length other than 6 gets the
 * length error; an empty field is left alone.
 */
public class TradeMobileMacFocusListener implements View.OnFocusChangeListener {
    public TradeMobileMacFocusListener(TradeManagerActivity activity) {
        this.activity = activity;
    }

    final TradeManagerActivity activity;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (TradeManagerActivity.getMobileMacEditText(activity).getText() != null && TradeManagerActivity.getMobileMacEditText(activity).length() > 0) {
            if (TradeManagerActivity.getMobileMacEditText(activity).getText().toString().length() != 6) {
                TradeManagerActivity.getMobileMacEditText(activity).setError(activity.getString(PluginLink.getStringupomp_lthj_mobileMacError_Length_prompt()));
            }
        }
    }
}
