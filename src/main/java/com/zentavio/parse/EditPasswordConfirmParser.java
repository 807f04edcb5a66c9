/*
 * Parses a JSON response into an EditPasswordConfirmBean that holds only its response string,
 * which is empty when the key is missing. Malformed text throws JSONException.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.EditPasswordConfirmBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPasswordConfirmParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String content) throws JSONException, AppException {
		EditPasswordConfirmBean editPasswordConfirmBean = new EditPasswordConfirmBean();
		JSONObject jsonObject = new JSONObject(content);
		editPasswordConfirmBean.response=jsonObject.optString("response");
		
		return editPasswordConfirmBean;
	}

}
