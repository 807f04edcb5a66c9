/*
 * Callbacks a screen implements to receive its request's parsed reply or its error text.
 */
package com.unionpay.upomp.lthj.plugin.ui;

import unnamed.BaseMessage;

/** A screen that sends requests through NetMediator and takes their replies on the UI thread. */
public interface UIResponseListener {
	void responseCallBack(BaseMessage message);

	void errorCallBack(String errorMessage);
}
