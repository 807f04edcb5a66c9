/*
 * Reads a sign response into a NewSignBean using the strict getters, so a missing "response",
 * "Message" (capital M) or "ishave" throws JSONException; "ishave" must be a boolean or the text
 * "true"/"false".
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.NewSignBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class NewSignParser implements ResponseParser {

	@Override
	public Object parse(Activity context, String jsonData)
			throws JSONException, AppException {
		NewSignBean signBean = new NewSignBean();
		JSONObject jsonObject = new JSONObject(jsonData);
		signBean.response = jsonObject.getString("response");
		signBean.Message = jsonObject.getString("Message");
		signBean.ishave = jsonObject.getBoolean("ishave");
		return signBean;
	}
}
