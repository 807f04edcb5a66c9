/*
 * Wraps one lazily created ImageCache with initial capacity 15. getBitmap must run first, since
 * only it builds the cache and the other methods use the field directly. release recycles the
 * cache and clears the field, so the next getBitmap builds a fresh one with the activity passed
 * then.
 */
package image.loader;

import android.graphics.Bitmap;

import com.zentavio.activity.BaseActivity;

public class ImageCacheManager {
	private ImageCache cache = null;

	/** 异步listener获取结果 **/
	public void loadUrlBitmapAsync(ImageRequest imgReq, com.loopj.android.http.AsyncHttpResponseHandler responseHandler) {
		cache.loadUrlBitmapAsync(imgReq, responseHandler);
	}

	public Bitmap getBitmap(BaseActivity activity, ImageRequest imgReq) {
		if (cache == null) {
			synchronized (this) {
				if (cache == null) {
					cache = new ImageCache(activity, 15);
				}
			}
		}
		return cache.getMemoryBitmap(imgReq);
	}

	public Bitmap getLocalBitmap(ImageRequest imgReq) {
		return cache.loadLocalBitmap(imgReq);
	}

	public void release() {
		if (cache != null) {
			cache.recycle();
			cache = null;
		}
	}

	public void putBitmap(ImageRequest imgReq, Bitmap bitmap) {
		cache.putMemoryBitmap(imgReq, bitmap);
	}

	public void saveBytes(ImageRequest imgReq, byte[] data) {
		cache.saveToFile(imgReq, data);
	}
}
