package unnamed;

import android.os.Message;

import com.unionpay.upomp.lthj.plugin.ui.TradeManagerActivity;

import java.util.TimerTask;

/**
 * Same countdown as BankMacCountdownTask, but on field a and posting through u. Values 60 down to
 * -1 are sent, then the task cancels itself and a resets to 60.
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
        msg.obj = "" + activity.a;
        TradeManagerActivity.u(activity).sendMessage(msg);
        if (activity.a < 0) {
            // cancel the task
            activity.aaTimerTask.cancel();
            activity.aaTimerTask = null;
            activity.a = 60;
        } else {
            activity.a--;
        }

    }
}
