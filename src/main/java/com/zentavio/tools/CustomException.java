/*
 * Checked exception that carries only an optional message.
 */
package com.zentavio.tools;

public class CustomException extends Exception {

	private static final long serialVersionUID = 1L;

	public CustomException() {
		super();
	}

	public CustomException(String msg) {
		super(msg);
	}

}
