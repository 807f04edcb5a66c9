/*
 * A WebView that sends 0 to an OnEdgeTouchListener on touch down and up, and 1 on each move below
 * the down point while the page is scrolled to the top. scrollY, kept by onScrollChanged, is 0 at
 * the top.
 */
package com.zentavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.zentavio.tools.DebugLog;

/**
 * 
 * 此类用于扩展WebView中的功能
 */
public class YsnowWebView extends WebView {

	private int scrollY;
	OnEdgeTouchListener mEdgeListener;
	public float downY;
	public float lastY;

	public interface OnEdgeTouchListener {
		void onFe(int edge);
	}

	public void setEdgeListener(OnEdgeTouchListener edgeListener) {
		mEdgeListener = edgeListener;
	}

	public YsnowWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public YsnowWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YsnowWebView(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
	        // Any exception during dispatch is printed and the event is reported as handled.
	        DebugLog.logLongError("---------------dispatchTouchEvent(): ==" + this.getClass().getName());
			return super.dispatchTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		scrollY = t;
		super.onScrollChanged(l, t, oldl, oldt);
	}
	


	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		int one = ev.getAction();
		switch (one) {
		case MotionEvent.ACTION_DOWN:
			if (mEdgeListener != null) {
				mEdgeListener.onFe(0);
			}
			// downY is the reference point for each move of this gesture.
			downY = ev.getY();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (mEdgeListener != null) {
				mEdgeListener.onFe(0);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float y = ev.getY();
			float x = ev.getX();

			// 处理滑动距离
			float dy = y - downY;
			// 处理滑到边沿的问题
			if (mEdgeListener != null && dy > 0 && scrollY == 0) {
				mEdgeListener.onFe(1);

			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
