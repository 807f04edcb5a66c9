/*
 * Carries a logout reply's status and message in public fields, set and read directly by the code
 * that uses them.
 */
package com.zentavio.parse;

/**
 * The outcome of a logout as the cart screen reads it: status "success", or the message to show.
 */
public class LoginoutParser {

	public static class LoginoutInfoBean {
		public String status;
		public String message;
	}
}
