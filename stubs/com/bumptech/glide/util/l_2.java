// Stand-in for Glide 4's Util (obfuscated l_2; n = hashCode(int)).
package com.bumptech.glide.util;

public final class l_2 {

	public static int n(int value) {
		return 17 * 31 + value;
	}
}
