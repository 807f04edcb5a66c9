/*
 * Adds nothing to NetRequestTask and only passes the activity up.
 */
package com.zentavio.net;

import com.zentavio.activity.BaseActivity;

/**
 * The same request task as NetRequestTask, under the name some screens use.
 */
public class RequestTask extends NetRequestTask {

	public RequestTask(BaseActivity activity) {
		super(activity);
	}
}
