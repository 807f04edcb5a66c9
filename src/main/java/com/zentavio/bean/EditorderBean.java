/*
 * Holds a single message string, with no logic or default value.
 */
package com.zentavio.bean;

public class EditorderBean {

	public String message;
}
