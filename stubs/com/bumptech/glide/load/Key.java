// Stand-in for Glide 4's Key: the cache-key contract of a transformation.
package com.bumptech.glide.load;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key {
	Charset CHARSET = Charset.forName("UTF-8");

	void updateDiskCacheKey(MessageDigest messageDigest);
}
