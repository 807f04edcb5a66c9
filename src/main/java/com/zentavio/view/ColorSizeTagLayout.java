/*
 * Flow layout of tags that the user can check by tapping. setAdapter, or the adapter's onChanged
 * callback, clears the checked set and rebuilds the children, wrapping each adapter view in a
 * ColorSizeTagView. A tap is resolved by keeping the ACTION_UP event from onTouchEvent.
 * performClick then hit-tests that point against the children and toggles the hit tag within the
 * maxChoose limit. Afterwards it notifies the change and click listeners. The checked positions
 * are saved to and restored from instance state as a "|"-joined string.
 */
package com.zentavio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.zentavio.R;
import com.zentavio.tools.DebugLog;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ColorSizeTagLayout extends ColorSizeLayout implements SelectableListAdapter.ChangeListener {
	private static final String LOG_TAG = "TagFlowLayout";
	private SelectableListAdapter adapter;
	private boolean selectable = true;
	private int maxChoose = -1;
	/**
	 * Child indexes of checked tags. They equal adapter positions, because rebuildTags adds one
	 * wrapper per item in order.
	 */
	private Set<Integer> checkedPositions = new HashSet<Integer>();
	/**
	 * A copy of the last ACTION_UP event, taken with MotionEvent.obtain; performClick consumes it
	 * and sets it back to null.
	 */
	private MotionEvent pendingTouch;
	private OnTagClickListener clickListener;
	private OnSelectionChangeListener changeListener;

	public ColorSizeTagLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ColorSizeTagLayout(Context context) {
		this(context, null);
	}

	public ColorSizeTagLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ColorSizeLayout);
		// Styleable index 0 gives selectable and index 2 gives maxChoose. A value of -1 means no
		// limit, since the checks only apply a limit above 0.
		selectable = array.getBoolean(0, true);
		maxChoose = array.getInt(2, -1);
		array.recycle();
		if (this.selectable) {
			this.setClickable(true);
		}
	}

	/**
	 * Each item is wrapped in a ColorSizeTagView. Only enabled items mirror the wrapper's checked
	 * state. Preselected positions are merged in without clearing; setAdapter and onChanged do the
	 * clearing.
	 */
	private void rebuildTags() {
		this.removeAllViews();
		@SuppressWarnings("rawtypes")
		SelectableListAdapter adapter = this.adapter;
		HashSet<Integer> preCheckedList = adapter.getSelectedPositions();
		for (int i = 0; i < adapter.getCount(); i++) {
			View tagView = adapter.getView(this,i, adapter.getItem(i));
			ColorSizeTagView tagViewContainer = new ColorSizeTagView(getContext());
			if  (tagView.isEnabled()) {
				// An enabled tag follows its wrapper's checked state for its drawables; a disabled
				// one does not.
				tagView.setDuplicateParentStateEnabled(true);
			} else {
				tagView.setDuplicateParentStateEnabled(false);
			}
			// The wrapper takes the item's layout params, so the flow layout measures it the way
			// it would measure the item.
			tagViewContainer.setLayoutParams(tagView.getLayoutParams());
			tagViewContainer.addView(tagView);
			addView(tagViewContainer);			
			if(preCheckedList.contains(i)){
				tagViewContainer.setChecked(true);
			}
		}
		checkedPositions.addAll(preCheckedList);
	}

	/**
	 * Unchecking is always allowed. With maxChoose 1, tapping a new tag swaps the selection: if 2
	 * is checked, tapping 5 unchecks 2 and leaves {5}. With any other limit, taps beyond it return
	 * before the listener runs. The listener gets a copy of the set.
	 */
	private void toggleTag(ColorSizeTagView view, int pos) {
		if (this.selectable) {
			if (!view.isChecked()) {
				if (this.maxChoose == 1 && this.checkedPositions.size() == this.maxChoose) {
					Iterator<Integer> iterator = this.checkedPositions.iterator();
					int preIndex = iterator.next();
					ColorSizeTagView preSelectedView = (ColorSizeTagView) this.getChildAt(preIndex);
					preSelectedView.setChecked(false);
					view.setChecked(true);
					this.checkedPositions.remove(preIndex);
					this.checkedPositions.add(pos);
				} else {
					if (this.maxChoose > 0 && this.checkedPositions.size() >= this.maxChoose) {
						return;
					}
					view.setChecked(true);
					this.checkedPositions.add(pos);
				}
			} else {
				view.setChecked(false);
				this.checkedPositions.remove(pos);
			}
			if (this.changeListener != null) {
				this.changeListener.onSelectionChanged(new HashSet<Integer>(this.checkedPositions));
			}
		}
	}

	/**
	 * Coordinates are in this layout's space, matching the children's hit rects. GONE children are
	 * skipped, and the first rect containing the point wins.
	 */
	private ColorSizeTagView findTagAt(int x, int y) {
		int count = this.getChildCount();
		for (int i = 0; i < count; ++i) {
			ColorSizeTagView child = (ColorSizeTagView) this.getChildAt(i);
			if (child.getVisibility() != GONE) {
				Rect bound = new Rect();
				child.getHitRect(bound);
				if (bound.contains(x, y)) {
					return child;
				}
			}
		}
		return null;
	}

	/**
	 * Returns -1 for null or for a view that is not a direct child.
	 */
	private int indexOfView(View view) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			if (getChildAt(i) == view) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onChanged() {
		this.checkedPositions.clear();
		rebuildTags();
	}

	/**
	 * Any exception during dispatch is printed, and the event is reported as handled, because
	 * isDis starts as true.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		boolean isDis = true;
		try {
			DebugLog.logLongError("---------------dispatchTouchEvent(): =="+ this.getClass().getName());
			isDis = super.dispatchTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isDis;
	}
	
	/**
	 * Returns a copy, so callers cannot change the internal set.
	 */
	public Set<Integer> getCheckedPositions() {
		return new HashSet<Integer>(this.checkedPositions);
	}

	public void setAdapter(@SuppressWarnings("rawtypes") SelectableListAdapter adapter) {
		this.adapter = adapter;
		adapter.setChangeListener(this);
		this.checkedPositions.clear();
		this.rebuildTags();
	}

	public void setMaxChoose(int maxChoose) {
		// Lowering the limit below the current count clears the set. For example, 3 checked with
		// setMaxChoose(2) leaves none.
		if (maxChoose > 0 && this.checkedPositions.size() > maxChoose) {
			Log.w(LOG_TAG, "you has already select more than " + maxChoose + " views , so it will be clear .");
			this.checkedPositions.clear();
		}
		this.maxChoose = maxChoose;
	}

	public void setChangeListener(OnSelectionChangeListener changeListener) {
		this.changeListener = changeListener;
		// Making the layout clickable lets taps reach performClick.
		if (changeListener != null) {
			this.setClickable(true);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Hides any wrapper whose content is GONE, so it takes no space in the flow.
		int childCount = this.getChildCount();
		for (int i = 0; i < childCount; i++) {
			ColorSizeTagView tagView = (ColorSizeTagView) this.getChildAt(i);
			if (tagView.getVisibility() != GONE && tagView.getContent().getVisibility() == GONE) {
				tagView.setVisibility(GONE);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setClickListener(OnTagClickListener clickListener) {
		this.clickListener = clickListener;
		if (clickListener != null) {
			this.setClickable(true);
		}
	}

	private static final String KEY_DEFAULT = "key_default";
	private static final String KEY_CHOOSE_POS = "key_choose_pos";

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			// A string such as "0|3" checks children 0 and 3, so the children must already exist
			// when state is restored.
			String posStr = bundle.getString(KEY_CHOOSE_POS);
			if (!TextUtils.isEmpty(posStr)) {
				String[] posArray = posStr.split("\\|");
				for (String pos : posArray) {
					int index = Integer.parseInt(pos);
					this.checkedPositions.add(index);
					((ColorSizeTagView) this.getChildAt(index)).setChecked(true);
				}
			}
			super.onRestoreInstanceState(bundle.getParcelable(KEY_DEFAULT));
		} else {
			super.onRestoreInstanceState(state);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		bundle.putParcelable(KEY_DEFAULT, super.onSaveInstanceState());
		String text = "";
		// For example, {1,4} is saved as "1|4" after the trailing "|" is cut. With nothing
		// checked, the saved string is empty and restore skips it.
		if (this.checkedPositions.size() > 0) {
			for (int index : this.checkedPositions) {
				text += index + "|";
			}
			text = text.substring(0, text.length() - 1);
		}
		bundle.putString(KEY_CHOOSE_POS, text);
		return bundle;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			pendingTouch = MotionEvent.obtain(event);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		// With no stored touch, such as a programmatic click, the click goes to the superclass. A
		// tap outside every tag gives pos -1 and returns true. The tag is toggled before the click
		// listener sees it, and exceptions are swallowed with a true result.
		boolean isClick = true;
		try {
			if (pendingTouch == null) {
				return super.performClick();
			} else {
				int x = (int) pendingTouch.getX();
				int y = (int) pendingTouch.getY();
				pendingTouch = null;
				ColorSizeTagView tagView = findTagAt(x, y);
				int pos = indexOfView(tagView);
				if (tagView != null) {
					toggleTag(tagView, pos);
					if (this.clickListener != null) {
						return this.clickListener.onTagClick(tagView.getContent(), pos, this);
					}
					return true;
				}
			}
		} catch (Exception e) {
		}
		return isClick;
	}

	/**
	 * Receives the tapped wrapper's content view; its return value becomes performClick's result.
	 */
	public interface OnTagClickListener {
		public boolean onTagClick(View view, int position, ColorSizeLayout parent);
	}

	public interface OnSelectionChangeListener {
		public void onSelectionChanged(Set<Integer> selectPosSet);
	}
}
