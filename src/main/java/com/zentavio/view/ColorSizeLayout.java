/*
 * Flow layout for children with margins. onMeasure and onLayout walk the visible children with the
 * same wrap rule, so the rows placed in layout match the rows measured. layoutLine shifts each row
 * by the gravity read from XML, and the layout-param overrides keep every child's params a
 * MarginLayoutParams, which both passes cast to.
 */
package com.zentavio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zentavio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right, starting a new row when one is full. The gravity
 * attribute places each row: -1 left (the default), 0 centre, 1 right.
 */
public class ColorSizeLayout extends ViewGroup {

	private static final int LEFT = -1, CENTER = 0, RIGHT = 1;
	private final int gravity;

	public ColorSizeLayout(Context context) {
		this(context, null);
	}

	public ColorSizeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ColorSizeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ColorSizeLayout);
		// Any value other than CENTER or RIGHT lays rows out as LEFT.
		gravity = array.getInt(R.styleable.ColorSizeLayout_gravity, LEFT);
		array.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With no width limit, all children go on a single row.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
		int lineWidth = 0, lineHeight = 0, width = 0, height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// Children are measured against the full spec with no width used, so a child may be as
			// wide as the whole content area.
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// A row breaks only when it already holds something, so a child wider than maxWidth
			// sits alone on its own row. Example: with maxWidth 300 and children 120, 120 and 100,
			// the rows are 240 and 100 wide, and the widest row is 240.
			if (lineWidth + cw > maxWidth && lineWidth > 0) {
				width = Math.max(width, lineWidth);
				height += lineHeight;
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += cw;
			lineHeight = Math.max(lineHeight, ch);
		}
		// The last row is added after the loop because it never triggers a break.
		width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
		height += lineHeight + getPaddingTop() + getPaddingBottom();
		// EXACTLY takes the given size, AT_MOST caps the content width at it, and UNSPECIFIED uses
		// the content width.
		setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : Math.min(width, widthMode == MeasureSpec.AT_MOST ? widthSize : width),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Uses the final width instead of the measure spec; the break test below must stay the
		// same as in onMeasure, or rows will differ from the measured height.
		int maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		List<View> line = new ArrayList<View>();
		int lineWidth = 0, lineHeight = 0, top = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			if (lineWidth + cw > maxWidth && lineWidth > 0) {
				layoutLine(line, lineWidth, top, maxWidth);
				top += lineHeight;
				line.clear();
				lineWidth = 0;
				lineHeight = 0;
			}
			line.add(child);
			lineWidth += cw;
			lineHeight = Math.max(lineHeight, ch);
		}
		// Places the last row. With no visible children the list is empty and nothing is placed.
		layoutLine(line, lineWidth, top, maxWidth);
	}

	private void layoutLine(List<View> line, int lineWidth, int top, int maxWidth) {
		int left = getPaddingLeft();
		if (gravity == CENTER) {
			// The centre offset is half of the row's free space; right gravity uses all of it.
			left += (maxWidth - lineWidth) / 2;
		} else if (gravity == RIGHT) {
			left += maxWidth - lineWidth;
		}
		for (View child : line) {
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int cl = left + lp.leftMargin, ct = top + lp.topMargin;
			child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
			left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
		}
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		// Rejecting other types makes ViewGroup convert them through
		// generateLayoutParams(LayoutParams), so the casts in measure and layout hold.
		return p instanceof MarginLayoutParams;
	}
}
