// Stand-in for Android-PullToRefresh's PullToRefreshAdapterViewBase: a refreshable list or grid, ready to pull when scrolled to its first or last item.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshAdapterViewBase(Context context, Mode mode) {
		super(context, mode);
	}

	/**
	 * The style argument is ignored here. In the library it chooses between the rotating and the
	 * flipping indicator of the loading layouts.
	 */
	public PullToRefreshAdapterViewBase(Context context, Mode mode, AnimationStyle style) {
		super(context, mode);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		getRefreshableView().setOnItemLongClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		getRefreshableView().setOnScrollListener(listener);
	}

	public void setEmptyView(View emptyView) {
		// An empty view that already has a parent stays where it is here. The library removes it
		// from that parent and then adds it to the wrapper.
		if (emptyView.getParent() == null) {
			refreshableViewWrapper.addView(emptyView, new FrameLayout.LayoutParams(-1, -1));
		}
		T view = getRefreshableView();
		if (view instanceof EmptyViewMethodAccessor) {
			((EmptyViewMethodAccessor) view).setEmptyViewInternal(emptyView);
		} else {
			view.setEmptyView(emptyView);
		}
	}

	@Override
	protected boolean isReadyForPullStart() {
		T view = getRefreshableView();
		return view.getCount() == 0 || view.getFirstVisiblePosition() == 0
				&& (view.getChildCount() == 0 || view.getChildAt(0).getTop() >= view.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullEnd() {
		T view = getRefreshableView();
		int last = view.getChildCount() - 1;
		return view.getCount() == 0 || view.getLastVisiblePosition() >= view.getCount() - 1
				&& (last < 0 || view.getChildAt(last).getBottom() <= view.getHeight() - view.getPaddingBottom());
	}
}
