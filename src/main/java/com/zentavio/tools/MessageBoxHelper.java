/*
 * Drives a message-box icon that swaps between a normal view and a red-dot view. Both views live
 * in static fields, and initRedPoint or setRedPointViews must set them before any state change,
 * since showRedPoint dereferences them. refreshMessageBox fetches the latest message time over
 * HTTP GET, parses it with Gson and hands it to checkNewMessage. checkNewMessage compares that
 * time with the one stored in the "MessageBox" preferences and persists the red-dot flag.
 * syncServerTime separately stores the gap between the device clock and the server timestamp in
 * MyApplication.curTimestamp. Network failures and parse errors leave every state unchanged.
 */
package com.zentavio.tools;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.MessageBoxBean;
import com.zentavio.bean.PaymentBean;
import com.zentavio.net.ApiClient;
import com.zentavio.net.HttpUserAgent;
import com.zentavio.net.RequestHeaders;

import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

/**
 * 消息盒子相关方法
 *
 */
public class MessageBoxHelper {

	/** 消息盒子为红点状态或普通状态时需要显示的视图 */
	public static View normalView, redPointView;

	/** 当前是否显示红点 */
	public static boolean redPointShown;

	/**
	 * 支付时的回调接口
	 */
	public interface PaymentCallback {

		void result(PaymentBean paymentBean);

		/**
		 * @param paymentType 要支付的类型
		 */
		void payType(int paymentType);

	}

	/**
	 * 设置消息盒子的普通和红点视图，并切换到指定状态
	 *
	 * @param normalView 普通消息盒子视图
	 * @param redPointView 带红点的消息盒子视图
	 * @param show 是否显示红点
	 */
	public static void initRedPoint(View normalView, View redPointView, boolean show) {
		// The views are stored first, because showRedPoint reads the static fields.
		setRedPointViews(normalView, redPointView);
		showRedPoint(show);
	}

	/**
	 * 检查有无新消息，更新红点状态
	 *
	 * @param baseActivity
	 * @param msgBean
	 */
	private static void checkNewMessage(BaseActivity baseActivity, MessageBoxBean msgBean) {
		// 从本地获取记录的更新时间
		PrefsUtils.setPrefsName("MessageBox");
		// A missing stored time reads as 0, which marks the first check.
		long localTimeStamp = PrefsUtils.getLongOrDefault(baseActivity, "newMessageTime", 0);
		// The server time is saved before comparing, so the next call compares against this reply.
		// For example, stored 100 and server 150 shows the dot and stores 150, and a later reply
		// of 150 falls to the stored-flag branch.
		PrefsUtils.putLong(baseActivity, "newMessageTime", msgBean.newMessageTime);
		if (localTimeStamp == 0) {
			// 本地时间为0，表示还没请求过，需要展示红点
			redPointShown = true;
			PrefsUtils.putBoolean(baseActivity, "redPoint", redPointShown);
			showRedPoint(redPointShown);
		} else if (localTimeStamp < msgBean.newMessageTime) {
			// 有新消息，红点显示
			redPointShown = true;
			PrefsUtils.putBoolean(baseActivity, "redPoint", redPointShown);
			showRedPoint(redPointShown);
		} else {	// 没有新消息
			// A same or older time keeps a dot that was earlier persisted as shown. Once the
			// timestamp has been updated, the persisted flag is the only record of the unread
			// state.
			if (PrefsUtils.getBooleanOrDefault(baseActivity, "redPoint", false)) {	// 之前记录的红点状态仍为显示
				redPointShown = true;
				showRedPoint(redPointShown);
			} else {
				redPointShown = false;
				PrefsUtils.putBoolean(baseActivity, "redPoint", redPointShown);
				showRedPoint(redPointShown);	// 不显示红点
			}
		}
	}

	/**
	 * 设置显示或不显示红点视图
	 */
	private static void showRedPoint(boolean show) {
		// Exactly one of the two views is visible, and GONE also frees the hidden view's layout
		// space.
		if (show) {
			normalView.setVisibility(View.GONE);
			redPointView.setVisibility(View.VISIBLE);
		} else {
			normalView.setVisibility(View.VISIBLE);
			redPointView.setVisibility(View.GONE);
		}
	}

	/**
	 * 请求支付（空实现）
	 */
	public static void requestPayment(final BaseActivity activity, int action,
			int baseUrl, int payFrom, final PaymentBean params, final PaymentCallback paymentCallback) {
	}

	/**
	 * 请求消息盒子视图所需要的最新消息
	 */
	public static void refreshMessageBox(final BaseActivity baseActivity) {
		HttpUtils httpClient2 = new HttpUtils(
				HttpUserAgent.getUserAgent());
		// A 100 ms cache expiry keeps this client from reusing an earlier cached reply for long.
		httpClient2.configCurrentHttpCacheExpiry(100);
		RequestParams requestParams = new RequestParams();
		requestParams.z(RequestHeaders
				.getBaseHeaders(baseActivity));
		String curExceptionAPIurl =ApiClient.newMessageUrl;
		DebugLog.logLongErrorAlt("refreshMessageBox-->" + curExceptionAPIurl);
		httpClient2.send(HttpRequest.HttpMethod.GET,
				ApiClient.addRandomQuery(curExceptionAPIurl), requestParams,
				new RequestCallBack<String>() {
					String tag = "RefreshMessageBox";
					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							DebugLog.logLongErrorAlt(responseInfo.result
									.toString());
							MessageBoxBean msgBean = new Gson().fromJson(responseInfo.result.toString(), MessageBoxBean.class);
							// Any response other than "error" counts as valid, and its
							// newMessageTime drives checkNewMessage. If parsing fails or response
							// is null, the empty catch leaves the dot as it was.
							if(!msgBean.response.equals("error")){
								checkNewMessage(baseActivity, msgBean);
							}

						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	/**
	 * 动态设置正常的视图与带红点的视图
	 *
	 * @param normalView 普通状态的视图
	 * @param redPointView 带红点状态的视图
	 */
	public static void setRedPointViews(View normalView, View redPointView) {
		MessageBoxHelper.normalView = normalView;
		MessageBoxHelper.redPointView = redPointView;
	}

	/**
	 * 校准服务器时间
	 */
	public static void syncServerTime(final BaseActivity baseActivity) {
		HttpUtils httpClient2 = new HttpUtils(
				HttpUserAgent.getUserAgent());
		httpClient2.configCurrentHttpCacheExpiry(100);
		RequestParams requestParams = new RequestParams();
		requestParams.z(RequestHeaders
				.getBaseHeaders(baseActivity));
		DebugLog.logLongErrorAlt("URL_NewserverMessage1-->" + ApiClient.newMessageUrl);
		httpClient2.send(HttpRequest.HttpMethod.GET,
				ApiClient.addRandomQuery(ApiClient.serverTimestampUrl), requestParams,
				new RequestCallBack<String>() {
					String tag = "RefreshMessageBox";
					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result
									.toString());
							// Stores device time minus the server's curTimestamp; for example,
							// local 1000500 and server 1000000 store 500. A missing curTimestamp
							// throws before anything is stored.
							MyApplication.curTimestamp = System
									.currentTimeMillis()
									- jsonObject.getLong("curTimestamp");
							Log.i("ws", "时间差-----------------="
									+ MyApplication.curTimestamp);
						} catch (Exception e) {

						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

}
