/*
 * GridView that shows full-width headers by wrapping the caller's adapter in HeaderAdapter. Each
 * header takes a whole row of cells: the first cell holds the header inside a FullWidthLayout, and
 * the other cells are invisible Placeholders of the same height. The click listeners use
 * toAdapterPosition to subtract those header cells, so callers see positions in their own adapter.
 * originalAdapter is kept so that adding a header can rebuild the wrapper.
 */
package com.zentavio.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with full-width header views above its items. Each header takes a whole row; item
 * clicks report the position in the caller's adapter.
 */
public class GridViewWithHeaderAndFooter extends GridView {

	private final List<FrameLayout> headers = new ArrayList<FrameLayout>();
	private ListAdapter originalAdapter;

	public GridViewWithHeaderAndFooter(Context context) {
		super(context);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void addHeaderView(View v) {
		FrameLayout container = new FullWidthLayout(getContext());
		container.addView(v);
		headers.add(container);
		if (originalAdapter != null) {
			// Setting the adapter again rebuilds the wrapper so the new header row appears; it
			// also wraps the adapter when this is the first header.
			setAdapter(originalAdapter);
		}
	}

	public int getHeaderViewCount() {
		return headers.size();
	}

	private int columns() {
		// Guards against a zero or negative column count, which would break the header cell count
		// and the divisions in getView.
		return Math.max(1, getNumColumns());
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		originalAdapter = adapter;
		// With no headers, the adapter is passed through unwrapped.
		super.setAdapter(headers.isEmpty() || adapter == null ? adapter : new HeaderAdapter(adapter));
	}

	private int toAdapterPosition(int position) {
		// Example with 1 header and 3 columns: positions 0 to 2 are the header row and give -1,
		// and position 3 is adapter item 0.
		int p = position - headers.size() * columns();
		return originalAdapter == null || p < 0 || p >= originalAdapter.getCount() ? -1 : p;
	}

	@Override
	public void setOnItemClickListener(final OnItemClickListener listener) {
		super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int p = toAdapterPosition(position);
				// Taps on header cells and placeholders are not reported.
				if (p >= 0) {
					listener.onItemClick(parent, view, p, id);
				}
			}
		});
	}

	@Override
	public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
		super.setOnItemLongClickListener(listener == null ? null : new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				int p = toAdapterPosition(position);
				return p >= 0 && listener.onItemLongClick(parent, view, p, id);
			}
		});
	}

	/** Header container measured across the whole grid, not one column. */
	private class FullWidthLayout extends FrameLayout {
		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// GridView asks for one column's width. This measures the header across the grid's
			// whole inner width instead, using the grid's measured width at that moment.
			int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth() - GridViewWithHeaderAndFooter.this.getPaddingLeft()
					- GridViewWithHeaderAndFooter.this.getPaddingRight();
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}

	/** Empty cell filling the rest of a header row, as tall as its header. */
	private static class Placeholder extends View {
		private final View header;

		Placeholder(Context context, View header) {
			super(context);
			this.header = header;
			// An invisible view keeps its space but draws nothing.
			setVisibility(INVISIBLE);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Takes the header's measured height at the time this cell is measured, so the filler
			// cells in the row match the header.
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
		}
	}

	private class HeaderAdapter extends BaseAdapter implements WrapperListAdapter {
		private final ListAdapter adapter;

		HeaderAdapter(ListAdapter adapter) {
			this.adapter = adapter;
			// Forwards the wrapped adapter's changes, so the grid refreshes through the wrapper.
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		private int headerCells() {
			return headers.size() * columns();
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		@Override
		public int getCount() {
			return headerCells() + adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return position < headerCells() ? null : adapter.getItem(position - headerCells());
		}

		@Override
		public long getItemId(int position) {
			return position < headerCells() ? -1 : adapter.getItemId(position - headerCells());
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			// Header cells are disabled, so the grid does not treat them as clickable items.
			return position >= headerCells() && adapter.isEnabled(position - headerCells());
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			// IGNORE keeps header and placeholder views out of the recycler, so they are never
			// offered as convertView for an item.
			return position < headerCells() ? AdapterView.ITEM_VIEW_TYPE_IGNORE : adapter.getItemViewType(position - headerCells());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position < headerCells()) {
				// Each header owns one row of columns cells. position / columns picks the header,
				// and only the row's first cell shows it.
				FrameLayout header = headers.get(position / columns());
				if (position % columns() == 0) {
					// A view can have only one parent, so a header still attached elsewhere is
					// detached before it is returned.
					if (header.getParent() != null && header.getParent() != parent) {
						((ViewGroup) header.getParent()).removeView(header);
					}
					return header;
				}
				return new Placeholder(parent.getContext(), header);
			}
			return adapter.getView(position - headerCells(), convertView, parent);
		}
	}
}
