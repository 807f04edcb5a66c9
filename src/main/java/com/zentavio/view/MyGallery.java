/*
 * Shows adapter items one at a time in a FrameLayout that holds three Slot containers in rotation.
 * One slot shows position, one sits a stride to the right with the following index, and one sits a
 * stride to the left with the preceding index; indexes wrap at both ends. A drag goes through
 * GestureHandler.onScroll, which moves all slots together. On release, onTouchEvent calls
 * updateDirection and then snapToSlot, which steps position and currentSlot, reloads the slot that
 * changed side, and starts SlideAnimation to ease every slot back to its resting offset. width is
 * only known after onLayout, so offsets computed before that use a stride of just spacing.
 */
package com.zentavio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zentavio.tools.DebugLog;

public class MyGallery extends FrameLayout
{
	private Context context;
	private Adapter adapter;
	/**
	 * Highest adapter index, which is count minus one, or 0 for a null or empty adapter; in that
	 * case nextIndex and prevIndex always yield 0.
	 */
	private int lastIndex;

	private Slot[] slots;

	OnItemSelectedListener selectedListener;

	OnItemClickListener clickListener;

	/**
	 * Pixel slop shared by tap detection in onTouchEvent and by the left/right checks in onFling
	 * and onScroll.
	 */
	private final int threshold = 20;

	private int width = 0;

	// 手势识别
	private int direction = 0; // <0, >0 for nextSlot(left/right), ==0 no scroll

	/**
	 * Set to -1 when the finger has moved left of its down point by more than threshold, and to 1
	 * when it has moved right by more than that.
	 */
	public int lastDirection = 1; // 记录上一次滚动的方向

	public boolean isTouching = false;

	private boolean isScrolling = false;

	/**
	 * Part of the width a drag may fall short by: updateDirection needs a drag of width minus
	 * width * scrollRatio, so 0.5 means half the width.
	 */
	private float scrollRatio = 0.5f; // (0, 1]

	/**
	 * Gap in pixels between neighbouring slots; it is added to width to form the stride in
	 * getSlotOffset.
	 */
	private int spacing = 5;

	/**
	 * Captured on the first move of a drag; the elapsed time limits how far the drag may go in
	 * onScroll.
	 */
	private long scrollStartTime = 0;

	/**
	 * Current slot's scroll when the drag began; finger travel is added to this base.
	 */
	private float scrollStartOffset = 0;

	private GestureDetector gestureDetector;

	// 动画
	private SlideAnimation scrollAnimation;

	private Interpolator interpolator;

	/**
	 * Length of the snap in milliseconds, and also the drag speed cap in onScroll: one full width
	 * per duration.
	 */
	private int duration = 500;

	/**
	 * Adapter index shown in the current slot; this value is passed to both listeners.
	 */
	private int position = 0; // point to cur index

	/**
	 * Index into slots of the slot on screen; prevSlot and nextSlot of it hold the neighbours.
	 */
	private int currentSlot = 0; // indicates the current, left(+1)/right(-1) slot

	private float downX = 0;

	public MyGallery(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		this.context = context;

		// Slots are added to the frame in order 0, 1, 2, each as a full-size LinearLayout;
		// nextSlot and prevSlot wrap over exactly these three.
		slots = new Slot[3];
		slots[0] = new Slot(0, this);
		slots[1] = new Slot(1, this);
		slots[2] = new Slot(2, this);

		gestureDetector = new GestureDetector(new GestureHandler());

		scrollAnimation = new SlideAnimation();
		interpolator = AnimationUtils
				.loadInterpolator(context, android.R.anim.decelerate_interpolator);
	}

