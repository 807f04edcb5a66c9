/*
 * Click handler that validates user name, password and image code in that order, stopping at the
 * first failure. It builds a UserLogin request with the password encrypted through JniMethod, sets
 * the trade activity's login mode to 1, and sends the request through NetMediator. The mode is set
 * before sending, so it is already in place when the reply is handled.
 */
package unnamed;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.plugin.model.HeadData;
import com.unionpay.upomp.lthj.plugin.ui.JniMethod;
import com.unionpay.upomp.lthj.plugin.ui.NetMediator;
import com.unionpay.upomp.lthj.plugin.ui.TradeManagerActivity;

/** Quick pay login page shown when no cards came back: logs in again (login mode 1), then the cards are asked for. */
public class NoBindCardSubmitListener implements View.OnClickListener {
	final TradeManagerActivity activity;

	public NoBindCardSubmitListener(TradeManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		if (InputValidator.validateUserNameInput(activity, TradeManagerActivity.getLoginEdit(activity))
				&& InputValidator.validatePasswordInput(activity, TradeManagerActivity.getPasswordEdit(activity))
				&& InputValidator.validateImageCodeInput(activity, TradeManagerActivity.getValidateCodeEditText(activity))) {
			// The password becomes bytes in the platform default charset, and the encrypted bytes
			// come back as a String the same way.
			byte[] password = TradeManagerActivity.getPasswordEdit(activity).getText().toString().getBytes();
			LoginMessage login = new LoginMessage(8194);
			login.setHeadData(HeadData.createHeadData("UserLogin.Req", activity));
			login.setLoginName(TradeManagerActivity.getLoginEdit(activity).getText().toString());
			login.setPassword(new String(JniMethod.getJniMethod().encryptPasswdLogin(password, password.length)));
			login.setValidateCode(TradeManagerActivity.getValidateCodeEditText(activity).getText().toString());
			TradeManagerActivity.setLoginMode(activity, (byte) 1);
			try {
				NetMediator.getNetMediator().request(login, activity, true, true);
			} catch (Exception e) {
				// A send failure is only printed; the login mode stays at 1 and the click is still
				// tracked.
				e.printStackTrace();
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
