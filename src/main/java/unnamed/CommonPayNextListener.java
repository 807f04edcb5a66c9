/*
 * Click handler that builds a QuickRegisterFlag request from the shared AppState merchant id and
 * order id and the trade activity's mobile number buffer. It then sends the request through
 * NetMediator and reports the click whatever the outcome.
 */
package unnamed;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.plugin.model.HeadData;
import com.unionpay.upomp.lthj.plugin.ui.NetMediator;
import com.unionpay.upomp.lthj.plugin.ui.TradeManagerActivity;

/** Paid by common pay: asks the gateway whether to offer the quick registration (reply 8226). */
public class CommonPayNextListener implements View.OnClickListener {
	final TradeManagerActivity activity;

	public CommonPayNextListener(TradeManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// The PayResultResponse class carries this request, built with message type 8226.
		PayResultResponse request = new PayResultResponse(8226);
		request.setHeadData(HeadData.createHeadData("QuickRegisterFlag.Req", activity));
		request.setMerchantId(AppState.getInstance().merchantId);
		request.setMerchantOrderId(AppState.getInstance().merchantOrderId);
		request.setMobileNumber(TradeManagerActivity.getMobileNumberBuffer(activity).toString());
		try {
			// Any exception from the send is only printed, so the screen stays as it is and the
			// click is still tracked.
			NetMediator.getNetMediator().request(request, activity, true, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
