// Stand-in for Glide 4's BitmapPool (f = get): hands out a bitmap of the given size.
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

public interface BitmapPool {
	Bitmap f(int width, int height, Bitmap.Config config);
}
