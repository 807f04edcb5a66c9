/*
 * Requests the personal-center info under code 1, decodes it into MyZentaVioBean and hands it to
 * the view. Network failures are reported to the hosting BaseActivity with ErrorInfo code 1, and
 * decode failures with code 5. Both cases set the static AMyZentaVioFragment.isUpdata flag to
 * true.
 */
package com.zentavio.persenter;

import com.google.gson.Gson;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.view.AMyZentaVioFramentView;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.MyZentaVioBean;
import com.zentavio.fragment.AMyZentaVioFragment;
import com.zentavio.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心信息
 */
public class MyZentaVioPresenter extends NetPresenter<AMyZentaVioFramentView> {
    @Override
    protected void onFailure2(String failure, int requestCode) {
        // Closes the loading dialog before reporting. The error is tagged "carFragment", not the
        // "amyyougouFragment" tag that decode errors use below.
        super.onFailure2(failure, requestCode);
        //连接服务器失败。
        AMyZentaVioFragment.isUpdata = true;
        ((BaseActivity)getActivity()).dismissLoadingDialog();
        ErrorInfo errorInfo = new ErrorInfo(1);
        ((BaseActivity)getActivity()).onDataRequestErrorForFragment(errorInfo,
                "carFragment");

    }

    @Override
    protected void onSuccess2(String success, int requestCode) {
        super.onSuccess2(success, requestCode);
        if (requestCode == 1) {
            // Any exception lands in the catch. That includes an empty body, for which Gson
            // returns null so toString throws, and a detached view.
            try {
                MyZentaVioBean myZentaVioBean = new Gson().fromJson(success,
                        MyZentaVioBean.class);
                logDebug(myZentaVioBean.toString());
                ((AMyZentaVioFramentView) getView()).serverMyInfoSuccess(myZentaVioBean);
            } catch (Exception e) {
                AMyZentaVioFragment.isUpdata = true;
                e.printStackTrace();
                ErrorInfo errorInfo = new ErrorInfo(5);
                ((BaseActivity)getActivity()).onDataRequestErrorForFragment(
                        errorInfo, "amyyougouFragment");
            }
        }
    }

    public void requestMyInfo(){
        Map<String,String>params=new HashMap<>();
        // The key is literally "random=" and the value is the current time in milliseconds, so
        // each call sends a different value.
        params.put("random=",System.currentTimeMillis()+"");
        sendPostRequest(ApiClient.myInfoUrl,1,params);
    }

}
