package unnamed;

import android.os.Message;

import com.unionpay.upomp.lthj.plugin.ui.BankManagerActivity;

import java.util.TimerTask;

/**
 * Posts n through g once per run and counts down. After n goes negative, the task cancels itself
 * and resets n to 60.
 */
public class BankMacCountdownTask extends TimerTask {
    public BankMacCountdownTask(BankManagerActivity bankManagerActivity) {
        this.activity = bankManagerActivity;
    }

    final BankManagerActivity activity;

    @Override
    public void run() {
        Message msg = Message.obtain();
        msg.obj = "" + activity.n;
        BankManagerActivity.g(activity).sendMessage(msg);
        // Starting from 60, the values 60 down to -1 are sent, 62 posts in all; -1 goes out before
        // the reset.
        if (activity.n < 0) {
            activity.aaTimerTask.cancel();
            activity.aaTimerTask = null;
            activity.n = 60;
        } else {
            activity.n--;
        }
    }
}
