/*
 * Copies response, boundflg, mail, phone and wholePhone from a JSON response into an
 * EditPasswordChooseBean, storing response in its value field.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.EditPasswordChooseBean;
import com.zentavio.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPasswordChooseParser implements ResponseParser{

	@Override
	public Object parse(Activity activity, String content) throws JSONException {
		EditPasswordChooseBean editPasswordChooseBean = new EditPasswordChooseBean();
		JSONObject jsonObject = new JSONObject(content);
		editPasswordChooseBean.value=jsonObject.optString("response");
		// optInt gives 0 when boundflg is absent or cannot be read as a number.
		editPasswordChooseBean.boundflg=jsonObject.optInt("boundflg");
		editPasswordChooseBean.mail=jsonObject.optString("mail");
		editPasswordChooseBean.phone=jsonObject.optString("phone");
		editPasswordChooseBean.wholePhone=jsonObject.optString("wholePhone");
		
		return editPasswordChooseBean;
	}

}
