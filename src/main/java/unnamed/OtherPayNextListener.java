/*
 * Click handler that calls exitToMerchant on the trade activity and then reports the click to the
 * analytics helper; it keeps no state besides the activity.
 */
package unnamed;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.plugin.ui.TradeManagerActivity;

/** Paid by quick or saved-card pay: back to the merchant. */
public class OtherPayNextListener implements View.OnClickListener {
	final TradeManagerActivity activity;

	public OtherPayNextListener(TradeManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		activity.exitToMerchant();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
