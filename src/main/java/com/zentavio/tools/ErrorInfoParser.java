/*
 * Parses a JSON reply into an ErrorInfo with code 7 only when "response" equals "error", and
 * otherwise returns null. Text and back come from the nested "error" object, and malformed JSON
 * throws.
 */
package com.zentavio.tools;

import com.zentavio.bean.ErrorInfo;

import org.json.JSONObject;

/**
 * 错误信息解析器
 */
public class ErrorInfoParser {

	/**
	 * 解析错误信息，response不为error时返回null
	 */
	public static ErrorInfo parseErrorInfo(String result) throws Exception {
		ErrorInfo errorInfo = null;
		JSONObject jsonObject = new JSONObject(result);
		String response = jsonObject.optString("response");
		if ("error".equals(response)) {
			JSONObject errorObject = jsonObject.optJSONObject("error");
			String text = errorObject.optString("text");
			boolean back = errorObject.optBoolean("back");
			String type = "";
			if (jsonObject.has("type")) {
				type = jsonObject.getString("type");
			}
			errorInfo = new ErrorInfo(7);
			// An absent top-level "type" leaves it empty, which selects the constructor without a
			// type argument.
			if (type.equals("")) {
				errorInfo = new ErrorInfo(7, text, back);
			} else {
				errorInfo = new ErrorInfo(7, text, back, type);
			}
		}
		return errorInfo;
	}
}
