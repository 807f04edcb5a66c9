/*
 * Turns a JSON response that holds an "addresslist" array into a list of AddressBean objects,
 * copying each entry's fields by key. Null or empty content returns null instead of a list. A body
 * without the "addresslist" key returns an empty list.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.AddressBean;
import com.zentavio.net.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressListParser implements ResponseParser {

    @Override
    public Object parse(Activity activity, String content) throws JSONException {
        if (content != null && !"".equals(content)) {
            List<AddressBean> addresslist = new ArrayList<AddressBean>();

            // Every newline becomes a tab before parsing, so any newline inside a value reaches
            // the bean as a tab.
            String str = content.replace('\n', '\t');

            JSONObject jsonObject = new JSONObject(str);

            if (jsonObject.has("addresslist")) {
                JSONArray addressJsonArray = jsonObject.optJSONArray("addresslist");

                for (int index = 0, len = addressJsonArray.length(); index < len; index++) {
                    JSONObject addressObject = (JSONObject) addressJsonArray.opt(index);
                    AddressBean address = new AddressBean();
                    // optString gives an empty string for a missing key, so an absent field does
                    // not fail the parse.
                    address.id = addressObject.optString("id");
                    address.name = addressObject.optString("name");
                    address.province = addressObject.optString("province");
                    address.city = addressObject.optString("city");
                    address.area = addressObject.optString("area");
                    address.detail = addressObject.optString("detail");
                    // Some JSON keys differ from the field names: mobilephone goes to mobile,
                    // telphone to phone and zipcode to zip.
                    address.mobile = addressObject.optString("mobilephone");
                    address.phone = addressObject.optString("telphone");
                    address.zip = addressObject.optString("zipcode");
                    address.provinceName = addressObject.optString("provincename");
                    address.cityName = addressObject.optString("cityname");
                    address.areaName = addressObject.optString("areaname");
                    address.location = addressObject.optString("location");
                    if (addressObject.has("defaultaddress")) {
                        // The raw value is turned into a string and trimmed, so both true and
                        // "true" (in any letter case) give true, and anything else gives false.
                        // When the key is absent, the field keeps the bean's default.
                        address.defaultaddress = Boolean.valueOf(addressObject.opt("defaultaddress").toString().trim());
                    }
                    addresslist.add(address);
                }

            }

            return addresslist;
        }
        return null;
    }

}
