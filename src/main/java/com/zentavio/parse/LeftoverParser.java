/*
 * Converts the "leftoverstocks" array of a reply into LeftoverBean entries carrying picture,
 * discount, start and end times, remaining seconds, topic id, logo and title. A missing array
 * returns the list as it already stands.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.LeftoverBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeftoverParser implements ResponseParser {
	/**
	 * The list is a field, not a local, so each parse on the same instance appends to the entries
	 * of earlier calls and returns the same list object.
	 */
	ArrayList<LeftoverBean> leftovers = new ArrayList<LeftoverBean>();
	public LeftoverParser() {
	}
	
	@Override
	public Object parse(Activity activity, String responses)
			throws JSONException, AppException {
		JSONObject json = new JSONObject(responses);
		JSONArray leftoverstocks = json.optJSONArray("leftoverstocks");
		LeftoverBean leftoverBean;
		// The null check sits in the loop condition, so a missing array skips the loop without a
		// separate branch.
		for(int i =0;leftoverstocks != null && i<leftoverstocks.length();i++){
			leftoverBean = new LeftoverBean();
			JSONObject leftoverstock = leftoverstocks.optJSONObject(i);
			leftoverBean.adspic = leftoverstock.optString("adspic");
			leftoverBean.discount = leftoverstock.optString("discount");
			// The JSON keys use underscores ("end_time", "start_time") while the bean fields do
			// not.
			leftoverBean.endtime = leftoverstock.optString("end_time");
			leftoverBean.starttime = leftoverstock.optString("start_time");
			leftoverBean.leftsecond = leftoverstock.optString("leftsecond");
			leftoverBean.topicsid = leftoverstock.optString("topicsid");
			leftoverBean.logo = leftoverstock.optString("logo");
			leftoverBean.title = leftoverstock.optString("title");
			leftovers.add(leftoverBean);
		}
		return leftovers;
	}

}
