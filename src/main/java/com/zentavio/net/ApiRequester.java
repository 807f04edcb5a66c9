/*
 * Sends GET requests through xUtils HttpUtils and passes each outcome to a RequestCallback. send
 * builds a client with the cached user agent from HttpUserAgent and attaches the common headers
 * that getHeaders converts from RequestHeaders.buildBaseParams. It then forwards start, success
 * and failure events to the callback.
 */
package com.zentavio.net;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentavio.activity.BaseActivity;
import com.zentavio.tools.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import com.lidroid.xutils.exception.HttpException;

public class ApiRequester {
	/**
	 * Must be a BaseActivity, because getHeaders casts it before building the common parameters;
	 * any other Context fails there with ClassCastException.
	 */
	private Context context;

	public ApiRequester(Context context) {
		this.context = context;
	}

	public List<Header> getHeaders() {
		// 公共参数；
		Map<String, String> commonParams = RequestHeaders.buildBaseParams((BaseActivity) context);
		List<Header> httpHeaders = new ArrayList<Header>();

		for (Map.Entry<String, String> item : commonParams.entrySet()) {
			httpHeaders.add(new BasicHeader(item.getKey(), item.getValue()));
			DebugLog.logLongErrorAlt("httpHeaders[ " + item.getKey() + "=" + ("Usersession".equals(item.getKey()) ? "***" : item.getValue()) + "]");
		}

		return httpHeaders;
	}

	public void send(String url, RequestParams params, final RequestCallback callback) {
		HttpUtils client = new HttpUtils(HttpUserAgent.getUserAgent());
		client.configCurrentHttpCacheExpiry(100L);
		params.z(getHeaders());
		// Every request is a GET, whatever params carry; the anonymous callback maps xUtils events
		// onto RequestCallback and skips them when callback is null.
		client.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {

				DebugLog.logLongError("error===" + error.getMessage() + "==msg==" + msg);
				if (callback != null) {
					callback.onFailure(msg);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// An exception thrown by the caller's onSuccess is caught and printed here, so it
				// does not propagate back into xUtils.
				try {
					if (callback != null) {
						callback.onSuccess(responseInfo.result.toString());
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onStart() {
				if (callback != null) {
					// The xUtils start event reaches the caller as onStart2, so implementers put
					// their start-of-request handling there.
					callback.onStart2();
				}
			}

		});
	}

	public interface RequestCallback {
		public void onSuccess(String result);

		public void onFailure(String msg);

		public void onStart2();
	}

}
