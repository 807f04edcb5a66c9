/*
 * Collects purchase parameters from the hosting Activity's Intent into a PayModel. It then sends
 * them through that model as an order-payment request (code 10003) or a bank-payment request (code
 * 120007), passing the Activity along. loadIntentParams must run before requestPayment, because
 * requestPayment reads type, sku, tradecurrency and the quick-buy flag from payModel.
 */
package com.zentavio.persenter;

import android.content.Intent;

import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.view.CPaymentView;
import com.zentavio.bean.model.PayModel;
import com.zentavio.tools.AppConstants;
import com.zentavio.tools.DebugLog;

import java.util.HashMap;

/**
 * 支付的功能
 */
public class PaymentPresenter extends BasePresenter<CPaymentView> {
    private PayModel payModel=new PayModel();
    /**
     * Binds the view in the constructor, so the getActivity() calls below work without a separate
     * setView call.
     */
    public PaymentPresenter(CPaymentView view) {
        setView(view);
    }

    public void loadIntentParams(){
      // Missing extras default to quick-buy true and type 1; sku and tradecurrency stay null when
      // absent.
      payModel.setQuickbuy(getActivity().getIntent().getBooleanExtra("isQuickbuy",true));
        payModel.setSku(getActivity().getIntent().getStringExtra("sku"));
        payModel.setTradecurrency(getActivity().getIntent().getStringExtra("tradecurrency"));
        payModel.setType(getActivity().getIntent().getIntExtra("type",1));

    }

    public void requestPayment(){
        Intent intent=getActivity().getIntent();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", payModel.getType() + "");
        params.put("sku", payModel.getSku());
        params.put("tradecurrency", payModel.getTradecurrency());
        // Quick buy is sent as "now"; otherwise an empty string is sent.
        params.put("buyNow",payModel.isQuickbuy()?"now":"");
        //如果有活动ID 那么上传
        if (intent.getStringExtra("activeId") != null
                && !intent.getStringExtra("activeId").equals("")) {
            params.put("activeId", intent.getStringExtra("activeId"));
        }
        //如果有商品ID 那么上传
        if (intent.getStringExtra("productid") != null
                && !intent.getStringExtra("productid").equals("")) {
            // The intent's "productid" extra is sent under the key "commodityid", and only when it
            // is non-null and non-empty.
            params.put("commodityid", intent.getStringExtra("productid"));
        }

        DebugLog.logLongError("-------------------jinlai"+params.toString());
        payModel.sendPost((BaseActivity) getActivity(),10003,params);
    }

    public void requestBankPayment(String orwdNmb,String gateway,String ordertype){
        HashMap<String, String> params=new HashMap<>();
        params.put("bizNo", orwdNmb);
        params.put("bankNo", gateway);
        params.put("bizType", ordertype);
        params.put("clientSource", "android");
        params.put("clientVersion", AppConstants.cachedText);
        // Unlike requestPayment, this request goes through sendGet.
        payModel.sendGet((BaseActivity)getActivity(),120007,params);

    }
}
