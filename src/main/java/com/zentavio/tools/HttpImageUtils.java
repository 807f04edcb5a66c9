/*
 * Fetches HTTP resources with the Apache HttpClient, creating a new DefaultHttpClient for every
 * request. Two stream openers sit under the other methods. openHeadedStream sends a user agent and
 * the base headers built from the activity, then returns the response body whatever the status.
 * openPlainStream sends a bare GET and yields null for any non-2xx status. downloadFile copies the
 * plain stream into a file, and getHttpBitmap decodes the headed stream into a Bitmap; failures
 * are caught, logged and reported as false or null.
 */
package com.zentavio.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zentavio.activity.BaseActivity;
import com.zentavio.net.HttpUserAgent;
import com.zentavio.net.RequestHeaders;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

/**
 * 通过http方法获得图片流转bitmap
 * 
 * 
 */
public class HttpImageUtils {

	/**
	 * The output file is opened before the request, so it is created or truncated even when the
	 * download then fails. A null stream, meaning an error or a non-2xx response, gives false.
	 */
	public static boolean downloadFile(String url, File file,BaseActivity activity) {
		try {
			FileOutputStream stream = new FileOutputStream(file);
			InputStream inputStream = openPlainStream(url,activity);
			if (inputStream == null) {// 如果流为空
				stream.close();
				return false;
			}
			byte[] buffer = new byte[1024];
			int count = 0;
			// read returns -1 at end of stream, which ends the 1024-byte copy loop.
			while ((count = inputStream.read(buffer)) > 0) {
				stream.write(buffer, 0, count);
			}
			stream.close();
			inputStream.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 将byte[]写到文件中
	 * 
	 * @param bytes
	 * @return
	 */
	public static boolean writeBytesToFile(byte[] bytes, File file) {
		FileOutputStream stream = null;
		try {
			stream = new FileOutputStream(file);
			stream.write(bytes, 0, bytes.length);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (stream != null) {
				try {
					stream.flush();
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 通过带header的请求获取图片
	 * 
	 * @param url
	 * @param activity
	 * @return
	 */
	public static Bitmap getHttpBitmap(String url,BaseActivity activity) {
		DebugLog.logLongErrorAlt("====GetHttpImage====");
		Bitmap bitmap = null;
		try {
			InputStream inputStream = openHeadedStream(url,activity);
			if (inputStream != null) {
				// decodeStream yields null when the bytes are not a decodable image, so callers
				// get null for both network and decode failures.
				bitmap = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
			}
				
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 获取服务器给客户端的输入流
	 */
	public static InputStream openHeadedStream(String url,BaseActivity activity) {
		HttpClient client = null;
		try {
			client = new DefaultHttpClient();
			HttpProtocolParams.setUserAgent(client.getParams(),
					HttpUserAgent.getUserAgent());
			HttpGet request = new HttpGet(url);
			// 添加请求头
			Map<String, String> maps = RequestHeaders
					.buildBaseParams(activity);
			for (Map.Entry<String, String> map : maps.entrySet()) {
				request.addHeader(map.getKey(), map.getValue());
				DebugLog.logLongErrorAlt("httpHeaders[ "+map.getKey()+"="+map.getValue()+"]");
			}
			DebugLog.logLongErrorAlt(url);
			// The caller receives the body stream and must close it.
			HttpResponse serverResponse = client.execute(request);
			InputStream inputStream;
			inputStream = serverResponse.getEntity().getContent();
			return inputStream;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static InputStream openPlainStream(String url,BaseActivity activity) {
		HttpClient client = null;
		try {
			client = new DefaultHttpClient();
			HttpGet request = new HttpGet(url);
			DebugLog.logLongErrorAlt(url);
			HttpResponse serverResponse = client.execute(request);
			int statusCode = serverResponse.getStatusLine().getStatusCode();
			// Only 200 to 299 pass; a 404 or 500 returns null before the body is touched.
			if (statusCode < 200 || statusCode >= 300) {
				return null;
			}
			InputStream inputStream;
			inputStream = serverResponse.getEntity().getContent();
			return inputStream;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
