/*
 * Carries a response string and a nullable Boolean result for a password change.
 */
package com.zentavio.bean;

public class ModifyPasswordBean {
	public String response;
	public Boolean modifypassword;

}
