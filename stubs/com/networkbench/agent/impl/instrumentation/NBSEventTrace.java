// Stand-in for the Tingyun (NBS) APM event trace: monitoring, records nothing.
package com.networkbench.agent.impl.instrumentation;

import android.view.MotionEvent;
import android.view.View;

public class NBSEventTrace {

	public static void onClickEvent(View view) {
	}

	public static void onTouchEvent(View view, MotionEvent event) {
	}
}
