// Stand-in for Glide 4's BitmapPool: hands out a bitmap of the given size.
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

public interface BitmapPool {
	Bitmap get(int width, int height, Bitmap.Config config);
}
