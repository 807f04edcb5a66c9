/*
 * Downloads an apk on a worker thread into the app's private files directory and shows the
 * progress in a low-importance ongoing notification. When the download ends it either opens the
 * system installer on the file or deletes the partial file, then stops the service. A bound client
 * calls DownloadBinder.startDownload(), which reads the URL from MyApplication.downUrl once and
 * runs download() off the main thread.
 */
package com.zentavio.tools;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.zentavio.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's apk from MyApplication.downUrl into the app's files dir, showing
 * the progress as a notification, then offers it for install. Bound callers start it with
 * DownloadBinder.startDownload().
 */
public class MyDownloadApkService extends Service {
	private static final String CHANNEL_ID = "apk_download";
	private static final int NOTIFY_ID = 0x4150;
	private final DownloadBinder binder = new DownloadBinder();
	private Thread worker;

	public class DownloadBinder extends Binder {
		public void startDownload() {
			// Locks on the service so two concurrent calls cannot both start a thread. A call
			// while the earlier worker is still alive is ignored; a call after it has finished
			// starts a fresh download.
			synchronized (MyDownloadApkService.this) {
				if (worker != null && worker.isAlive())
					return;
				// The URL is captured now, so a later change to downUrl does not affect a download
				// that is already running.
				final String url = MyApplication.downUrl;
				worker = new Thread(new Runnable() {
					@Override
					public void run() {
						download(url);
					}
				});
				worker.start();
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * The name is fixed, so each download overwrites the previous apk; install() hands this same
	 * file to the installer.
	 */
	File apkFile() {
		return new File(getFilesDir(), "zentavio.apk");
	}

	void download(String url) {
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Notification channels exist only from API 26. Creating a channel that already exists
		// does no harm, so each download may call this.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
				.setSmallIcon(R.drawable.icon).setContentTitle("正在下载新版本").setOngoing(true);
		File file = apkFile();
		boolean done = false;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// getContentLength() gives -1 when the server sends no length, and that case switches
			// the progress bar below to indeterminate.
			long total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				long read = 0;
				int lastPercent = -1;
				for (int n; (n = in.read(buf)) != -1;) {
					out.write(buf, 0, n);
					read += n;
					// Notifies only when the whole percent changes, not for every 8 KB chunk.
					// Example: with a total of 2,000,000 bytes, three chunks make 24,576 bytes,
					// and 2,457,600 / 2,000,000 gives 1 percent. With no length, percent stays 0,
					// so a single indeterminate notification is posted.
					int percent = total > 0 ? (int) (read * 100 / total) : 0;
					if (percent != lastPercent) {
						lastPercent = percent;
						manager.notify(NOTIFY_ID, builder.setProgress(100, percent, total <= 0)
								.setContentText(percent + "%").build());
					}
				}
				// Set only once the stream has reached its end without an exception, so a timeout
				// or a broken connection leads to deleting the partial file.
				done = true;
			} finally {
				out.close();
				in.close();
			}
		} catch (Exception e) {
			DebugLog.logLongErrorAlt("apk download failed: " + e);
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		// The progress notification is removed before install or delete, on success and on failure
		// alike.
		manager.cancel(NOTIFY_ID);
		MyApplication.getInstance().setDownload(false);
		if (done)
			install(file);
		else
			file.delete();
		stopSelf();
	}

	private void install(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// NEW_TASK is required to start an activity from a Service context, and the read grant
		// lets the installer open the content URI.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			startActivity(intent);
		} catch (Exception e) {
			DebugLog.logLongErrorAlt("apk install not started: " + e);
		}
	}
}
