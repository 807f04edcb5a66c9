/*
 * Touch listener for the cart fragment that reports the touch to the event trace and hides the
 * keyboard when the window's soft-input mode is zero.
 */
package com.zentavio.fragment;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class AHkcarFragment$1 implements View.OnTouchListener
{
	final AHkcarFragment this$0;

	AHkcarFragment$1(AHkcarFragment paramAHkcarFragment)
	{
		this.this$0 = paramAHkcarFragment;
	}

	public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	{
		NBSEventTrace.onTouchEvent(paramView, paramMotionEvent);
		// 未指定软键盘模式时收起输入法
		if (((Activity) this.this$0.mContext).getWindow().getAttributes().softInputMode == 0)
			this.this$0.closeInput();
		// Returning false leaves the touch unconsumed, so the view still handles it. The cast
		// above requires mContext to be an Activity.
		return false;
	}
}
