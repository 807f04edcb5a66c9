/*
 * Dialog button handler that closes all plugin activities through PluginUtils and then tracks the
 * click. Unlike ExitConfirmListener, it sets no activity result first, and its stored activity
 * goes unused.
 */
package unnamed;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.plugin.ui.IndexActivity;

public class IndexExitDialogListener
  implements android.content.DialogInterface.OnClickListener
{
  final IndexActivity activity;
  
  public IndexExitDialogListener(IndexActivity activity)
  {
    this.activity = activity;
  }
  
	@Override
	@SensorsDataInstrumented
	public void onClick(DialogInterface dialog, int which)
	{
    PluginUtils.finishAllActivities();
		SensorsDataAutoTrackHelper.trackDialog(dialog, which);
	}
}
