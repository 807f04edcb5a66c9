/*
 * Carries whether a submitted verification code was accepted, plus the response code.
 */
package com.zentavio.bean;

/**
 * @Description 验证码是否正确
 *
 */
public class VerificationCodeBean {
	public boolean verifyresult;
	public String response;
}
