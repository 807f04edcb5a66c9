/*
 * WebView that logs every dispatched touch event, prints and swallows exceptions thrown during
 * dispatch while reporting the event as handled, and asks ancestors not to intercept touches it
 * receives.
 */
package com.zentavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.zentavio.tools.DebugLog;

public class MyWebView extends WebView {

	public MyWebView(Context context) {
		super(context);
	}

	public void setupContext(Context context) {

	}

	public void setupAttributes(Context context, AttributeSet attrs) {

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		try {
			DebugLog.logLongError("---------------dispatchTouchEvent(): ==" + this.getClass().getName());
			return super.dispatchTouchEvent(event);
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Keeps parent views from taking over the rest of this gesture, so scrolls stay with the
		// page.
		this.requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(event);
	}
}
