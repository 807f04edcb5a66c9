/*
 * Handler bound to the account activity. A message with a non-null obj is shown through
 * PluginUtils.showMessageDialog using its toString; a null obj is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.unionpay.upomp.lthj.plugin.ui.AccountManagerActivity;

/** Shows a message (msg.obj) from another thread on the account screen. */
public class MessageHandler extends Handler {
	final AccountManagerActivity activity;

	public MessageHandler(AccountManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null) {
			PluginUtils.showMessageDialog(activity, msg.obj.toString());
		}
	}
}
