/*
 * Carries the captcha check result flag and the response code.
 */
package com.zentavio.bean;

public class VerifyCaptchaBean {
	public boolean isverify;
	public String response;
}
