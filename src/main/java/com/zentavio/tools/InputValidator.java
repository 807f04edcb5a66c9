/*
 * Checks login names and mobile numbers with regular expressions. The two validate methods return
 * an empty string when the input passes and a Chinese prompt when it fails; isValidPhone gives the
 * same verdict as a boolean. Every method trims its input first, so the input must not be null.
 */
package com.zentavio.tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputValidator {

	// 验证用户名
	public static String validateUsername(String inputUserName) {
		inputUserName = inputUserName.trim();
		boolean rightUsername;

		// Any input containing "@" is checked as an email address. Anything else must be 11 digits
		// starting with 1, so "12000000000" passes here but fails both phone checks.
		if (inputUserName.contains("@")) {
			Pattern pattern = Pattern
					.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
			Matcher m = pattern.matcher(inputUserName);
			rightUsername = m.matches();
		} else {
			Pattern pattern = Pattern.compile("^1[0-9]{10}$");
			Matcher m = pattern.matcher(inputUserName);
			rightUsername = m.matches();
		}
		if (!rightUsername) {
			return "请输入正确的用户名！";
		} else {
			return "";
		}
	}

	// 验证手机号码
	public static String validatePhoneError(String inputMobileNum) {
		inputMobileNum = inputMobileNum.trim();

		// The second digit must be 3 through 9. For example, "13800000000" matches.
		Pattern pattern = Pattern.compile("^1[3456789]\\d{9}$");
		Matcher m = pattern.matcher(inputMobileNum);
		boolean rightMobileNum = m.matches();
		if (!rightMobileNum) {
			return "请输入有效的手机号！";
		} else {
			return "";
		}
	}
	
	public static boolean isValidPhone(String inputMobileNum){
		inputMobileNum = inputMobileNum.trim();
		Pattern pattern = Pattern.compile("^1[3456789]\\d{9}$");
		Matcher m = pattern.matcher(inputMobileNum);
		boolean rightMobileNum = m.matches();
		return rightMobileNum;
	}
}
