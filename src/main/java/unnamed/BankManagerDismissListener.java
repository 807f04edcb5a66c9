package unnamed;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.plugin.ui.BankManagerActivity;

/**
 * Dialog button handler for BankManagerActivity that dismisses the dialog and then reports the
 * click to the analytics helper. The activity passed in is stored but never used.
 */
public class BankManagerDismissListener
  implements DialogInterface.OnClickListener
{
  final BankManagerActivity activity;

  public BankManagerDismissListener(BankManagerActivity activity)
  {
    this.activity = activity;
  }
  
	@Override
	@SensorsDataInstrumented
	public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
	SensorsDataAutoTrackHelper.trackDialog(dialog, which);
  }
}
