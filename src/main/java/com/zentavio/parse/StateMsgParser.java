/*
 * Reads the state and msg strings of a JSON response into the nested StateMsg holder, using empty
 * strings for missing keys.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class StateMsgParser implements ResponseParser {
	@Override

	public Object parse(Activity activity,String content) throws JSONException {
		StateMsg o = new StateMsg();
		JSONObject obj = new JSONObject(content);
    	o.state = obj.optString("state");
    	o.msg = obj.optString("msg");
        return o;
	}

	/**
	 * A non-static inner class, so each instance is tied to an enclosing parser instance.
	 */
	public class StateMsg{
		public String  state;
		public String  msg;
	}

}
