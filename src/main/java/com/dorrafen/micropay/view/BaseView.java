/*
 * A vertical LinearLayout that serves as the base screen for the payment plugin. On construction
 * it stores the hosting activity and builds one HTTPS response handler whose success and failure
 * callbacks both feed handResponse. It then inflates or adds whatever getContentViewID returns and
 * calls onCreateDone. Subclasses supply content through those two hooks and override handResponse
 * and the empty lifecycle methods. Requests go out through send or sendImage, which set the shared
 * handler's progress flag before posting. Back navigation pops screens from the activity's
 * viewStack.
 */
package com.dorrafen.micropay.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.YijiPayActivity;
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.util.HttpsResponseHandler;
import com.dorrafen.micropay.util.SdkClient;
import com.zentavio.R;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;

import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseView extends LinearLayout implements View.OnClickListener, ActivityHook {
	/** 支付插件中的上下文 */
	public BaseActivity mContext;
	/** response handler */
	protected HttpsResponseHandler responseHander;
	protected final static String TAG = "BaseView";
	public SDKApplication mYjApp;
	public static final int YIJI_PAYER_STSTEM = 101;
	/** The view id of the agreement page opened from the card views. */
	public static final int VIEW_H5_MACROYIJI_ENTRUST = 29;

	protected BaseView(BaseActivity context) {
		super(context);
		// onCreate runs inside the superclass constructor, before a subclass's field initializers
		// execute, so overrides of getContentViewID and onCreateDone must not rely on fields the
		// subclass initializes in their declarations.
		onCreate(context);
	}

	protected BaseView(BaseActivity context, AttributeSet attrs) {
		super(context, attrs);
		onCreate(context);
	}

	protected void onCreate(BaseActivity context) {
		setOrientation(LinearLayout.VERTICAL);
		mContext = context;
		mYjApp = SDKApplication.getInstance();
		// 初始化Response
		responseHander = new HttpsResponseHandler(context) {
			@Override
			protected void onSuccess(String responseBody, JSONObject data) {
				// A success is reported as status 200 with a null throwable, so the error branch
				// in handResponse is skipped and subclasses see only the parsed body.
				handResponse(HttpStatus.SC_OK,
						responseBody, data, null);
			}
			/**
			 * @param statusCode http请求响应码
			 * @param resposeContentBody 响应报文体
			 * @param data 解析后的JSON数据
			 * @param throwable 异常
			 */
			@Override
			protected void onFailure(int statusCode, String resposeContentBody,
					JSONObject data, Throwable throwable){
				handResponse(statusCode, resposeContentBody, data, throwable);
			}
		};
		// An Integer is taken as a layout resource and inflated straight into this view. A View is
		// added to fill the whole layout. Null, or any other type, leaves the view empty.
		Object view = getContentViewID();
		if (view != null) {
			if (view instanceof Integer) {
				LayoutInflater.from(mContext).inflate((Integer) view, this);
			} else if (view instanceof View) {
				addView((View) view, new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT));
			}
		}
		onCreateDone();
	}

	protected void onCreateDone() {
	};
	/** 加载内容对象 */
	protected Object getContentViewID() {
		return null;
	}



	/** 重新包装GSON */
	public Gson getGson() {
		// Builds a new Gson with default settings on every call; nothing is cached.
		return new GsonBuilder().create();
	}

	/**
	 * 处理服务器响应
	 *
	 * @param statusCode http请求响应码
	 * @param resposeContentBody 响应报文体
	 * @param data 解析后的JSON数据
	 * @param throwable 异常
	 */
	public void handResponse(int statusCode, String resposeContentBody,
			JSONObject data, Throwable throwable) {
		// The order of the checks matters: SocketTimeoutException is a subclass of IOException, so
		// testing for IOException first would hide the timeout message.
		if(throwable!=null){
			if(throwable instanceof SocketTimeoutException ){
				showToast("网络请求超时");
			}else if(throwable instanceof IOException){
				showToast("服务器连接错误");
			}else{
				showToast("请求数据错误");
			}
			if(DialogUtils.isProgressShow()){
				DialogUtils.dismissProgressDialog();
			}
		}

	}

	/** 默认处理返回数据 */
	protected void defaultDealWith(String responseBody, JSONObject data) {
		try {
			// If the key is missing, getString throws JSONException, which is only printed, so no
			// toast appears.
			showToast(data.getString("resultMessage"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 服务器失败后操作 */
	protected void onRequestFailed(String errorResponse) {
		DialogUtils.dismissProgressDialog();
		showToast(errorResponse);
	}

	public void showToast(String text) {
		Toast toast=Toast.makeText(mContext, text, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// The toast's own view (a ViewGroup whose first child is a TextView) exists only for apps
		// targeting below Android 11; newer text toasts are drawn by the system.
		if (toast.getView() instanceof ViewGroup) {
			TextView tv = (TextView) ((ViewGroup) toast.getView()).getChildAt(0);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(R.id.rel_top));
			tv.setTextColor(Color.WHITE);
		}
		toast.show();
	}

	public void startActivity(final int activityType) {
		// Each startActivity overload opens YijiPayActivity and passes the requested screen as the
		// "activityType" extra. The two-argument and three-argument forms also return a result to
		// the hosting activity under requestCode.
		final Intent intent = new Intent(mContext, YijiPayActivity.class);
		intent.putExtra("activityType", activityType);
		mContext.startActivity(intent);
	}

	public void startActivity(final int activityType, final int requestCode, Bundle bunble) {
		final Intent intent = new Intent(mContext, YijiPayActivity.class);
		intent.putExtra("activityType", activityType);
		intent.putExtra("activityBundle", bunble);
		mContext.startActivityForResult(intent, requestCode);
	}

	public void startActivity(final int activityType, final int requestCode) {
		Intent intent = new Intent(mContext, YijiPayActivity.class);
		intent.putExtra("activityType", activityType);
		mContext.startActivityForResult(intent, requestCode);
	}

	/** 执行服务请求 */
	public void send(Map<String, String> parms) {
		// ctrProgress lives on the single handler shared by every request from this view, so each
		// send overwrites it just before posting.
		responseHander.ctrProgress = false;
		SdkClient.post(parms, responseHander);
	}
	public void send(Map<String, String> parms, boolean ctrProgress) {
		responseHander.ctrProgress = ctrProgress;
		SdkClient.post(parms, responseHander);
	}
	/**添加图片时，需要上传*/
	public void sendImage(Map<String, Object> parms) {
		responseHander.ctrProgress = false;
		// Takes Object-valued parameters and passes true as the extra argument to SdkClient.post,
		// which is the form used for image uploads.
		SdkClient.post(parms, responseHander, true);
	}
	/**获取popupWindow 视图*/
	public View getPopwinView() {
		// The popup helpers delegate to BaseViewManager and pass the hosting activity where a
		// context is needed.
		return BaseViewManager.getPopwinView();
	}
	/**显示PopupWindow*/
	public View popOptionMenu(int resId) {
			return BaseViewManager.popOptionMenu(mContext, resId, null);
	}
	/**显示PopupWindow*/
	public void popOptionMenu(int resId,
			PopupWindow.OnDismissListener onDismissListener) {
			BaseViewManager.popOptionMenu(mContext, resId, onDismissListener);
	}
	/**关闭PopupWindow*/
	public void closeOptionMenu() {
			BaseViewManager.closePopMenu();
	}

	public void showNetworkError(int errorCode, Throwable error) {
	}

	@Override
	public void onClick(View v) {

	}
	@Override
	public void onStartActivity(Intent intent) {

	}

	@Override
	public void onStartActivityForResult(Intent intent, int requestCode) {}
	@Override
	public void onStart() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onRestart() {

	}

	public void onNewIntent(Intent intent) {
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	public void onBaseSaveInstanceState(Bundle outState){
	}
	public void onBaseRestoreInstanceState(Bundle savedInstanceState){
	}
	@Override
	public void onBackPressed(){
		// With two or fewer views on the stack there is no earlier screen to return to, so the
		// activity is finished. For example, with the stack [A, B, C], C is popped and discarded,
		// B is popped, resumed and set as content, and A stays on the stack.
		if(mContext.viewStack.size()<=2){
			mContext.finish();
			return;
		}else{
			try {
				/** discard the current view */
				mContext.viewStack.pop();
				BaseView view = mContext.viewStack.pop();
				/** 此处为：revert a view */
				view.onResume();
				mContext.setContentView(view);
			} catch (Exception e) {
				// Any failure during the pops or the restore, such as a malformed stack, also
				// finishes the activity.
				mContext.finish();
			}
		}
	}
	/**放大焦点区域*/
	public void extendsScope(View view){
		Rect r = new Rect();
		view.getHitRect(r);
		// A negative inset grows the hit rect by 80 on each side, in the parent's coordinates. For
		// example, (0,0,100,40) becomes (-80,-80,180,120). Call this after layout; before layout the rect is empty.
		r.inset(-80, -80);
		// A parent holds only one TouchDelegate, so calling this for a second child of the same
		// parent replaces the first child's enlarged area.
		TouchDelegate tad=new TouchDelegate(r, view);
		if (view.getParent() instanceof View) {
			((View) view.getParent()).setTouchDelegate(tad);
		}
	}
	/**放大焦点区域*/
	public void extendsScope(View view,int xoffset,int yoffset){
		Rect r = new Rect();
		view.getHitRect(r);
		// Grows the hit area by caller-chosen amounts. For example, xoffset 20 and yoffset 10 turn
		// (0,0,100,40) into (-20,-10,120,50).
		r.inset(-xoffset, -yoffset);
		TouchDelegate tad=new TouchDelegate(r, view);
		if (view.getParent() instanceof View) {
			((View) view.getParent()).setTouchDelegate(tad);
		}
	}
	/**当contentview 层加载完毕后调用*/
	public void onContentViewLoaded(){
		
	}
}
