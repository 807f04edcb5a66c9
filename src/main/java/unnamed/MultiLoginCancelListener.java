/*
 * Click handler for the cancel button of the logged-in-elsewhere prompt. It only stops the
 * progress dialog of the handler's mediator and leaves AppState's login flag unchanged.
 */
package unnamed;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** Logged in elsewhere, cancel: only closes the prompt. */
public class MultiLoginCancelListener implements View.OnClickListener {
	final NetResponseHandler handler;

	public MultiLoginCancelListener(NetResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		handler.mediator.stopProgressDialog();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
