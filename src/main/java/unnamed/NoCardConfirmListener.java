/*
 * Click handler that sets AppState.needRefreshCardList and then opens the bank tab's bind form
 * through ConfirmLoginListener.openBindCard. That helper may also set skipBankListLoad when the
 * bank screen is new.
 */
package unnamed;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.plugin.ui.TradeManagerActivity;

/** Quick pay without a bound card: binds one on the bank tab; coming back reloads the cards. */
public class NoCardConfirmListener implements View.OnClickListener {
	final TradeManagerActivity activity;

	public NoCardConfirmListener(TradeManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		AppState.getInstance().needRefreshCardList = true;
		ConfirmLoginListener.openBindCard();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
