/*
 * Keeps downloaded images in three tiers: an in-memory map of soft references keyed by a sanitized
 * URL, files under an external-storage folder named by the same key, and the network. A caller
 * typically checks getSoftReferenceImage first, then loadLocalImage, then one of the
 * loadImageWithUrl overloads. The local load and the blocking network load fill the memory map
 * themselves, and the blocking load also writes the file through storeImageToSdCard. Each load
 * method first checks the owning activity and returns nothing once it is finishing, while
 * recycleAll recycles the cached bitmaps and nulls the map.
 */
package com.zentavio.cache;

import image.loader.ImageRequest;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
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
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CacheManager
{

	private BaseActivity activity = null;

	public static final String CACHE_PATH = "/zentavio/cache/pics/";
	public String mCachePath = "";

	private ConcurrentHashMap<String, SoftReference<Bitmap>> mImgCache = null;

	/**
	 * Shared client used only by the asynchronous overload; the constructor turns off its retries.
	 */
	private AsyncHttpClient mClient = com.zentavio.net.HttpManager.newClient();

	/**
	 * maxCacheSize only sets the map's initial capacity; it does not limit how many entries are
	 * kept.
	 */
	public CacheManager(BaseActivity activity, int maxCacheSize)
	{
		this.activity = activity;
		mImgCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(
				maxCacheSize);

		// Files live at this folder plus getCacheKey(url), the same name that loadLocalImage reads
		// and storeImageToSdCard writes.
		mCachePath = Environment.getExternalStorageDirectory().getPath()
				+ CACHE_PATH;
		// 不重试，超时1500毫秒
		mClient.setMaxRetriesAndTimeout(0, 1500);

	}

	/**
	 * 加载本地sdcard的图片
	 */
	public Bitmap loadLocalImage(ImageRequest imageInfo)
	{
		// A finishing activity gets null without touching disk.
		if (activity.isFinishing())
		{
			DebugLog
					.debugInfo("loadLocalImage--" + activity.isFinishing());
			return null;
		} else
		{
			FileInputStream fis = null;
			Bitmap bitmap = null;
			try
			{

				String url = imageInfo.getUrl();
				// Returns null when storage is not mounted or no file exists for this URL's key.
				if (sdCardMounted())
				{
					File file = new File(mCachePath + getCacheKey(url));
					if (file.exists())
					{
						fis = new FileInputStream(file);
						byte[] dataPics = stream2Bytes(fis);
						bitmap = BitmapFactory.decodeByteArray(dataPics, 0,
								dataPics.length);
						// A successful decode is put in the memory map so the next
						// getSoftReferenceImage call hits without reading the file again.
						if (bitmap != null)
						{
							mImgCache.put(getCacheKey(imageInfo.getUrl()),
									new SoftReference<Bitmap>(bitmap));
						}
					} else
					{
						return null;
					}
				} else
				{
					return null;
				}
			} catch (RuntimeException e)
			{
				// Any failure, including running out of memory or a null URL rejected by
				// getCacheKey, is only logged, so the result is null unless decoding had already
				// succeeded.
				e.printStackTrace();
			} catch (OutOfMemoryError e)
			{
				e.printStackTrace();
				DebugLog.debugInfo(e.getMessage() + "");
			} catch (FileNotFoundException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			} catch (Exception e)
			{
				e.printStackTrace();
			} finally
			{
				if (fis != null)
				{
					try
					{
						fis.close();
					} catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}

			return bitmap;
		}
	}

	/**
	 * Non-blocking variant: hands the URL to the shared client (no retries, 1500 ms timeout) and
	 * leaves decoding and caching to responseHandler; nothing is stored here.
	 */
	public void loadImageWithUrl(ImageRequest imageInfo,
			AsyncHttpResponseHandler responseHandler)
	{
		if (activity.isFinished())
		{
			DebugLog.debugError("loadUrlImage--" + activity.isFinished());
			return;
		}
		mClient.get(imageInfo.getUrl(), responseHandler);

	}

	public Bitmap loadImageWithUrl(ImageRequest imageInfo)
	{
		if (activity.isFinished())
		{
			DebugLog.debugInfo("loadUrlImage--" + activity.isFinished());
			return null;
		} else
		{
			Bitmap bitmap = null;
			InputStream is = null;
			// 网络加载
			try
			{
				URL uri = new URL(imageInfo.getUrl());
				// The URL's content is fetched and closed first; a null content skips the download
				// entirely.
				Object content = uri.getContent();
				if (content instanceof InputStream)
					((InputStream) content).close();
				if (uri != null && content != null)
				{
					URLConnection conn = uri.openConnection();
					// Only the connect phase is bounded at 8000 ms; reads keep the connection's
					// default.
					conn.setConnectTimeout(8000);
					// An interrupted worker thread skips the download and gets null.
					if (!Thread.currentThread().isInterrupted())
					{
						conn.connect();
						is = conn.getInputStream();
						byte[] dataPics = stream2Bytes(is); // 下载图片将其转换为byte[]数组

						bitmap = BitmapFactory.decodeByteArray(dataPics, 0,
								dataPics.length); // 将文件输入流byte[]数组转换为对应大图
						// Bytes reach disk and memory only when decoding worked and the activity
						// is still running.
						if (dataPics != null && bitmap != null
								&& !bitmap.isRecycled() && !activity.isFinished())
						{
							storeImageToSdCard(imageInfo, dataPics);
							// 将图片放入ConcurrentHashMap中
							if (mImgCache != null)
							{
								mImgCache.put(getCacheKey(imageInfo.getUrl()),
										new SoftReference<Bitmap>(bitmap));
							} else
							{
								// After recycleAll the map is null, so the fresh bitmap is
								// recycled and null is returned.
								if (!bitmap.isRecycled())
								{
									bitmap.recycle();
								}
								bitmap = null;
							}
						} else
						{
							DebugLog.debugInfo("bitmap=" + bitmap
									+ "activity.isActive()="
									+ activity.isActive());
						}
					}
				}
			} catch (RuntimeException e)
			{
				// Errors are logged and leave bitmap null, or still holding the decoded image if
				// the failure came after decoding.
				e.printStackTrace();
			} catch (OutOfMemoryError e)
			{
				e.printStackTrace();
				DebugLog.debugInfo("" + e.getMessage());
			} catch (MalformedURLException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			} catch (Exception e)
			{
				e.printStackTrace();
			} finally
			{
				if (is != null)
				{
					try
					{
						is.close();
					} catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
			return bitmap;
		}
	}

	// 从软引用缓存中获取图片
	// 为了避免这些没有危害的对象消耗掉所有的内存，可以使用SoftReference / WeakReference 来解决，
	// 通过这些类创建的引用在运行时会被自动回收，因此可以避免泄漏
	public Bitmap getSoftReferenceImage(ImageRequest imageInfo)
	{
		// Returns only a live, unrecycled bitmap; every other case yields null.
		if (activity.isFinished())
		{
			return null;
		} else
		{
			if (mImgCache == null)
			{
				return null;
			}
			Bitmap bitmap = null;
			try
			{
				SoftReference<Bitmap> reference = mImgCache
						.get(getCacheKey(imageInfo.getUrl()));
				if (reference != null)
				{
					bitmap = reference.get();
					if (bitmap != null && !bitmap.isRecycled())
					{
						return bitmap;
					} else
					{
						// An entry whose bitmap was reclaimed by the collector or recycled is
						// removed, so later lookups fall through to disk or network.
						if (mImgCache != null)
						{
							mImgCache.remove(getCacheKey(imageInfo.getUrl()));
						}
					}
				}

			} catch (RuntimeException e)
			{
				// Covers the RuntimeException getCacheKey throws for a null URL.
				e.printStackTrace();
			}
			return null;
		}
	}

	// 保存在SD卡空间的时候 需要计算 SD卡空间的值
	private long getAvailableSdCardSize()
	{
		// 取得sdcard文件路径
		String path = Environment.getExternalStorageDirectory().getPath();
		StatFs statFs = new StatFs(path);
		// 获取block的SIZE
		long blocSize = statFs.getBlockSize();
		// 获取BLOCK数量
		int availaBlock = statFs.getAvailableBlocks();

		// The int block count is widened to long before multiplying, e.g. 1,000 free blocks of
		// 4,096 bytes give 4,096,000 bytes.
		return availaBlock * blocSize;
	}

	public boolean sdCardMounted()
	{
		// True only when the state is exactly MEDIA_MOUNTED; any other state, read-only included,
		// gives false.
		String sdStatus = Environment.getExternalStorageState();
		if (sdStatus.equals(android.os.Environment.MEDIA_MOUNTED))
		{
			if (sdStatus.equals(android.os.Environment.MEDIA_MOUNTED_READ_ONLY))
			{
				return false; // Can't read and write
			}
		} else
		{
			return false; // Can't read
		}
		return true;
	}

	/**
	 * 将网络加载到的图片保存到SD卡上
	 * 
	 * @param imageInfo
	 * @param imageData
	 */
	public String storeImageToSdCard(ImageRequest imageInfo, byte[] imageData)
	{

		// Returns a status message: empty for null data, otherwise one of the messages below;
		// loadImageWithUrl ignores it.
		String msgInfo = "";
		if (imageData == null)
		{
			return msgInfo;
		}
		if (sdCardMounted())
		{
			// Compares free bytes on external storage against the image size.
			if (getAvailableSdCardSize() < (imageData.length))
			{
				msgInfo = "Not enough memory";
			} else
			{
				FileOutputStream fos = null;
				try
				{
					File sdDir = new File(mCachePath);
					if (!sdDir.exists())
					{
						// 创建子目录下的文件 并且放入到指定的位置
						DebugLog.debugInfo(mCachePath);
						if (!sdDir.mkdirs())
						{
							DebugLog.debugInfo("Failed to create dir ! ");
						}
					}
					String url = imageInfo.getUrl();
					File file = new File(sdDir, getCacheKey(url));
					// Any older file for the same key is deleted and recreated, so the new bytes
					// replace it.
					if (file.exists())
					{
						file.delete();
					}
					if (file.createNewFile())
					{
						fos = new FileOutputStream(file);
						if (imageData != null)
						{
							fos.write(imageData);
						}
					}
					msgInfo = "Save successfully";

				} catch (FileNotFoundException e)
				{
					msgInfo = "Save failed";
					e.printStackTrace();
				} catch (IOException e)
				{
					msgInfo = "Save failed";
					e.printStackTrace();
				} finally
				{
					if (fos != null)
					{
						try
						{
							fos.flush();
							fos.close();
						} catch (IOException e)
						{
							e.printStackTrace();
							// A failing flush or close overrides the earlier message with "Save
							// failed".
							return "Save failed";
						}
					}
				}
			}
		} else
		{
			msgInfo = "Memory card not found";
		}
		return msgInfo;
	}

	private String getCacheKey(String url)
	{
		if (url == null)
		{
			throw new RuntimeException("Null url passed in");
		} else
		{
			return url.replaceAll("[.:/,%?&=]", "+").replaceAll("[+]+", "+");
		}
	}

	/**
	 * 将网络加载的内容存放到缓存机制
	 * 
	 * @param imageInfo
	 * @param bitmap
	 */
	public void storeImageToMemory(ImageRequest imageInfo, Bitmap bitmap)
	{
		// Does nothing once recycleAll has nulled the map.
		if (mImgCache != null)
		{
			mImgCache.put(getCacheKey(imageInfo.getUrl()),
					new SoftReference<Bitmap>(bitmap));
		}
	}

	/*****************************************************************************
	 * 利用ByteArrayOutputStream将InputStream转化为ByteArray
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 */
	public byte[] stream2Bytes(InputStream is) throws IOException
	{
		// Reads 1024-byte chunks until end of stream, e.g. 2,500 bytes arrive as 1,024, 1,024 and
		// 452. The input stream is left open; the callers here close it in their finally blocks.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int length = 0;
		while ((length = is.read(buffer, 0, buffer.length)) != -1)
		{
			baos.write(buffer, 0, length);
		}
		baos.flush();
		byte[] mByte = baos.toByteArray();
		baos.close();
		return mByte;
	}

	/**
	 * Recycles each bitmap still referenced, then empties and nulls the map; afterwards lookups
	 * return null, storeImageToMemory does nothing and blocking downloads are recycled. Files on
	 * disk are kept.
	 */
	public void recycleAll()
	{
		if (mImgCache != null)
		{
			Set<Map.Entry<String, SoftReference<Bitmap>>> keySetEntry = mImgCache
					.entrySet();
			Iterator<Map.Entry<String, SoftReference<Bitmap>>> iterator = keySetEntry
					.iterator();

			while (iterator.hasNext())
			{
				Map.Entry<String, SoftReference<Bitmap>> entry = iterator
						.next();
				SoftReference<Bitmap> softBmp = entry.getValue();
				if (softBmp != null)
				{
					Bitmap bitmap = softBmp.get();
					if (bitmap != null && !bitmap.isRecycled())
					{
						bitmap.recycle();
					}
				}
			}
		}

		if (mImgCache != null)
		{
			mImgCache.clear();
		}
		mImgCache = null;

		// Requests a collection and pauses the calling thread for 50 ms.
		System.gc();
		try
		{
			Thread.sleep(50);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

}
