/*
 * Builds itself from a string map: it keeps resultStatus, result and memo as given, then splits
 * result on "&" into key=value pairs and keeps alipay_open_id, auth_code and result_code. With
 * removeBrackets, a value wrapped in double quotes loses them.
 */
package com.zentavio.bean;

import android.text.TextUtils;

import java.util.Map;

public class AuthResult {
	private String resultStatus;
	private String result;
	private String memo;
	private String resultCode;
	private String authCode;
	private String alipayOpenId;

	public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
		// A null map leaves every field null.
		if (rawResult == null) {
			return;
		}
		resultStatus = rawResult.get("resultStatus");
		result = rawResult.get("result");
		memo = rawResult.get("memo");
		if (TextUtils.isEmpty(result)) {
			return;
		}
		for (String pair : result.split("&")) {
			int eq = pair.indexOf('=');
			// A pair without "=" is skipped.
			if (eq < 0) {
				continue;
			}
			// Splits at the first "=", so values may contain "=": with removeBrackets,
			// auth_code="ab=c" gives authCode ab=c. A repeated key keeps its last value.
			String key = pair.substring(0, eq), value = pair.substring(eq + 1);
			if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
				value = value.substring(1, value.length() - 1);
			}
			if ("alipay_open_id".equals(key)) {
				alipayOpenId = value;
			} else if ("auth_code".equals(key)) {
				authCode = value;
			} else if ("result_code".equals(key)) {
				resultCode = value;
			}
		}
	}

	public String getResultStatus() { return resultStatus; }
	public String getResult() { return result; }
	public String getResultCode() { return resultCode; }
	public String getAuthCode() { return authCode; }
	public String getAlipayOpenId() { return alipayOpenId; }

	@Override
	public String toString() {
		// Shows only the three raw map values; the parsed codes are left out.
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}
