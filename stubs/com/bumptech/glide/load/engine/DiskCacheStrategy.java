// Stand-in for Glide 4's DiskCacheStrategy: the one constant called (c); images are cached on disk either way.
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {
	public static final DiskCacheStrategy c = new DiskCacheStrategy();
}
