/*
 * Renders text as a QR code bitmap. ZXing's QRCodeWriter builds a bit matrix at the requested
 * pixel size, each set bit becomes a black pixel and each clear bit a white one, and the pixel
 * array then fills a new ARGB_8888 bitmap. Empty text and encoding failures both give null, so
 * callers must check for it.
 */
package com.zentavio.tools;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {

	/** A black-on-white QR code of the text, width x height pixels; null for empty text. */
	public static Bitmap createQrCode(String text, int width, int height) {
		if (text == null || text.length() == 0)
			return null;
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		// UTF-8 lets non-ASCII text be encoded; a margin of 1 keeps a quiet zone one module wide
		// around the code.
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		hints.put(EncodeHintType.MARGIN, 1);
		try {
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
			int[] pixels = new int[width * height];
			// Row-major order (index y * width + x) matches the stride of width passed to
			// setPixels below.
			for (int y = 0; y < height; y++)
				for (int x = 0; x < width; x++)
					pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		} catch (WriterException e) {
			DebugLog.logLongErrorAlt("createQrCode: " + e);
			return null;
		}
	}
}
