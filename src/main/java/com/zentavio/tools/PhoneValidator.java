/*
 * Accepts only strings of exactly 11 digits whose first is 1 and second is 3 through 9.
 */
package com.zentavio.tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneValidator {

	public static boolean isValidPhone(String phone){
		Pattern pattern = Pattern.compile("^1[3456789]\\d{9}$");//手机号正则
		Matcher matcher = pattern.matcher(phone);
		return matcher.matches();
	
	}
}
