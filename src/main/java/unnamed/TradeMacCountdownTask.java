package unnamed;

import android.os.Message;

import com.unionpay.upomp.lthj.plugin.ui.TradeManagerActivity;

import java.util.TimerTask;

/**
 * Same countdown as BankMacCountdownTask, on the trade screen's countdownSeconds, posting through getMessageHandler. Values 60 down to
 * -1 are sent, then the task cancels itself and the count resets to 60.
 */
public class TradeMacCountdownTask extends TimerTask {
    public TradeMacCountdownTask(TradeManagerActivity activity) {
        super();
        this.activity = activity;
    }

    final TradeManagerActivity activity;

    // 定义定时器的定时任务
    @Override
    public void run() {

        Message msg = Message.obtain();
        msg.obj = "" + activity.countdownSeconds;
        TradeManagerActivity.getMessageHandler(activity).sendMessage(msg);
        if (activity.countdownSeconds < 0) {
            // cancel the task
            activity.aaTimerTask.cancel();
            activity.aaTimerTask = null;
            activity.countdownSeconds = 60;
        } else {
            activity.countdownSeconds--;
        }

    }
}
