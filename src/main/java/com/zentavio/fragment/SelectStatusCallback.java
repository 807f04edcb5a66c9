package com.zentavio.fragment;

import android.app.Activity;

import b.a.a.c_2;

import com.a.a.c.b_2;
import com.a.a.d.a.d_2;
import com.a.a.d.e_2;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.ShoppingCartSelectStatusBean;
import com.zentavio.parser.SelectStatusParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to a select or unselect request. Only flag "1" counts as accepted, and then
 * the cart is fetched again.
 */
class SelectStatusCallback extends d_2<String> {
    final AcarFragment fragment;

    SelectStatusCallback(AcarFragment acarFragment) {
        fragment = acarFragment;
    }

    @Override
    public void onStart() {
        ((BaseActivity)fragment.mContext).showLoadingDialog("\u8bf7\u7a0d\u540e...");
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onSuccess(e_2<String> responseInfo) {
        ((BaseActivity)fragment.mContext).dismissLoadingDialog();
        ShoppingCartSelectStatusBean selectStatusBean = null;
        try {
            selectStatusBean = (ShoppingCartSelectStatusBean)(new SelectStatusParser()).parse((Activity)fragment.mContext, responseInfo.a);
        } catch (Exception e) {
            try {
                JSONObject json = NBSJSONObjectInstrumentation.init(responseInfo.a);
                ErrorInfo errorInfo = null;
                if ("error".equals(json.optString("response"))) {
                    JSONObject error = json.optJSONObject("error");
                    if (json.optString("type").equals("")) {
                        errorInfo = new ErrorInfo(7, error.optString("text"), error.optBoolean("back"));
                    } else {
                        errorInfo = new ErrorInfo(7, error.optString("text"), error.optBoolean("back"), json.optString("type"));
                    }
                }
                c_2.a().c(errorInfo);
            } catch (JSONException jsonException) {
                ErrorInfo errorInfo = new ErrorInfo(2);
                c_2.a().c(errorInfo);
            }
        }
        if (selectStatusBean != null && selectStatusBean.flag.equals("1")) {
            fragment.getMyCar();
        } else {
            // On rejection the list is redrawn from the cached shopCarGroups, the last loaded
            // cart, without a new request. isDel is cleared after setHeadButton reads it.
            fragment.addListValue(fragment.shopCarGroups);
            fragment.setHeadButton(fragment.isDel);
            if (fragment.isDel) {
                fragment.isDel = false;
            }
            fragment.getAllCheckedStatus();
            ((BaseActivity)fragment.mContext).showSimpleAlertDialog("\u66f4\u65b0\u5931\u8d25");
        }
    }

    @Override
    public void onFailure(b_2 exception, String msg) {
        ((BaseActivity)fragment.mContext).dismissLoadingDialog();
        ErrorInfo errorInfo = new ErrorInfo(3);
        c_2.a().c(errorInfo);
    }
}
