/*
 * Validates the SMS verification code field on every focus change, shown by the missing hasFocus
 * check. A non-empty entry whose length is not 6 gets the length error.
 */
package unnamed;

import android.view.View;

import com.unionpay.upomp.lthj.link.PluginLink;
import com.unionpay.upomp.lthj.plugin.ui.TradeManagerActivity;

public class TradeManagerCodeFocusListener
  implements View.OnFocusChangeListener
{
  final TradeManagerActivity activity;

  public TradeManagerCodeFocusListener(TradeManagerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // Example: "12345" sets the error and "123456" does not. An empty field is skipped, and an
    // error already set is not cleared here.
    if (TradeManagerActivity.getMobileMacEditText(this.activity).getText() != null)
      if (TradeManagerActivity.getMobileMacEditText(this.activity).length() > 0)
        if (TradeManagerActivity.getMobileMacEditText(this.activity).getText().toString().length() != 6)
          TradeManagerActivity.getMobileMacEditText(this.activity).setError(this.activity.getString(PluginLink.getStringupomp_lthj_mobileMacError_Length_prompt()));
  }
}
