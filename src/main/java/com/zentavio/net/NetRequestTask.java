/*
 * Binds an ActivityResponseHandler to the BaseActivity given at construction; all request
 * behaviour comes from the parent class.
 */
package com.zentavio.net;

import com.zentavio.activity.BaseActivity;

/**
 * The request task the screens create: an ActivityResponseHandler (request/execute/sendRequest/
 * requestDataFromNet, setRequest+start, setShowLoading) whose reply goes to the activity.
 */
public class NetRequestTask extends ActivityResponseHandler {

	public NetRequestTask(BaseActivity activity) {
		super(activity);
	}
}
