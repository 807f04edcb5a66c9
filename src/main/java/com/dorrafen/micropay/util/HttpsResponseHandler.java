package com.dorrafen.micropay.util;

import android.content.Context;

import org.json.JSONObject;

/**
 * Receives a gateway reply: onSuccess gets the service name and the reply's JSON, onFailure the
 * service name and the error.
 */
public abstract class HttpsResponseHandler {
	protected final Context context;
	/** true: the caller closes the progress dialog itself (it goes on with more requests). */
	public boolean ctrProgress;

	public HttpsResponseHandler(Context context) {
		this.context = context;
	}

	protected abstract void onSuccess(String service, JSONObject data);

	protected abstract void onFailure(int statusCode, String service, JSONObject data, Throwable error);
}
