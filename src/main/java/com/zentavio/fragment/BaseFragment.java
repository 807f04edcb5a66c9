/*
 * Base fragment that sends GET requests through xUtils and hands the Gson-parsed result to
 * subclass hooks. sendRequest attaches headers from getHeaders, shows the host BaseActivity's
 * loading dialog, then calls responseSuccess or responseFail with the caller's code. mContext is
 * captured in onAttach, so requests must start after attach. isLoadSuccess gates requests: once
 * one succeeds, later calls send nothing until the six-argument overload resets the flag.
 * Lifecycle callbacks also report to FragmentTrackHelper for analytics.
 */
package com.zentavio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.activity.BaseActivity;
import com.zentavio.net.RequestHeaders;
import com.zentavio.net.HttpUserAgent;
import com.zentavio.tools.DebugLog;
import com.zentavio.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 基类的Fragment
 */
public class BaseFragment extends Fragment {
    //秒杀常量
    public static final int SECKILL_TYPE = 100;
    /**
     * Set true after a successful response; while true, sendRequest sends nothing.
     */
    public boolean isLoadSuccess = false;
    protected Context context;
    //当前所在的activity
    protected BaseActivity mContext;
    /**
     * Whether showLoadingDialog shows the dialog; true by default and changed only by the
     * six-argument sendRequest.
     */
    boolean isShowLoading = true;

    //判断Object是否为数组类型
    public static boolean isArray(Object object) {
        // null gives false; e.g. new int[0] gives true and an ArrayList gives false.
        if (object == null) {
            return false;
        }
        return object.getClass().isArray();
    }

    public <T> void sendRequest(final Class<T> classT, RequestParams params,
                                String url, final int respnseCode, boolean isLoadSuccess, boolean isShowLoading) {
        // Overwrites both flags before delegating, e.g. passing isLoadSuccess=false forces a new
        // request after an earlier success.
        this.isLoadSuccess = isLoadSuccess;
        this.isShowLoading = isShowLoading;
        sendRequest(classT, params, url, respnseCode);

    }

    /**
     * 发送网络请求
     *
     * @param <T>          指定泛型类型
     * @param classT       返回JSON解析后的javabean
     * @param params       参数列表
     * @param url
     * @param respnseCode  消息返回的What值
     */
    //发送网络请求,最终调用的是此方法
    public <T> void sendRequest(final Class<T> classT, RequestParams params,
                                String url, final int respnseCode) {
        DebugLog.logLongError(isShowLoading + "==isload--" + isLoadSuccess);
        // Skipped entirely once a request has succeeded; neither hook is called in that case.
        if (!isLoadSuccess) {
            HttpUtils httpUtils = new HttpUtils(
                    HttpUserAgent.getUserAgent());
            httpUtils.configCurrentHttpCacheExpiry(100L);
            params.z(getHeaders());
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            showLoadingDialog();


                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {

                            try {
                                DebugLog.logLongErrorAlt("return=="
                                        + responseInfo.result.toString());

                                // responseSuccess runs before isLoadSuccess is set, so if the
                                // subclass hook throws, the flag stays false and responseFail gets
                                // the same code.
                                responseSuccess(
                                        parseJsonWithGson(
                                                responseInfo.result.toString(),
                                                classT), respnseCode);
                                BaseFragment.this.isLoadSuccess = true;
                                mContext.dismissLoadingDialog();
                            } catch (Exception e) {
								mContext.dismissLoadingDialog();
                                e.printStackTrace();
                                responseFail(respnseCode);

                            }
                        }

                        @Override
                        public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
							// Transport failure: dismiss the dialog and report the caller's code
							// to responseFail.
							mContext.dismissLoadingDialog();
							responseFail(respnseCode);
                        }
                    });
        }
    }

    /**
     * 获取网络请求Header
     */
    public List<Header> getHeaders() {
        // Each entry from RequestHeaders.buildBaseParams becomes one BasicHeader named by its key;
        // an empty map yields an empty list.
        List<Header> headers = new ArrayList<Header>();
        //基础参数
        Map<String, String> headers_params = RequestHeaders.buildBaseParams(mContext);
        for (Map.Entry<String, String> entry : headers_params.entrySet()) {
            headers.add(new BasicHeader(entry.getKey(), entry.getValue()));
            DebugLog.logLongErrorAlt("httpHeaders[ " + entry.getKey() + "="
                    + entry.getValue() + "]");
        }
        return headers;
    }

    /**
     * No-op hooks for subclasses; respnseCode is the value the caller passed to sendRequest,
     * letting one fragment tell several requests apart.
     */
    protected void responseFail(int respnseCode) {
    }

    protected <T> void responseSuccess(T json, int respnseCode) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws during attach.
        this.mContext = (BaseActivity) getActivity();
        this.context = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.logLongError("FRAGMENT---------------"
                + this.getClass().getSimpleName());

    }

    /**
     * 使用Gson解析json对象
     *
     * @param jsonData
     * @param <T>
     * @return
     */
    public <T> T parseJsonWithGson(String jsonData, Class<T> type) {
        Gson gson = new Gson();
        // Gson returns null for empty input, so responseSuccess can receive null.
        return gson.fromJson(jsonData, type);
    }

    protected void printError(String error) {
        DebugLog.logLongError(error);
    }

    protected void printInfo(String info) {
        DebugLog.logLongErrorAlt(info);
    }

    protected void toast(String str) {
        ToastUtil.showToast(mContext, str, 1000);
    }

    private void showLoadingDialog() {
        // Shows the dialog only when the flag is set and an activity is attached.
        if (isShowLoading) {
            if (mContext != null) {
                mContext.showLoadingDialog("请稍候...");
                isShowLoading = true;
            }
        }
    }


    /**
     * 视图创建后调用
     */
    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
      // This and the following lifecycle overrides call super, then forward the event to
      // FragmentTrackHelper for page analytics.
      super.onViewCreated(view, savedInstanceState);
      FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
    
    
    /**
     * fragment显示或隐藏时调用
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);
      FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }
    

    /**
     * 每次fragment可见都调用
     */
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
      super.setUserVisibleHint(isVisibleToUser);
      FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }


    /**
     * fragment暂停时调用
     */
    @Override
    @SensorsDataInstrumented
    public void onPause() {
      super.onPause();
      FragmentTrackHelper.trackFragmentPause(this);
    }
   
    /**
     * fragment恢复时调用
     */
    @Override
    @SensorsDataInstrumented
    public void onResume() {
      super.onResume();
      FragmentTrackHelper.trackFragmentResume(this);
    }
}
