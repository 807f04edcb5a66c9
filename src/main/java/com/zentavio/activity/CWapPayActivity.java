/*
 * Shows a web payment page for an order. initialize takes the order id from the launching intent,
 * requestNetData sends it with request code 120004, and inflateContentViews receives a WappayBean
 * whose url is loaded into the WebView found in createScrollBody. WebViewC keeps every link the
 * page follows inside that same WebView.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.zentavio.R;
import com.zentavio.bean.WappayBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;

import java.util.HashMap;

/**
 * 网页支付
 */
@SuppressLint("SetJavaScriptEnabled")
public class CWapPayActivity extends BaseActivity {
	private WebView wapView;
	private String url;
	/**
	 * Taken from the "orderid" intent extra and sent as the request's only parameter.
	 */
	private String order_id;

	@Override
	protected View createHead() {
		RelativeLayout headView = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
		TextView textBack = (TextView) headView.findViewById(R.id.textBack);
		TextView title = (TextView) headView.findViewById(R.id.title);
		TextView textNext = (TextView) headView.findViewById(R.id.textNext);
		title.setText("网页支付");
		textNext.setVisibility(View.VISIBLE);
		textNext.setText("支付完成");
		// The head shows the "支付完成" text while the back button is hidden.
		textBack.setVisibility(View.GONE);
		return headView;
	}

	@Override
	protected View createScrollBody() {
		LinearLayout wapView = (LinearLayout) getLayoutInflater().inflate(R.layout.wapview, null);
		// The WebView is kept in the field, while the enclosing LinearLayout, which shadows the
		// field's name locally, is returned as the body.
		this.wapView = (WebView) wapView.findViewById(R.id.wapView);
		return wapView;
	}

	@Override
	public void inflateContentViews(Object content) {
		if (content instanceof WappayBean) {
			url = ((WappayBean) content).url;
			// With no url, or a response of another type, nothing is loaded.
			if (url != null) {
				wapView.clearCache(true);
				wapView.getSettings().setJavaScriptEnabled(true);
				wapView.getSettings().setSupportZoom(true);
				// Zoom controls are wrapped so a RuntimeException from that settings call is
				// printed and loading still continues.
				try {
					wapView.getSettings().setBuiltInZoomControls(true);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				wapView.setWebViewClient(new WebViewC());
				// JSHookAop.loadUrl receives the same URL just before the WebView loads it;
				// WebViewC repeats this pairing for each navigation.
				JSHookAop.loadUrl(wapView, url);
				wapView.loadUrl(url);
			}
		}

	}

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
		order_id = getIntent().getStringExtra("orderid");
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void requestNetData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderid", order_id);
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, 120004, params);
	}

	class WebViewC extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading the URL into the same view keeps links inside this
			// WebView rather than handing them to another app.
			JSHookAop.loadUrl(view, url);
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

	}
}
