/*
 * Loads an image for a URL, first from a file cache named after the URL's last path segment. On a
 * miss it downloads the image on a new thread, writes it back to the cache as PNG, and hands it to
 * the caller's ImageCallback. Both cache hits and downloads reach the callback through a Handler,
 * so the callback runs on the Looper thread that called loadDrawable, after that call has
 * returned.
 */
package com.zentavio.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncImageLoad {
	
	/**
	 * An absolute path shared by every loader; cached files live directly under it.
	 */
	private static String filePath = "/zentavio/cache/pics/";

	public AsyncImageLoad() {
	}

	/** * 对外界开放的回调接口 */
	public interface ImageCallback {
		// 注意 此方法是用来设置目标对象的图像资源
		public void imageLoaded(Drawable imageDrawable, String url);
	}

	private static String getFileName(String imageUrl) {
		String fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1).replace("?", "");
		return fileName;
	}

	// 主方法 先从SD卡中读取 再从网络上读取 读取后存到SD卡中
	public Drawable loadDrawable(final String imageUrl, final int position, final ImageCallback imageCallback) {

		Drawable cacheDra = null;

		if (!TextUtils.isEmpty(imageUrl)) {


			// Built without a Looper argument, so it binds to the calling thread's Looper. An
			// exception thrown by the callback is printed and swallowed here.
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
		            try{
		                imageCallback.imageLoaded((Drawable) msg.obj, imageUrl);
		            }catch(Exception e){
		            	e.printStackTrace();
		            }
				}
			};

				String filename = getFileName(imageUrl);
	            // decodeFile returns null when the file is absent or cannot be decoded, and either
	            // case falls through to a download.
	            Bitmap cacheBit = BitmapFactory.decodeFile(filePath + filename);
	            if (cacheBit != null) {
	            	cacheDra = new BitmapDrawable(cacheBit);
	    			Message message = handler.obtainMessage(0, cacheDra);
					// A cache hit is still delivered through the callback as well as returned.
					handler.sendMessage(message);
	            }else{
	            	// When the download or decode yields nothing, no message is sent and the
	            	// callback is never called.
	            	new Thread() {
						@Override
						public void run() {
							// 从网络上获取图片
							Drawable drawable = null;
							SoftReference<Drawable> srd = loadImageFromUrl(imageUrl);
							if (srd != null) {
								drawable = srd.get();
								if (drawable != null) {
									String filename = getFileName(imageUrl);
									// 把图片存入SD卡
									if (drawable != null) {
										if (!TextUtils.isEmpty(filePath)) {
											// The cast holds because loadImageFromUrl wraps its
											// result in a BitmapDrawable.
											saveImageToSD(((BitmapDrawable)drawable).getBitmap(), filePath, filename);
										}
									}
									Message message = handler.obtainMessage(0, drawable);
									handler.sendMessage(message);
								}
							}
						};
					}.start();
	            }
				
			
		}

		// Non-null only for a cache hit; an empty URL or a pending download gives null.
		return cacheDra;
	}	
	
	public void clearAll() {
		
	}
	
	private static SoftReference<Drawable> loadImageFromUrl(String url) {
		byte[] imgData = getDataFromUrl(url);
		SoftReference<Drawable> srd = null;
		if (imgData == null) {
			srd = null;
		} else {
			// Bytes that do not decode give a null bitmap, yet a drawable is still wrapped and
			// passed on.
			Drawable d = new BitmapDrawable(BitmapFactory.decodeByteArray(imgData, 0, imgData.length));
			srd = new SoftReference<Drawable>(d);
		}
		return srd;
	}

	private static byte[] getDataFromUrl(String url) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] imgData = null;
		try {
			URL mUrl = new URL(url);
			HttpURLConnection mHttpURLConnection = (HttpURLConnection) mUrl.openConnection();
			// Only the read timeout is set, at 10 seconds; connect uses the default.
			mHttpURLConnection.setReadTimeout(10000);
			mHttpURLConnection.setRequestMethod("GET");
			InputStream inStream = mHttpURLConnection.getInputStream();
			// Any status other than 200 returns null. getInputStream above already throws for
			// error statuses, and the catch handles that.
			if (mHttpURLConnection.getResponseCode() == 200) {
				byte[] buffer = new byte[512];
				int len = 0;
				// Copies the body in 512-byte chunks until read reports the end of the stream.
				while ((len = inStream.read(buffer)) > 0) {
					baos.write(buffer, 0, len);
				}
				inStream.close();
				imgData = baos.toByteArray();
				baos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imgData;
	}

	// 把bitmap 以(.png)格式 存储在SD 卡
	private static void saveImageToSD(Bitmap bitmap, String filePath, String fileName) {

		File dir = new File(filePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Nothing is written when the directory cannot be created or is not writable.
		if (dir.canWrite()) {
			File file = new File(filePath + fileName);
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file);
				BufferedOutputStream bos = new BufferedOutputStream(fos);
				if (bitmap != null) {
					// PNG is lossless, so the quality argument of 100 has no effect. The file is
					// created before this check, even for a null bitmap.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
					bos.flush();
					bos.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
		}

	}
}
