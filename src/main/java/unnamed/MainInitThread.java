/*
 * Runs on a worker thread and reads and writes the shared AppState. Each request is built with a
 * head, sent synchronously through exchange, and must return a zero response code before the next
 * step. A failed step has already shown its message and just returns, and any exception shows the
 * network error text. Only the full path sets initSuccess and calls notifyLauncher.
 */
package unnamed;

import android.os.Message;

import com.unionpay.upomp.lthj.link.PluginLink;
import com.unionpay.upomp.lthj.plugin.model.HeadData;
import com.unionpay.upomp.lthj.plugin.ui.MainActivity;

/**
 * The plug-in's start-up exchange with the gateway: Init (session, and a newer config file when
 * there is one), then, for a pay, the check of the merchant's order. Ends by waking the launch
 * thread, or with a message whose button does.
 */
public class MainInitThread extends Thread {
	final MainActivity activity;

	public MainInitThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AppState state = AppState.getInstance();
		try {
			InitMessage init = new InitMessage(8192);
			init.setHeadData(HeadData.createHeadData("Init.Req", activity));
			init.setMerchantId(state.merchantId);
			init.setConfigVersion(state.config.getConfigVersion());
			if (!exchange(init)) {
				return;
			}
			if (!init.isConfigFetched()) {
				// a newer config: fetch it, then MainActivity starts the init again
				String url = AppConfig.gatewayUrl.substring(0, AppConfig.gatewayUrl.indexOf("/", 7) + 1) + init.getConfigFile();
				Message msg = Message.obtain(activity.bottomDataHandler);
				// fetch blocks this thread. The downloaded bytes reach bottomDataHandler as
				// msg.obj, and an IOException falls to the catch below.
				msg.obj = NetResponse.fetch(url);
				msg.sendToTarget();
				return;
			}
			// Any start command other than cmd_user_plugin checks the merchant's order; that
			// command skips straight to success.
			if (!"cmd_user_plugin".equals(state.startCommand)) {
				OrderInfoMessage order = new OrderInfoMessage(8199);
				order.setHeadData(HeadData.createHeadData("OrderInfoCheck.Req", activity));
				order.setMerchantId(state.merchantId);
				order.setMerchantOrderId(state.merchantOrderId);
				order.setMerchantOrderTime(state.merchantOrderTime);
				order.setSign(state.sign);
				if (!exchange(order)) {
					return;
				}
				state.merchantName = order.getMerchantName();
				state.merchantOrderAmt = order.getMerchantOrderAmt();
				state.merchantOrderDesc = order.getMerchantOrderDesc();
			}
			state.initSuccess = true;
			activity.notifyLauncher();
		} catch (Exception e) {
			e.printStackTrace();
			activity.showFailure(activity.getString(PluginLink.getStringupomp_lthj_net_error()));
		}
	}

	/** Sends one message and waits for its reply; false (after telling the user) unless it succeeded. */
	private boolean exchange(BaseMessage message) throws Exception {
		NetResponse response = new NetResponse(message.toData(), null);
		response.send();
		message.setData(response.reply());
		// Success needs an all-digit code whose value is zero, so "0" and "00" pass. A null, empty
		// or non-numeric code fails before parseInt is reached.
		if (message.respCode != null && message.respCode.matches("\\d+") && Integer.parseInt(message.respCode) == 0) {
			return true;
		}
		activity.showFailure(message.respDesc + "，错误码" + message.respCode);
		return false;
	}
}
