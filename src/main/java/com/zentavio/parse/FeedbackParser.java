/*
 * Copies response and message from a feedback reply into a FeedbackBean.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.FeedbackBean;
import com.zentavio.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackParser implements ResponseParser {
	private JSONObject json;
	FeedbackBean feedback;

	@Override
	public Object parse(Activity activity, String body) throws JSONException {
		json = new JSONObject(body);
		feedback = new FeedbackBean();
		feedback.response = json.optString("response");
		feedback.message = json.optString("message");
		return feedback;
	}

}
