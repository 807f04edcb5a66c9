/*
 * Holds a cart reply's status and message as plain public fields, which callers set and read
 * directly.
 */
package com.zentavio.parse;

/**
 * A cart operation's outcome: status "success", or the message to show.
 */
public class CartResult {

	public static class CartResultStatus {
		public String status;
		public String message;
	}
}
