/*
 * Base for presenters. It keeps the bound view, gets the Activity and Context from it, and runs
 * HTTP requests through two clients: the loopj-based HttpManager and the xUtils-based
 * ApiRequester. Each response becomes a call to onRequestStart, onRequestSuccess or
 * onRequestError, keyed by an integer tag. Subclasses override those three empty hooks and switch
 * on the tag to send results to their view. setView must run before any request, because both
 * request paths get the context through getView(). JSON bodies are decoded with Gson into the
 * class the caller passes.
 */
package com.zentavio.persenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.view.BaseView;
import com.zentavio.net.ApiRequester;
import com.zentavio.net.HttpManager;
import com.zentavio.tools.AnalyticsTracker;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.MyApplication;

import org.apache.http.Header;

/**
 * 封装数据请求层
 */
public class BasePresenter<V extends BaseView> {
    /**
     * Null until setView runs, and null again after detachView; getActivity, getContext2 and
     * startActivityOf use it without a null check.
     */
    private V view;

    /**
     * 设置绑定的view
     */
    public void setView(V view){
        this.view = view;
    }

    public void detachView(){
        view = null;
    }
    /**
     * Casts the view's context, so it throws ClassCastException when the view's context is not an
     * Activity.
     */
    protected Activity getActivity(){
        return (Activity) getView().getContext();
    }
    protected Context getContext2(){
        return getView().getContext();
    }

    public V getView() {
        return view;
    }
    /**
     * view是否已绑定
     */
    public  boolean isViewAttached() {
        return view != null ? true : false;
    }
    /**
     * Builds an explicit Intent for clazz from the view's context and starts it from the same
     * Activity.
     */
    public void startActivityOf(Class clazz){
        Intent iToUbuy = new Intent(getContext2(), clazz);
        getActivity().startActivity(iToUbuy);
    }

    /**
     * 请求开始时回调
     * @param id 请求标识
     */
    protected void onRequestStart(int id) {

    }

    /**
     * 用作解析数据
     */
    public  <T> T parseJson(String jsonStr, Class<T> clazz) {
        // Creates a new Gson on each call. Malformed JSON throws JsonParseException, which
        // requestDataInternal turns into onRequestError.
        return new Gson().fromJson(jsonStr, clazz);
    }

    /**
     * Logs at error level under the tag "info", but only while MyApplication.isDebug is set.
     */
    protected void logDebug(String string){

        if(MyApplication.isDebug)
            Log.e("info", string);
    }
    /**
     * Splits long text into 3072-character pieces and logs each one. For example, 7000 characters
     * with no repeated chunk log as 3072, then 3072, then the last 856 after the loop.
     */
    protected void logLong(String str){
        if (str.length() <= 3072) {
            Log.e("info", str);
        } else {
            while (str.length() > 3072) {
                String logContent = str.substring(0, 3072);
                str = str.replace(logContent, "");
                Log.e("info", logContent);
            }
            Log.e("info", str);
        }
    }

    /**
     * 用作接收请求错误的结果
     * @param reqtag requestTag，用于区分不同请求
     * @param response 请求服务器返回错误的代码或错误内容
     */
    protected void onRequestError(int reqtag,String response) {

    }

    /**
     * 用作接收请求成功的结果，范型
     */
    protected <T> void onRequestSuccess(T response,int reqtag) {

    }
    /**
     * 请求数据并返回对应的bean对象
     */
    public <T> void requestData(final Class<T> classOfT,String url, com.loopj.android.http.RequestParams params, final int requestTag) {
        // Same as requestDataCached with isUseCache false, so the URL is not passed to
        // openWebPage.
        requestDataInternal(classOfT,url,params,requestTag,false,"");
    }

    /**
     * 请求数据并返回对应的bean对象
     */
    public <T> void requestDataCached(final Class<T> classOfT, String url, com.loopj.android.http.RequestParams params, final int requestTag,boolean isUseCache) {
        requestDataInternal(classOfT,url,params,requestTag,isUseCache,"");
    }
    /**
     * 由外部参数构成，嵌套结构，真正请求数据层
     * @param params 请求参数
     */
    public <T> void requestDataInternal(final Class<T> classOfT, final String url, com.loopj.android.http.RequestParams params, final int requestTag,boolean isUseCache,String openWebPageToken) {
        // Headers are added from the current Activity before the post is queued, so the view must
        // be attached at this point.
        HttpManager httpManager=HttpManager.getInstance();
        HttpManager.addHeaders(getActivity());
        // When isUseCache is set, the full URL with its encoded query string goes to openWebPage.
        // openWebPage logs it and reports it to AnalyticsTracker with openWebPageToken. The post
        // below runs in both cases.
        if (isUseCache) {
            httpManager.getClient();
            String cacheStr = AsyncHttpClient.getUrlWithQueryString(true, url, params);
            openWebPage(cacheStr, openWebPageToken);
        }
        httpManager.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                   byte[] responseBytes,
                                   Throwable error) {
                super.onFailure(statusCode, headers, responseBytes, error);
                // A failure with a null Throwable produces no callback, so subclasses are not told
                // about it.
                if(error!=null){
                    DebugLog.logLongError(error.toString());
                    onRequestError(requestTag,error.getMessage());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                onRequestStart(requestTag);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                // Logs the URL and the raw body, then parses only non-empty bodies; an empty or
                // null body triggers neither onRequestSuccess nor onRequestError.
                DebugLog.logLongError(url+"==ansyHttputils=="+content);

                //服务器扔过来空字串
                if(!TextUtils.isEmpty(content)){
                    T bean;
                    // Parse errors are reported under the same tag, and the return in the catch
                    // stops onRequestSuccess from also firing.
                    try {
                        bean = parseJson(content,classOfT);
                    } catch (JsonParseException e) {
                        DebugLog.logLongError(e.toString());
                        onRequestError(requestTag,e.getMessage());
                        return;
                    }
                    onRequestSuccess(bean,requestTag);
                }
            }

        });
    }

    public void openUrl(String strUrl){
        openWebPage(strUrl,"");
    }

    /**
     * Casts the Activity to BaseActivity for AnalyticsTracker, so the view's context must be a
     * BaseActivity.
     */
    public void  openWebPage(String cacheUrl,String openWebPageToken){
        DebugLog.logLongError("bi=++++++++"+cacheUrl);
        AnalyticsTracker.track((BaseActivity) getActivity(),cacheUrl,"",openWebPageToken);
    }

    /**
     * 使用xutils的请求
     */
    public    <T> void requestWithXUtils(final Class<T> classOfT, RequestParams parans, final String url,final int requestTag){
        logDebug(url+"--"+parans.toString());
        // A new ApiRequester is created for each call with the view's context; its three callbacks
        // map onto the same hooks as requestDataInternal.
        new ApiRequester(getContext2()).send(url, parans, new ApiRequester.RequestCallback() {
            @Override
            public void onStart2() {
                onRequestStart(requestTag);
            }

            @Override
            public void onFailure(String e) {
                logDebug("fail========--" + e + "-------" + requestTag);
                onRequestError(requestTag, e);
            }

            @Override
            public void onSuccess(String json) {
                logDebug(url + "==" + requestTag + "=success===" + json);
                //服务器扔过来空字串
                if (!TextUtils.isEmpty(json)) {

                    // Unlike requestDataInternal, parseJson is not wrapped here, so a
                    // JsonParseException leaves onSuccess instead of becoming onRequestError.
                    onRequestSuccess(parseJson(json, classOfT), requestTag);
                }
            }

        });
    }



}
