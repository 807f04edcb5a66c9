/*
 * Builds query URLs and sends GET or form POST requests through HttpManager's shared client, each
 * time after HttpManager.addHeaders runs with the stored activity. A private handler turns the
 * library's byte-array success and failure callbacks into the string onSuccess and onError calls
 * of ResultCallback.
 */
package com.zentavio.net.okhttp;

import android.app.Activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zentavio.net.HttpManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.Header;

/**
 * The presenters' requests (NetPresenter), sent through HttpManager's client with the common
 * request headers. Each reply goes to a ResultCallback.
 */
public class HttpRequestHelper {

	private final Activity activity;

	public HttpRequestHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * url followed by key=value pairs (values URL-encoded), after "?" or, if url already has a
	 * query, after "&".
	 */
	public String appendParams(String url, Map<String, String> params) {
		if (params == null || params.isEmpty()) {
			return url;
		}
		// Example: url a?x=1 with the pair k set to "v w" gives a?x=1&k=v+w, because URLEncoder
		// turns the space into +.
		StringBuilder sb = new StringBuilder(url).append(url.contains("?") ? "&" : "?");
		for (Map.Entry<String, String> entry : params.entrySet()) {
			try {
				// A null value gives k=; every Java platform must support UTF-8, so the catch is
				// not expected to run.
				sb.append(entry.getKey()).append("=")
						.append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), "utf-8")).append("&");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// Drops the trailing & left by the last pair.
		return sb.substring(0, sb.length() - 1);
	}

	public void getAsync(String url, ResultCallback callback) {
		HttpManager.addHeaders(activity);
		HttpManager.getInstance().get(url, null, handler(callback));
	}

	/**
	 * Sends the same request as getAsync and hands the reply to the callback the same way.
	 */
	public void getSync(String url, ResultCallback callback) {
		getAsync(url, callback);
	}

	/** A form POST of params. */
	public void postSync(String url, Map<String, String> params, ResultCallback callback) {
		HttpManager.addHeaders(activity);
		// A null map sends no form fields; otherwise each map entry becomes one form field.
		HttpManager.getInstance().post(url, params == null ? null : new RequestParams(params), handler(callback));
	}

	private AsyncHttpResponseHandler handler(final ResultCallback callback) {
		return new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				// A null body becomes an empty string; otherwise the bytes are decoded with the
				// platform default charset.
				callback.onSuccess(body == null ? "" : new String(body));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
				// Without a Throwable the message is the status alone, for example HTTP 404.
				callback.onError(error != null ? error.toString() : "HTTP " + statusCode);
			}
		};
	}
}
