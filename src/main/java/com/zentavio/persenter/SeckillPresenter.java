/*
 * Loads a seckill channel list through xUtils under tag 1. It shows a loading dialog when the
 * request starts and hands the UBuyListBean, or a failure, to the view. All three hooks ignore
 * other tags.
 */
package com.zentavio.persenter;

import com.lidroid.xutils.http.RequestParams;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.view.SeckillView;
import com.zentavio.bean.UBuyListBean;
import com.zentavio.net.ApiClient;

public class SeckillPresenter extends BasePresenter<SeckillView> {
    @Override
    protected void onRequestStart(int reqtag) {
        super.onRequestStart(reqtag);
        switch (reqtag){
            // No flag is checked here, so every tag-1 start shows the dialog when the context is
            // non-null. getContext2 itself throws if the view is detached.
            case 1:
                // 如果显示加载对话框
                if (  getContext2() != null) {
                    ((BaseActivity) getContext2())
                            .showLoadingDialog("请稍候...");
                }
                break;
        }
    }

    @Override
    protected void onRequestError(int reqtag, String response) {
        super.onRequestError(reqtag, response);
        switch (reqtag){
            case 1:
                getView().onFail();
                break;
        }
    }

    @Override
    protected <T> void onRequestSuccess(T response, int reqtag) {
        super.onRequestSuccess(response, reqtag);
        switch(reqtag){
            case 1:
                getView().responseSeckill((UBuyListBean) response);
                break;
        }
    }
    public void requestSeckill(RequestParams params){
        requestWithXUtils(UBuyListBean.class, params, ApiClient.secKillChannelListUrl, 1);

    }
}
