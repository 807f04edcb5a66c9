/*
 * Builds a list of AddressBean from the "addresslist" array of a JSON response, copying each
 * entry's address, contact and location fields as strings. A null or empty buffer yields null,
 * while a response without "addresslist" yields an empty list, so callers can tell the two apart.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.AddressBean;
import com.zentavio.net.ResponseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressParser implements ResponseParser {


	@SuppressWarnings("unchecked")
    @Override
    public Object parse(Activity activity, String buffer) throws JSONException {
	ArrayList<AddressBean> list = null;
	
	if (buffer != null && !"".equals(buffer)) {
	    list = new ArrayList<AddressBean>();
	    // Only raw newline characters are swapped for tabs before parsing; escaped \n sequences
	    // inside the JSON text stay as they are.
	    buffer = buffer.replace('\n', '\t');
	    JSONObject jsonBoot = new JSONObject(buffer);
	    if (jsonBoot.has("addresslist")) {
		JSONArray jsonObject = jsonBoot.optJSONArray("addresslist");
		int length = jsonObject.length();
		for (int i = 0; i < length; i++) {
		    // Every element must be a JSON object, or this cast throws ClassCastException.
		    JSONObject jsonItem = (JSONObject) jsonObject.opt(i);
		    AddressBean bean = new AddressBean();
		    bean.id = jsonItem.optString("id");
		    bean.name = jsonItem.optString("name");
		    bean.province = jsonItem.optString("province");
		    bean.city = jsonItem.optString("city");
		    bean.area = jsonItem.optString("area");
		    bean.detail = jsonItem.optString("detail");
		    bean.mobile = jsonItem.optString("mobilephone");
		    bean.phone = jsonItem.optString("telphone");
		    bean.zip = jsonItem.optString("zipcode");
		    bean.provinceName = jsonItem.optString("provincename");
		    bean.cityName = jsonItem.optString("cityname");
		    bean.areaName = jsonItem.optString("areaname");
		    bean.location = jsonItem.optString("location");
		    // When the key is absent the bean keeps its default; otherwise only text equal to
		    // "true" in any case, after trimming, gives true: " TRUE " gives true, while 1 or a
		    // JSON null give false.
		    if (jsonItem.has("defaultaddress")) {
			bean.defaultaddress = Boolean.valueOf(jsonItem.opt(
				"defaultaddress").toString().trim());
		    }
		    list.add(bean);
		}
	    }		
	}
	return list;
    }
}
