/*
 * Tests color text by trying to parse it; any exception at all counts as not valid.
 */
package com.zentavio.tools;

import android.graphics.Color;

public class ColorUtils {

	/** Whether Color.parseColor accepts the text, e.g. "#ff0000" or "red". */
	public static boolean isValidColor(String color) {
		try {
			Color.parseColor(color);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
