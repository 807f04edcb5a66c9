/*
 * Reply of a response string and a primitive flag, false unless set.
 */
package com.zentavio.bean;

public class ImproveMemberInfo {
	public String response;
	public boolean flag;
}
