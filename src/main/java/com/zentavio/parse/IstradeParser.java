/*
 * Reads a trade-result response into an IsTrade carrying the message text and a tradesuccess flag.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.IsTrade;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class IstradeParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String json) throws JSONException,
			AppException {

		IsTrade isTrade = new IsTrade();
		JSONObject object = new JSONObject(json);
		isTrade.message  = object.optString("message");
		// Going through toString lets tradesuccess arrive as a JSON boolean or a string; only
		// "true", in any case, gives true.
		isTrade.tradesuccess = Boolean.valueOf(object.opt("tradesuccess").toString().trim());
		return isTrade;
	}

}
