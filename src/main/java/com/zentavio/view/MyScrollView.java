/*
 * ScrollView that, once scrolled to the bottom, lets its first child be dragged by half the finger
 * travel and springs it back on release. onFinishInflate takes that child as content, and
 * onTouchEvent passes each event to handleTouch before normal scrolling. originalRect holds the
 * child's bounds from before the drag; an empty rect means no drag.
 */
package com.zentavio.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView
{

	private static final int DRAG_MODE = 2;
	
	private Rect originalRect = new Rect();
	

	private float lastY;

	private View content;

	public MyScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MyScrollView(Context context)
	{
		super(context);
	}

	public void resetPosition()
	{
		// Animates for 200 ms, lays content back at its saved bounds, and empties the rect so that
		// hasMoved returns false.
		TranslateAnimation anim = new TranslateAnimation(0, 0, content.getTop(), originalRect.top);
		anim.setDuration(200);
		content.startAnimation(anim);
		content.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
		originalRect.setEmpty();
	}

	public void handleTouch(MotionEvent ev)
	{
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float y_ = lastY;
			float y = ev.getY();
			// The cast comes before the division by 2; moving from y 500 to 470 gives 15, which
			// shifts content up 15 px.
			int i = (int) (y_ - y) / DRAG_MODE;
			lastY = y;
			if (isAtBottom())
			{
				// The first move at the bottom only saves the bounds; shifting starts on the next
				// move.
				if (originalRect.isEmpty())
				{
					originalRect.set(content.getLeft(), content.getTop(), content.getRight(),
							content.getBottom());
					return;
				}
				int top = content.getTop() - i;
				content.layout(content.getLeft(), top, content.getRight(), content.getBottom() - i);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (hasMoved())
			{
				resetPosition();
			}
		}

	}

	public boolean hasMoved()
	{
		return !originalRect.isEmpty();
	}

	public boolean isAtBottom()
	{
		// Counts as the bottom when scrollY equals content height minus this view's height.
		int absHeight = content.getMeasuredHeight() - this.getHeight();
		return this.getScrollY() == absHeight;
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		try
		{
			Log.e("mark","=====dispatchTouchEvent::MyScrollView");
			super.dispatchTouchEvent(ev);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// Always reports the event as handled, even when dispatch threw and printed an exception.
		return true;
	}

	@Override
	protected void onFinishInflate()
	{
		int childCount = this.getChildCount();
		if (childCount > 0)
		{
			content = this.getChildAt(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (content == null)
		{
			return super.onTouchEvent(ev);
		} else
		{
			handleTouch(ev);
			return super.onTouchEvent(ev);
		}
	}

}
