/*
 * Gallery that advances on a timer and turns each fling into a single one-item step. A
 * java.util.Timer fires every interval ms on its own thread and posts MSG_SCROLL to handler, which
 * steps the selection by sending a d-pad key. Detaching cancels the timer and any pending
 * messages. Reattaching builds a fresh timer and task unless stopAutoScroll has run.
 */
package com.zentavio.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import java.util.Timer;
import java.util.TimerTask;

public class MyHomeGallery extends Gallery
{

	private static final int MSG_SCROLL = 1;
	
	private int interval = 5000;
	

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		int keyCode;
		// A right swipe sends DPAD_LEFT (earlier item) and any other fling sends DPAD_RIGHT;
		// returning true replaces the Gallery's own fling scrolling.
		if (isRightSwipe(e1, e2))
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		else
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		this.onKeyDown(keyCode, null);
		return true;
	}

	private boolean isRightSwipe(MotionEvent e1, MotionEvent e2)
	{
		return e2.getX() > e1.getX();
	}

	public MyHomeGallery(Context context)
	{
		super(context);
		// The timer, scrollTask and handler initializers run after super() and before this line,
		// even though they are declared lower down; the first tick comes after one interval of
		// 5000 ms.
		timer.schedule(scrollTask, interval, interval);
	}

	public MyHomeGallery(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		timer.schedule(scrollTask, interval, interval);
	}

	public MyHomeGallery(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		timer.schedule(scrollTask, interval, interval);
	}

	
	

	private final Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == MSG_SCROLL)
			{
				// At or past the last item it sends DPAD_LEFT, otherwise DPAD_RIGHT.
				if (MyHomeGallery.this.getSelectedItemPosition() >= MyHomeGallery.this.getCount() - 1)
				{
					MyHomeGallery.this.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
				} else
				{
					MyHomeGallery.this.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
				}
			}

		}

	};

	public void stopAutoScroll()
	{
		autoScrollStopped = true;
		timer.cancel();
	}

	private boolean autoScrollStopped;

	private boolean detached;

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// A cancelled Timer cannot schedule again, and a TimerTask cannot be scheduled twice, so
		// both are rebuilt. The detached check keeps the first attach from repeating the
		// constructor's schedule.
		if (detached && !autoScrollStopped)
		{
			timer = new Timer();
			scrollTask = newScrollTask();
			timer.schedule(scrollTask, interval, interval);
		}
		detached = false;
	}

	@Override
	protected void onDetachedFromWindow()
	{
		timer.cancel();
		handler.removeMessages(MSG_SCROLL);
		detached = true;
		super.onDetachedFromWindow();
	}

	private Timer timer = new Timer();

	private TimerTask scrollTask = newScrollTask();

	private TimerTask newScrollTask()
	{
		return new TimerTask()
		{
			@Override
			public void run()
			{
				handler.sendEmptyMessage(MSG_SCROLL);
			}
		};
	}

}
