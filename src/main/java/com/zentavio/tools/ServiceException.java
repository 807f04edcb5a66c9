/*
 * Checked exception that carries only an optional message and has a fixed serialVersionUID.
 */
package com.zentavio.tools;

public class ServiceException extends Exception {

	private static final long serialVersionUID = -5142686435698867998L;

	public ServiceException() {
		super();
	}

	public ServiceException(String msg) {
		super(msg);
	}

}
