/*
 * Turns an image into a circular one for Glide. transform cuts the largest centred square out of
 * the source, paints it through a shader as a filled circle onto a square bitmap taken from the
 * pool, and returns that bitmap. The class name serves as the disk cache key and as the basis of
 * hashCode, so all instances count as one transformation.
 */
package com.zentavio.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

public class CircleCropTransformation extends BitmapTransformation {
	private final String  cacheKey=getClass().getName();
    public CircleCropTransformation(Context context) {
		super();
	}

    

    @Override public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(cacheKey.getBytes(Key.CHARSET));
    }

    @Override protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
        int outWidth, int outHeight) {

        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        
        // For a 400x300 source, size is 300, x is 50 and y is 0, so the crop trims 50 pixels from
        // the left and the right.
        int size=Math.min(width, height);
        
        
        int x = (width - size) / 2;
        int y = (height - size) / 2;

        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
        

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        
        
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The circle's centre and radius are both half the side, so the circle touches all four
        // edges of the square result.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override public int hashCode() {
        return Util.hashCode(cacheKey.hashCode());
    }
}
