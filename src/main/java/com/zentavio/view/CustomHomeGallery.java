/*
 * Gallery subclass that listens to itself for selection and clicks and relays the positions to its
 * two listener interfaces. Auto scroll is a self-reposting Handler message: each MSG_SCROLL
 * simulates a right key press and queues the next one 5 seconds later, until stopAutoScroll
 * removes it. GalleryAdapter reports a huge count and wraps positions onto the banner list, so
 * scrolling never reaches an end.
 */
package com.zentavio.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zentavio.bean.HomeShowBean;
import com.zentavio.tools.ImageUtils;

import java.util.List;

/**
 * Home banner: an endless gallery of banner images that moves one image every 5 seconds while
 * auto scroll is on. It reports the image in front (onItemChanged) and taps (onItemClick) with
 * positions that run past the list size; callers wrap them.
 */
public class CustomHomeGallery extends Gallery implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {

	/**
	 * MSG_SCROLL identifies the auto-scroll message, and INTERVAL is its delay in milliseconds.
	 */
	private static final int MSG_SCROLL = 1, INTERVAL = 5000;

	/** True while a finger drags the banner sideways. */
	public boolean isScrolling;
	private OnItemChangedListener onItemChanged;
	private OnItemClickListener onItemClick;
	private boolean autoScroll;
	private float downX;

	/**
	 * The handler is created without a looper argument, so it runs on the thread that constructs
	 * the view.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The flag check ends the repost chain once autoScroll is false.
			if (msg.what == MSG_SCROLL && autoScroll) {
				onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
				sendEmptyMessageDelayed(MSG_SCROLL, INTERVAL);
			}
		}
	};

	public CustomHomeGallery(Context context) {
		this(context, null);
	}

	public CustomHomeGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registers with super, so the gallery is its own listener; callers use setOnItemChanged
		// and setOnItemClick instead.
		super.setOnItemSelectedListener(this);
		super.setOnItemClickListener(this);
	}

	/** A strip of num dots, the one at position drawn with rIdOn, each dot size pixels wide. */
	public static Bitmap createIndicator(int num, int position, Context context, int rIdOff, int rIdOn, int size) {
		// Both drawables must be BitmapDrawables, or the cast throws.
		Bitmap off = ((BitmapDrawable) context.getResources().getDrawable(rIdOff)).getBitmap();
		Bitmap on = ((BitmapDrawable) context.getResources().getDrawable(rIdOn)).getBitmap();
		// One empty slot of width size is left at each end. Example: num = 3 and size = 10 give a
		// 50-pixel strip with dots at x = 10, 20 and 30.
		Bitmap bitmap = Bitmap.createBitmap(size * (num + 2), size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (int i = 0; i < num; i++) {
			canvas.drawBitmap(i == position ? on : off, size * (i + 1), 0, null);
		}
		return bitmap;
	}

	public void setOnItemChanged(OnItemChangedListener listener) {
		onItemChanged = listener;
	}

	public OnItemChangedListener getOnItemChanged() {
		return onItemChanged;
	}

	public void setOnItemClick(OnItemClickListener listener) {
		onItemClick = listener;
	}

	public void startAutoScroll() {
		// The guard keeps repeated calls from queuing several message chains, which would scroll
		// faster.
		if (!autoScroll) {
			autoScroll = true;
			handler.sendEmptyMessageDelayed(MSG_SCROLL, INTERVAL);
		}
	}

	public void stopAutoScroll() {
		autoScroll = false;
		handler.removeMessages(MSG_SCROLL);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A fling moves exactly one image, whatever its speed, through the same key handling as
		// auto scroll; a rightward swipe goes back one image.
		onKeyDown(e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving more than 10 pixels from the down point counts as a sideways drag; any action
			// other than down or move clears the flag.
			if (Math.abs(event.getX() - downX) > 10) {
				isScrolling = true;
			}
			break;
		default:
			isScrolling = false;
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (onItemChanged != null) {
			onItemChanged.change(position);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (onItemClick != null) {
			onItemClick.click(position);
		}
	}

	public interface OnItemChangedListener {
		void change(int position);
	}

	public interface OnItemClickListener {
		void click(int position);
	}

	/** Endless adapter over the banners: position p shows banner p % size. */
	public class GalleryAdapter extends BaseAdapter {
		private final Activity activity;
		private final List<HomeShowBean> list;

		public GalleryAdapter(Activity activity, List<HomeShowBean> list, CustomHomeGallery gallery) {
			this.activity = activity;
			this.list = list;
		}

		@Override
		public int getCount() {
			// Integer.MAX_VALUE makes the list seem endless. An empty or null list gives 0, so no
			// items are requested from getItem or getView, which divide by the list size.
			return list == null || list.isEmpty() ? 0 : Integer.MAX_VALUE;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position % list.size());
		}

		@Override
		public long getItemId(int position) {
			// Ids are the raw positions, so they stay unique across the endless range.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			ImageUtils.loadImage(activity, list.get(position % list.size()).pic, imageView);
			return imageView;
		}
	}
}
