package unnamed;

import android.os.Message;

import com.unionpay.upomp.lthj.plugin.ui.BankManagerActivity;

import java.util.TimerTask;

/**
 * Posts countdownSeconds through getHandler once per run and counts down. After it goes negative, the task cancels itself
 * and resets it to 60.
 */
public class BankMacCountdownTask extends TimerTask {
    public BankMacCountdownTask(BankManagerActivity bankManagerActivity) {
        this.activity = bankManagerActivity;
    }

    final BankManagerActivity activity;

    @Override
    public void run() {
        Message msg = Message.obtain();
        msg.obj = "" + activity.countdownSeconds;
        BankManagerActivity.getHandler(activity).sendMessage(msg);
        // Starting from 60, the values 60 down to -1 are sent, 62 posts in all; -1 goes out before
        // the reset.
        if (activity.countdownSeconds < 0) {
            activity.aaTimerTask.cancel();
            activity.aaTimerTask = null;
            activity.countdownSeconds = 60;
        } else {
            activity.countdownSeconds--;
        }
    }
}
