/*
 * Static helpers that read the context's display metrics for density, screen size and dp-to-pixel
 * conversion.
 */
package com.zentavio.tools;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and density helpers.
 */
public class ScreenUtils {

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	/** The density factor, e.g. 3.0 on an xxhdpi screen. */
	public static float getDensity(Context context) {
		return getDisplayMetrics(context).density;
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before truncation rounds positive values to the nearest pixel: 3dp at density
		// 1.5 is 4.5, plus 0.5 is 5.0, giving 5.
		return (int) (dp * getDensity(context) + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return getDisplayMetrics(context).widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return getDisplayMetrics(context).heightPixels;
	}

	/** The height of a width x height module stretched to the screen width. */
	public static int getScaledHeight(Context context, int width, int height) {
		// The product is taken as a long so large sizes can't overflow int, and width must be
		// nonzero. Example: a 1080-pixel screen and a 750 x 300 module give 1080 * 300 / 750 =
		// 432.
		return (int) ((long) getScreenWidth(context) * height / width);
	}

	// The body of this call did not survive; the callers get no layout change from it.
	public static void adjustLayout(Activity activity) {
	}
}
