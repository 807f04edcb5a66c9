/*
 * Click handler that opens UserProtocalActivity from the trade manager screen with an explicit
 * intent, then tracks the clicked view.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.plugin.ui.TradeManagerActivity;
import com.unionpay.upomp.lthj.plugin.ui.UserProtocalActivity;

public class UserProtocolClickListener
  implements View.OnClickListener
{
  final TradeManagerActivity activity;

  public UserProtocolClickListener(TradeManagerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // The intent names the target class directly, so no intent filter is involved and no extras
    // are passed.
    Intent secondIntent = new Intent();
    secondIntent.setClass(this.activity, UserProtocalActivity.class);
    this.activity.startActivity(secondIntent);
	SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
