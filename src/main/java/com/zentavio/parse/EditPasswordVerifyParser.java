/*
 * Reads response and verify from a JSON response into an EditPasswordVerifyBean.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.EditPasswordVerifyBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPasswordVerifyParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String content) throws JSONException, AppException {
		EditPasswordVerifyBean editPasswordVerifyBean = new EditPasswordVerifyBean();
		JSONObject jsonObject = new JSONObject(content);
		editPasswordVerifyBean.response=jsonObject.optString("response");
		// optBoolean gives false when verify is absent or unreadable, so a missing flag cannot be
		// told apart from false.
		editPasswordVerifyBean.verify=jsonObject.optBoolean("verify");
		
		return editPasswordVerifyBean;
	}

}
