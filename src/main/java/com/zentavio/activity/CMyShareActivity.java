/*
 * Shows a share screen that pre-fills a message from the app name and the intent's product name,
 * product URL and "friend" extras, and loads the product image. Weibo login state lives in the
 * "sina_weibo_oauth1" preferences: initWeibo reads the token pair and opens CSinaWebViewActivity
 * for a result when either part is empty, and onActivityResult then sets isLogin and the button
 * text. Tapping send while logged in starts a worker thread. That thread reaches the UI only
 * through handler messages SENDING, SUCCESS and FAILURE.
 */
package com.zentavio.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.weibo.sdk.android.Weibo;
import com.zentavio.R;
import com.zentavio.tools.DebugLog;

import java.io.ByteArrayOutputStream;

public class CMyShareActivity extends BaseActivity implements
		View.OnClickListener{
	private View activityBody;
	private RelativeLayout activityHead;
	TextView textSend;
	EditText content;
	ImageView img;
	Weibo weibo;
	SharedPreferences sharePreferences;
	/**
	 * Filled from preferences in initWeibo. The write-back blocks store these fields, not values
	 * taken from the result intent.
	 */
	String token = "";
	String tokenSecret = "";
	boolean isLogin = false;
	public static final int SUCCESS = 1;
	public static final int FAILURE = 0;
	public static final int SENDING = -1;
	ProgressDialog progressDialog;
	/**
	 * Created on the main thread, so handleMessage runs there and the worker thread can drive
	 * dialogs and toasts through it. SUCCESS closes the dialog and finishes the screen; FAILURE
	 * closes the dialog but keeps the screen open.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCCESS: {
				dismissCustomAlertDialog();
				img.destroyDrawingCache();
				CMyShareActivity.this.finish();
				Toast.makeText(CMyShareActivity.this, "分享成功", Toast.LENGTH_LONG)
						.show();
				break;
			}
			case FAILURE: {
				dismissCustomAlertDialog();
				Toast.makeText(CMyShareActivity.this, "分享失败",
						Toast.LENGTH_LONG).show();
				break;
			}
			case SENDING: {
				showLoadingDialog("正在发送");
				break;
			}
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = true;
		mShowBody = true;
		mIsTop = false;
		// Runs during setup, so the login screen may be launched before the body views exist.
		initWeibo(getIntent());
		
	}

	@Override
	public View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.activity_head, null);
		findHeadViewById();
		return activityHead;
	}

	private void findHeadViewById() {
		TextView title = (TextView) activityHead.findViewById(R.id.title);
		textSend = (TextView) activityHead.findViewById(R.id.textNext);
		title.setVisibility(View.VISIBLE);
		textSend.setVisibility(View.VISIBLE);
		title.setText("分享");
		textSend.setText("发送");
		textSend.setOnClickListener(this);
	}

	@Override
	public View createScrollBody() {
		activityBody = getLayoutInflater().inflate(R.layout.my_share_activity,
				null);
		img = (ImageView) activityBody.findViewById(R.id.share_img);
		// The drawing cache is enabled here so the worker thread can later build and read the
		// image bitmap.
		img.buildDrawingCache(true);
		img.setDrawingCacheBackgroundColor(Color.WHITE);
		content = (EditText) activityBody.findViewById(R.id.share_content);
		if (getIntent() != null) {
			// A missing extra is concatenated as the text "null".
			content.setText(Html.fromHtml("<font color='red'><b>"
					+ getString(R.string.EBname) + "</b></font>" + "\n"
					+ getIntent().getStringExtra("product_name") + "\n"
					+ getIntent().getStringExtra("product_url") + "\n"
					+ getIntent().getStringExtra("friend")));
			DebugLog
					.log("MyShareActivity.createShowMethod()"
							+ getIntent().getStringExtra("img_url")
							+ " "
							+ mTaskExecutor);
		}
		return activityBody;
	}

	@Override
	protected void requestNetData() {
		super.requestNetData();
		// The image is loaded only when an "img_url" extra is present.
		if (getIntent().getStringExtra("img_url") != null) {
			inflateImage(getIntent().getStringExtra("img_url"), img,R.drawable.image_loading_product, R.drawable.image_error_product);
		}
	}

	private void initWeibo(Intent intent) {
		System.setProperty("weibo4j.oauth.consumerKey", "YOUR_CONSUMER_KEY");
		System
				.setProperty("weibo4j.oauth.consumerSecret",
						"YOUR_CONSUMER_SECRET");
		if (intent != null) {
			String oauthVerifier = intent.getStringExtra("oauth_verifier");
			// Mode 0 is MODE_PRIVATE, so only this app reads the stored tokens.
			sharePreferences = this.getSharedPreferences(
					"sina_weibo_oauth1", 0);
			// Only a return with "oauth_verifier" writes the current token fields, when both are
			// set, to preferences.
			if (oauthVerifier != null && token.trim().length() > 0
					&& tokenSecret.trim().length() > 0) {
				SharedPreferences.Editor editor = sharePreferences.edit();
				editor.putString("token", token.trim());
				editor.putString("tokenSecret", tokenSecret.trim());
				editor.commit();
			}
		}
		weibo = new Weibo();
		intent = getIntent();
		token = sharePreferences.getString("token", "");
		tokenSecret = sharePreferences.getString("tokenSecret", "");
		// Either part of the token pair being empty counts as logged out and opens the login page
		// with request code 999.
		if (token == null || token.length() == 0 || tokenSecret == null
				|| tokenSecret.length() == 0) {
			isLogin = false;
			startActivityForResult(
					new Intent(this, CSinaWebViewActivity.class), 999);
		} else {
			isLogin = true;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCodee,
			Intent intent) {
		// requestCode is not checked. A null result intent counts as not logged in, and the button
		// text says so. As in initWeibo, a verifier logs in only with both token fields set.
		if (intent != null) {
			if (intent.getStringExtra("oauth_verifier") != null && token.trim().length() > 0
					&& tokenSecret.trim().length() > 0) {
				SharedPreferences.Editor editor = sharePreferences.edit();
				editor.putString("token", token.trim());
				editor.putString("tokenSecret", tokenSecret.trim());
				editor.commit();
				isLogin = true;
			}
			textSend.setText("发送");
		} else {
			isLogin = false;
			textSend.setText("未登录微博");
		}
	}

	// 分发微博
	protected void thread() {
		new Thread(new Runnable() {
			public void run() {
				DebugLog.log("msg", "start");
				handler.sendMessage(handler.obtainMessage(SENDING));
				String contentString = content.getText().toString();
				if (img != null) {
					img.buildDrawingCache();
					img.getDrawingCache();
				}
				if (contentString.equals("")) {

				}
				try {
					handler.sendMessage(handler.obtainMessage(SUCCESS));
					DebugLog.log("msg", "end");
				} catch (Exception e2) {
					handler.sendMessage(handler.obtainMessage(FAILURE));
					DebugLog
							.log("MyShareActivity.thread().new Runnable() {...}.run()"
									+ e2.toString());
				}

			}
		}).start();
	}

	/**
	 * PNG is lossless, so the quality argument of 100 does not change the output.
	 */
	private byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.textNext:
			// When not logged in, send reruns initWeibo, which reopens the login page if the
			// stored tokens are still missing.
			if (isLogin) {
				thread();
			}else {
				initWeibo(getIntent());
			}
			break;
		default:
			break;
		}
	}
	
    @Override
    protected void onStart() {
    	super.onStart();
    	// The page is tracked on every start, including returns from the login screen.
    	myTracker.trackPage("分享");
    }

}
