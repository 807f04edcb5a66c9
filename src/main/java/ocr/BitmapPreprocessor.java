/*
 * Reads all pixels into one array and turns each into a grey level while counting a 256-bin
 * histogram. It then picks the Otsu threshold from that histogram and writes a two-colour copy.
 */
package ocr;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Prepares a photo of an ID card for OCR: greyscale, then black text on white by a global Otsu
 * threshold. The source bitmap is left as it is.
 */
public class BitmapPreprocessor {

	public static Bitmap preprocess(Bitmap src) {
		if (src == null) {
			return null;
		}
		int w = src.getWidth(), h = src.getHeight();
		// Needs w*h ints of memory at once; the array is reused for grey levels and then for
		// output colours.
		int[] px = new int[w * h];
		src.getPixels(px, 0, w, 0, 0, w, h);
		int[] hist = new int[256];
		for (int i = 0; i < px.length; i++) {
			int c = px[i];
			// ITU-R BT.601 luma in integer arithmetic.
			int g = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
			// Each channel is 0-255, so g stays within 0-255 and is always a valid histogram
			// index.
			px[i] = g;
			hist[g]++;
		}
		int t = otsu(hist, px.length);
		for (int i = 0; i < px.length; i++) {
			// The threshold level itself goes black; only strictly brighter pixels turn white.
			px[i] = px[i] > t ? Color.WHITE : Color.BLACK;
		}
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(px, 0, w, 0, 0, w, h);
		return out;
	}

	/** The grey level that best splits the histogram into two classes (maximum between-class variance). */
	static int otsu(int[] hist, int total) {
		long sum = 0;
		for (int i = 0; i < 256; i++) {
			sum += (long) i * hist[i];
		}
		long sumB = 0;
		int wB = 0, best = 0;
		double max = -1;
		for (int t = 0; t < 256; t++) {
			wB += hist[t];
			if (wB == 0) {
				continue;
			}
			int wF = total - wB;
			if (wF == 0) {
				// Stops once every pixel is in the lower class. If the whole image is one grey
				// level, the loop ends here and 0 is returned.
				break;
			}
			sumB += (long) t * hist[t];
			double mB = (double) sumB / wB, mF = (double) (sum - sumB) / wF;
			// Widened to double first, since wB*wF overflows int for large images. Because the
			// comparison is strict, equal scores keep the lower threshold.
			double between = (double) wB * wF * (mB - mF) * (mB - mF);
			if (between > max) {
				max = between;
				best = t;
			}
		}
		return best;
	}
}
