/*
 * Handles the reply to a cart update or delete. On state "success" it reloads the cart through
 * getMyCar; otherwise it shows an alert whose text depends on isDel. Unparseable replies post an
 * ErrorInfo event as in the other callbacks and then also get the alert.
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
import com.zentavio.bean.UpdateShopCarBean;
import com.zentavio.parse.UpdateShopCarParser;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateShopCarCallback extends RequestCallBack<String> {
    final AcarFragment fragment;

    UpdateShopCarCallback(AcarFragment acarFragment) {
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
        // Stays null when parsing throws, which counts as a failure in the check below.
        UpdateShopCarBean updateShopCarBean = null;
        try {
            updateShopCarBean = (UpdateShopCarBean)(new UpdateShopCarParser()).parse((Activity)fragment.mContext, responseInfo.a);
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
        if (updateShopCarBean == null || !updateShopCarBean.state.equals("success")) {
            // isDel picks the delete-failure text over the update one. It is not cleared here, so
            // it stays set until code such as GetMyCarCallback clears it.
            if (!fragment.isDel) {
                ((BaseActivity)fragment.mContext).showSimpleAlertDialog("\u66f4\u65b0\u5931\u8d25");
            } else {
                ((BaseActivity)fragment.mContext).showSimpleAlertDialog("\u5220\u9664\u5931\u8d25");
            }
        } else {
            // Only a success reloads the cart, so the list stays as it was loaded before when the
            // update fails.
            fragment.getMyCar();
        }
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        // Network failures post code 3 through EventBus.
        ErrorInfo errorInfo = new ErrorInfo(3);
        EventBus.getDefault().post(errorInfo);
    }
}
