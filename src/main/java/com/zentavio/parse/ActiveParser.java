/*
 * Reads an activation reply into the shared ActiveBean instance and returns it, so every caller
 * sees the latest values. The "unique" value comes from the nested "active" object, while the
 * popup flag and link come from the top level.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.ActiveBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String responses) throws JSONException {
		JSONObject json = new JSONObject(responses);
		// getJSONObject throws JSONException when "active" is missing, so nothing is written to
		// the bean in that case.
		JSONObject active = json.getJSONObject("active");
		String unique = active.optString("unique");
		DebugLog.logLongErrorAlt("ActiveParser = " + unique);
		ActiveBean activeBean = ActiveBean.getInstance();
		activeBean.unique = unique;
		activeBean.isPopupOn = json.optString("isPopupOn");
		activeBean.popupLink = json.optString("popupLink");
		DebugLog.logLongErrorAlt("ActiveParser:isPopupOn:" + activeBean.isPopupOn);
		DebugLog.logLongErrorAlt("ActiveParser:popupLink:" + activeBean.popupLink);
		return activeBean;
	}
}
