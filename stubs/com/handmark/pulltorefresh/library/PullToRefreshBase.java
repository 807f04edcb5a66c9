// Stand-in for Android-PullToRefresh's PullToRefreshBase: the refreshable view between a header and a footer label; a pull past the threshold at an allowed end refreshes and calls the listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Only four modes exist here. The library also has MANUAL_REFRESH_ONLY, where refreshing
	 * starts only through setRefreshing.
	 */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public enum Orientation {
		VERTICAL, HORIZONTAL
	}

	public enum AnimationStyle {
		ROTATE, FLIP
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	final FrameLayout refreshableViewWrapper;
	private final TextView header;
	private final TextView footer;
	private final String[] releaseLabels = { "Release to refresh", "Release to refresh" };
	private Mode mode = Mode.PULL_FROM_START;
	private Mode pulling;
	private boolean refreshing;
	private float downY;
	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;

	public PullToRefreshBase(Context context) {
		this(context, (AttributeSet) null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = label(context);
		footer = label(context);
		refreshableView = createRefreshableView(context, attrs);
		if (refreshableView.getId() == getId()) {
			refreshableView.setId(View.NO_ID);
		}
		refreshableViewWrapper = new FrameLayout(context);
		refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(-1, -1));
		super.addView(header, -1, new LayoutParams(-1, -2));
		super.addView(refreshableViewWrapper, -1, new LayoutParams(-1, 0, 1f));
		super.addView(footer, -1, new LayoutParams(-1, -2));
	}

	public PullToRefreshBase(Context context, Mode mode) {
		this(context);
		this.mode = mode;
	}

	private static TextView label(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		label.setVisibility(GONE);
		return label;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public abstract Orientation getPullToRefreshScrollDirection();

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	/** XML children go into the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) refreshableView).addView(child, index, params);
	}

	public T getRefreshableView() {
		return refreshableView;
	}

	public View getHeaderLayout() {
		return header;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
		onRefreshListener2 = null;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
		onRefreshListener = null;
	}

	public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
		return new ILoadingLayout() {
			@Override
			public void setReleaseLabel(String releaseLabel) {
				if (includeStart) {
					releaseLabels[0] = releaseLabel;
				}
				if (includeEnd) {
					releaseLabels[1] = releaseLabel;
				}
			}
		};
	}

	/** Shows the header refreshing and calls the listener, as a pull from the start does. */
	public void setRefreshing() {
		refresh(Mode.PULL_FROM_START);
	}

	/**
	 * This resets the labels unconditionally here, even in the middle of a pull. The library's
	 * onRefreshComplete resets only while it is refreshing.
	 */
	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	/** Set-up calls of the obfuscated library whose effect is not known; they change nothing here. */
	public void l() {
	}

	public void i0() {
	}

	private void refresh(Mode end) {
		refreshing = true;
		TextView label = end == Mode.PULL_FROM_START ? header : footer;
		label.setText("Loading...");
		label.setVisibility(VISIBLE);
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		} else if (onRefreshListener2 != null && end == Mode.PULL_FROM_START) {
			onRefreshListener2.onPullDownToRefresh(this);
		} else if (onRefreshListener2 != null) {
			onRefreshListener2.onPullUpToRefresh(this);
		}
	}

	/** Tracks the gesture; true while a pull at an allowed end is under way. */
	private boolean track(MotionEvent event) {
		if (mode == Mode.DISABLED || refreshing) {
			return false;
		}
		float dy = event.getY() - downY;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pulling = null;
			return false;
		case MotionEvent.ACTION_MOVE:
			if (pulling == null && Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				if (dy > 0 && mode != Mode.PULL_FROM_END && isReadyForPullStart()) {
					pulling = Mode.PULL_FROM_START;
				} else if (dy < 0 && mode != Mode.PULL_FROM_START && isReadyForPullEnd()) {
					pulling = Mode.PULL_FROM_END;
				}
			}
			if (pulling != null) {
				boolean start = pulling == Mode.PULL_FROM_START;
				TextView label = start ? header : footer;
				label.setText(Math.abs(dy) > threshold() ? releaseLabels[start ? 0 : 1] : start ? "Pull to refresh" : "Pull up to load more");
				label.setVisibility(VISIBLE);
			}
			return pulling != null;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			Mode end = pulling;
			pulling = null;
			if (end != null && Math.abs(dy) > threshold()) {
				refresh(end);
			} else if (end != null) {
				onRefreshComplete();
			}
			return end != null;
		}
		return pulling != null;
	}

	/**
	 * The threshold is a fixed 60 dp of finger travel here. The library switches to the release
	 * label once the damped pull distance passes the size of its loading layout.
	 */
	private float threshold() {
		return 60 * getResources().getDisplayMetrics().density;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return track(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return track(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN && mode != Mode.DISABLED && !refreshing;
	}
}
