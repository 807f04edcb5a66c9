package com.zentavio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentavio.R;
import com.zentavio.tools.DebugLog;

public class CSinaWebViewActivity extends BaseActivity {
	private WebView webView;
	public static final int SHOW = 0;
	public static final int DISMISS = 1;
	/**
	 * Becomes true once a verifier has been sent back, so later URLs skip extraction and the
	 * result is not set a second time.
	 */
	private boolean hasOauthVerifier;

	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = false;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
	}

	@Override
	protected View createScrollBody() {
		webView = new WebView(this);
		Intent intent = this.getIntent();
		if (!intent.equals(null)) {
			String url = intent.getStringExtra("url");
			// With no "url" extra the WebView is returned empty and nothing is loaded.
			if (url != null) {
				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setSupportZoom(true);
				webView.getSettings().setBuiltInZoomControls(true);
				webView.requestFocus();
				webView.setWebViewClient(webViewClient);
				webView.loadUrl(url);
			}
		}
		return webView;
	}

	WebViewClient webViewClient = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean flag = true;
			if (getOauthVerifier(url)) {
				flag = true;
			} else {
				flag = false;
				view.loadUrl(url);
			}
			return flag;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The loading dialog is not shown for a callback URL, since the activity is about to
			// close.
			if (getOauthVerifier(url)) {
			} else {

				handler.sendMessage(handler.obtainMessage(SHOW));
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The check repeats here to catch a callback URL that never passed through
			// shouldOverrideUrlLoading, such as the first URL given to loadUrl.
			getOauthVerifier(url);
			handler.sendMessage(handler.obtainMessage(DISMISS));
		}

	};

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SHOW:
				// The dialog is shown only when it exists and is not already showing, so repeated
				// page starts do not stack dialogs.
				if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
					showLoadingDialog(getString(R.string.refreshing));
				}
				break;
			case DISMISS:
				dismissLoadingDialog();
				break;
			}
		};
	};

	/**
	 * 获取 oauth_verifier
	 * 
	 * @param url
	 * @return
	 */
	final boolean getOauthVerifier(String url) {
		boolean flag = true;
		if (!hasOauthVerifier && url.contains("call://oauth_verifier")) {

			hasOauthVerifier = false;
			String str = "&oauth_verifier=";
			// "&oauth_verifier=" is 16 characters long. If it is missing, indexOf gives -1 and i
			// becomes 15, which fails the check below. If it is found at index k, i is k + 16, so
			// everything after the "=" is taken, including any later parameters.
			int i = url.indexOf(str) + str.length();
			if(i>=str.length()){
				hasOauthVerifier = true;
				DebugLog.log("SinaWebViewActivity.shouldOverrideUrlLoading");
				Intent intent = new Intent(CSinaWebViewActivity.this,
						CMyShareActivity.class).setFlags(
						Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("oauth_verifier", url.substring(i));
				setResult(999, intent);
				finish();
				webView.stopLoading();
			}
		}else{
			// false means the verifier was already taken or the URL lacks the marker. A URL with
			// the marker but without "&oauth_verifier=" still returns true, so its loading is
			// blocked without closing the activity.
			flag = false;
		}
		return flag;
	}

	@Override
	protected void onStart() {
		super.onStart();
		myTracker.trackPageView("webview");
	}

}
