/*
 * Carries a response string and the newest message time as a long.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class MessageBoxBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public String response;

	public long newMessageTime;//最新消息时间
}
