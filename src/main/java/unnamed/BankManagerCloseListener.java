/*
 * Dialog button handler for BankManagerActivity that only dismisses the dialog and then reports
 * the click to the analytics helper. onClick never reads the stored activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.plugin.ui.BankManagerActivity;

public class BankManagerCloseListener
  implements DialogInterface.OnClickListener
{
  /**
   * Kept from the constructor; no method here reads it.
   */
  final BankManagerActivity activity;

  public BankManagerCloseListener(BankManagerActivity activity)
  {
    this.activity = activity;
  }
  
	@Override
	@SensorsDataInstrumented
	public void onClick(DialogInterface dialog, int which)
	{
    dialog.dismiss();
	SensorsDataAutoTrackHelper.trackDialog(dialog, which);
  }
}
