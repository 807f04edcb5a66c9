package com.zentavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView that loads its next page: when its "load more" footer comes into view (or is
 * tapped) it calls the refresh listener once, until the page is in (onRefreshComplete and the
 * like) or the list says it has no more data.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	private final TextView loadMoreView;
	private OnRefreshListener refreshListener;
	private OnScrollListener scrollListener;
	private boolean loadMoreShown, loading, noMoreData;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadMoreView = new TextView(context);
		loadMoreView.setGravity(Gravity.CENTER);
		loadMoreView.setHeight((int) (45 * getResources().getDisplayMetrics().density));
		loadMoreView.setText("加载更多");
		loadMoreView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		addLoadMoreView();
		super.setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	private void loadMore() {
		if (loading || noMoreData || !loadMoreShown || refreshListener == null) {
			return;
		}
		loading = true;
		loadMoreView.setText("正在加载...");
		refreshListener.onRefresh();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadMore();
		}
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	/** The page asked for is in. */
	public void onRefreshComplete() {
		loading = false;
		loadMoreView.setText("加载更多");
	}

	public void onLoadComplete() {
		onRefreshComplete();
	}

	public void onLoadMoreComplete() {
		onRefreshComplete();
	}

	/** The last page is in: no more loading. */
	public void onNoMoreData() {
		setNoMoreData(true);
	}

	public void setNoMoreData(boolean noMore) {
		noMoreData = noMore;
		loading = false;
		if (noMore) {
			removeLoadMoreView();
		} else {
			addLoadMoreView();
		}
	}

	public void addLoadMoreView() {
		noMoreData = false;
		if (!loadMoreShown) {
			addFooterView(loadMoreView);
			loadMoreShown = true;
		}
		onRefreshComplete();
	}

	public void removeLoadMoreView() {
		if (loadMoreShown) {
			removeFooterView(loadMoreView);
			loadMoreShown = false;
		}
	}

	public void showLoadMore() {
		addLoadMoreView();
	}

	public void hideLoadMore() {
		removeLoadMoreView();
	}

	public interface OnRefreshListener {
		void onRefresh();
	}
}
