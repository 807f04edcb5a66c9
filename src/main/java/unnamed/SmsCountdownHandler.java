/*
 * Updates the SMS code button from a countdown value sent as a string in msg.obj.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.unionpay.upomp.lthj.link.PluginLink;
import com.unionpay.upomp.lthj.plugin.ui.TradeManagerActivity;

public class SmsCountdownHandler
  extends Handler
{
  final TradeManagerActivity activity;

  public SmsCountdownHandler(TradeManagerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    String count = (String)msg.obj;
    // Returns quietly when the activity has no button, so late messages are ignored.
    if (TradeManagerActivity.getMobileMacButton(this.activity) == null) {
      return;
    }
    // parseInt throws NumberFormatException for non-numeric text. A negative count ends the
    // countdown: "-1" re-enables the button with its request text, while "59" disables it and
    // shows "59" followed by the wait suffix.
    if (Integer.parseInt(count) < 0) {
      TradeManagerActivity.getMobileMacButton(this.activity).setEnabled(true);
      TradeManagerActivity.getMobileMacButton(this.activity).setText(this.activity.getString(PluginLink.getStringupomp_lthj_click_getmobilemac()));
    } else {
      TradeManagerActivity.getMobileMacButton(this.activity).setEnabled(false);
      TradeManagerActivity.getMobileMacButton(this.activity).setText(count + this.activity.getString(PluginLink.getStringupomp_lthj_after_getmobilemacAgain()));
    }
  }
}
