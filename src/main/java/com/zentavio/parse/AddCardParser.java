/*
 * Builds an AddCardBean from a JSON reply: the "response" string plus, when an "id_authentication"
 * array exists, a list of Authentication entries with card id, number, name and upload flag.
 * Without the array no list is set, so the bean keeps whatever list it started with.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.AddCardBean;
import com.zentavio.bean.Authentication;
import com.zentavio.net.ResponseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCardParser implements ResponseParser
{

    @Override
    public Object parse(Activity activity, String responses) throws JSONException
    {
        AddCardBean AddCardBean = new AddCardBean();
        JSONObject json = new JSONObject(responses);

        AddCardBean.setResponse(json.optString("response"));

        JSONArray id_authentication = json.optJSONArray("id_authentication");

        // An empty array still produces an empty list set on the bean.
        if (id_authentication != null)
        {
        	int length = id_authentication.length();
			ArrayList<Authentication> list = new ArrayList<Authentication>();
			for(int i = 0;i<length;i++){
				JSONObject path = id_authentication.optJSONObject(i);
				Authentication authentication = new Authentication();
				authentication.setCardId(path.optString("card_id"));
				authentication.setCardNum(path.optString("card_num"));
				authentication.setCardName(path.optString("card_name"));
				// optBoolean gives false when "is_upload" is missing or not boolean-like.
				authentication.setIs_upload(path.optBoolean("is_upload"));
				list.add(authentication);
			}
			AddCardBean.setList(list);
        }

        return AddCardBean;
    }

}