	/**
	 * Draws count tiles side by side into a new bitmap count * dw wide and dh high: the tile at
	 * selecidx comes from idDrawableV and every other tile from idDrawableH. For example, count 3
	 * and dw 10 give a 30-wide bitmap with tiles at x 0, 10 and 20. Both resources must be
	 * BitmapDrawables or the casts throw, and each tile is drawn unscaled at its offset.
	 */
	public static Bitmap createStrip(int count, int selecidx, Context context,
			int idDrawableH, int idDrawableV, int dw, int dh)
	{
		Bitmap drawableH = ((BitmapDrawable) context.getResources().getDrawable(idDrawableH))
				.getBitmap();
		Bitmap drawableV = ((BitmapDrawable) context.getResources().getDrawable(idDrawableV))
				.getBitmap();
		Bitmap stripBmp = Bitmap.createBitmap(count * dw, dh, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(stripBmp);
		int offsetX = 0;
		for (int i = 0; i < count; i++)
		{
			if (i == selecidx)
				c.drawBitmap(drawableV, offsetX, 0, null);
			else
				c.drawBitmap(drawableH, offsetX, 0, null);
			offsetX = offsetX + dw;
		}
		return stripBmp;
	}

	/*** Utils: scroll and move ***/
	private int nextIndex(int i)
	{
		// Wraps past lastIndex to 0; with lastIndex 4, nextIndex(4) is 0.
		int idx = i + 1;
		return idx > lastIndex ? 0 : idx;
	}

	private int nextSlot(int i)
	{
		int slot = i + 1;
		return slot == 3 ? 0 : slot;
	}

	private int prevIndex(int i)
	{
		// Wraps below 0 to lastIndex; with lastIndex 4, prevIndex(0) is 4.
		int idx = i - 1;
		return idx < 0 ? lastIndex : idx;
	}

	private int prevSlot(int i)
	{
		int slot = i - 1;
		return slot == -1 ? 2 : slot;
	}

	/**
	 * A negative direction moves position to nextIndex and makes the slot to the right current; a
	 * positive direction moves to prevIndex and the left slot; zero changes neither. The slot that
	 * was on the side opposite to the move is now out of place, so it is reloaded as the new far
	 * neighbour. For example, with slots 0, 1, 2 holding items 0, 1, last and currentSlot 0, a
	 * forward step makes slot 1 current at position 1 and reloads slot 2 with item 2. Exceptions
	 * are printed and swallowed, which leaves direction unchanged.
	 */
	private void snapToSlot()
	{
		try
		{
			int newSlot = currentSlot;
			isTouching = false;
			isScrolling = false;
			int moveSlot = 0;
			int incomingSlot = 0;
			int incomingIndex = 0;
			if (direction > 0)
			{ // moving prev
				newSlot = prevSlot(newSlot);
				position = prevIndex(position);
				moveSlot = nextSlot(currentSlot);
				incomingSlot = moveSlot;
				incomingIndex = prevIndex(position);
			}
			if (direction < 0)
			{ // moving next
				newSlot = nextSlot(currentSlot);
				position = nextIndex(position);
				moveSlot = prevSlot(currentSlot);
				incomingSlot = moveSlot;
				incomingIndex = nextIndex(position);
			}

			// Fires on every call, including when direction is 0 and position stays the same.
			if (selectedListener != null)
			{
				selectedListener.onItemSelected(position);
			}

			if (newSlot != currentSlot)
			{ // set new content
				currentSlot = newSlot;
				slots[incomingSlot].setPosition(incomingIndex);
			}
			// The animation runs even without a step, so slots dragged part way return to their
			// resting offsets.
			slots[currentSlot].focus();
			scrollAnimation.startScroll(currentSlot);
			startAnimation(scrollAnimation);

			// Cleared so that a later snap without a new gesture does not step again.
			direction = 0;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	void updateDirection()
	{
		// Drag distance needed to change item. With width 720 and scrollRatio 0.5 this gives 360:
		// a scroll of 360 or more sets -1 (forward), and -360 or less sets 1. Anything in between
		// leaves direction as onDown or onScroll set it, which is 0.
		int threshold = width - (int) (width * scrollRatio);
		int scroll = slots[currentSlot].getScroll();
		if (scroll <= -1 * threshold)
		{
			direction = 1;
		}
		if (scroll >= threshold)
		{
			direction = -1;
		}
	}

	/*** Public ***/
	public void setAdapter(Adapter a)
	{
		// Starts at item 0 in slot 0, with item 1 to its right in slot 1 and lastIndex to its left
		// in slot 2; with a single item every slot loads index 0.
		adapter = a;
		if (adapter == null)
		{
			lastIndex = 0;
		} else
		{
			lastIndex = (adapter.getCount() == 0 ? 0 : adapter.getCount() - 1);
		}

		position = 0;
		currentSlot = 0;
		slots[0].setPosition(0);
		slots[1].setPosition(nextIndex(position));
		slots[2].setPosition(prevIndex(position));
		slots[0].scrollSlot(0, 0, currentSlot);
		slots[1].scrollSlot(0, 0, currentSlot);
		slots[2].scrollSlot(0, 0, currentSlot);
	}

	public void setOnItemSelectedListener(OnItemSelectedListener l)
	{
		selectedListener = l;
	}

	public void setOnItemClickListener(OnItemClickListener l)
	{
		clickListener = l;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		try
		{
			DebugLog.logLongError("---------------dispatchTouchEvent(): ==" + this.getClass().getName());
			return super.dispatchTouchEvent(event);
		} catch (Exception e)
		{
			e.printStackTrace();
			return true;
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		// width is re-read on every layout, but slots are only repositioned when the bounds
		// changed.
		width = r - l;
		if (changed)
		{
			slots[0].scrollSlot(0, 0, currentSlot);
			slots[1].scrollSlot(0, 0, currentSlot);
			slots[2].scrollSlot(0, 0, currentSlot);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// The detector sees every event first, so onDown, onScroll and onFling have already run
		// before the down and up handling below.
		boolean b = gestureDetector.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			downX = event.getX();
		}

		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			// A release within threshold pixels of the down point counts as a click on position,
			// even when the same release also snaps.
			if (Math.abs(event.getX() - downX) <= threshold)
			{
				if (clickListener != null)
				{
					clickListener.onItemClick(position);
				}
			}
			if (isTouching || isScrolling)
			{
				// NB! if there is too much delay between onScroll() and onTouchEvent(ACTION_UP)
				// touch does not snap to slot

				updateDirection();

				// handle down -> {[up], scroll..., up} -> down
				snapToSlot();
			}
			isTouching = false;
		}
		return b;
	}

	/*** Slot container ***/
	private class Slot
	{
		/**
		 * Fixed place in slots, compared with currentSlot to choose this slot's side offset.
		 */
		private int index;
		private LinearLayout container;
		private View view;

		/**
		 * FrameLayout draws children in the order they were added, so later slots draw above
		 * earlier ones wherever they overlap.
		 */
		Slot(int i, FrameLayout parent)
		{
			index = i;
			container = new LinearLayout(context);
			container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			parent.addView(container);
		}

		public int getScroll()
		{
			return container.getScrollX();
		}

		public void setPosition(int i)
		{
			// The old view is detached and passed to getView for reuse. An index outside
			// 0..lastIndex, or any index of an empty adapter, re-adds the old view unchanged.
			if (view != null)
			{
				container.removeView(view);
			}
			if (adapter != null && i >= 0 && i <= lastIndex && i < adapter.getCount())
			{
				view = adapter.getView(i, view, container);

			}
			if (view != null)
			{
				container.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			}
		}

		public void focus()
		{
			container.requestFocus();
		}

		public void scrollSlot(int direction, int d, int currentSlot)
		{
			// The x offset is the drag amount plus this slot's side offset; a positive scrollTo x
			// shifts content to the left.
			container.scrollTo(direction + getSlotOffset(index, currentSlot), d);
		}

	}

	/**
	 * Side offset of slot i relative to current slot dir: stride for the slot before it, minus
	 * stride for the slot after it, and 0 for itself. With width 720 and spacing 5 the stride is
	 * 725, so the previous slot's content sits 725 px to the left.
	 */
	public int getSlotOffset(int i, int dir)
	{
		int offsetX = 0;
		int stride = this.width + spacing;
		if (i == prevSlot(dir))
		{
			offsetX = stride;
		} else if (i == nextSlot(dir))
		{
			offsetX = -1 * stride;
		}
		return offsetX;
	}

	/*** Gestures ***/
	private class GestureHandler extends GestureDetector.SimpleOnGestureListener
	{
		@Override
		public boolean onDown(MotionEvent e)
		{
			// Clears direction so that a release without a drag does not step.
			isTouching = true;
			direction = 0;
			return true;
		}

		@Override
		public void onShowPress(MotionEvent e)
		{
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			direction = 0;
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			// A leftward fling calls showPrevious and a rightward one calls showNext. Either call
			// snaps immediately, and snapToSlot clears isTouching and isScrolling, so the release
			// handling in onTouchEvent does not snap a second time.
			if (e1.getX() - e2.getX() > threshold)
			{
				lastDirection = -1;
				showPrevious();
			}

			if (e2.getX() - e1.getX() > threshold)
			{
				lastDirection = 1;
				showNext();
			}

			return false;
		}

		@Override
		public void onLongPress(MotionEvent e)
		{
			direction = 0;
			// A long press snaps back to the current item without stepping.
			snapToSlot();
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			float maxMove = 0;
			int scrollX = 0;

			// Only move events drag the slots.
			if (e2.getAction() == MotionEvent.ACTION_MOVE)
			{
				if (e1.getX() - e2.getX() > threshold)
				{
					lastDirection = -1;
				}

				if (e2.getX() - e1.getX() > threshold)
				{
					lastDirection = 1;
				}

				// The first move of a drag records the start time and offset; later moves are
				// measured from them.
				if (!isScrolling)
				{
					isTouching = true;
					isScrolling = true;
					direction = 0;
					scrollStartTime = System.currentTimeMillis();
					scrollStartOffset = slots[currentSlot].getScroll();
				}

				// speed limit duration overwrite
				maxMove = (width / (duration / 1000.0f)) * (((System
						.currentTimeMillis() - scrollStartTime)) / 1000.0f);

				float distance = e1.getX() - e2.getX();
				if (distance < (-1 * maxMove))
				{
					distance = -1 * maxMove;
				}
				if (distance > maxMove)
				{
					distance = maxMove;
				}

				scrollX = Math.round(scrollStartOffset + distance);

				// Clamped to plus or minus width, so a drag never goes past one neighbour.
				if (scrollX >= width)
				{
					scrollX = width;
				}
				if (scrollX <= (-1 * width))
				{
					scrollX = -1 * width;
				}
				// scrolling
				slots[0].scrollSlot(scrollX, 0, currentSlot);
				slots[1].scrollSlot(scrollX, 0, currentSlot);
				slots[2].scrollSlot(scrollX, 0, currentSlot);
			}

			return false;
		}
	}

	public void showPrevious()
	{
		// Sets -1, which snapToSlot handles by stepping to nextIndex; showNext sets 1, the
		// prevIndex step.
		direction = -1;
		snapToSlot();
	}

	public void showNext()
	{
		direction = 1;
		snapToSlot();
	}

	private class SlideAnimation extends Animation
	{
		/**
		 * Scrolls every slot from the current slot's scroll to its resting offset by calling
		 * scrollTo on each frame; the Transformation is left untouched.
		 */
		private boolean running = false;

		/**
		 * Slot the animation settles on; it is separate from the outer position field.
		 */
		private int position = 0;

		private int startOffset = 0;

		private int targetOffset = 0;

		private int distance = 0;

		/**
		 * If an earlier run is still active and p lies on the side matching the sign of that run's
		 * distance, all slots are first placed at that run's end. targetOffset is always 0,
		 * because getSlotOffset of a slot against itself is 0, so distance is minus the current
		 * scroll; a new current slot at -325 gets a distance of 325.
		 */
		public void startScroll(int p)
		{
			// new position differs from last
			if (position != p)
			{
				// if interrupted during animation, reset current view
				if (running
						&& ((p == prevSlot(position) ? 1 : -1) == (distance < 0 ? 1 : -1)))
				{
					slots[0].scrollSlot(targetOffset, 0, position);
					slots[1].scrollSlot(targetOffset, 0, position);
					slots[2].scrollSlot(targetOffset, 0, position);
				}

				// change position
				position = p;
			}

			startOffset = slots[position].getScroll();
			targetOffset = getSlotOffset(position, position);
			distance = targetOffset - startOffset;

			setDuration(duration);
			setInterpolator(interpolator);

			running = true;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t)
		{
			if (interpolatedTime > 1.0f)
			{
				interpolatedTime = 1.0f;
			}

			// For example, startOffset -325 and distance 325 at interpolated time 0.5 give -325 +
			// 162 = -163; each slot then adds its own side offset.
			int target = startOffset + (int) (distance * interpolatedTime);
			for (int i = 0; i < 3; i++)
			{
				if (distance != 0)
				{
					slots[i].scrollSlot(target, 0, position);
				}
			}
		}

		@Override
		public boolean getTransformation(long currentTime, Transformation outTransformation)
		{
			boolean more = super.getTransformation(currentTime, outTransformation);
			// At the end, all slots are put exactly on the target and running is cleared.
			if (!more)
			{
				slots[0].scrollSlot(targetOffset, 0, position);
				slots[1].scrollSlot(targetOffset, 0, position);
				slots[2].scrollSlot(targetOffset, 0, position);
				running = false;
				return false;
			} else
			{
				// While a touch or drag is active, returns false to stop further frames; running
				// stays set and the slots stay where the finger put them.
				if (isTouching || isScrolling)
				{
					return false;
				}
			}
			return true;
		}
	}

	public interface OnItemClickListener
	{
		/**
		 * Receives position on a tap.
		 */
		void onItemClick(int index);
	}

	public interface OnItemSelectedListener
	{
		/**
		 * Receives position after each snap.
		 */
		void onItemSelected(int index);
	}

}
