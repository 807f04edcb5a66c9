/*
 * Timer task that posts empty message 0 to the activity's progressHandler each time it runs. The
 * bar is therefore updated on the handler's thread, not the timer's.
 */
package unnamed;

import com.unionpay.upomp.lthj.plugin.ui.MainActivity;

import java.util.TimerTask;

public class MainActivityTickTask extends TimerTask
{
  final MainActivity activity;

  public MainActivityTickTask(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.progressHandler.sendEmptyMessage(0);
  }
}
