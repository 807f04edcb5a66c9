/*
 * Keeps one gateway request in flight at a time: busy marks it, request queues the rest, and
 * errorDistribution sends the next one after an error. Each send runs NetResponse on a new thread,
 * which reports back through distribution or errorDistribution. Both of those move to the main
 * thread before touching busy, the listener or the dialog. A single progress dialog is shared by
 * all requests and hosted by whichever plug-in screen is alive.
 */
package com.unionpay.upomp.lthj.plugin.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.unionpay.upomp.lthj.link.PluginLink;

import java.util.LinkedList;
import java.util.Queue;

import unnamed.BaseMessage;
import unnamed.NetResponse;
import unnamed.NetResponseHandler;
import unnamed.PendingRequest;
import unnamed.ResponseDistributor;

/**
 * Sends the plug-in's requests to the gateway one at a time (later ones wait in a queue), shows
 * the shared progress dialog, and hands each reply to its screen through NetResponseHandler.
 */
public class NetMediator implements ResponseDistributor {
	private static NetMediator instance;
	private final Queue pendingQueue = new LinkedList();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Handler responseHandler = new NetResponseHandler(this);
	private UIResponseListener callback;
	private BaseMessage lastResponse;
	private PendingRequest current;
	private boolean busy;
	private Dialog progressDialog;

	public static synchronized NetMediator getNetMediator() {
		if (instance == null) {
			instance = new NetMediator();
		}
		return instance;
	}

	public static UIResponseListener getCallback(NetMediator mediator) {
		return mediator.callback;
	}

	public static BaseMessage getLastResponse(NetMediator mediator) {
		return mediator.lastResponse;
	}

	public static Queue getPendingQueue(NetMediator mediator) {
		return mediator.pendingQueue;
	}

	/** showProgress opens the progress dialog; cancelable lets the back key close it. */
	public void request(BaseMessage message, UIResponseListener listener, boolean showProgress, boolean cancelable)
			throws Exception {
		PendingRequest pending = new PendingRequest(message, listener, showProgress, cancelable);
		// While a reply is outstanding the new request waits its turn, in arrival order.
		if (busy) {
			pendingQueue.add(pending);
		} else {
			sendData(pending);
		}
	}

	public void sendData(PendingRequest pending) {
		busy = true;
		current = pending;
		callback = pending.listener;
		if (pending.showProgress) {
			View view = progressView();
			if (view != null) {
				// setsetProgressDialogMessage always makes the dialog cancelable, so the request's
				// own setting has to be applied after it.
				setsetProgressDialogMessage(view);
				progressDialog.setCancelable(pending.cancelable);
			}
		}
		// The message is turned into bytes here, on the calling thread; the network work runs on
		// its own thread, which calls back into this mediator.
		new Thread(new NetResponse(pending.message.toData(), this)).start();
	}

	@Override
	public void distribution(byte[] out, NetResponse netResponse) {
		// current names the request in flight, and only one is ever sent at a time, so the reply
		// belongs to it.
		final PendingRequest done = current;
		try {
			// The reply is parsed on the network thread into the request's own message; a parse
			// failure is reported as an error reply instead.
			done.message.setData(netResponse.reply());
		} catch (Exception e) {
			errorDistribution("服务器应答无法解析", netResponse);
			return;
		}
		mainHandler.post(() -> {
			busy = false;
			callback = done.listener;
			lastResponse = done.message;
			// dispatchMessage runs the handler immediately in this main-thread task instead of
			// queueing it, with what 0 and the filled-in message as obj.
			responseHandler.dispatchMessage(Message.obtain(responseHandler, 0, done.message));
		});
	}

	@Override
	public void errorDistribution(final String errorMessage, NetResponse netResponse) {
		final PendingRequest done = current;
		mainHandler.post(() -> {
			busy = false;
			// Busy is cleared and the dialog closed before the listener is told; then the oldest
			// queued request, if any, is sent.
			stopProgressDialog();
			done.listener.errorCallBack(errorMessage);
			PendingRequest next = (PendingRequest) pendingQueue.poll();
			if (next != null) {
				sendData(next);
			}
		});
	}

	/** Shows text in the progress dialog, with one button that closes it. */
	public void setProgressDialogMessage(String message) {
		Context context = dialogContext();
		if (context == null) {
			return;
		}
		View view = LayoutInflater.from(context).inflate(PluginLink.getLayoutupomp_lthj_common_progressonebtn(), null);
		((TextView) view.findViewById(PluginLink.getIdupomp_lthj_textview01())).setText(message);
		view.findViewById(PluginLink.getIdupomp_lthj_button_ok()).setOnClickListener(v -> stopProgressDialog());
		setsetProgressDialogMessage(view);
	}

	/** Puts a view of the caller's into the progress dialog, opening it if needed. */
	public void setsetProgressDialogMessage(View view) {
		Context context = dialogContext();
		if (context == null) {
			return;
		}
		// A dialog still on screen is reused, so a new view just replaces its content; otherwise a
		// new one is made on the current host.
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = new Dialog(context, PluginLink.getStyleupomp_lthj_keyboard_dialog());
		}
		progressDialog.setCancelable(true);
		progressDialog.setContentView(view);
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void stopProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Nulled even when already dismissed, so the next show always builds a fresh dialog.
		progressDialog = null;
	}

	private View progressView() {
		Context context = dialogContext();
		if (context == null) {
			return null;
		}
		LinearLayout layout = new LinearLayout(context);
		layout.setPadding(30, 30, 30, 30);
		layout.setBackgroundColor(0xFFFFFFFF);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText(PluginLink.getStringupomp_lthj_waiting());
		layout.addView(text);
		return layout;
	}

	/** The plug-in's frame while it is open, else the splash screen, else the calling screen. */
	private Context dialogContext() {
		// isFinishing keeps a closing screen from hosting a dialog; a null result means no dialog
		// is shown at all.
		if (IndexActivity.instance != null && !IndexActivity.instance.isFinishing()) {
			return IndexActivity.instance;
		}
		if (MainActivity.instance != null && !MainActivity.instance.isFinishing()) {
			return MainActivity.instance;
		}
		return callback instanceof Activity ? (Activity) callback : null;
	}
}
