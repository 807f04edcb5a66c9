package com.zentavio.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.zentavio.activity.BaseActivity;
import com.zentavio.tools.DebugLog;

import java.util.Map;

import org.apache.http.impl.client.DefaultHttpClient;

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

	private HttpManager() {
		super();
		client = new AsyncHttpClient();
		client.setTimeout(TIMEOUT_MS);
		// loopj runs parallel requests in one shared HttpContext, where the user-token lookup can read a connection that
		// another request has just released and fail this one; no request here uses auth or client certificates
		((DefaultHttpClient) client.getHttpClient()).setUserTokenHandler(context -> null);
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
