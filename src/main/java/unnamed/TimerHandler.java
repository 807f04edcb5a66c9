/*
 * Handles each count that RefreshTimerTask posts on the thread that created the handler, so the
 * buttons are changed off the timer thread. Both send-code buttons get the same state.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.unionpay.upomp.lthj.link.PluginLink;
import com.unionpay.upomp.lthj.plugin.ui.AccountManagerActivity;

/** Shows the SMS countdown (msg.obj, seconds) on the account screen's send-code buttons; below 0 they work again. */
public class TimerHandler extends Handler {
	final AccountManagerActivity activity;

	public TimerHandler(AccountManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String count = (String) msg.obj;
		for (Button button : new Button[] { AccountManagerActivity.getSendCodeButton(activity),
				AccountManagerActivity.getRegisterSendCodeButton(activity) }) {
			// A null button is skipped, so the loop still works when only one of the two buttons
			// exists.
			if (button == null) {
				continue;
			}
			// With "59" the buttons are disabled and show 59 followed by the wait text; with "-1"
			// they are enabled and show the get-code text again.
			if (Integer.parseInt(count) < 0) {
				button.setEnabled(true);
				button.setText(activity.getString(PluginLink.getStringupomp_lthj_click_getmobilemac()));
			} else {
				button.setEnabled(false);
				button.setText(count + activity.getString(PluginLink.getStringupomp_lthj_after_getmobilemacAgain()));
			}
		}
	}
}
