/*
 * Shows a product detail page inside a YsnowWebView. onCreateView inflates the layout once, finds
 * the web view and configures it with zoom, JavaScript, an extended user agent and a client that
 * keeps link navigation in the same view. The inflated root is cached in mV and detached from its
 * parent in onDestroyView, so the same tree can be returned again. Nothing in this class loads a
 * first page; mWebView is public for that. The other lifecycle overrides call super and then
 * report the event to the analytics FragmentTrackHelper.
 */
package com.zentavio.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.zentavio.R;
import com.zentavio.net.HttpUserAgent;
import com.zentavio.view.YsnowWebView;

public class CommodityDetailPageFragment extends Fragment {

	private String url;
	public YsnowWebView mWebView;
	public View mV;

	@SuppressLint("SetJavaScriptEnabled")
	private void setWebviewUtils() {
		// 支持缩放
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// ua
		mWebView.getSettings().setUserAgentString(
				mWebView.getSettings().getUserAgentString()
						+ HttpUserAgent.versionPath);

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 在当前WebView内打开链接
				JSHookAop.loadUrl(mWebView, url);
				mWebView.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The root is inflated with no parent and reused across view recreation; onDestroyView
		// detaches it so it can be added to a new container.
		if (mV == null) {
			mV = inflater.inflate(R.layout.detailpagefragment, null);
		}
		mWebView = (YsnowWebView) mV.findViewById(R.id.detail_wv);
		setWebviewUtils();
		return mV;

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) mV.getParent()).removeView(mV);
	}

	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	@SensorsDataInstrumented
	public void onPause() {
		super.onPause();
		FragmentTrackHelper.trackFragmentPause(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onResume() {
		super.onResume();
		FragmentTrackHelper.trackFragmentResume(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	@Override
	@SensorsDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}
}
