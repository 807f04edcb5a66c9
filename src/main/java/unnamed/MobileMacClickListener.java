/*
 * Click handler for the common-pay code button. It works out the number to use, checks it with
 * InputValidator.validateMobileNumber, and only then calls PluginUtils.requestMobileMac with
 * purpose "3" and the activity's progress bar.
 */
package unnamed;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.plugin.ui.JniMethod;
import com.unionpay.upomp.lthj.plugin.ui.TradeManagerActivity;

/** Common pay: texts a code (purpose "3") to the number on the page; a masked number is the stored one. */
public class MobileMacClickListener implements View.OnClickListener {
	final TradeManagerActivity activity;

	public MobileMacClickListener(TradeManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		String number = TradeManagerActivity.getMobileNumEditText(activity).getText().toString();
		// A '*' means the field shows a masked number. The real number is read from NumberStore
		// entry 1, decrypted through JniMethod.decryptConfig, and used instead of the field's
		// text.
		if (number.contains("*")) {
			byte[] stored = new NumberStore(activity).load(1).getValue().getBytes();
			number = new String(JniMethod.getJniMethod().decryptConfig(stored, stored.length));
		}
		if (InputValidator.validateMobileNumber(activity, number)) {
			PluginUtils.requestMobileMac(number, "", "3", activity, TradeManagerActivity.getMobileMacProgressBar(activity));
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
