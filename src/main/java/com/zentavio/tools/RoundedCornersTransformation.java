/*
 * Glide bitmap transformation that redraws a bitmap with rounded corners. The radius is turned
 * into pixels once, at construction, but the cache key is built from the class name and the dp
 * value. equals, hashCode and updateDiskCacheKey all use that key, so Glide treats two instances
 * with the same dp radius as the same transformation and can reuse its cached results.
 */
package com.zentavio.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Rounds the corners of a loaded bitmap; the radius is given in dp.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
	private final float radius;
	private final String cacheKey;

	public RoundedCornersTransformation(Context context, int radiusDp) {
		radius = radiusDp * context.getResources().getDisplayMetrics().density;
		cacheKey = getClass().getName() + radiusDp;
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		messageDigest.update(cacheKey.getBytes(Key.CHARSET));
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		int width = toTransform.getWidth();
		int height = toTransform.getHeight();
		// The output keeps the source's size, and outWidth and outHeight are not used.
		// BitmapPool.get returns a bitmap of transparent pixels, so the area outside the rounded
		// rectangle stays transparent.
		Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The shader paints source pixels at matching coordinates, so drawing the rounded
		// rectangle with it copies the image clipped to rounded corners; anti-aliasing smooths the
		// curves.
		paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
		canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
		return result;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).cacheKey.equals(cacheKey);
	}

	@Override
	public int hashCode() {
		return cacheKey.hashCode();
	}
}
