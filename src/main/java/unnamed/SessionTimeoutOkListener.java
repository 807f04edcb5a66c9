/*
 * A click stops the mediator's progress dialog and then finishes every plug-in activity through
 * PluginUtils. The analytics call comes last.
 */
package unnamed;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** Session timed out, OK: the session cannot go on, so the plug-in closes. */
public class SessionTimeoutOkListener implements View.OnClickListener {
	final NetResponseHandler handler;

	public SessionTimeoutOkListener(NetResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		handler.mediator.stopProgressDialog();
		PluginUtils.finishAllActivities();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
