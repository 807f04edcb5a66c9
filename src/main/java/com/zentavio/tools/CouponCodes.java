/*
 * Handles the same five characters in two ways: encodeTitle swaps each one for an HTML entity, and
 * filterKeyword drops them.
 */
package com.zentavio.tools;

/**
 * Text the user types, made safe for the server: the characters its input filter escapes are
 * escaped here in the same way (as the login does before hashing a password).
 */
public class CouponCodes {

	public static String encodeTitle(String title) {
		if (title == null)
			return null;
		// For example, "a(b)" becomes "a&#40;b&#41;".
		return title.replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("\\(", "&#40;")
				.replaceAll("\\)", "&#41;").replaceAll("'", "&#39;");
	}

	/** The keyword without the characters the server's filter would escape. */
	public static String filterKeyword(String keyword) {
		if (keyword == null)
			return null;
		// For example, "<a>'b" becomes "ab".
		return keyword.replaceAll("[<>()']", "");
	}
}
