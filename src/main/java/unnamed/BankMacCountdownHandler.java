package unnamed;

import android.os.Handler;
import android.os.Message;

import com.unionpay.upomp.lthj.link.PluginLink;
import com.unionpay.upomp.lthj.plugin.ui.BankManagerActivity;

/**
 * Shows the countdown on getMobileMacButton. Negative values re-enable it with the get-MAC label; 0 and up
 * disable it and show the number followed by the retry text.
 */
public class BankMacCountdownHandler extends Handler {

    public BankMacCountdownHandler(BankManagerActivity act) {
        this.activity = act;
    }

    final BankManagerActivity activity;

    @Override
    public void handleMessage(Message msg) {
        String str = (String) msg.obj;
        if (BankManagerActivity.getMobileMacButton(activity) != null) {
            // msg.obj must be a numeric string, because Integer.parseInt throws on anything else.
            // The -1 posted by the countdown task ends the countdown display.
            if (Integer.parseInt(str) < 0) {
                BankManagerActivity.getMobileMacButton(activity).setEnabled(true);
                BankManagerActivity.getMobileMacButton(activity).setText(activity.getString(PluginLink.getStringupomp_lthj_click_getmobilemac()));
            } else {
                BankManagerActivity.getMobileMacButton(activity).setEnabled(false);
                BankManagerActivity.getMobileMacButton(activity).setText(str + activity.getString(PluginLink.getStringupomp_lthj_after_getmobilemacAgain()));
            }
        }
    }
}
