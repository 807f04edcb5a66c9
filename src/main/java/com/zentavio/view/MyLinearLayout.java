/*
 * Lets a nested EditText keep touches once its text fills its box. On a down event with a line
 * count at or above maxLines, parentLayout is told not to intercept; on an up event, interception
 * is allowed again.
 */
package com.zentavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout
{

	private LinearLayout parentLayout;
	private EditText editText;
	private int maxLines = 0;

	public MyLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MyLinearLayout(Context context)
	{
		super(context);
	}
	
	private void setParentIntercept(boolean disallowIntercept)
	{
		// The argument is inverted: passing false asks parentLayout to disallow interception.
		parentLayout.requestDisallowInterceptTouchEvent(!disallowIntercept);
	}

	public void setEditText(EditText et)
	{
		this.editText = et;
		// maxLines is the fixed height divided by the line height, for example 300 / 50 = 6; the
		// cast requires LinearLayout params.
		LayoutParams layoutParams = (LayoutParams) et.getLayoutParams();
		int lineheight = et.getLineHeight();
		int height = layoutParams.height;
		this.maxLines = height / lineheight;
	}

	public void setParentLayout(LinearLayout layout)
	{
		this.parentLayout = layout;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// Without a parent layout, events take the default path.
		if (parentLayout == null)
		{
			return super.onInterceptTouchEvent(ev);
		}

		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			int lineCount = editText.getLineCount();
			if (lineCount >= maxLines)
			{
				setParentIntercept(false);
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP)
		{
			setParentIntercept(true);
		}
		return super.onInterceptTouchEvent(ev);
	}

}
