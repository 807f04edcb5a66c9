/*
 * Reads response, isSuccess and message from a JSON response into an AppInvoiceBean through its
 * setters. Missing keys become an empty string or false rather than an error, but malformed text
 * still throws JSONException.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.AppInvoiceBean;
import com.zentavio.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInvoiceParser implements ResponseParser {
    @Override
    public Object parse(Activity activity, String content) throws JSONException {
        AppInvoiceBean invoice = new AppInvoiceBean();
        JSONObject jsonObject = new JSONObject(content);
        invoice.setResponse(jsonObject.optString("response"));
        invoice.setSuccess(jsonObject.optBoolean("isSuccess"));
        invoice.setMessage(jsonObject.optString("message"));
        return invoice;
    }
}
