/*
 * ViewPager turned on its side. A page transformer moves each page vertically instead of
 * horizontally, and swapXY mirrors touch coordinates so the pager's horizontal drag logic reads a
 * vertical swipe. Intercepted events are swapped back afterwards so children still see real
 * coordinates.
 */
package com.zentavio.verticalviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager whose pages follow one another vertically: swipe up for the next page.
 */
public class VerticalViewPager extends ViewPager {

	public VerticalViewPager(Context context) {
		this(context, null);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPageTransformer(true, new PageTransformer() {
			@Override
			public void transformPage(View page, float position) {
				// position is the page's offset from the current page; outside -1..1 the page is
				// hidden. The X translation cancels the pager's own sideways slide, and the Y
				// translation moves the page by the same fraction of its height.
				page.setAlpha(position < -1 || position > 1 ? 0 : 1);
				page.setTranslationX(page.getWidth() * -position);
				page.setTranslationY(position * page.getHeight());
			}
		});
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	/** Turns a vertical gesture into the horizontal one the pager understands. */
	private MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth(), height = getHeight();
		if (width > 0 && height > 0) {
			// Scales Y into the X range and X into the Y range: on a 1080 x 1920 view, a touch at
			// y = 960 becomes x = 540. Applying the swap twice restores the original point, and a
			// view with no size leaves the event unchanged.
			ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
		}
		return ev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		// Undoes the first swap, because the same event may next be dispatched to a child.
		swapXY(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(swapXY(ev));
	}

	public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
	}
}
