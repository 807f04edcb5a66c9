/*
 * Touch handler that asks the fragment to close the input when the window's softInputMode is 0.
 */
package com.zentavio.fragment;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class InputCloseTouchListener implements View.OnTouchListener {
    final AcarFragment fragment;

    InputCloseTouchListener(AcarFragment acarFragment) {
        fragment = acarFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        NBSEventTrace.onTouchEvent(v, motionEvent);
        if (((Activity)fragment.mContext).getWindow().getAttributes().softInputMode == 0) {
            fragment.closeInput();
        }
        // Returning false leaves the touch unconsumed, so the view still handles it as usual.
        return false;
    }
}
