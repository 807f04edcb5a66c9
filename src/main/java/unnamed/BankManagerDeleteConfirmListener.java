package unnamed;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.plugin.ui.BankManagerActivity;

public class BankManagerDeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final BankManagerActivity activity;

  public BankManagerDeleteConfirmListener(BankManagerActivity activity)
  {
    this.activity = activity;
  }
  
	@Override
	@SensorsDataInstrumented
	public void onClick(DialogInterface dialog, int which) {
    // Setting the default goes through invokeSetDefaultPan on the activity. This listener does not dismiss the
    // dialog itself before the click is tracked.
    BankManagerActivity.invokeSetDefaultPan(this.activity);
		SensorsDataAutoTrackHelper.trackDialog(dialog, which);
	}
}
