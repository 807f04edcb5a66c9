/*
 * Runs one server request for a BaseActivity and turns the reply into either inflated views or an
 * ErrorInfo. execute gets the shared HttpConnector, checks connectivity and sends with this
 * object, wrapped by HttpManager.hold, as the callback; when offline, or when encoding fails, it
 * calls onFailure directly. onSuccess parses the JSON reply and either hands it to the parser
 * chosen by the request id or, when the reply flags an error, stores the server's text, back flag
 * and type and routes to onFailure. onFailure maps the exception's class to an error code, while
 * onStart and onFinish show and dismiss the loading dialog around the request.
 */
package com.zentavio.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ToolsException;
import com.zentavio.tools.AppException;
import com.zentavio.tools.ServiceException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异步加载数据的类
 */
public class DataRequestTask extends ActivityResponseHandler {
	protected BaseActivity mActivity = null;
	protected HttpConnector mHttpConnector = null;
	protected ErrorInfo mErrorInfo = null;
	/**
	 * Filled by onSuccess from an error reply and read by onFailure only when the error is an
	 * AppException; mSeverEorrorType stays empty unless the reply carries a top-level type key.
	 */
	protected String mServerErrorMsg = "";

	private String mSeverEorrorType = "";
	/**
	 * Set only by the first execute overload; onSuccess uses it to choose the parser and as the
	 * key the raw reply is saved under.
	 */
	private int mRequestID;
	private boolean mServerErrorBack;

	public Long loadingTime = 0l;
	public Long totalTime = 0l;

	private static final String KEY_RESPONSE = "response";
	private static final String KEY_ERROR = "error";
	private static final String KEY_TEXT = "text";
	private static final String KEY_BACK = "back";
	private static final String VALUE_ERROR = "error";
	private static final String VALUE_TYPE = "type";
	/**
	 * 无错误
	 */
	public static final int NO_ERROR = 0;
	/**
	 * 输入输出错误
	 */
	public static final int ERROR_CODE_IO = 1;
	/**
	 * 服务器返回的数据解析错误
	 */
	public static final int ERROR_CODE_JSON = 2;
	/**
	 * 网络无法连接
	 */
	public static final int ERROR_CODE_NET = 3;
	/**
	 * 未定义的请求类型
	 */
	public static final int ERROR_CODE_COMMAND = 4;
	/**
	 * 其它错误
	 */
	public static final int ERROR_CODE_OTHER = 5;
	/**
	 * 非法的协议要求
	 */
	public static final int ERROR_CODE_PROTOCOL = 6;
	/**
	 * 服务器异常返回错误码
	 */
	public static final int ERROR_CODE_SERVER = 7;

	/**
	 * True by default; calling allowPorgressBar(false) before the request starts keeps onStart
	 * from showing the dialog, while onFinish still dismisses it.
	 */
	private boolean mAllowShowProgressBar = true;

	public DataRequestTask(BaseActivity activity) {
		super(activity);
		this.mActivity = activity;
	}

	/**
	 * param must be a HashMap or null, since it is cast before sending; start is stamped here and
	 * end in onFinish.
	 */
	public void execute(int httpMethod, int requestID, Map<String, String> param) {
		start = System.currentTimeMillis();
		mRequestID = requestID;
		mHttpConnector = HttpConnector.getHttpConnector(mActivity);
		if (mHttpConnector.isNetworkAvailable()) {
			try {
				mHttpConnector.sendRequest(mActivity, httpMethod, mRequestID, (HashMap<String, String>) param, HttpManager.hold(this));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				// onFailure never reads the one-byte body; UnsupportedEncodingException is an
				// IOException, so this case maps to ERROR_CODE_IO.
				onFailure(-1, null, new byte[1], e);
			}
		} else {
			// No active network: ToolsException maps to ERROR_CODE_NET and no request is sent.
			onFailure(-1, null, new byte[1], new ToolsException());
		}
	}

	/**
	 * The reply goes to the caller's responseHandler, not to this task, so this task's onSuccess
	 * never runs for it and only the offline case reaches its onFailure; the connector is resolved
	 * from mActivity, not from the activity argument.
	 */
	public void execute(Context activity, int httpMethod, String URL, HashMap<String, String> param, AsyncHttpResponseHandler responseHandler) {
		mHttpConnector = HttpConnector.getHttpConnector(mActivity);
		if (mHttpConnector.isNetworkAvailable()) {
			mHttpConnector.sendRequest(activity, httpMethod, URL, param, HttpManager.hold(responseHandler));
		} else {
			onFailure(-1, null, new byte[1], new ToolsException());
		}
	}

