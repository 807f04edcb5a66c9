/*
 * Fills the object returned by UserEntityBean.getInstance() from the reply's userinfo section and
 * returns that same object, or returns null for null or empty input. valid is set to true only
 * when userinfo exists.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoParser2 implements ResponseParser {

	@Override
	public Object parse(Activity activity, String json) throws JSONException {
		if (json==null||"".equals(json))
			return null;
		JSONObject jObject = new JSONObject(json);
		UserEntityBean userEntityBean = UserEntityBean.getInstance();
		if (jObject.has("userinfo")) {
			JSONObject res = jObject.optJSONObject("userinfo");
			userEntityBean.setUsername(res.optString("username"));
			userEntityBean.setLevel(res.optString("level"));
			userEntityBean.setCost(res.optString("cost"));
			userEntityBean.setPoint(res.optString("point"));// 积分
			// isNull is true both for an absent key and for JSON null, so the verify flag and
			// title are set only when mobileverify is given; Boolean.valueOf gives true only for
			// "true" in any letter case.
			if (!res.isNull("mobileverify")) {
				JSONObject mobileverifyObj = res
						.optJSONObject("mobileverify");
				userEntityBean.setVerify(Boolean.valueOf(mobileverifyObj
						.optString("isverify")));// 手机是否认证
				userEntityBean.setTitle(mobileverifyObj.optString("title"));// 认证描述
			}
			userEntityBean.setValid(true);
		}
		return userEntityBean;
	}

}
