/*
 * Handles the reply to a selection change. A parsed reply with flag "1" reloads the whole cart
 * through getMyCar. Any other outcome redraws the list from the fragment's current groups and
 * shows a failure alert. Parse failures post an ErrorInfo event the same way GetMyCarCallback
 * does.
 */
package com.zentavio.fragment;

import android.app.Activity;

import de.greenrobot.event.EventBus;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.ShoppingCartSelectStatusBean;
import com.zentavio.parse.ShoppingCartSelectStatusParser;

import org.json.JSONException;
import org.json.JSONObject;

class SelectStatusCallback extends RequestCallBack<String> {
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
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ((BaseActivity)fragment.mContext).dismissLoadingDialog();
        // Stays null when parsing throws, which sends control to the failure branch below even
        // after an error event was posted.
        ShoppingCartSelectStatusBean selectStatusBean = null;
        try {
            selectStatusBean = (ShoppingCartSelectStatusBean)(new ShoppingCartSelectStatusParser()).parse((Activity)fragment.mContext, responseInfo.a);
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
                if (errorInfo != null) {
                    EventBus.getDefault().post(errorInfo);
                }
            } catch (JSONException jsonException) {
                ErrorInfo errorInfo = new ErrorInfo(2);
                EventBus.getDefault().post(errorInfo);
            }
        }
        // Only flag "1" counts as success. Otherwise the list is rebuilt from the unchanged
        // shopCarGroups, so the rows show the last loaded selection again, and isDel is used and
        // cleared as in GetMyCarCallback.
        if (selectStatusBean != null && selectStatusBean.flag.equals("1")) {
            fragment.getMyCar();
        } else {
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
    public void onFailure(HttpException exception, String msg) {
        ((BaseActivity)fragment.mContext).dismissLoadingDialog();
        // Network failures post code 3 through EventBus, unlike GetMyCarCallback, which reports to
        // the activity directly.
        ErrorInfo errorInfo = new ErrorInfo(3);
        EventBus.getDefault().post(errorInfo);
    }
}
