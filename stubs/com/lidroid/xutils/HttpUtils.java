// Stand-in for xUtils 2 HttpUtils: sends each request on its own thread through HttpURLConnection and calls back on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.Header;

public class HttpUtils {
	private final String userAgent;

	public HttpUtils() {
		this(null);
	}

	public HttpUtils(String userAgent) {
		this.userAgent = userAgent;
	}

	/** Nothing is cached here. */
	public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
		return this;
	}

	/** Thread pool size (configRequestThreadPoolSize): each request has its own thread here. */
	public HttpUtils configRequestThreadPoolSize(int size) {
		return this;
	}

	public <T> void send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
		request(method, url, params, null, callBack);
	}

	/**
	 * autoResume and autoRename are ignored here. xUtils can resume a partial file with a Range
	 * request and rename the file from the response's Content-Disposition.
	 */
	public void download(String url, String target, boolean autoResume, boolean autoRename, RequestCallBack<File> callBack) {
		File file = new File(target).getAbsoluteFile();
		file.getParentFile().mkdirs();
		request(HttpMethod.GET, url, null, file, callBack);
	}

	private <T> void request(final HttpMethod method, final String url, final RequestParams params, final File target,
			final RequestCallBack<T> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		if (callBack != null) {
			callBack.onStart();
		}
		new Thread(new Runnable() {
			@Override
			@SuppressWarnings("unchecked")
			public void run() {
				Runnable done;
				try {
					String query = params == null ? "" : params.u();
					String full = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
					HttpURLConnection conn = (HttpURLConnection) new URL(full).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					conn.setRequestMethod(method.name());
					if (userAgent != null) {
						conn.setRequestProperty("User-Agent", userAgent);
					}
					if (params != null) {
						for (Header header : params.headers) {
							conn.setRequestProperty(header.getName(), header.getValue());
						}
					}
					if (method == HttpMethod.POST) {
						conn.setDoOutput(true);
						// The POST body is always empty here. In xUtils, the body parameters or
						// entity of RequestParams are sent.
						conn.getOutputStream().close();
					}
					int code = conn.getResponseCode();
					if (code >= 300) {
						throw new HttpException(code + " " + conn.getResponseMessage(), null);
					}
					InputStream in = conn.getInputStream();
					OutputStream out = target == null ? new ByteArrayOutputStream() : new FileOutputStream(target);
					byte[] buf = new byte[8192];
					// onLoading is never called here. xUtils reports progress to it while the body
					// is read.
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
					in.close();
					out.close();
					conn.disconnect();
					final Object result = target == null ? ((ByteArrayOutputStream) out).toString("UTF-8") : target;
					done = new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<T>((T) result));
						}
					};
				} catch (Exception e) {
					final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e.toString(), e);
					done = new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(error, error.getMessage());
						}
					};
				}
				if (callBack != null) {
					main.post(done);
				}
			}
		}).start();
	}
}
