/*
 * Builds xUtils query requests for a seckill channel's list (tag 1) and for exchanging a coupon
 * (tag 2). It also keeps a SeckillModel whose channel is fixed when the presenter is constructed;
 * initSeckillData fills that model from a UBuyListBean.
 */
package com.zentavio.persenter;

import com.lidroid.xutils.http.RequestParams;
import com.zentavio.activity.view.BrandSeckillView;
import com.zentavio.bean.SecExchangeCouponBean;
import com.zentavio.bean.UBuyListBean;
import com.zentavio.bean.model.SeckillModel;
import com.zentavio.net.ApiClient;

public class BrandSeckillPresenter extends BasePresenter<BrandSeckillView> {

    private SeckillModel seckillModel=new SeckillModel();
    public BrandSeckillPresenter(int channelId) {
        seckillModel.setCuurrentChannel(channelId);
    }
    /**
     * Both hook overrides only call the empty base versions and pass nothing to the view.
     */
    @Override
    protected void onRequestError(int reqtag, String response) {
        super.onRequestError(reqtag, response);
    }

    @Override
    protected <T> void onRequestSuccess(T response, int reqtag) {
        super.onRequestSuccess(response, reqtag);
    }

    public void initSeckillData(UBuyListBean uBuyListBean,int channelId){
        seckillModel.initData(uBuyListBean,channelId);
    }

    public void requestCoupon(String couponId){
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("couponId", couponId);
        requestWithXUtils(SecExchangeCouponBean.class, params, ApiClient.secExchangeCouponUrl, 2);
    }

    public void requestSeckillList( UBuyListBean.Channel  channel){
        RequestParams params = new RequestParams();
        // Both values come straight from the Channel fields and are sent as query-string
        // parameters.
        params.addQueryStringParameter("secKillType", channel.secKillType);
        params.addQueryStringParameter("channelId", channel.channelId);
        requestWithXUtils(UBuyListBean.class, params, ApiClient.secKillChannelListUrl, 1);
    }
}
