/*
 * Click handler that calls the trade activity's exitToMerchant and then reports the click; it has
 * the same body as OtherPayNextListener.
 */
package unnamed;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.plugin.ui.TradeManagerActivity;

/** Pay failed, leave: back to the merchant with the result. */
public class ExitResultListener implements View.OnClickListener {
	final TradeManagerActivity activity;

	public ExitResultListener(TradeManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		activity.exitToMerchant();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
