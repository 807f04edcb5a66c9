/*
 * Sends a screen's API requests through ApiClient and turns each reply into either parsed content
 * or an ErrorInfo on the owning BaseActivity. request checks the network first, then sends through
 * ApiClient with this handler wrapped by HttpManager.hold; when it cannot send, it calls onFailure
 * directly with status -1. onStart and onFinish show and dismiss the activity's loading dialog.
 * onSuccess either parses the body with the parser for the stored pageType, or records the
 * server's error fields and routes through onFailure. onFailure maps the throwable's class to an
 * error code and passes the result back to the activity.
 */
package com.zentavio.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ToolsException;
import com.zentavio.tools.ServiceException;
import com.zentavio.tools.AppException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityResponseHandler extends AsyncHttpResponseHandler {
	public static final String ERROR_KEY = "error";
	public static final String TYPE_KEY = "type";
	public static final String STYLE_KEY = "style";

	/**
	 * Codes carried by ErrorInfo; onFailure picks one from the class of the throwable it receives.
	 */
	public static final int ERROR_CODE_SERVER_DATA = 0;
	public static final int ERROR_CODE_NETWORK = 1;
	public static final int ERROR_CODE_IO = 2;
	public static final int ERROR_CODE_JSON = 3;
	public static final int ERROR_CODE_DATA_FORMAT = 4;
	public static final int ERROR_CODE_OTHER = 5;
	public static final int ERROR_CODE_UNAVAILABLE = 6;
	public static final int ERROR_CODE_SERVER_ERROR = 7;

	/**
	 * Keys in the reply JSON: a top-level "response" equal to "error" marks a server error, whose
	 * details sit in an "error" object holding "text" and "back".
	 */
	public static final String RESPONSE_KEY = "response";
	public static final String ERROR_KEY_RESPONSE = "error";
	public static final String TEXT_KEY= "text";
	public static final String BACK_KEY = "back";


	protected BaseActivity activity = null;
	protected ApiClient apiManager = null;
	protected ErrorInfo errorInfo = null;
	/**
	 * errorText, goBack, errorType and errorStyle are set by onSuccess from an error reply and
	 * read by onFailure for ERROR_CODE_SERVER_ERROR; nothing in this class resets them between
	 * requests on the same handler.
	 */
	protected String errorText = "";
	private boolean goBack;
	private String errorType = "";
	private String errorStyle = "";
	/**
	 * Defaults to true, so onStart shows the dialog unless setShowLoading(false) or start(false)
	 * was called first.
	 */
	private boolean showLoading = true;
	private boolean silent;
	private int pageType;
	private int requestType;
	private Map<String, String> requestParms;

	long startTime;
	long endTime;
	public Long sequence = 0L;
	public Long count = 0L;




	public ActivityResponseHandler(BaseActivity activity, boolean silent) {
		this.activity = activity;
		this.silent = silent;
	}

	public ActivityResponseHandler(BaseActivity activity) {
		this.activity = activity;
	}

	public void setShowLoading(boolean showLoading) {
		this.showLoading = showLoading;
	}

	public void setCancelable(boolean cancelable) {

	}

	/** The names the screens call request by. */
	public void execute(int requestType, int pageType, Map<String, String> parms) {
		request(requestType, pageType, parms);
	}

	public void sendRequest(int requestType, int pageType, Map<String, String> parms) {
		request(requestType, pageType, parms);
	}

	public void requestDataFromNet(int requestType, int pageType, Map<String, String> parms) {
		request(requestType, pageType, parms);
	}

	/** Keeps a request that start sends. */
	public void setRequest(int requestType, int pageType, Map<String, String> parms) {
		this.requestType = requestType;
		this.pageType = pageType;
		this.requestParms = parms;
	}

	public void start(boolean showLoading) {
		setShowLoading(showLoading);
		request(requestType, pageType, requestParms);
	}

	/**
	 * Failures found before sending are reported to this handler's onFailure, not to the handler
	 * passed in.
	 */
	public void request(Context context, int requestType, String url, HashMap<String, String> params, AsyncHttpResponseHandler handler) {
		postRequest(context, requestType, url, params, HttpManager.hold(handler));
	}

	/**
	 * 发送一个请求
	 * @param requestType 请求类型
	 * @param pageType 响应数据页面类型
	 * @param parms 请求参数
	 */
	public void request(int requestType,int pageType,Map<String, String> parms) {
		startTime = System.currentTimeMillis();
		this.pageType = pageType;
		apiManager = ApiClient.getInstance(activity);
		// When offline, nothing is sent and the failure is reported at once on the calling thread
		// as a ToolsException, which onFailure maps to ERROR_CODE_JSON (3).
		if (apiManager.isNetworkAvailable()) {
			try {
				// The cast requires parms to be a HashMap; any other Map implementation throws
				// ClassCastException here.
				apiManager.sendRequest(activity, requestType,this.pageType, (HashMap<String, String>) parms,HttpManager.hold(ActivityResponseHandler.this));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				DebugLog.logLongError("__________________ssss_______________________------------");
				onFailure(-1, null, new byte[1], e);
			}
		} else {
			DebugLog.logLongError("_________________s_ssss_______________________------------");
			onFailure(-1, null, new byte[1], new ToolsException());
		}
	}


	public void postRequest(Context context,int requestType,String url,HashMap<String, String> params,AsyncHttpResponseHandler handler) {
		apiManager = ApiClient.getInstance(activity);
		if (apiManager.isNetworkAvailable()) {
			apiManager.sendRequestWithUrl(context, requestType, url, params, handler);
		}else{
			DebugLog.logLongError("__________1________ssss_______________________------------");
			onFailure(-1, null, new byte[1], new ToolsException());
		}
	}


	protected void cancelRequest() {
		DebugLog.logLongErrorAlt("Cancelled");
		if (apiManager != null) {
			apiManager.reset();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] errorResp, Throwable t) {
		// tips is the raw body as text and is used only in the log line below.
		String tips = null;

		if (errorResp != null) {
			tips = new String(errorResp);
		}

		// The first matching branch wins, so a throwable that matches several tests gets the
		// earlier code.
		if (t instanceof ToolsException) {
			t.printStackTrace();
			errorInfo = new ErrorInfo(ERROR_CODE_JSON);
		} else if (t instanceof ServiceException) {
			t.printStackTrace();
			errorInfo = new ErrorInfo(ERROR_CODE_DATA_FORMAT);
		} else if (t instanceof IOException) {
			t.printStackTrace();
			errorInfo = new ErrorInfo(ERROR_CODE_NETWORK);
		} else if (t instanceof JSONException) {
			t.printStackTrace();
			errorInfo = new ErrorInfo(ERROR_CODE_IO);
		} else if (t instanceof AppException) {
			t.printStackTrace();

			// The short constructor is used only when both type and text are empty; otherwise type
			// and style are passed along too.
			if (errorType.equals("") && errorText.equals("")) {
				errorInfo = new ErrorInfo(ERROR_CODE_SERVER_ERROR, errorText,goBack);
			}else {
				errorInfo = new ErrorInfo(ERROR_CODE_SERVER_ERROR, errorText,goBack,errorType,errorStyle);
			}
		} else if (t instanceof Exception) {
			t.printStackTrace();
			errorInfo = new ErrorInfo(ERROR_CODE_OTHER);
		}

		// The activity's doError flag chooses the route: when true, the dialog is dismissed and
		// onDataRequestError is called; when false, activity.doError handles the error.
		if(activity.doError){
			activity.dismissLoadingDialog();

			DebugLog.logLongError(tips+"------------------------------SSSS-----"+errorInfo.toString());
			activity.onDataRequestError(errorInfo);
		}else{
			activity.doError(errorInfo);
		}

	}

	@Override
	public void onFinish() {
		super.onFinish();

		// onFinish follows both success and failure callbacks, so the dialog is dismissed either
		// way.
		activity.dismissLoadingDialog();

		endTime = System.currentTimeMillis();

	}

	@Override
	public void onStart() {
		super.onStart();
		// show loading dialog
		if (showLoading) {
			activity.showLoadingDialog( activity.getString(R.string.loading_prompt));
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,byte[] data) {
		// A null body is only logged; the activity gets neither content nor an error.
		if (data == null){
			DebugLog.logLongErrorAlt("服务器返回数据为Null。");
			return;
		}

		String successString = new String(data);
		// A leading byte-order mark (U+FEFF) is stripped before parsing, and newlines become tabs,
		// so JSONObject receives the text as one line.
		successString = successString.startsWith("\ufeff") ? successString.substring(1) : successString;
		successString = successString.replace('\n', '\t');
		JSONObject json;
		try {
			json = new JSONObject(successString);
			String responseKey = json.optString(RESPONSE_KEY);
			// Example: {"response":"error","error":{"text":"x","back":true},"type":"t"} sets
			// errorText "x", goBack true and errorType "t", then fails with AppException, giving
			// ERROR_CODE_SERVER_ERROR built with the long constructor.
			if (ERROR_KEY_RESPONSE.equals(responseKey)) {
				JSONObject errorJson = json.optJSONObject(ERROR_KEY_RESPONSE);
				errorText = errorJson.optString(TEXT_KEY);
				goBack = errorJson.optBoolean(BACK_KEY);
				// type and style are read from the top-level object
				if (json.has(TYPE_KEY)) {
					errorType = json.getString(TYPE_KEY);
				}
				if (json.has(STYLE_KEY)) {
					errorStyle = json.getString(STYLE_KEY);
				}
				DebugLog.logLongError("______________2____ssss_______________________------------");
				onFailure(-1, null,data,new AppException());
				return;
			} else {
				// The parser is chosen by the pageType stored in request. The parsed result is
				// inflated first, and then the raw string is saved under the same pageType.
				ResponseParser parser = ParserFactory.getParser(this.pageType);
				activity.inflateContentViews( parser.parse(activity, successString));
				activity.savaDownloadString(successString, pageType);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			DebugLog.logLongError(e.toString());
			DebugLog.logLongError("___3_______________ssss_______________________------------");
			onFailure(-1, null,data,new JSONException(""));
		} catch (AppException e) {
			e.printStackTrace();
			DebugLog.logLongError(e.toString());
			DebugLog.logLongError("__________4________ssss_______________________------------");
			onFailure(-1, null,data,new AppException());
		}catch (Exception e) {
			e.printStackTrace();
			DebugLog.logLongError(e.toString());
			DebugLog.logLongError("__________5________ssss_______________________------------");
			onFailure(-1, null,data,new Exception());
		}

	}


}
