/*
 * Builds a LogisticsBean from the "logistics" object of a reply: five summary strings and a list
 * of tracking steps. A missing object is replaced by an empty one, so every field becomes an empty
 * string and the list empty instead of failing. The bean is logged before being returned.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.LogisticsBean;
import com.zentavio.bean.LogisticsBean.TimeInfo;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogisticsParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String responses)
			throws JSONException {
		LogisticsBean logBean = new LogisticsBean();
		
		JSONObject json = new JSONObject(responses);
		JSONObject logistics = json.optJSONObject("logistics");
		// The empty object keeps the later optString and optJSONArray calls from dereferencing
		// null.
		if (logistics == null) {
			logistics = new JSONObject();
		}
		logBean.logisticsid = logistics.optString("logisticsid");
		logBean.state = logistics.optString("state");
		logBean.logisticscorp = logistics.optString("logisticscorp");
		logBean.picUrl = logistics.optString("picUrl");
		logBean.productNum = logistics.optString("productNum");
		
		JSONArray follow = logistics.optJSONArray("follow");
		ArrayList<TimeInfo> followList = new ArrayList<LogisticsBean.TimeInfo>();
		// "follow" arrives either as plain strings or as {info, time} objects, and the first
		// element decides which. Strings get an empty time. An empty or missing array gives an
		// empty list.
		if (follow != null && follow.length() > 0) {
			if (follow.opt(0) instanceof String) {
				
				int length = follow.length();
				for (int i = 0; i < length; i++) {
					// TimeInfo is an inner class, so each entry is created through the bean that
					// will own the list.
					TimeInfo timeInfo = logBean.new TimeInfo();
					// optString turns a non-string element into its text form, so every element
					// still yields one entry.
					String opt = follow.optString(i);
					timeInfo.info = opt;
					timeInfo.time = "";
					followList.add(timeInfo);
				}
				
			} else if (follow.opt(0) instanceof JSONObject) {
				int length = follow.length();
				for (int i = 0; i < length; i++) {
					JSONObject jOpt = follow.optJSONObject(i);
					TimeInfo timeInfo = logBean.new TimeInfo();
					timeInfo.info = jOpt.optString("info");
					timeInfo.time = jOpt.optString("time");
					followList.add(timeInfo);
				}
			}
		}
		
		logBean.followList = followList;
		DebugLog.logLongErrorAlt("logBean="+logBean.toString());
		return logBean;
	}

}
