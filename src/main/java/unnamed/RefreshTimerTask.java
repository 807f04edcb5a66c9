/*
 * Each run posts the activity's countdownSeconds as a string to its TimerHandler and then counts
 * down. It shares countdownSeconds and aaTimerTask with the activity, and it ends the countdown by
 * itself.
 */
package unnamed;

import android.os.Message;

import com.unionpay.upomp.lthj.plugin.ui.AccountManagerActivity;

/** The account screen's SMS countdown, as TradeMacCountdownTask: posts 60 down to -1, then stops. */
public class RefreshTimerTask extends java.util.TimerTask {
	final AccountManagerActivity activity;

	public RefreshTimerTask(AccountManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = Message.obtain();
		msg.obj = "" + activity.countdownSeconds;
		AccountManagerActivity.getTimerHandler(activity).sendMessage(msg);
		// Trace from 60: the runs post 60, 59 … 0, then -1. On the -1 run the task is cancelled,
		// the field is cleared and the count goes back to 60 for the next request.
		if (activity.countdownSeconds < 0) {
			activity.aaTimerTask.cancel();
			activity.aaTimerTask = null;
			activity.countdownSeconds = 60;
		} else {
			activity.countdownSeconds--;
		}
	}
}
