/*
 * A click returns to the merchant through the trade activity's exitToMerchant and then reports the
 * click to the analytics helper; the tracking call comes after the exit has been requested.
 */
package unnamed;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.plugin.ui.TradeManagerActivity;

/** Quick registration failed: back to the merchant. */
public class QuickRegFailListener implements View.OnClickListener {
	final TradeManagerActivity activity;

	public QuickRegFailListener(TradeManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		activity.exitToMerchant();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
