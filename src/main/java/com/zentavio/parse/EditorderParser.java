package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.EditorderBean;
import com.zentavio.net.IParser;
import com.zentavio.tools.ServerCustomException;

import org.json.JSONException;
import org.json.JSONObject;

public class EditorderParser implements IParser {

    @Override
    public Object parse(Activity activity, String buffer) throws JSONException, ServerCustomException {
	// Only message is read; a missing key gives an empty string, and malformed JSON throws
	// JSONException.
	JSONObject jsonBoot = new JSONObject(buffer);
	EditorderBean editorderBean = new EditorderBean();

	{
	    editorderBean.message = jsonBoot.optString("message");
	}

	return editorderBean;
    }
}
