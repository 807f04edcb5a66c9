/*
 * Handler that shows the string in msg.obj as the mediator's progress dialog message, but only
 * while the mediator has a callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.unionpay.upomp.lthj.plugin.ui.NetMediator;

public class NetMediatorProgressHandler
  extends Handler
{
  final NetMediator mediator;

  public NetMediatorProgressHandler(NetMediator mediator)
  {
    this.mediator = mediator;
  }

  @Override
  public void handleMessage(Message msg) {
    // obj must be a String, or the cast throws ClassCastException.
    String s = (String)msg.obj;
    if (NetMediator.getCallback(this.mediator) != null)
      this.mediator.setProgressDialogMessage(s);
  }
}
