/*
 * Handler that passes the message's byte array, or null when none was sent, to
 * MainActivity.initBottomData. It then calls afterBottomDataLoaded to continue the activity's
 * setup.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.unionpay.upomp.lthj.plugin.ui.MainActivity;

public class MainActivityBottomDataHandler
  extends Handler
{
  final MainActivity activity;

  public MainActivityBottomDataHandler(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    // A non-null obj must be a byte[], or the cast throws ClassCastException.
    Object bottomdata = msg.obj;
    if (bottomdata != null)
      this.activity.initBottomData((byte[])bottomdata);
    else this.activity.initBottomData(null);
    MainActivity.afterBottomDataLoaded(this.activity);
  }
}
