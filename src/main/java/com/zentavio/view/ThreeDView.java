/*
 * Draws up to five bitmaps as a pseudo-3D carousel around currentIndex, tilting neighbours about
 * the Y axis with a Camera and fading some with alpha. A horizontal drag adds to offset through
 * GestureDetector.onScroll, and draw turns each full spacing of offset into one step of
 * currentIndex. On release onTouchEvent starts a background thread that moves offset one pixel per
 * frame toward the nearest slot, posting message 1 to redrawHandler, which invalidates. Bitmaps
 * come in through setBitmap, and a tap reports currentIndex to the OnItemClickListener.
 */
package com.zentavio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.zentavio.tools.DebugLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ThreeDView extends View implements GestureDetector.OnGestureListener {

	/**
	 * At the default 1.5 this gives itemHeight 354, itemWidth 276 and spacing 300 pixels.
	 */
	private float scale = 1.5f;// 图片的缩放比例，
	private float itemHeight = 236 * scale;//
	private float itemWidth = 184 * scale;//
	private Matrix matrix = new Matrix();
	private Paint paint = new Paint();
	private int currentIndex = 0;
	private float spacing = 200 * scale;
	private float scaleX = 1;
	private float scaleY = 1;
	/**
	 * Drag displacement in pixels from the current slot, positive when dragged right; after draw
	 * it lies strictly between -spacing and spacing.
	 */
	private float offset = 0;
	private ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	/**
	 * True while the snap thread runs; it blocks scrolling, taps and a second animation.
	 */
	private boolean animating = false;
	private float baseY = 100;
	private GestureDetector gestureDetector;
	private int viewWidth = 0;
	private int viewHeight = 0;
	/**
	 * Step added to offset per animation frame, +1 or -1, chosen by onTouchEvent.
	 */
	private int direction = +1;
	private PaintFlagsDrawFilter drawFilter;// 过滤的效果

	public ThreeDView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, this);// 手势监听的类
		paint.setAntiAlias(true);
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	}



	public ThreeDView(Context context) {
		super(context);

		gestureDetector = new GestureDetector(context, this);// 手势监听的类
		paint.setAntiAlias(true);
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	}

	@Override
	public boolean onDown(MotionEvent e) {

		// Returning true makes GestureDetector report the down as handled, so this view keeps
		// getting the rest of the touch and its scroll and tap callbacks.
		return true;
	}

	/**
	 * frames is the number of one-pixel steps to take, each followed by a redraw request and a 5
	 * ms sleep.
	 */
	private void startAnimation(final int frames) {
		if (!animating) {
			// 执行的动画
			new Thread() {
				public void run() {
					animating = true;
					try {
						for (int i = 0; i < frames; i++) {
							offset += direction;

							// Clears the fractional remainder: an offset of -40.5 gets 40 frames,
							// ends at -0.5, and is set to 0 here.
							if (offset >= -1 && offset < 1) {
								offset = 0;
							}
							redrawHandler.sendEmptyMessage(1);
							Thread.sleep(5);
						}

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					animating = false;
				}
			}.start();
		}
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// 单击事件的处理
		if (!animating) {
			itemClickListener.onItemClick(currentIndex);
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		viewWidth = w;
		viewHeight = h;
		// Centres items vertically: a height of 800 with itemHeight 354 gives baseY 223.
		baseY = (h - itemHeight) / 2;
		super.onSizeChanged(w, h, oldw, oldh);
	}

	private OnItemClickListener itemClickListener;

	public void setItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// On release, a drag of at least 100 pixels finishes the move to the next slot and a
		// shorter one returns to 0; an offset of exactly 0 starts nothing.
		if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && !animating) {
			if (offset >= 100) {
				direction = +1;
				// Example with spacing 300: offset 150 runs 150 frames to 300, which draw turns
				// into offset 0 and currentIndex minus one.
				startAnimation((int) (spacing - (int) offset));

			} else if (offset <= -100) {
				direction = -1;
				startAnimation((int) (spacing + (int) offset));
			} else if (offset > -100 && offset < 0) {
				direction = +1;
				// Example: offset -40 runs 40 frames with direction +1 back to 0.
				startAnimation(-(int) offset);
			} else if (offset > 0 && offset < 100) {
				direction = -1;
				startAnimation((int) offset);
			}
		}
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (!animating) {
			// Dragging right gives a negative distanceX, so offset grows.
			offset -= distanceX;
			invalidate();
		}
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A fling adds no motion; the release snap in onTouchEvent settles the carousel.
		return true;
	}

	/**
	 * Built with the thread's looper at construction, so invalidate runs on the thread that
	 * created the view.
	 */
	private Handler redrawHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				invalidate();
			}
		}
	};

	/*
	 * 触屏分发
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			DebugLog.logLongError("---------------dispatchTouchEvent(): ==" + this.getClass().getName());
			return super.dispatchTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/*
	 * 绘制的方法
	 */
	@Override
	public void draw(Canvas canvas) {

		// Each full spacing of offset shifts currentIndex by one; a drag to the left advances the
		// index. Nothing is drawn while bitmaps is empty.
		if (bitmaps.isEmpty()) {
			return;
		}
		// Each full spacing is moved from offset into currentIndex, so draw also completes a snap
		// animation that reaches plus or minus spacing.
		while (offset <= -spacing) {
			offset += spacing;
			currentIndex++;
		}
		while (offset >= spacing) {
			offset -= spacing;
			currentIndex--;
		}

		// Adds or subtracts the size once; with five bitmaps, -1 becomes 4 and 5 becomes 0.
		if (currentIndex < 0)
			currentIndex += bitmaps.size();
		else if (currentIndex >= bitmaps.size()) {
			currentIndex -= bitmaps.size();
		}

		/**
		 * 过滤
		 */
		canvas.setDrawFilter(drawFilter);

		/**
		 * -------+n+n-----右边的图片
		 */
		camera.save();
		// Slot currentIndex+2 sits farthest back at z 60, drawn first so nearer images cover it.
		camera.translate(0, 0, 60 - 30 * (-offset / spacing));
		camera.rotateY(-15);
		camera.getMatrix(matrix);
		// The pre and post translations make the Camera rotation pivot on the item's centre;
		// preScale runs first on bitmap points, fitting any bitmap to itemWidth by itemHeight.
		matrix.preTranslate(-itemWidth / 2, -itemHeight / 2);
		matrix.postTranslate(+itemWidth / 2, +itemHeight / 2);
		scaleX = (itemWidth / (float) bitmaps.get(wrapIndex(currentIndex + 2))
				.getWidth());
		scaleY = (itemHeight / (float) bitmaps.get(
				wrapIndex(currentIndex + 2)).getHeight());
		matrix.preScale(scaleX, scaleY);
		matrix.postTranslate((viewWidth - itemWidth) / 2 + scale * 40 * (4f / 3f) - scale * 40 * (2f / 3f) * (-offset / spacing), baseY + scale * 20
				* (2f / 3f) - 10 * (-offset / spacing));
		// At rest alpha is 95; it rises toward 175 as offset nears -spacing and falls toward 15 as
		// it nears +spacing.
		paint.setAlpha(95 - (int) (80 * (offset / spacing)));
		canvas
				.drawBitmap(bitmaps.get(wrapIndex(currentIndex + 2)), matrix,
						paint);
		camera.restore();

		/*
		 * --------+n-----右边图片
		 */
		camera.save();
		// Slot currentIndex+1 sits at z 30 with alpha 175 at rest, between the far slot and the
		// centre.
		camera.translate(0, 0, 30 - 30 * (-offset / spacing));
		camera.rotateY(-15);
		camera.getMatrix(matrix);
		matrix.preTranslate(-itemWidth / 2, -itemHeight / 2);
		matrix.postTranslate(+itemWidth / 2, +itemHeight / 2);
		scaleX = (itemWidth / (float) bitmaps.get(
				wrapIndex(currentIndex + 1)).getWidth());
		scaleY = (itemHeight / (float) bitmaps.get(
				wrapIndex(currentIndex + 1)).getHeight());
		matrix.preScale(scaleX, scaleY);
		matrix.postTranslate((viewWidth - itemWidth) / 2 + scale * 40 * (2f / 3f) - scale * 40 * (2f / 3f) * (-offset / spacing), baseY + scale * 10
				* (2f / 3f) - scale * 10 * (2f / 3f) * (-offset / spacing));
		paint.setAlpha(175 - (int) (80 * (offset / spacing)));
		canvas
				.drawBitmap(
						bitmaps.get(wrapIndex(currentIndex + 1)), matrix,
						paint);
		camera.restore();

		/*
		 * 中间图片
		 */
		camera.save();

		// A drag right pushes the centre image back and fades it toward the +1 slot's place.
		if (offset > 0) {
			camera.translate(0, 0, -30 * (-offset / spacing));
			camera.rotateY(-15);
			camera.getMatrix(matrix);
			matrix.preTranslate(-itemWidth / 2, -itemHeight / 2);
			matrix.postTranslate(+itemWidth / 2, +itemHeight / 2);
			scaleX = (itemWidth / (float) bitmaps.get(currentIndex)
					.getWidth());
			scaleY = (itemHeight / (float) bitmaps.get(currentIndex)
					.getHeight());
			matrix.preScale(scaleX, scaleY);
			matrix.postTranslate((viewWidth - itemWidth) / 2 - scale * 40 * (2f / 3f) * (-offset / spacing), baseY - scale * 10
					* (2f / 3f) * (-offset / spacing));
			paint.setAlpha(255 - (int) (80 * (offset / spacing)));
		} else {
			camera.translate(0, 0, 0);
			// A drag left turns the rotation from -15 at rest to +15 at -spacing, matching the
			// left slot's angle, while the image slides by offset.
			camera.rotateY(-15 + 30 * (-offset / spacing));
			camera.getMatrix(matrix);
			matrix.preTranslate(-itemWidth / 2, -itemHeight / 2);
			matrix.postTranslate(+itemWidth / 2, +itemHeight / 2);
			scaleX = (itemWidth / (float) bitmaps.get(currentIndex)
					.getWidth());
			scaleY = (itemHeight / (float) bitmaps.get(currentIndex)
					.getHeight());
			matrix.preScale(scaleX, scaleY);
			matrix.postTranslate((viewWidth - itemWidth) / 2 + offset, baseY);
			paint.setAlpha(255);
		}

		canvas.drawBitmap(bitmaps.get(currentIndex), matrix, paint);
		camera.restore();

		/*
		 * 最左边的图片
		 */
		camera.save();

		// Slot currentIndex-2 is drawn after the centre, so it overlaps the centre where they
		// meet.
		camera.translate(0, 0, 0);
		camera.rotateY(15);// 绕Y轴
		camera.getMatrix(matrix);
		matrix.preTranslate(-itemWidth / 2, -itemHeight / 2);
		matrix.postTranslate(+itemWidth / 2, +itemHeight / 2);
		scaleX = (itemWidth / (float) bitmaps.get(
				wrapIndex(currentIndex - 2)).getWidth());
		scaleY = (itemHeight / (float) bitmaps.get(
				wrapIndex(currentIndex - 2)).getHeight());
		matrix.preScale(scaleX, scaleY);// 图片的矩阵的缩放
		matrix.postTranslate(
				(viewWidth - itemWidth) / 2 - spacing - scale * 50 + scale * 50 * (offset / spacing), baseY);
		paint.setAlpha(255);
		canvas.drawBitmap(
				bitmaps.get(wrapIndex(currentIndex - 2)), matrix, paint);
		camera.restore();

		/*
		 * 左边的图片
		 */
		camera.save();
		camera.translate(0, 0, 0);
		// Slot currentIndex-1 is drawn last, one spacing left of centre at rest, and moves with
		// offset.
		camera.rotateY(15 + 30 * (-offset / spacing));
		camera.getMatrix(matrix);
		matrix.preTranslate(-itemWidth / 2, -itemHeight / 2);
		matrix.postTranslate(+itemWidth / 2, +itemHeight / 2);
		scaleX = (itemWidth / (float) bitmaps.get(
				wrapIndex(currentIndex - 1)).getWidth());
		scaleY = (itemHeight / (float) bitmaps.get(
				wrapIndex(currentIndex - 1)).getHeight());
		matrix.preScale(scaleX, scaleY);
		matrix.postTranslate((viewWidth - itemWidth) / 2 + offset - spacing, baseY);
		paint.setAlpha(255);
		canvas.drawBitmap(
				bitmaps.get(wrapIndex(currentIndex - 1)), matrix, paint);
		camera.restore();

	}

	/*
	 * 相机
	 */
	private Camera camera = new Camera();

	/**
	 * Wraps any index into the list, so the ±2 neighbours work with a single bitmap too.
	 */
	private int wrapIndex(int index) {
		// Example with five bitmaps: -2 gives (-2 + 5) % 5 = 3 and 7 gives 2.
		return (index % bitmaps.size() + bitmaps.size()) % bitmaps.size();
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	/********* 图片循环复用的工具 ******************/
	public void recycleBitmaps() {

		for (int i = 0; i < bitmaps.size(); i++) {
			Bitmap bitmap = bitmaps.get(i);
			if (bitmap != null) {
				new WeakReference<Bitmap>(bitmap);
			}
		}

		// Once empty, draw returns at once until setBitmap adds again; currentIndex keeps its
		// value.
		bitmaps.clear();
		System.gc();
	}

	/*
	 * 缩放
	 */
	public void setScale(float scale) {
		// baseY is not recomputed here; it updates on the next onSizeChanged.
		this.scale = scale;
		this.itemHeight = 263.33334f * scale;
		this.itemWidth = 216 * scale;
		this.spacing = 200 * scale;
	}

	public void busyWait(int duration) {
		for (int i = 0; i < duration; i++)
			;
	}

	public interface OnItemClickListener {
		void onItemClick(int index);
	}

	/**
	 * 设置位图
	 * 
	 * @param index
	 * @param bitmap
	 */
	public void setBitmap(int index, Bitmap bitmap) {
		// An index equal to the list size appends; a larger index throws
		// IndexOutOfBoundsException.
		if (index == bitmaps.size()) {
			bitmaps.add(bitmap);
		} else {
			bitmaps.set(index, bitmap);
		}
		// Requests a redraw so the new bitmap is shown.
		invalidate();
	}

}
