/*
 * Validates the mobile number field whenever its focus changes.
 */
package unnamed;

import android.view.View;

import com.unionpay.upomp.lthj.link.PluginLink;
import com.unionpay.upomp.lthj.plugin.ui.TradeManagerActivity;

public class MobileNumberFocusListener
  implements View.OnFocusChangeListener
{
  final TradeManagerActivity activity;

  public MobileNumberFocusListener(TradeManagerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // hasFocus is not checked, so the check runs both on gaining and on losing focus. An empty
    // field gets no error. With 10 characters the length prompt is shown, and with 11 nothing is
    // set. Length counts characters, not digits.
    if (TradeManagerActivity.getMobileNumEditText(this.activity).getText() != null) if (TradeManagerActivity.getMobileNumEditText(this.activity).length() > 0) {
        if (TradeManagerActivity.getMobileNumEditText(this.activity).getText().toString().length() != 11)
          TradeManagerActivity.getMobileNumEditText(this.activity).setError(this.activity.getString(PluginLink.getStringupomp_lthj_validateNum_Length_prompt()));
      }
  }
}
