/*
 * A checked exception, so callers must catch or declare it; created bare or with a message.
 */
package com.zentavio.tools;

/** 
 * Description : 工具类的异常
 *  
 */
public class ToolsException extends Exception {

	private static final long serialVersionUID = 885467034530465002L;

	public ToolsException() {
		super();
	}

	public ToolsException(String msg) {
		super(msg);
	}
}
