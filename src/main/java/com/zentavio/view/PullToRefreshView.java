package com.zentavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Vertical layout around one list or scroll view: pulled down at its top it asks the header
 * listener to refresh, pulled up at its end it asks the footer listener for the next page.
 */
public class PullToRefreshView extends LinearLayout {

	private static final int PULL_NONE = 0, PULL_DOWN = 1, PULL_UP = -1;

	private final TextView header, footer;
	private final int refreshHeight, touchSlop;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	private boolean headerEnabled = true, footerEnabled = true, noMoreData;
	private boolean headerRefreshing, footerRefreshing;
	private int pull = PULL_NONE;
	private float downY;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		refreshHeight = (int) (50 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = makeLabel(context);
		footer = makeLabel(context);
	}

	private TextView makeLabel(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		label.setVisibility(GONE);
		return label;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, refreshHeight));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, refreshHeight));
	}

	private View content() {
		return getChildCount() > 2 ? getChildAt(1) : null;
	}

	private boolean contentAtTop() {
		View v = content();
		if (v instanceof AbsListView) {
			AbsListView list = (AbsListView) v;
			return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
		}
		return v == null || v.getScrollY() <= 0;
	}

	private boolean contentAtBottom() {
		View v = content();
		if (v instanceof AbsListView) {
			AbsListView list = (AbsListView) v;
			int count = list.getChildCount();
			return count == 0 || (list.getLastVisiblePosition() == list.getCount() - 1
					&& list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom());
		}
		if (v instanceof ScrollView && ((ScrollView) v).getChildCount() > 0) {
			return v.getScrollY() + v.getHeight() >= ((ScrollView) v).getChildAt(0).getHeight();
		}
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (headerRefreshing || footerRefreshing) {
			return false;
		}
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = e.getY();
			pull = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = e.getY() - downY;
			if (dy > touchSlop && headerEnabled && headerListener != null && contentAtTop()) {
				pull = PULL_DOWN;
				return true;
			}
			if (dy < -touchSlop && footerEnabled && !noMoreData && footerListener != null && contentAtBottom()) {
				pull = PULL_UP;
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (pull == PULL_NONE) {
			return super.onTouchEvent(e);
		}
		float distance = Math.abs(e.getY() - downY) / 2;
		TextView label = pull == PULL_DOWN ? header : footer;
		switch (e.getAction()) {
		case MotionEvent.ACTION_MOVE:
			label.setVisibility(VISIBLE);
			label.setText(distance >= refreshHeight ? "松开刷新" : (pull == PULL_DOWN ? "下拉刷新" : "上拉加载更多"));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (distance >= refreshHeight && e.getAction() == MotionEvent.ACTION_UP) {
				if (pull == PULL_DOWN) {
					headerRefresh();
				} else {
					footerRefresh();
				}
			} else {
				label.setVisibility(GONE);
			}
			pull = PULL_NONE;
			break;
		}
		return true;
	}

	/** Starts a header refresh as a full pull would. */
	public void headerRefresh() {
		headerRefreshing = true;
		header.setVisibility(VISIBLE);
		header.setText("正在刷新...");
		headerListener.onHeaderRefresh(this);
	}

	/** Asks the footer listener for the next page as a full pull at the end would. */
	public void footerRefresh() {
		footerRefreshing = true;
		footer.setVisibility(VISIBLE);
		footer.setText("正在加载...");
		footerListener.onFooterRefresh(this);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	public void enableFooterRefresh() {
		footerEnabled = true;
	}

	public void disableFooterRefresh() {
		footerEnabled = false;
		onFooterRefreshComplete();
	}

	public void disableHeaderRefresh() {
		headerEnabled = false;
		onHeaderRefreshComplete();
	}

	public void onHeaderRefreshComplete() {
		headerRefreshing = false;
		header.setVisibility(GONE);
	}

	public void onFooterRefreshComplete() {
		footerRefreshing = false;
		footer.setVisibility(GONE);
	}

	/** Puts the header back to its idle state. */
	public void resetHeader() {
		onHeaderRefreshComplete();
	}

	/** Ends the footer refresh; more pages may still be asked for. */
	public void stopFooterRefresh() {
		noMoreData = false;
		onFooterRefreshComplete();
	}

	/** Ends the footer refresh and shows that the last page is in. */
	public void setNoMoreData() {
		footerRefreshing = false;
		noMoreData = true;
		footer.setVisibility(VISIBLE);
		footer.setText("没有更多数据了");
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	/** A header listener under the second name some screens implement. */
	public interface OnFooterRefreshListener2 extends OnHeaderRefreshListener {
	}
}
