/*
 * A NumberPicker that shows a string array and forwards each value change to a single listener.
 */
package com.unionpay.upomp.lthj.wheel.widget;

import android.content.Context;
import android.widget.NumberPicker;

import unnamed.WheelScrollListener;

/** A wheel of text items; each turn is reported to its WheelScrollListener. */
public class WheelView extends NumberPicker implements NumberPicker.OnValueChangeListener {
	private WheelScrollListener listener;

	public WheelView(Context context) {
		super(context);
		setOnValueChangedListener(this);
	}

	public void setItems(String[] items) {
		// Displayed values are cleared first so the new range is not checked against the old
		// array, which could be shorter.
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(items.length - 1);
		setDisplayedValues(items);
		setWrapSelectorWheel(false);
	}

	public void addChangingListener(WheelScrollListener listener) {
		// Replaces any earlier listener.
		this.listener = listener;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		if (listener != null) {
			listener.onChanged(this, oldVal, newVal);
		}
	}
}
