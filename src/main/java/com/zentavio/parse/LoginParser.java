/*
 * Turns a login response into the bean returned by UserEntityBean.getInstance(), filling it only
 * when the reply has a non-empty usersession. Without a session the bean is only marked invalid.
 * With one, the session, flags and nested userinfo fields are copied across. Null or empty content
 * returns null.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginParser implements ResponseParser {

	@Override
	public Object parse(Activity activity,String content)
			throws JSONException {
		UserEntityBean item = null;
		
		if (content != null && !"".equals(content)) {
			JSONObject jsonObj = new JSONObject(content);
			
			item = UserEntityBean.getInstance();
			item.setResponse(jsonObj.optString("response"));
			// optString gives "" for a missing key, so an absent session and an empty session both
			// take this branch.
			if ("".equals(jsonObj.optString("usersession"))) {
				DebugLog.debugInfo("usersession is null "+jsonObj.optString("usersession"));
				item.setValid(false);
			} else {
				item.setUserid(jsonObj.optString("userid"));
				item.setUserSession(jsonObj.optString("usersession"));
				if(jsonObj.has("message")){
					item.setMessage(jsonObj.optString("message"));
				}
				if(jsonObj.has("nopaynum")){
					item.nopaynum=jsonObj.optString("nopaynum");
				}
				if (jsonObj.has("isshowmessage")) {
					// Boolean.valueOf is true only for "true" in any case, so text such as "1"
					// gives false; a missing key defaults to true.
					item.setIsshowmessage(Boolean.valueOf(jsonObj.optString("isshowmessage").trim()));
				} else {
					item.setIsshowmessage(true);
				}

				if (jsonObj.has("isverify")) {
					// getBoolean accepts a JSON boolean or the strings "true"/"false" and throws
					// JSONException otherwise, which propagates out of parse.
					item.setIsverify(jsonObj.getBoolean("isverify"));
				} else {
					item.setIsverify(false);
				}

				if(jsonObj.has("verifymessage")) {
					item.setVerifymessage(jsonObj.getString("verifymessage"));
				}
				if(jsonObj.has("userinfo")){
					JSONObject infoJson = jsonObj.optJSONObject("userinfo");
					item.setUsername(infoJson.optString("username"));
					item.setLevel(infoJson.optString("level"));
					item.setCost(infoJson.optString("cost"));
					item.setPoint(infoJson.optString("point"));
					// isNull is true for a missing key and for an explicit JSON null alike, so
					// either case skips the mobile-verify fields.
					if(!infoJson.isNull("mobileverify")){
						JSONObject jsAct = infoJson.optJSONObject("mobileverify");
						item.setVerify(Boolean.valueOf(jsAct.optString("isverify")));
						item.setTitle(jsAct.optString("title"));
					}
					// Valid is set true only when userinfo is present.
					item.setValid(true);
				}
			}
		}
		return item;
	}

}
