/*
 * One-string reply that carries the follow state as text through getIsFocus.
 */
package com.zentavio.bean;

public class ChangeFocusBrandStateBean {
	public String isFocus;

	public String getIsFocus() { return isFocus; }
}
