/*
 * Draws an ImageView whose content is clipped to a rounded rectangle, where each corner can have
 * its own radius. The radii are read from styled attributes when the view is built, and the size
 * is cached on every layout. onDraw uses both to build the clip path before the normal image
 * drawing runs.
 */
package com.zentavio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zentavio.R;

/**
 * @类描述：自定义圆角ImageView
 *
 */
public class CustomRoundAngleImageView extends ImageView {
	float viewWidth;

	float viewHeight;

	private int topLeftRadius;

	private int topRightRadius;

	private int bottomLeftRadius;

	private int bottomRightRadius;

	private int cornerRadius;

	private int noRadius = 0;

	public CustomRoundAngleImageView(Context context) {
		this(context, null);
		readAttributes(context, null);
	}

	public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		readAttributes(context, attrs);
	}

	public CustomRoundAngleImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	/**
	 * Reads five dimension attributes by index: 0 is the shared radius, then 1 bottom-left, 2
	 * top-left, 3 bottom-right and 4 top-right. Any attribute that is not given defaults to
	 * noRadius, which is 0.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.Custom_Round_Image_View);
		cornerRadius = ta.getDimensionPixelOffset(0, noRadius);
		topLeftRadius = ta.getDimensionPixelOffset(2, noRadius);
		topRightRadius = ta.getDimensionPixelOffset(4, noRadius);
		bottomRightRadius = ta.getDimensionPixelOffset(3, noRadius);
		bottomLeftRadius = ta.getDimensionPixelOffset(1, noRadius);
		// 未单独设置的角使用统一的圆角半径
		if (noRadius == topLeftRadius) {
			// A corner reads as 0 either when it is unset or when it is set to 0, and both cases
			// take cornerRadius. For example, with cornerRadius 12, a corner given 0 still ends up
			// as 12.
			topLeftRadius = cornerRadius;
		}
		if (noRadius == topRightRadius) {
			topRightRadius = cornerRadius;
		}
		if (noRadius == bottomRightRadius) {
			bottomRightRadius = cornerRadius;
		}
		if (noRadius == bottomLeftRadius) {
			bottomLeftRadius = cornerRadius;
		}
		ta.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// These sums are the space the corners need across and down. With top-left 10, bottom-left
		// 20, top-right 5 and bottom-right 8, horRadius is 20 + 8 = 28.
		int horRadius = Math.max(topLeftRadius, bottomLeftRadius)
				+ Math.max(topRightRadius, bottomRightRadius);
		int verRadius = Math.max(topLeftRadius, topRightRadius)
				+ Math.max(bottomLeftRadius, bottomRightRadius);
		// Clips only when the corners fit: the width may equal horRadius, but the height must be
		// greater than verRadius. Before the first layout both sizes are 0, so no clip is applied.
		if (viewWidth >= horRadius && viewHeight > verRadius) {
			// Traces the outline clockwise, starting where the top-left curve ends. Each corner is
			// a quadratic curve with the view's corner as its control point.
			Path path = new Path();
			path.moveTo(topLeftRadius, 0);
			path.lineTo(viewWidth - topRightRadius, 0);
			path.quadTo(viewWidth, 0, viewWidth, topRightRadius);
			path.lineTo(viewWidth, viewHeight - bottomRightRadius);
			path.quadTo(viewWidth, viewHeight, viewWidth - bottomRightRadius,
					viewHeight);
			path.lineTo(bottomLeftRadius, viewHeight);
			path.quadTo(0, viewHeight, 0, viewHeight - bottomLeftRadius);
			path.lineTo(0, topLeftRadius);
			path.quadTo(0, 0, topLeftRadius, 0);
			canvas.clipPath(path);
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Caches the laid-out size in floats so that onDraw can build the path from it.
		super.onLayout(changed, l, t, r, b);
		viewWidth = getWidth();
		viewHeight = getHeight();
	}
}
