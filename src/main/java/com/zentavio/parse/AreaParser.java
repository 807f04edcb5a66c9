/*
 * Parses the region list, but only when the server's version number is newer than the one stored
 * in preferences. A newer version is saved together with an update flag before the list is read.
 * Otherwise an empty list is returned.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.AreaBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;
import com.zentavio.tools.PrefsUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地域解析
 * 
 */
public class AreaParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String obj) throws JSONException,
			AppException {
		if (obj == null || "".equals(obj)) {
			return null;
		}
		List<AreaBean> list = new ArrayList<AreaBean>();
		JSONObject jobj = new JSONObject(obj);

		// PrefsUtils2 is initialised with the activity before any load or save below.
		PrefsUtils2.init(activity);
		int updateVersion;
		// A device that has never stored a version reads 0, so any positive server version counts
		// as newer.
		int localVersion = PrefsUtils2.loadInt(
				PrefsUtils2.addressVersionKey, 0);
		boolean hasUpdate = false;

		if (jobj.has("version")) {
			updateVersion = jobj.getInt("version");
			// Example: stored 3 and server 5 stores 5, raises the update flag and parses the list.
			// Server 3 or 2 leaves the preferences alone and returns an empty list.
			if (updateVersion > localVersion) {
				PrefsUtils2.saveInt(PrefsUtils2.addressVersionKey,
						updateVersion);
				PrefsUtils2.saveBoolean(
						PrefsUtils2.addressUpdateKey, true);
				hasUpdate = true;
			}

			if (hasUpdate) {
				if (jobj.has("list")) {
					JSONArray jsonArray = jobj.optJSONArray("list");

					if (jsonArray != null&&!("".equals(jsonArray))) {
						int count = jsonArray.length();

						for (int i = 0; i < count; i++) {
							list.add(parseArea(jsonArray.optJSONObject(i)));
						}
					}
				}
			}
		}

		return list;
	}

	/**
	 * 解析地域
	 */
	private AreaBean parseArea(JSONObject json) {
		AreaBean bean = new AreaBean();
		bean.setId(json.optString("id"));
		bean.setName(json.optString("name"));
		bean.setParentid(json.optString("parentid"));
		// optInt gives 0 when path is missing or not numeric.
		bean.setPath(json.optInt("path"));
		return bean;
	}
}
