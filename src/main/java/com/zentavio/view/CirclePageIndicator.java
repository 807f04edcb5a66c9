/*
 * Draws one dot per page of the attached ViewPager and highlights the current page's dot.
 * setViewPager registers the view as the pager's page-change listener, and onPageSelected stores
 * the page, redraws and forwards the position to pageListener. The dot count is read from the
 * pager's adapter on every measure and draw, so it follows adapter changes once the view is laid
 * out again.
 */
package com.zentavio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per page of a ViewPager, the current page's dot filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	/** Told of each page the pager settles on. */
	public PageSelectedListener pageListener;
	private ViewPager viewPager;
	private int currentPage;
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The dot radius is 3dp converted to pixels; dot centres end up two diameters apart.
		radius = 3 * getResources().getDisplayMetrics().density;
		pagePaint.setColor(0x88FFFFFF);
		fillPaint.setColor(0xFFE8473C);
	}

	public void setViewPager(ViewPager view) {
		// Detaching from the previous pager stops that pager from still moving this indicator.
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(this);
		}
		viewPager = view;
		view.addOnPageChangeListener(this);
		currentPage = view.getCurrentItem();
		// The page count may differ, so the width is measured again rather than only redrawn.
		requestLayout();
		invalidate();
	}

	private int getCount() {
		return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		// The dots take count diameters plus count - 1 gaps of one diameter, with 1 pixel added
		// for rounding. Example: three dots at r = 6 need 36 + 24 = 60 pixels plus padding.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * radius * 2) + 1;
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius) + 1;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		float step = radius * 4;
		// Centres the row of dots in the view and starts at the first dot's centre. A step of 4r
		// spaces centres by one diameter of dot plus one diameter of gap.
		float left = (getWidth() - (count * 2 * radius + (count - 1) * radius * 2)) / 2 + radius;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, cy, radius, i == currentPage ? fillPaint : pagePaint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
		if (pageListener != null) {
			pageListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	public interface PageSelectedListener {
		void onPageSelected(int position);
	}
}
