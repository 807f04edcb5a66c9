/*
 * Carries a request's outcome as text: the body on success, or a description of the error.
 */
package com.zentavio.net.okhttp;

/**
 * A reply of HttpRequestHelper: the body text, or the error's description. Called off the UI thread.
 */
public interface ResultCallback {

	void onSuccess(String result);

	void onError(String error);
}
