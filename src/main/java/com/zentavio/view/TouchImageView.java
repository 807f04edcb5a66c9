/*
 * Shows a drawable scaled to fit and centred, then lets the user zoom between the fitted size and
 * three times it and drag the zoomed image. Every change goes into one Matrix. fitImage sets it
 * from scratch, the scale listener and drags post changes onto it, and fixTranslation then pulls
 * it back so the image covers the view or sits centred in it. scale is the zoom relative to the
 * fitted size, shared by zooming, dragging and canScrollHorizontally.
 */
package com.zentavio.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView fitted to its size that zooms with two fingers (1x to 3x) and pans while zoomed. A
 * single tap is a click.
 */
public class TouchImageView extends ImageView {

	private static final float MAX_SCALE = 3f;
	private final Matrix matrix = new Matrix();
	private final float[] values = new float[9];
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	/**
	 * scale is 1 at the fitted size. lastX and lastY hold the previous touch point, used to turn
	 * moves into drag distances.
	 */
	private float scale = 1f, lastX, lastY;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				// Clamps the total zoom and rescales this step to match. At scale 2.8, a factor of
				// 1.2 would give 3.36, so it stops at 3 and the applied factor becomes 3 / 2.8.
				float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
				factor = newScale / scale;
				scale = newScale;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				fixTranslation();
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return performClick();
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	private void fitImage() {
		Drawable d = getDrawable();
		// There is nothing to fit before layout or for a drawable without an intrinsic size. A
		// later size change or a new drawable calls this again.
		if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		// Fits the whole image. A 500x500 drawable in a 1000x800 view gets base 1.6, becomes
		// 800x800, and is shifted 100 px right to centre it.
		float base = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
		matrix.setScale(base, base);
		matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * base) / 2, (getHeight() - d.getIntrinsicHeight() * base) / 2);
		// Any zoom or pan is dropped whenever the size or the drawable changes.
		scale = 1f;
		setImageMatrix(matrix);
	}

	/** Keeps the zoomed image over the view: centred while smaller, edges never inside. */
	private void fixTranslation() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		matrix.getValues(values);
		float w = d.getIntrinsicWidth() * values[Matrix.MSCALE_X], h = d.getIntrinsicHeight() * values[Matrix.MSCALE_Y];
		float tx = values[Matrix.MTRANS_X], ty = values[Matrix.MTRANS_Y];
		// Per axis, a smaller image is centred and a larger one has its offset clamped between
		// (view size minus image size) and 0. With a 2000 px wide image in a 1000 px view, an
		// offset of 50 is moved by -50 to 0.
		float fixX = w <= getWidth() ? (getWidth() - w) / 2 - tx : Math.min(0, Math.max(getWidth() - w, tx)) - tx;
		float fixY = h <= getHeight() ? (getHeight() - h) / 2 - ty : Math.min(0, Math.max(getHeight() - h, ty)) - ty;
		matrix.postTranslate(fixX, fixY);
		setImageMatrix(matrix);
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		Drawable d = getDrawable();
		// At the fitted size the image never scrolls, so a parent that asks this keeps horizontal
		// drags for itself.
		if (d == null || scale <= 1f) {
			return false;
		}
		matrix.getValues(values);
		float w = d.getIntrinsicWidth() * values[Matrix.MSCALE_X], tx = values[Matrix.MTRANS_X];
		if (w <= getWidth()) {
			return false;
		}
		// The 1 px margin absorbs rounding. Scrolling left needs the left edge off screen;
		// scrolling right needs the right edge past the view.
		return direction < 0 ? tx < -1 : tx + w > getWidth() + 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Drags only when zoomed in, not during a pinch, and only with one finger.
			if (scale > 1f && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				fixTranslation();
			}
			// Updated on every move, even when not dragging, so the next drag does not jump.
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// When a finger lifts, tracking carries on from the finger left down (index 1 if the
			// first lifted, else 0), so the drag does not jump to the lifted finger's position.
			lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
			lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
			break;
		}
		// Always consumes the touch, so this view gets the whole gesture, including the single tap
		// that becomes a click.
		return true;
	}
}
