/*
 * Follow-state reply: response has only a setter, while isFocus and focusCount, both strings, have
 * getters and setters.
 */
package com.zentavio.bean;

public class FocusVo {
	public String response;
	public String isFocus;
	public String focusCount;

	public void setResponse(String response) { this.response = response; }
	public String getIsFocus() { return isFocus; }
	public void setIsFocus(String isFocus) { this.isFocus = isFocus; }
	public String getFocusCount() { return focusCount; }
	public void setFocusCount(String focusCount) { this.focusCount = focusCount; }
}
