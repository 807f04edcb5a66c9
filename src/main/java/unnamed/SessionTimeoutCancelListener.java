/*
 * A click only stops the mediator's progress dialog, reached through the response handler, and
 * reports the click. Unlike the OK listener, it leaves the activities open.
 */
package unnamed;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** Session timed out, cancel: only closes the prompt. */
public class SessionTimeoutCancelListener implements View.OnClickListener {
	final NetResponseHandler handler;

	public SessionTimeoutCancelListener(NetResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		handler.mediator.stopProgressDialog();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
