/*
 * Wraps URLEncoder and URLDecoder so that callers get a fallback string instead of an exception.
 */
package com.evnolia.mobile;

import java.net.URLDecoder;
import java.net.URLEncoder;

/** UTF-8 URL encoding; a null or undecodable value gives the default. */
class EncodingManager {
	static String encodeString(String s, String dflt) {
		try {
			// A null s throws inside encode and gives dflt.
			return URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			return dflt;
		}
	}

	static String decodeString(String s, String dflt) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return dflt;
		}
	}
}
