/*
 * Advances MainActivity's progress bar by 5 on each message and wraps it back to 0 after reaching
 * 100. progressValue mirrors the bar's position.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.unionpay.upomp.lthj.plugin.ui.MainActivity;

public class MainActivityProgressHandler
  extends Handler
{
  final MainActivity activity;

  public MainActivityProgressHandler(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    // Starting from 0, twenty messages raise the value to 100, and the twenty-first resets both
    // the value and the bar to 0.
    if (this.activity.progressValue >= 100) {
      this.activity.progressValue = 0;
      MainActivity.getProgressBar(this.activity).setProgress(this.activity.progressValue);
    } else {
      this.activity.progressValue += 5;

      MainActivity.getProgressBar(this.activity).incrementProgressBy(5);
    }
  }
}
