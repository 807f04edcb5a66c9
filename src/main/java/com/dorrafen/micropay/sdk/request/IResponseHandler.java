package com.dorrafen.micropay.sdk.request;

public interface IResponseHandler {
	/** result: the body's bytes, or the Throwable that ended the request. */
	void handleResponse(Request request, int status, Object result);
}
