/*
 * Reads the required response and modifypassword values of a JSON response into a
 * ModifyPasswordBean.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.ModifyPasswordBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPasswordParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String content) throws JSONException, AppException {
		JSONObject jSONObject = new JSONObject(content);
		ModifyPasswordBean modifyPasswordBean = new ModifyPasswordBean();
		modifyPasswordBean.response = jSONObject.getString("response");
		// getBoolean accepts a boolean or the text true or false. Anything else, or a missing key,
		// throws JSONException.
		modifyPasswordBean.modifypassword = jSONObject.getBoolean("modifypassword");
		
		return modifyPasswordBean;
	}

}
