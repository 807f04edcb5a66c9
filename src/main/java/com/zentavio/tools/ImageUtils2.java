/*
 * Two ways to shrink a picture when it is decoded. decodeScaledFile turns a percentage into a
 * sample size. compressToBase64 first reads only the bounds, picks a power-of-two sample that
 * brings the longer side to MAX_SIDE or below, then decodes and encodes. bitmapToBytes compresses
 * at full quality with no resizing.
 */
package com.zentavio.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Bitmaps to upload: decoded smaller and compressed to JPEG.
 */
public class ImageUtils2 {
	// The longer side of a picture sent to a web page is brought down to this.
	private static final int MAX_SIDE = 1024;

	public static byte[] bitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}

	/** Decodes the file at percent of its size (rounded down to a power-of-two step), e.g. 50 halves it. */
	public static Bitmap decodeScaledFile(String path, int percent) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// For example, 30 gives 100/30 = 3, which the decoder treats as 2, so about half size. A
		// percent outside 1..99 gives 1, which is full size.
		options.inSampleSize = percent > 0 && percent < 100 ? 100 / percent : 1;
		return BitmapFactory.decodeFile(path, options);
	}

	/** The picture at path, its longer side at most 1024 px, as Base64 JPEG; "" when it can't be read. */
	public static String compressToBase64(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The bounds-only pass allocates no pixels; it only fills outWidth and outHeight.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// For example, 4000x3000 gives 4000/2 = 2000, still too big, then 4000/4 = 1000, so sample
		// is 4 and the result is 1000x750.
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE)
			sample *= 2;
		// A fresh Options object drops inJustDecodeBounds, so the second decode returns pixels.
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		// An unreadable file reports bounds of -1, so the loop above left sample at 1, and this
		// decode gives null.
		if (bitmap == null)
			return "";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}
}
