/*
 * Adds a string-based request layer on top of BasePresenter. Requests go through
 * HttpRequestHelper, and results come back to onSuccess2 or onFailure2 with the caller's request
 * code. Each send method picks a callback class that decides how errors are handled:
 * FailureCallback forwards them to onFailure2, while SilentCallback and UiSuccessCallback drop
 * them. Every successful body is posted with runOnUiThread before onSuccess2 runs. Because the
 * class extends the raw BasePresenter, getView() in subclasses is typed as BaseView and needs a
 * cast.
 */
package com.zentavio.persenter;

import android.util.Log;

import com.zentavio.net.okhttp.HttpRequestHelper;
import com.zentavio.net.okhttp.ResultCallback;

import java.util.Map;

public class NetPresenter<V> extends BasePresenter{

  //可以根据requestCode判断具体的请求状态
    protected void onSuccess2(String success,int requestCode){

    }
    protected void onFailure2(String failure,int requestCode){

    }

    /**
     * Issues an async GET on the URL that appendParams builds from url and mapParams. It uses
     * FailureCallback, so errors reach onFailure2.
     */
    protected  void sendPostRequest(String url,int requestCode,Map<String, String> mapParams){

        HttpRequestHelper requestHelper = new HttpRequestHelper(getActivity());
        requestHelper.getAsync(requestHelper.appendParams(url, mapParams), new FailureCallback(this, requestCode));
    }

    /**
     * 请求失败时不回调onFailure2
     */
    public  void sendRequestWithParams(String url,Map<String, String> params,int requestCode){
        // A success still reaches onSuccess2 on the UI thread through SilentCallback.
        SilentCallback callback=new SilentCallback(this,requestCode);
        HttpRequestHelper helper=new  HttpRequestHelper(getActivity());
        helper.postSync(url, params, callback);
    }
    /**
     * GETs the URL as given, with no parameters added; UiSuccessCallback drops any error.
     */
    protected void sendGetRequest(String url,int requestCode){
        new HttpRequestHelper(getActivity()).getSync(url,new  UiSuccessCallback(this,requestCode));
    }

    /**
     * Callback for sendGetRequest. onError does nothing, and onSuccess posts UiSuccessRunnable so
     * that onSuccess2 runs on the main thread.
     */
    class UiSuccessCallback implements ResultCallback{
        final NetPresenter presenter;
        final int requestCode;

        public UiSuccessCallback(NetPresenter presenter, int requestCode) {
            this.presenter = presenter;
            this.requestCode = requestCode;
        }

        @Override
        public void onError(String error) {


        }

        @Override
        public void onSuccess(final String result) {
            // getActivity() throws once the view is detached or its context is not an Activity;
            // the catch then drops the result instead of letting the exception propagate.
            try {
                getActivity().runOnUiThread(new UiSuccessRunnable(this,result));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        private class UiSuccessRunnable implements Runnable {
            private final UiSuccessCallback callback;
            private final String result;
            public UiSuccessRunnable(UiSuccessCallback callback, String result) {
                this.callback = callback;
                this.result = result;
            }
            @Override
            public void run() {
                // requestCode here is the enclosing callback's field, reached through the
                // inner-class reference.
                callback.presenter.onSuccess2(result,requestCode);
            }
        }
    }

    /**
     * Used by sendPostRequest; it is the only callback whose onError reaches onFailure2.
     */
    class FailureCallback implements ResultCallback {
        private final NetPresenter presenter;
        private final int requestCode;

        public FailureCallback(NetPresenter presenter, int requestCode) {
            this.presenter = presenter;
            this.requestCode = requestCode;
        }

        @Override
        public void onError(String error) {
            // Called directly, without the runOnUiThread step that onSuccess uses.
            presenter.onFailure2(error,requestCode);

        }

        @Override
        public void onSuccess(final String result) {
            try {
                // A successful body goes to onSuccess2 on the UI thread. If getActivity() throws,
                // the message is logged under "info" and the result is dropped.
                getActivity().runOnUiThread(new FailureRunnable(this,result));
            }catch (Exception e){
                Log.e("info", "===requestGetSync:"+e.getMessage());
                e.printStackTrace();
            }
        }
         private class FailureRunnable  implements Runnable {
            private final FailureCallback callback;
            private final String result;

            public FailureRunnable(FailureCallback callback, String result) {
                this.callback = callback;
                this.result = result;

            }

            @Override
            public void run() {
                callback.presenter.onSuccess2(result,requestCode);
            }
        }
    }
    /**
     * Used by sendRequestWithParams and behaves like UiSuccessCallback: errors are dropped and
     * successes are posted to onSuccess2.
     */
    class SilentCallback implements ResultCallback{
        final NetPresenter presenter;
        final int requestCode;

        public SilentCallback(NetPresenter presenter, int requestCode) {
            this.presenter = presenter;
            this.requestCode = requestCode;
        }


        @Override
        public void onError(String error) {


        }

        @Override
        public void onSuccess(final String result) {
            try {
                getActivity().runOnUiThread(new SilentSuccessRunnable(this,result));
            }catch (Exception e){
                e.printStackTrace();
            }
        }

         private class SilentSuccessRunnable implements Runnable {
            private final SilentCallback callback;
            private final String result;
            public SilentSuccessRunnable(SilentCallback callback, String result) {
                this.callback = callback;
                this.result = result;

            }

            @Override
            public void run() {
                callback.presenter.onSuccess2(result,requestCode);
            }
        }
    }


}
