/*
 * Turns the logisticsList array of a JSON response into a list of LogisticsBean objects, one per
 * entry, each carrying its tracking steps as TimeInfo items. The step array comes in two shapes,
 * told apart by the type of its first element. Each bean is written to the debug log before it is
 * added, and the list is held in a field.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.LogisticsBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogisticsParser2 implements ResponseParser {
	/**
	 * Replaced by a new list at the start of each parse, so a list already returned is not changed
	 * by later calls.
	 */
	ArrayList<LogisticsBean> logisticsBeans;
	@Override
	public Object parse(Activity activity, String content) throws JSONException {
		logisticsBeans = new ArrayList<LogisticsBean>();
		JSONObject json = new JSONObject(content);
		JSONArray logisticsList = json.optJSONArray("logisticsList");

		JSONObject logisticsObject;
		for(int i=0;i<logisticsList.length();i++){
			logisticsObject = logisticsList.getJSONObject(i);
			LogisticsBean logBean = new LogisticsBean();
			logBean.logisticsid = logisticsObject.optString("logisticsid");
			logBean.state = logisticsObject.optString("state");
			logBean.logisticscorp = logisticsObject.optString("logisticscorp");
			logBean.picUrl = logisticsObject.optString("picUrl");
			logBean.productNum = logisticsObject.optString("productNum");
			logBean.name = logisticsObject.optString("name");
			logBean.inde = logisticsObject.optString("inde");

			// "follow" is either a list of plain strings or a list of {info, time} objects
			JSONArray follow = logisticsObject.optJSONArray("follow");
			ArrayList<LogisticsBean.TimeInfo> list = new ArrayList<LogisticsBean.TimeInfo>();
			if (follow != null && follow.length() > 0){
				// Only the first element is checked, so the whole array is read as one shape. In
				// the string shape, each string becomes info with an empty time.
				if (follow.opt(0) instanceof String){
					int length = follow.length();
					for(int j = 0;j<length;j++){
						LogisticsBean.TimeInfo t = logBean.new TimeInfo();
						t.info = follow.optString(j);
						t.time = "";
						list.add(t);
					}
				}else if(follow.opt(0) instanceof JSONObject){
					// Object entries supply both info and time. An array whose first element is
					// neither a String nor a JSONObject leaves the list empty.
					int length = follow.length();
					for(int j = 0;j<length;j++){
						JSONObject object = follow.optJSONObject(j);
						LogisticsBean.TimeInfo t = logBean.new TimeInfo();
						t.info = object.optString("info");
						t.time = object.optString("time");
						list.add(t);
					}
				}
			}
			// The bean always gets a list, which is empty when follow is missing or empty, never
			// null.
			logBean.followList = list;
			DebugLog.logLongErrorAlt("logBean="+logBean.toString());
			logisticsBeans.add(logBean);
		}

		return logisticsBeans;
	}

}
