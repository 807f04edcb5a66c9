/*
 * Receives the payment plugin's result broadcast, adds the order details held by SubmitResultBean
 * to that same intent and redirects it to CSubmitResultActivity. The plugin's PayResult string
 * chooses the "time" extra: success, fail, or uncomplete for cancel. Any other value, or a missing
 * one, starts nothing.
 */
package com.zentavio.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zentavio.activity.CSubmitResultActivity;
import com.zentavio.bean.SubmitResultBean;

/**
 * 
 * 接收银联支付插件返回的结果并跳转到提交结果页
 *
 */

public class PayOrdererResultReceiver extends BroadcastReceiver{

	public static final String PAY_RESULT_KEY = "PayResult";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// The incoming intent is reused, so the plugin's own extras, including PayResult, travel
		// on to the result screen along with these fields.
		SubmitResultBean bean = SubmitResultBean.getInstatnce(context);
		intent.putExtra("info", bean.info);
		intent.putExtra("orderid", bean.ordervalue);
		intent.putExtra("payway", "5");
		intent.putExtra("value", bean.total);
		intent.putExtra("orderkey", bean.orderkey);
		intent.putExtra("isrequest", "1");
		intent.putExtra("msg", bean.msg);
		intent.setClass(context, CSubmitResultActivity.class);
		String result = intent.getStringExtra(PAY_RESULT_KEY);
		DebugLog.log("uppay", "收到来自插件的intent:" + result);

		if ("success".equals(result)) {
			intent.putExtra("time", "success");
			context.startActivity(intent);
			DebugLog.log("UPPayDemo", "支付成功");
		} else if ("fail".equals(result)) {
			DebugLog.log("UPPayDemo", "支付失败");
			intent.putExtra("time", "fail");
			context.startActivity(intent);
		} else if ("cancel".equals(result)) {
			DebugLog.log("UPPayDemo", "支付取消");
			intent.putExtra("time", "uncomplete");
			context.startActivity(intent);
		}
	}
}
