/*
 * Click handler that puts a randomly chosen line from AppConfig.poemLines into the account
 * screen's welcome-word field.
 */
package unnamed;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.unionpay.upomp.lthj.plugin.ui.AccountManagerActivity;

/** Fills the welcome word with a line picked at random from AppConfig.poemLines. */
public class CreateWelcomeListener implements View.OnClickListener {
	final AccountManagerActivity activity;

	public CreateWelcomeListener(AccountManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// nextInt(length) yields an index from 0 to length-1, so every line can be picked. An
		// empty array makes nextInt throw. The chosen line is trimmed before it is set.
		AccountManagerActivity.getWelcomeWordEdit(activity)
				.setText(AppConfig.poemLines[new java.util.Random().nextInt(AppConfig.poemLines.length)].trim());
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
