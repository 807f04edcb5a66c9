/*
 * A click asks the trade activity, through its static invokeRefreshPayView, to rebuild the pay
 * view, and then reports the click to the analytics helper; nothing else is reset here.
 */
package unnamed;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.plugin.ui.TradeManagerActivity;

/** Pay failed, retry: the pay form of the same pay type again. */
public class RetryPayListener implements View.OnClickListener {
	final TradeManagerActivity activity;

	public RetryPayListener(TradeManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		TradeManagerActivity.invokeRefreshPayView(activity);
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
