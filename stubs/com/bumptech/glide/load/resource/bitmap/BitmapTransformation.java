// Stand-in for Glide 4's BitmapTransformation: a change applied to each loaded bitmap, with a pool that makes new bitmaps.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public abstract class BitmapTransformation implements Key {
	private static final BitmapPool POOL = new BitmapPool() {
		@Override
		public Bitmap get(int width, int height, Bitmap.Config config) {
			return Bitmap.createBitmap(width, height, config);
		}
	};

	protected abstract Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);

	public Bitmap transform(Bitmap bitmap) {
		// Uses the bitmap's own size, whereas Glide passes the view's or the override size.
		return transform(POOL, bitmap, bitmap.getWidth(), bitmap.getHeight());
	}
}
