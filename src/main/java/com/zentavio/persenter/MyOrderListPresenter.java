/*
 * Loads pages of the user's orders (request code 1) and sale applications (code 2) through
 * NetPresenter. For each code, the raw JSON goes to a matching view method. On failure the code is
 * passed to the view, so it can tell which list failed.
 */
package com.zentavio.persenter;

import com.zentavio.activity.view.CMyOrderListPagerFragmentView;
import com.zentavio.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的订单，或是我的销售单的逻辑处理。
 */

public class MyOrderListPresenter extends  NetPresenter<CMyOrderListPagerFragmentView>{

    @Override
    protected void onFailure2(String failure, int requestCode) {
        super.onFailure2(failure, requestCode);
        ((CMyOrderListPagerFragmentView) getView()).fail(requestCode);
    }

    @Override
    protected void onSuccess2(String success, int requestCode) {
        super.onSuccess2(success, requestCode);
        // Codes other than 1 and 2 are ignored.
        switch (requestCode){
            case 1:
                ((CMyOrderListPagerFragmentView) getView()).sendServerOrdersSuccess(success);
                break;
            case 2:
                ((CMyOrderListPagerFragmentView) getView()).sendServerMySaleApplysSuccess(success);
                break;
         }
    }

    public void requestOrders(String requestType,String passPage){
        Map<String, String> params = new HashMap<String, String>();
        // requestType is sent as the "time" parameter; both requests fix the page size at 10.
        params.put("time", requestType);
        params.put("page", passPage);
        params.put("per_page", "10");
        sendPostRequest(ApiClient.newOrdersUrl,1,params);
    }

    public void requestSaleApplys(String passPage){
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", passPage);
        params.put("per_page", "10");
        sendPostRequest(ApiClient.mySaleApplysUrl,2,params);
    }
}
