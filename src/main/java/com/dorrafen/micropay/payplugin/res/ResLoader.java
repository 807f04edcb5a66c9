package com.dorrafen.micropay.payplugin.res;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.zentavio.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's resources, which live in the app's resources (com.zentavio.R).
 */
public class ResLoader {
	private static Context context;
	private static final Map<String, Bitmap> pics = new HashMap<String, Bitmap>();

	public static void init(Context appContext) {
		context = appContext;
	}

	public static int getLayout(int id) {
		return id;
	}

	public static int getColor(int id) {
		return context.getResources().getColor(id);
	}

	/**
	 * The SDK's two dimensions, asked for by id: rel_top is the toast's text size (dip), any other
	 * (img_more_arrow1) the buttons' corner radius (px).
	 */
	public static float getDim(int id) {
		return id == R.id.rel_top ? 16 : 5 * context.getResources().getDisplayMetrics().density;
	}

	public static String getString(int id) {
		return context.getResources().getString(id);
	}

	public static Drawable getDrawable(int id) {
		return context.getResources().getDrawable(id);
	}

	/** Keeps a downloaded picture (a bank logo) until cleanUpManagedPic. */
	public static void managePic(String url, Bitmap bitmap) {
		pics.put(url, bitmap);
	}

	public static void cleanUpManagedPic() {
		for (Bitmap b : pics.values())
			b.recycle();
		pics.clear();
	}
}
