/*
 * Logs the raw reply, then copies focusCount, isFocus and response into a FocusVo as strings.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.FocusVo;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class FocusParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String json) throws JSONException {
		DebugLog.logLongError(json.toString()
				+ "__________________------dsfdsf_______________");
		FocusVo focusVo = new FocusVo();
		JSONObject jsonObject = new JSONObject(json);
		// getString throws JSONException if any of the three keys is missing, so the reply must
		// carry all of them; a number such as 12 comes back as "12".
		focusVo.setFocusCount(jsonObject.getString("focusCount"));
		focusVo.setIsFocus(jsonObject.getString("isFocus"));
		focusVo.setResponse(jsonObject.getString("response"));
		return focusVo;
	}

}
