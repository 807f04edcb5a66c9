// Stand-in for the Umeng socialize share image (a resource id or an image URL).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	public UMImage(Context context, int resId) {
	}

	public UMImage(Context context, String url) {
	}
}
