/*
 * Builds an EditPasswordGetVerifyBean from the response, verify and sendmsg values of a JSON
 * response.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.EditPasswordGetVerifyBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPasswordGetVerifyParser implements ResponseParser {

    @Override
    public Object parse(Activity activity, String content) throws JSONException, AppException {
        EditPasswordGetVerifyBean editPasswordGetVerifyBean = new EditPasswordGetVerifyBean();
        JSONObject jsonObject = new JSONObject(content);
        // Each getter here is strict. A missing key, or a verify value that is neither a boolean
        // nor the text true or false, throws JSONException and no bean is returned.
        editPasswordGetVerifyBean.response = jsonObject.getString("response");
        editPasswordGetVerifyBean.verify = jsonObject.getBoolean("verify");
        editPasswordGetVerifyBean.sendmsg = jsonObject.getString("sendmsg");

        return editPasswordGetVerifyBean;
    }

}
