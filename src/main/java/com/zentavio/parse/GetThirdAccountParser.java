/*
 * Deserialises a third-party account response into GetThirDaccountBean with Gson after trimming
 * it, and returns null when the body is null or empty.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.google.gson.Gson;
import com.zentavio.bean.GetThirDaccountBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;

public class  GetThirdAccountParser  implements ResponseParser {

	@Override
	public Object parse(Activity activity, String jsonStr) throws JSONException,
			AppException {
		GetThirDaccountBean getThirdAccountBean = null;
		// The null test comes first, so trim is never called on null.
		if (jsonStr != null && !"".equals(jsonStr)) {
			Gson gson = new Gson();
			getThirdAccountBean = gson.fromJson(jsonStr.trim(), GetThirDaccountBean.class);
		}
		return getThirdAccountBean;
	}

}
