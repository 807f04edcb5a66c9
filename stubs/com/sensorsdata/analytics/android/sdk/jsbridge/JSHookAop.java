// Stand-in for the Sensors Analytics WebView bridge hook: analytics; the callers load the page themselves right after.
package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.view.View;

import java.util.Map;

public class JSHookAop {

	public static void loadUrl(View webView, String url) {
	}

	public static void loadUrl(View webView, String url, Map<String, String> additionalHttpHeaders) {
	}
}
