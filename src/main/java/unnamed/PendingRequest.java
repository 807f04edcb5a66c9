/*
 * An immutable record of one queued call: the message, the listener to tell, and whether a
 * progress dialog is shown and whether it may be cancelled.
 */
package unnamed;

import com.unionpay.upomp.lthj.plugin.ui.UIResponseListener;

/** A request waiting in NetMediator's queue while another one is under way. */
public class PendingRequest {
	public final BaseMessage message;
	public final UIResponseListener listener;
	public final boolean showProgress;
	public final boolean cancelable;

	public PendingRequest(BaseMessage message, UIResponseListener listener, boolean showProgress, boolean cancelable) {
		this.message = message;
		this.listener = listener;
		this.showProgress = showProgress;
		this.cancelable = cancelable;
	}
}
