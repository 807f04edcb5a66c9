package com.dorrafen.micropay.sdk.util;

/**
 * Reads a reply's resultCode.
 */
public class ResponseStatusUtil {
	public static boolean isResponseSuccess(String resultCode) {
		return "EXECUTE_SUCCESS".equals(resultCode) || "SUCCESS".equals(resultCode);
	}
}
