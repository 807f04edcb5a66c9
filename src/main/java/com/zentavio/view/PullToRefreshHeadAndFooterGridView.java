package com.zentavio.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新GridView
 */
public class PullToRefreshHeadAndFooterGridView extends PullToRefreshAdapterViewBase<GridViewWithHeaderAndFooter> {

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public PullToRefreshHeadAndFooterGridView(Context context) {
		super(context);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param attrs
	 *            属性
	 */
	public PullToRefreshHeadAndFooterGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param mode
	 *            模式
	 */
	public PullToRefreshHeadAndFooterGridView(Context context, PullToRefreshBase.Mode mode) {
		super(context, mode);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param mode
	 *            模式
	 * @param style
	 *            样式
	 */
	public PullToRefreshHeadAndFooterGridView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle
			style) {
		super(context, mode, style);
	}

	/**
	 * Pulling always works vertically for this view.
	 */
	@Override
	public final PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
		return PullToRefreshBase.Orientation.VERTICAL;
	}

	/**
	 * Every instance gets the SDK9 grid, with the gridview id so it can be found by id.
	 */
	@Override
	protected final GridViewWithHeaderAndFooter createRefreshableView(Context context, AttributeSet attrs) {
		GridViewWithHeaderAndFooter gridView = new InternalGridViewSDK9(context, attrs);
		gridView.setId(com.zentavio.R.id.gridview);
		return gridView;
	}

	/**
	 * overScrollBy exists on View only from API 9, hence the target annotation.
	 */
	@TargetApi(9)
	final class InternalGridViewSDK9 extends InternalGridView {

		/**
		 * 构造函数
		 * 
		 * @param context
		 *            上下文
		 * @param attrs
		 *            属性
		 */
		public InternalGridViewSDK9(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
			// The grid's own over-scroll runs first and its result is returned unchanged. The same
			// deltas, positions and touch flag are then handed to OverscrollHelper.overScrollBy with the outer view.
			boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

			com.handmark.pulltorefresh.library.OverscrollHelper.overScrollBy(PullToRefreshHeadAndFooterGridView.this, deltaX, scrollX, deltaY, scrollY, isTouchEvent);

			return returnValue;
		}
	}

	/**
	 * Inner, non-static class so it can reach the outer view. setEmptyView is sent to the outer
	 * one, while setEmptyViewInternal() is the path to the grid's own empty view.
	 */
	class InternalGridView extends GridViewWithHeaderAndFooter
			implements com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor {

		/**
		 * 构造函数
		 * 
		 * @param context
		 *            上下文
		 * @param attrs
		 *            属性
		 */
		public InternalGridView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setEmptyViewInternal(View view) {
			// This has to call super: this.setEmptyView would route back to the outer view.
			super.setEmptyView(view);
		}

		@Override
		public void setEmptyView(View emptyView) {
			PullToRefreshHeadAndFooterGridView.this.setEmptyView(emptyView);
		}
	}
}
