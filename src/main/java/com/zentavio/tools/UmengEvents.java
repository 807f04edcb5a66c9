/*
 * Sends registration, login, order-submission and payment-finished events to the Umeng analytics
 * library, each with a map of attributes. Every method builds a fresh map and sends it under a
 * fixed event id. If anything throws, the method logs a line instead of passing the exception on.
 */
package com.zentavio.tools;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.zentavio.bean.UserEntityBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟自定义事件分析
 *
 */
public class UmengEvents {

	public static void trackRegister(Context context, String userId) {
		try {

			Map<String, String> trackData = new HashMap<>();
			// The caller's user id is sent as given under the "userid" key.
			trackData.put("userid", userId);

			MobclickAgent.onEvent(context, "__register", trackData);
		} catch (Exception e) {
			// Exceptions from building or sending the event are caught, so a tracking failure
			// never reaches the caller.
			DebugLog.logLongError(" 友盟  ADplus注册事件 Error");
		}
	}

	public static void trackLogin(Context context, String userId) {
		try {

			Map<String, String> trackData = new HashMap<>();
			trackData.put("userid", userId);

			MobclickAgent.onEvent(context, "__login", trackData);
		} catch (Exception e) {
			DebugLog.logLongError("友盟  ADplus 登录事件 Error");
		}
	}

	public static void trackOrderSubmit(Context context, String orderId, String amount) {
		try {

			Map<String, String> trackData = new HashMap<>();
			// Here the user id is read from the UserEntityBean singleton instead of being passed
			// in, so the event carries whichever user is current when it is sent. Order id and
			// amount are passed through as strings.
			trackData.put("userid", UserEntityBean.getInstance().getUserid());
			trackData.put("orderid", orderId);
			trackData.put("amount", amount);

			MobclickAgent.onEvent(context, "__submit_payment", trackData);
		} catch (Exception e) {
			DebugLog.logLongError("友盟  ADplus 下单事件 Error");
		}
	}

	public static void trackPaymentFinish(Context context, String orderId, String amount) {
		try {

			Map<String, String> trackData = new HashMap<>();
			// The payment-finished event carries the same three attributes as the submit event, so
			// the two can be matched by order id.
			trackData.put("userid", UserEntityBean.getInstance().getUserid());
			trackData.put("orderid", orderId);
			trackData.put("amount", amount);

			MobclickAgent.onEvent(context, "__finish_payment", trackData);
		} catch (Exception e) {
			DebugLog.logLongError("友盟  ADplus 下单支付成功事件 Error");
		}
	}
}
