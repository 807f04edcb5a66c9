/*
 * Runs when the cancel dialog is confirmed. It sends a GET to the cancel-apply URL with the item's
 * applyId as a query parameter, using a client and parameters stored on the adapter. The reply
 * goes to CancelApplyCallback.
 */
package com.zentavio.adapter;

import android.content.DialogInterface;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.net.ApiClient;
import com.zentavio.net.HttpUserAgent;
import com.zentavio.tools.AnalyticsTracker;

/**
 *@fileName ConfirmCancelListener.java
 *@description 确定撤消售后申请
 */
class ConfirmCancelListener implements DialogInterface.OnClickListener{
	
	final CancelApplyClickListener clickListener;
	ConfirmCancelListener(CancelApplyClickListener clickListener){
		this.clickListener = clickListener;
	}
	@Override
	@SensorsDataInstrumented
	public void onClick(DialogInterface dialog, int which) {
		// A new client and parameter set are built on each confirm and overwrite the adapter's
		// shared fields.
		clickListener.adapter.httpClient = new HttpUtils(HttpUserAgent
				.getUserAgent());
		// The xUtils cache expiry is given in milliseconds, so a cached reply for this request
		// lasts at most 100 ms.
		clickListener.adapter.httpClient.configCurrentHttpCacheExpiry(100L);

		clickListener.adapter.requestParams = new RequestParams();
		clickListener.adapter.requestParams.addHeaders(clickListener.adapter.buildHeaders());
		clickListener.adapter.requestParams.addQueryStringParameter("applyId", clickListener.applyItem.getApplyId());
		// The tracker gets the full URL with the applyId appended, matching the query string that
		// send builds from the parameters.
		AnalyticsTracker.track(clickListener.adapter.activity,ApiClient.cancelSaleApplyBillUrl+"?applyId="+ clickListener.applyItem.getApplyId(), "", "");
		clickListener.adapter.httpClient.send(HttpRequest.HttpMethod.GET, ApiClient.cancelSaleApplyBillUrl, clickListener.adapter.requestParams, new CancelApplyCallback(this));
		SensorsDataAutoTrackHelper.trackDialog(dialog, which);
	}
	
}
