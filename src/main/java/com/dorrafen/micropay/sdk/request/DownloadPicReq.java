package com.dorrafen.micropay.sdk.request;

import android.widget.ImageView;

import com.dorrafen.micropay.activity.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a picture (a bank's logo) off the UI thread and hands its bytes to the handler on the
 * UI thread.
 */
public class DownloadPicReq extends Request implements Runnable {
	private final IResponseHandler handler;
	private final BaseActivity activity;
	public ImageView img;

	public DownloadPicReq(IResponseHandler handler, BaseActivity activity, String url, ImageView img) {
		super(url);
		this.handler = handler;
		this.activity = activity;
		this.img = img;
	}

	@Override
	public void run() {
		new Thread() {
			@Override
			public void run() {
				int status = 0;
				Object result;
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
					status = c.getResponseCode();
					InputStream in = c.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] b = new byte[4096];
					for (int n; (n = in.read(b)) > 0;)
						out.write(b, 0, n);
					in.close();
					result = out.toByteArray();
				} catch (Exception e) {
					result = e;
				}
				final int s = status;
				final Object r = result;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						handler.handleResponse(DownloadPicReq.this, s, r);
					}
				});
			}
		}.start();
	}
}
