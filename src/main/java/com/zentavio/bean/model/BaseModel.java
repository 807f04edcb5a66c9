/*
 * Wraps network calls for screens: sendGet and sendPost each build a new ActivityResponseHandler
 * bound to the given activity and fire the request, keeping that handler so mRequestTaskCancel can
 * flag it cancelable.
 */
package com.zentavio.bean.model;

import com.zentavio.activity.BaseActivity;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;

import java.util.HashMap;

/**
 * 框架处理数据的相关都写到此类
 * 网络请求通过 sendGet sendPost方法统一处理
 * 根据需要 每个界面 可以再创建个独立的模型类
 * 继承自此类
 */
public class BaseModel {
    
	/**
	 * Holds only the most recent request handler and stays null until the first send.
	 */
	protected ActivityResponseHandler mRequestTask = null;
	
	public void mRequestTaskCancel() {
		if (mRequestTask != null) {
			mRequestTask.setCancelable(true);
		}
	}
	
	public void sendGet(BaseActivity activity,int apiID,HashMap<String, String> Params){
		mRequestTask = new ActivityResponseHandler(activity);
		// TYPE_GET 表示 GET 请求
		mRequestTask.request(ApiClient.TYPE_GET, apiID, Params);
	}
	
	public void sendPost(BaseActivity activity,int apiID,HashMap<String, String> Params){
		mRequestTask = new ActivityResponseHandler(activity);
		// TYPE_POST 表示 POST 请求
		mRequestTask.request(ApiClient.TYPE_POST, apiID, Params);
	}
}
