/*
 * Caches decoded bitmaps by URL in three tiers: a map of soft references in memory, files under
 * cacheDir on external storage, and the network. getMemoryBitmap only consults the map.
 * loadLocalBitmap reads the file and fills the map. loadUrlBitmap downloads the bytes, then writes
 * both the file and the map, while loadUrlBitmapAsync hands the request to the HTTP client. Every
 * tier derives its key from the URL through toCacheFileName.
 */
package image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import com.zentavio.activity.BaseActivity;
import com.zentavio.tools.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 图片Cache，加载图片流程 1.先内存Map寻找本地图片，若无，调用2 2.加载SD图片，若无，调用3 3.异步加载网络图片
 */
public class ImageCache {
	public String cacheDir = "";
	public static final String PICS_CACHE_PATH = "/storeapp/cache/pics/";
	/**
	 * Soft references let the garbage collector reclaim bitmaps under memory pressure. The key is
	 * toCacheFileName of the URL, and the field is null after recycle.
	 */
	private ConcurrentHashMap<String, SoftReference<Bitmap>> memoryCache = null;
	private BaseActivity activity;
	private com.loopj.android.http.AsyncHttpClient httpClient;

	public ImageCache(BaseActivity activity, int maxCapacity) {
		this.httpClient = com.zentavio.net.HttpManager.newClient();
		this.activity = activity;
		// maxCapacity is only the map's initial capacity, not an eviction limit.
		memoryCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(maxCapacity);
		cacheDir = Environment.getExternalStorageDirectory().getPath() + PICS_CACHE_PATH;
		httpClient.setMaxRetriesAndTimeout(0, 1500);
	}

	/**
	 * 获取外部存储可用大小
	 */
	private long getAvailableStorageSize() {
		String externalStorage = Environment.getExternalStorageDirectory().getPath();
		StatFs stat = new StatFs(externalStorage);
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Both factors are long, so the product cannot overflow int: 1,000,000 blocks of 4096
		// bytes give 4,096,000,000.
		return availableBlocks * blockSize;
	}

	private String toCacheFileName(String url) {
		if (url == null) {
			throw new RuntimeException("Null url passed in");
		} else {
			return url.replaceAll("[.:/,%?&=]", "+").replaceAll("[+]+", "+");
		}
	}

	public Bitmap getMemoryBitmap(ImageRequest imgReq) {
		if (activity.isFinished()) {
			return null;
		}
		if (memoryCache == null) {
			return null;
		}
		Bitmap bitmap = null;
		try {
			SoftReference<Bitmap> reference = memoryCache.get(toCacheFileName(imgReq.getUrl()));
			if (reference != null) {
				bitmap = reference.get();
				// A cleared soft reference or a recycled bitmap counts as a miss, and its stale
				// entry is removed.
				if (bitmap == null || bitmap.isRecycled()) {
					// Drop the soft reference
					if (this.memoryCache != null) {
						memoryCache.remove(toCacheFileName(imgReq.getUrl()));
					}
					return null;
				}
			}
		} catch (RuntimeException e) {
			// A null URL makes toCacheFileName throw; that lands here and null is returned.
			e.printStackTrace();
		}
		return bitmap;
	}

	/** 异步listener获取结果 **/
	public void loadUrlBitmapAsync(ImageRequest imgReq, com.loopj.android.http.AsyncHttpResponseHandler responseHandler) {
		if (activity.isFinished()) {
			DebugLog.logLongError("loadUrlImage--" + activity.isFinished());
			return;
		}
		httpClient.get(imgReq.getUrl(), responseHandler);
	}

	public Bitmap loadUrlBitmap(ImageRequest imgReq) {
		Bitmap bitmap = null;
		if (activity.isFinished()) {
			DebugLog.logLongErrorAlt("loadUrlImage--" + activity.isFinished());
			return null;
		}
		InputStream inStream = null;
		try {
			URL url = new URL(imgReq.getUrl());
			// A null result from this first fetch ends the load. Its stream is closed because the
			// bytes are read again through a fresh connection below.
			Object content = url.getContent();
			if (content instanceof InputStream) {
				((InputStream) content).close();
			}
			if (content == null) {
				return null;
			}
			URLConnection conn = url.openConnection();
			conn.setConnectTimeout(8000);
			// An interrupted thread skips the download and null is returned.
			if (!Thread.currentThread().isInterrupted()) {
				conn.connect();
				inStream = conn.getInputStream();
				byte[] data = readStream(inStream);
				// If the bytes cannot be decoded, bitmap is null and the isRecycled call below
				// throws, so the RuntimeException handler runs and null is returned.
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				// The bytes are saved and the bitmap cached only while the activity is still
				// running; otherwise the bitmap is returned uncached.
				if (!bitmap.isRecycled() && !activity.isFinished()) {
					// 保存图片
					saveToFile(imgReq, data);
					// 保存memoryCache
					if (memoryCache != null) {
						memoryCache.put(toCacheFileName(imgReq.getUrl()), new SoftReference<Bitmap>(bitmap));
					} else {
						// With the map gone after recycle, the fresh bitmap is recycled and the
						// method returns null.
						if (!bitmap.isRecycled()) {
							bitmap.recycle();
						}
						bitmap = null;
					}
				} else {
					DebugLog.logLongErrorAlt("bitmap=" + bitmap + "activity.isActive()=" + activity.isActive());
				}
			}
		} catch (RuntimeException ce) {
			ce.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			DebugLog.logLongErrorAlt("" + e.getMessage());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inStream != null)
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return bitmap;
	}

