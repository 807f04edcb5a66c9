/*
 * Copies the "message" value of a JSON response into a new EditorderBean.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.EditorderBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class EditorderParser implements ResponseParser {

    @Override
    public Object parse(Activity activity, String buffer) throws JSONException, AppException {
	JSONObject jsonBoot = new JSONObject(buffer);
	EditorderBean editorderBean = new EditorderBean();

	{
	    // An absent "message" leaves an empty string; text that is not a JSON object throws
	    // JSONException on the line above.
	    editorderBean.message = jsonBoot.optString("message");
	}

	return editorderBean;
    }
}
