/*
 * Drives the home pager. It loads the home page (tag 1) through the loopj path with analytics
 * reporting, and the seckill modules (tags 2 and 4) through xUtils from two different URLs. Each
 * decoded bean goes to the view. A loading dialog appears when a tag-1 request starts, controlled
 * by the flag that requestHomePage sets.
 */
package com.zentavio.persenter;

import com.lidroid.xutils.http.RequestParams;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.view.PagerFragmentView;
import com.zentavio.bean.HomePageBean;
import com.zentavio.bean.Module;
import com.zentavio.bean.model.PagerFragmentModel;
import com.zentavio.net.ApiClient;

public class PagerFragmentPresenter extends BasePresenter<PagerFragmentView> {
  private PagerFragmentModel pagerModel=new PagerFragmentModel();

    /**
     * requestHomePage sets this before each home request, and it is reset to true after each tag-1
     * start. So a later tag-1 start shows the dialog unless a new requestHomePage call sets it to
     * false.
     */
    private boolean isShowLoadingDialog;
    @Override
    protected void onRequestStart(int reqtag) {
        super.onRequestStart(reqtag);
        switch (reqtag){
            case 1:
                // 如果显示加载对话框
                if (isShowLoadingDialog && getContext2() != null) {
                    ((BaseActivity) getContext2())
                            .showLoadingDialog("请稍候...");
                }
                isShowLoadingDialog = true;
                break;
        }
    }

    @Override
    protected void onRequestError(int reqtag, String response) {
        super.onRequestError(reqtag, response);
        // Only tag-1 errors reach the view; tags 2 and 4 fail without any callback.
        switch (reqtag){
            case 1:
                getView().fail();
                break;
        }
    }

    @Override
    protected <T> void onRequestSuccess(T response, int reqtag) {
        super.onRequestSuccess(response, reqtag);
        switch (reqtag){
            case 1:
                getView().responseChangel((HomePageBean) response);
                break;
            case 2:
                getView().responseSyncSeckill((Module)response);
                break;

            // Tag 4 uses a different URL but the same view method as tag 2.
            case 4:
                getView().responseSyncSeckill((Module)response);
                break;
            default:
                break;
        }
    }
    public  <T> void requestHomePage(String url, com.loopj.android.http.RequestParams params, boolean isShowDialog){

        isShowLoadingDialog=isShowDialog;
        // isUseCache is true, so the request URL is also passed to openWebPage for analytics.
        requestDataCached(HomePageBean.class,url,params,1,true);
    }

    public  <T> void requestModules(){
        requestWithXUtils(Module.class, new RequestParams(), ApiClient.syncSecKillUrl, 2);
    }

    public  <T> void requestModulesWithParams(RequestParams params){
        requestWithXUtils(Module.class, params, ApiClient.syncSecKil3Url, 4);
    }
}