	/**
	 * 请求前
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (mAllowShowProgressBar)
			mActivity.showLoadingDialog(mActivity.getString(R.string.loading_prompt));
	}

	/**
	 * 请求成功
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

		if (responseBody == null) {
			DebugLog.debugInfo("服务器返回数据为Null。");
		} else {
			String response = new String(responseBody);
			// A leading U+FEFF byte-order mark would make JSONObject reject the text, so it is
			// dropped first.
			if (response != null && response.startsWith("\ufeff")) {
				response = response.substring(1);
			}
			// Every newline becomes a tab, so the logged, parsed and saved text is a single line.
			response = response.replace('\n', '\t');
			DebugLog.debugInfo("服务器返回的==" + response);
			try {
				JSONObject jsonObj = new JSONObject(response);
				// An error reply has response set to "error", an error object holding text and
				// back, and optionally a top-level type; if the error object is absent, errorObj
				// is null and the next line throws, which the generic catch maps to
				// ERROR_CODE_OTHER.
				if (VALUE_ERROR.equals(jsonObj.optString(KEY_RESPONSE))) {
					JSONObject errorObj = jsonObj.optJSONObject(KEY_ERROR);
					mServerErrorMsg = errorObj.optString(KEY_TEXT);
					mServerErrorBack = errorObj.optBoolean(KEY_BACK);
					if (jsonObj.has(VALUE_TYPE)) {
						mSeverEorrorType = jsonObj.getString(VALUE_TYPE);
					}
					onFailure(-1, null, responseBody, new AppException());
				} else {
					// The raw reply is saved only after the parsed result has been inflated, so a
					// failing parse leaves nothing saved.
					ResponseParser iPsrser = ParserFactory.getParser(mRequestID);
					mActivity.inflateContentViews(iPsrser.parse(mActivity, response));
					this.mActivity.savaDownloadString(response, mRequestID);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Each catch passes a fresh exception of the same kind so onFailure picks the
				// code: JSONException gives ERROR_CODE_JSON, AppException gives ERROR_CODE_SERVER,
				// anything else gives ERROR_CODE_OTHER.
				onFailure(-1, null, responseBody, new JSONException(""));
			} catch (AppException e) {
				e.printStackTrace();
				onFailure(-1, null, responseBody, new AppException());
			} catch (Exception e) {
				e.printStackTrace();
				onFailure(-1, null, responseBody, new Exception());
			}
		}
	}

	/**
	 * 请求失败
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		DebugLog.debugError("服务器返回状态码：" + statusCode);

		// The first matching branch wins, so Exception is tested last; a Throwable that is not an
		// Exception matches nothing and leaves mErrorInfo as it was.
		if (error instanceof ToolsException) {
			error.printStackTrace();
			this.mErrorInfo = new ErrorInfo(ERROR_CODE_NET);
		} else if (error instanceof ServiceException) {
			error.printStackTrace();
			this.mErrorInfo = new ErrorInfo(ERROR_CODE_COMMAND);
		} else if (error instanceof IOException) {
			error.printStackTrace();
			this.mErrorInfo = new ErrorInfo(ERROR_CODE_IO);
		} else if (error instanceof JSONException) {
			error.printStackTrace();
			this.mErrorInfo = new ErrorInfo(ERROR_CODE_JSON);
		} else if (error instanceof AppException) {
			error.printStackTrace();
			// The four-argument ErrorInfo is used only when the server sent a type.
			if (mSeverEorrorType.equals(""))
				this.mErrorInfo = new ErrorInfo(ERROR_CODE_SERVER, mServerErrorMsg, mServerErrorBack);
			else
				this.mErrorInfo = new ErrorInfo(ERROR_CODE_SERVER, mServerErrorMsg, mServerErrorBack, mSeverEorrorType);
		} else if (error instanceof Exception) {
			error.printStackTrace();
			this.mErrorInfo = new ErrorInfo(ERROR_CODE_OTHER);
		}
		// With the activity's doError flag set, the dialog is dismissed here and the error goes to
		// onDataRequestError; otherwise doError(ErrorInfo) receives it.
		if (mActivity.doError) {
			mActivity.dismissLoadingDialog();
			mActivity.onDataRequestError(mErrorInfo);
		} else {
			// 指引走
			mActivity.doError(mErrorInfo);
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Closes the dialog opened in onStart and stamps end, which together with start from
		// execute spans the request.
		mActivity.dismissLoadingDialog();
		end = System.currentTimeMillis();
	}

	/**
	 * Asks the shared connector to disconnect; does nothing when execute has never run.
	 */
	protected void onCancelled() {
		DebugLog.debugInfo("Cancelled");
		if (null != mHttpConnector) {
			mHttpConnector.disconnect();
		}
	}

	long start, end;

	public void allowPorgressBar(boolean b) {
		this.mAllowShowProgressBar = b;
	}

	public void cancel(boolean b) {
	}
}
