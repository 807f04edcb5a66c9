// Stand-in for Glide 4's Util.
package com.bumptech.glide.util;

public final class Util {

	public static int hashCode(int value) {
		return 17 * 31 + value;
	}
}
