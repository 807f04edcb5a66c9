// Stand-in for Glide 4's entry point: loads go through universal-image-loader.
package com.bumptech.glide;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class Glide {
	private static final Glide GLIDE = new Glide();

	static ImageLoader loader(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		return loader;
	}

	public static RequestBuilder with(Context context) {
		return new RequestBuilder(context);
	}

	public static RequestBuilder with(Fragment fragment) {
		return new RequestBuilder(fragment.getContext());
	}

	public static Glide get(Context context) {
		loader(context);
		return GLIDE;
	}

	public void clearDiskCache() {
		// There is no thread check here, whereas Glide 4 throws when this runs on the main thread.
		ImageLoader.getInstance().clearDiskCache();
	}
}
