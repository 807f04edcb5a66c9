/*
 * Builds one child per adapter item on top of ColorSizeLayout's flow layout, and rebuilds all of
 * them whenever the adapter reports a change. Each child gets a click listener that toggles its
 * selected state according to tagCheckedMode and reports to the select listener. Selection lives
 * only in the children's selected flags, and positions match child indexes because reloadData adds
 * children in adapter order.
 */
package com.zentavio.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Flow of tags from a ListAdapter. In single (1) or multiple (2) checked mode a tap toggles a tag
 * and the select listener gets the tapped position and all selected positions.
 */
public class FlowTagLayout extends ColorSizeLayout {

	public static final int FLOW_TAG_CHECKED_NONE = 0, FLOW_TAG_CHECKED_SINGLE = 1, FLOW_TAG_CHECKED_MULTI = 2;

	private ListAdapter adapter;
	private int tagCheckedMode = FLOW_TAG_CHECKED_NONE;
	private OnItemSelectListener selectListener;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			reloadData();
		}
	};

	public FlowTagLayout(Context context) {
		super(context);
	}

	public FlowTagLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		// The adapter must not be null. The previous adapter is unregistered first, so its changes
		// no longer rebuild this layout.
		adapter.registerDataSetObserver(observer);
		reloadData();
	}

	public void setTagCheckedMode(int mode) {
		// The mode is read on each tap and on the next reload; tags already shown keep their
		// selected flags.
		tagCheckedMode = mode;
	}

	public void setOnTagSelectListener(OnItemSelectListener listener) {
		selectListener = listener;
	}

	private void reloadData() {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			// No view is recycled: every reload asks the adapter for new views with a null
			// convertView.
			final View child = adapter.getView(i, null, this);
			// Initial selection comes from the adapter only when it implements ItemChecker and a
			// checked mode is set.
			child.setSelected(adapter instanceof ItemChecker && tagCheckedMode != FLOW_TAG_CHECKED_NONE
					&& ((ItemChecker) adapter).isSelected(i));
			addView(child);
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onTagClick(child, position);
				}
			});
		}
	}

	private void onTagClick(View child, int position) {
		if (tagCheckedMode == FLOW_TAG_CHECKED_NONE) {
			return;
		}
		if (tagCheckedMode == FLOW_TAG_CHECKED_SINGLE) {
			// The new state is taken before all tags are cleared, so tapping the selected tag
			// unselects it and leaves none selected.
			boolean select = !child.isSelected();
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).setSelected(false);
			}
			child.setSelected(select);
		} else {
			child.setSelected(!child.isSelected());
		}
		if (selectListener != null) {
			// Child indexes stand for adapter positions here. The listener runs on every tap in a
			// checked mode, including taps that unselect.
			List<Integer> selected = new ArrayList<Integer>();
			for (int i = 0; i < getChildCount(); i++) {
				if (getChildAt(i).isSelected()) {
					selected.add(i);
				}
			}
			selectListener.onItemSelect(this, position, selected);
		}
	}

	/** An adapter that says which tags start selected. */
	public interface ItemChecker {
		boolean isSelected(int position);
	}

	public interface OnItemSelectListener {
		void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList);
	}
}
