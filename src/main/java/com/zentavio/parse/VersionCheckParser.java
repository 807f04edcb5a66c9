/*
 * Parses the version-check response into a VersionCheckBean and, as side effects, stores several
 * values elsewhere: a static share URL on AShareBuyFragment, the pre-login prompt text on
 * MyApplication, the notify URL in the private "notify" preferences, and three entries in the
 * KeyValueStore singleton. The context passed in is needed for the preferences write.
 */
package com.zentavio.parse;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.zentavio.bean.VersionCheckBean;
import com.zentavio.fragment.AShareBuyFragment;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.KeyValueStore;
import com.zentavio.tools.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionCheckParser implements ResponseParser{
	
	private VersionCheckBean versionCheck = null;
	private JSONObject jo = null;

	@Override
	public Object parse(Activity context, String jsonData) throws JSONException {
		versionCheck = new VersionCheckBean();
		jo = new JSONObject(jsonData);
		AShareBuyFragment.url = jo.optString("shareGoUrl");
		//设置登录之前的信息
		MyApplication.loginPromptText = jo.optString("registerToGift");
		// Requires a "version" object with "new" and "need" entries.
		JSONObject version = jo.optJSONObject("version");
		versionCheck.phonenm = jo.optString("phonenum");
		versionCheck.version = version.optString("ver");
		versionCheck.message = version.optString("message");
		// Going through toString makes both a JSON true and the string "true" in any case give
		// true; any other value gives false.
		versionCheck.hasNew = Boolean.valueOf(version.opt("new").toString());
		versionCheck.isEnforce = Boolean.valueOf(version.opt("need").toString());
		versionCheck.appUrl = version.optString("url");
		
		// showmessage and isshowmessage are set only when "sendcouponcard" exists.
		if(jo.has("sendcouponcard")){
			JSONObject jsonOb = jo.optJSONObject("sendcouponcard");
			versionCheck.showmessage = jsonOb.optString("message");
			versionCheck.isshowmessage = Boolean.valueOf(jsonOb.optString("isshowmessage").toString().trim());
		}
		
		//存通知地址
		SharedPreferences notifyurl=context.getSharedPreferences("notify", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=notifyurl.edit();
		editor.putString("notifyurl",  version.optString("notify_url"));
		// commit writes the preference synchronously, before the KeyValueStore copies below are
		// made.
		editor.commit();
		
		
		// "zentavio640" is stored under the key "zentavio".
		KeyValueStore.getInstance().getData().put("zentavio", version.optString("zentavio640"));
		KeyValueStore.getInstance().getData().put("notifyurl", version.optString("notify_url"));
		
		KeyValueStore.getInstance().getData().put("isshowdress",version.optString("isshowdress"));
		
		return versionCheck;
	}
}
