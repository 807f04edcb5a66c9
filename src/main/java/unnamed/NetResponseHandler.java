/*
 * Handles network replies for NetMediator on the handler's thread. The branch is chosen from the
 * mediator's last response code, not from the message. Codes 3022 and 5309 each inflate a
 * two-button prompt with their own text and listeners and hand it to the mediator. Any other code
 * passes the message's BaseMessage to the callback and then sends the next queued PendingRequest,
 * if one is waiting.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.unionpay.upomp.lthj.link.PluginLink;
import com.unionpay.upomp.lthj.plugin.ui.IndexActivity;
import com.unionpay.upomp.lthj.plugin.ui.MainActivity;
import com.unionpay.upomp.lthj.plugin.ui.NetMediator;

public class NetResponseHandler extends Handler {
	final NetMediator mediator;

	public NetResponseHandler(NetMediator mediator) {
		this.mediator = mediator;
	}

	@Override
	public void handleMessage(Message msg) {

		// msg.obj must be a BaseMessage, or the cast throws. It is used only in the final branch.
		BaseMessage baseRes = (BaseMessage) msg.obj;

		// session timed out
		if ("3022".equals(NetMediator.getLastResponse(this.mediator).respCode)) {
			// IndexActivity is preferred as the context, and MainActivity is used only when no
			// IndexActivity instance exists.
			Context context = null;
			if (IndexActivity.instance != null)
				context = IndexActivity.instance;
			else if (MainActivity.instance != null) {
				context = MainActivity.instance;
			}

			// With neither activity alive, no prompt is shown, the callback is not invoked and the
			// queue does not advance.
			if (context != null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				View view = inflater.inflate(PluginLink.getLayoutupomp_lthj_common_progresstwobtn(), null);

				TextView title = (TextView) view.findViewById(PluginLink.getIdupomp_lthj_textview01());
				title.setText(context.getString(PluginLink.getStringupomp_lthj_session_timeout_tip()));

				Button cancel = (Button) view.findViewById(PluginLink.getIdupomp_lthj_button_cancel());

				// The listeners receive this handler so they can reach back to it when a button is
				// pressed.
				View.OnClickListener listener = new SessionTimeoutCancelListener(this);

				cancel.setOnClickListener(listener);

				Button ok = (Button) view.findViewById(PluginLink.getIdupomp_lthj_button_ok());

				listener = new SessionTimeoutOkListener(this);

				ok.setOnClickListener(listener);

				// The finished view goes to the mediator's setsetProgressDialogMessage instead of
				// being shown directly.
				this.mediator.setsetProgressDialogMessage(view);
			}
		// the user logged in elsewhere
		} else if ("5309".equals(NetMediator.getLastResponse(this.mediator).respCode)) {
			Context context = null;
			if (IndexActivity.instance != null)
				context = IndexActivity.instance;
			else if (MainActivity.instance != null) {
				context = MainActivity.instance;
			}

			// Same context choice and layout as the timeout case; only the text and listeners
			// differ.
			if (context != null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				View view = inflater.inflate(PluginLink.getLayoutupomp_lthj_common_progresstwobtn(), null);
				// Only the multi-login prompt view gets wrap_content layout parameters.
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

				TextView title = (TextView) view.findViewById(PluginLink.getIdupomp_lthj_textview01());
				title.setText(context.getString(PluginLink.getStringupomp_lthj_multiple_user_login_tip()));

				Button cancel = (Button) view.findViewById(PluginLink.getIdupomp_lthj_button_cancel());

				View.OnClickListener listener = new MultiLoginCancelListener(this);

				cancel.setOnClickListener(listener);

				Button ok = (Button) view.findViewById(PluginLink.getIdupomp_lthj_button_ok());

				listener = new MultiLoginOkListener(this);

				ok.setOnClickListener(listener);

				this.mediator.setsetProgressDialogMessage(view);
			}
		} else {
			// For every other code, the callback gets the parsed reply first. Only after that is
			// one queued request sent, so each ordinary reply releases at most one pending
			// request.
			NetMediator.getCallback(this.mediator).responseCallBack(baseRes);
			if (NetMediator.getPendingQueue(this.mediator) != null) {
				Object obj = NetMediator.getPendingQueue(this.mediator).poll();
				if (obj != null) {
					PendingRequest pendingRequest = (PendingRequest) obj;
					this.mediator.sendData(pendingRequest);
				}
			}
		}
	}
}
