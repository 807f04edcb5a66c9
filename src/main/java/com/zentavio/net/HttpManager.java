package com.zentavio.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.zentavio.activity.BaseActivity;
import com.zentavio.tools.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class HttpManager {

	public static final String LOG_TAG = "a";
	// Ajax请求超时时间 单位：毫秒
	public static final int TIMEOUT_MS = 40000;
	// Ajax请求处理类
	private static AsyncHttpClient client;
	/**
	 * Created eagerly; its constructor assigns the static client, so client is set as soon as the
	 * class loads and static addHeaders can use it.
	 */
	private static HttpManager INSTANCE = new HttpManager();
	// cookie持久化类
	private PersistentCookieStore cookieStore;

	/**
	 * loopj 1.4.4 hands a reply to its handler through a weak reference only, so a handler that nothing
	 * else holds can be collected before its reply arrives: keep it until the request's time is up.
	 */
	public static <T> T hold(T handler) {
		new Handler(Looper.getMainLooper()).postDelayed(handler::hashCode, TIMEOUT_MS * 2);
		return handler;
	}

	/**
	 * Every loopj client of the app. loopj 1.4.4 runs all requests of a client in its one HttpContext, where httpclient's
	 * request director keeps the request's connection, route and auth state: parallel requests overwrote each other's,
	 * and an interceptor (RequestProxyAuthentication, the user-token lookup) could read a connection another request
	 * had released and fail this one. Each request runs in a context of its own over the shared one (the cookie store).
	 * loopj's interceptor also iterated the client's header map on the request's thread while addHeaders changed it for the
	 * next request (ConcurrentModificationException): the headers are kept here instead (loopj's map stays empty) and put
	 * on the request by the thread that sends it, as they stand then.
	 */
	public static AsyncHttpClient newClient() {
		return new AsyncHttpClient() {
			private final Map<String, String> headers = new HashMap<String, String>();

			@Override
			public void addHeader(String header, String value) {
				headers.put(header, value);
			}

			@Override
			public void removeHeader(String header) {
				headers.remove(header);
			}

			@Override
			protected RequestHandle sendRequest(DefaultHttpClient httpClient, HttpContext httpContext, HttpUriRequest uriRequest,
					String contentType, ResponseHandlerInterface responseHandler, Context context) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					uriRequest.addHeader(header.getKey(), header.getValue());
				}
				return super.sendRequest(httpClient, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
			}
		};
	}

	private HttpManager() {
		super();
		client = newClient();
		client.setTimeout(TIMEOUT_MS);
	}

	/**
	 * context must be a BaseActivity, otherwise the cast throws ClassCastException.
	 */
	public static void addHeaders(Context context) {
		Map<String, String> httpHeaders = RequestHeaders
				.buildBaseParams((BaseActivity) context);
		client.removeHeader("Usersession");
		client.removeHeader("Userid");
		for (Map.Entry<String, String> entry : httpHeaders.entrySet()) {
			client.addHeader(entry.getKey(), entry.getValue());
			DebugLog.logLongErrorAlt("httpHeaders[ " + entry.getKey() + "="+entry.getValue()+"]");
		}
	}

	public static HttpManager getInstance() {
		return INSTANCE;
	}

	/**
	 * 清除所有Cookie
	 */
	public void clearCookies() {
		// Does nothing until initCookieStore has been called at least once.
		if (this.cookieStore != null) {
			cookieStore.clear();
		}

	}

	/**
	 * 发送一个POST提交的Ajax请求
	 */
	public void post(String urlString, RequestParams params,
			AsyncHttpResponseHandler handler) {
		Log.i(LOG_TAG, AsyncHttpClient.getUrlWithQueryString(true, urlString, params));
		client.post(urlString, params, hold(handler));
	}

	/**
	 * 获取一个Ajax的Client
	 */
	public AsyncHttpClient getClient() {
		return client;
	}

	/**
	 * 发送一个GET请求
	 */
	public void get(String urlString, RequestParams params,
			AsyncHttpResponseHandler handler) {
		Log.i(LOG_TAG, AsyncHttpClient.getUrlWithQueryString(true, urlString, params));
		client.get(urlString, params, hold(handler));
	}

	/**
	 * Each call replaces the cookie store on the single shared client.
	 */
	public void initCookieStore(Context context) {
		cookieStore = new PersistentCookieStore(context);
		client.setCookieStore(cookieStore);

	}

}