	public Bitmap loadLocalBitmap(ImageRequest imgReq) {
		Bitmap bitmap = null;
		if (activity.isFinishing()) {
			DebugLog.logLongErrorAlt("loadLocalImage--" + activity.isFinishing());
			return null;
		}
		FileInputStream inStream = null;
		try {
			String url = imgReq.getUrl();
			// 如果有存储卡
			if (isExternalStorageMounted()) {
				// Same key as the memory map, so a file written by saveToFile is found here.
				File file = new File(cacheDir + toCacheFileName(url));
				if (file.exists()) {
					inStream = new FileInputStream(file);
					byte[] data = readStream(inStream);
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					if (bitmap != null) {
						memoryCache.put(toCacheFileName(imgReq.getUrl()), new SoftReference<Bitmap>(bitmap));
					}
				}
			}
		} catch (RuntimeException ce) {
			ce.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			DebugLog.logLongErrorAlt("" + e.getMessage());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			// 不应该出现
			e.printStackTrace();
		} finally {
			if (inStream != null)
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return bitmap;
	}

	/**
	 * 清理缓存
	 */
	public void recycle() {
		// Recycles every bitmap still reachable, so no bitmap this cache handed out earlier may be
		// drawn afterwards.
		if (memoryCache != null) {
			for (Map.Entry<String, SoftReference<Bitmap>> entry : memoryCache.entrySet()) {
				SoftReference<Bitmap> reference = entry.getValue();
				if (reference != null) {
					Bitmap bitmap = reference.get();
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
			}
			memoryCache.clear();
		}
		// A null map makes later getMemoryBitmap calls return null and putMemoryBitmap do nothing.
		memoryCache = null;
		// Requests a collection and waits 50 ms to give it a chance to run.
		System.gc();
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断sdCard是否存在
	 * @return boolean
	 */
	public boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		// True only for a writable mount; any other state, such as removed or read-only, gives
		// false.
		if (state.equals(Environment.MEDIA_MOUNTED) && !state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
			return true;
		} else {
			return false;
		}
	}

	public void putMemoryBitmap(ImageRequest imgReq, Bitmap bitmap) {
		if (memoryCache != null) {
			memoryCache.put(toCacheFileName(imgReq.getUrl()), new SoftReference<Bitmap>(bitmap));
		}
	}

	/**
	 * Returns a status message rather than throwing: empty for null data, otherwise a reason for
	 * not saving or a success text.
	 */
	public String saveToFile(ImageRequest imgReq, byte[] data) {
		FileOutputStream outStream = null;
		if (data == null) {
			return "";
		}
		if (!isExternalStorageMounted()) {
			return "Memory card not found";
		}
		long availableStorageSize = getAvailableStorageSize();
		// Refuses to write when free external space is smaller than the byte count.
		if (availableStorageSize < data.length) {
			return "Not enough memory";
		}
		try {
			File dir = new File(cacheDir);
			if (!dir.exists()) {
				DebugLog.logLongErrorAlt(cacheDir);
				// A mkdirs failure is only logged; the createNewFile below then throws, and the
				// method returns Save failed.
				if (!dir.mkdirs()) {
					DebugLog.logLongErrorAlt("Failed to create dir ! ");
				}
			}
			String url = imgReq.getUrl();
			File newFile = new File(dir, toCacheFileName(url));
			// An existing file is deleted so the new bytes replace it.
			if (newFile.exists()) {
				newFile.delete();
			}
			if (newFile.createNewFile()) {
				// 存储sdcard
				outStream = new FileOutputStream(newFile);
				outStream.write(data);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return "Save failed";
		} catch (IOException e) {
			e.printStackTrace();
			return "Save failed";
		} finally {
			if (outStream != null)
				try {
					outStream.flush();
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
					// A failure on flush or close replaces the result with Save failed.
					return "Save failed";
				}
		}
		return "Save successfully";
	}

	/**
	 * 从输入流读字节数据
	 * @param inStream
	 * @throws IOException
	 */
	public byte[] readStream(InputStream inStream) throws IOException {
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		// Copies in chunks of up to 1024 bytes until read returns -1, so a 2500-byte stream can
		// arrive as 1024, 1024 and 452. The whole stream is held in memory.
		while ((len = inStream.read(buffer, 0, buffer.length)) != -1) {
			outSteam.write(buffer, 0, len);
		}
		outSteam.flush();
		byte[] data = outSteam.toByteArray();
		outSteam.close();
		return data;
	}

}
