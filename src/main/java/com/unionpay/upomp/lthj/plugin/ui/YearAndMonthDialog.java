/*
 * Shows a WheelView of two-digit strings with an OK button. setType fills the wheel, each turn
 * updates value, and OK writes value into the field, tells the listener, then dismisses.
 */
package com.unionpay.upomp.lthj.plugin.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.unionpay.upomp.lthj.link.PluginLink;
import com.unionpay.upomp.lthj.wheel.widget.WheelView;

import java.util.Calendar;

import unnamed.MonthDialogDismissTask;
import unnamed.WheelScrollListener;
import unnamed.YearMonthSelectListener;

/** Picks a card's expiry month (type 0, "01".."12") or year (type 1, two digits, this year on). */
public class YearAndMonthDialog extends Dialog implements WheelScrollListener {
	private final EditText editText;
	private final YearMonthSelectListener selectListener;
	private final WheelView wheel;
	private String[] items;
	private String value;

	public YearAndMonthDialog(Context context, EditText editText, int type, YearMonthSelectListener selectListener) {
		super(context, PluginLink.getStyleupomp_lthj_keyboard_dialog());
		this.editText = editText;
		this.selectListener = selectListener;
		wheel = new WheelView(context);
		wheel.addChangingListener(this);
		Button ok = new Button(context);
		ok.setText(PluginLink.getStringupomp_lthj_str_ok());
		ok.setOnClickListener(v -> {
			this.editText.setText(value);
			this.selectListener.onSelected(value);
			// Dismissal is posted so it runs after the click has been handled.
			v.post(new MonthDialogDismissTask(this));
		});
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xFFFFFFFF);
		root.addView(wheel);
		root.addView(ok);
		setContentView(root);
	}

	/**
	 * Must run before OK is pressed, since value is set only here and in onChanged.
	 */
	public void setType(int type) {
		items = new String[type == 0 ? 12 : 11];
		int first = type == 0 ? 1 : Calendar.getInstance().get(Calendar.YEAR) % 100;
		for (int i = 0; i < items.length; i++) {
			// The modulo wraps past 99, so a year ending in 95 gives 95 to 99 then 00 to 05,
			// eleven entries.
			items[i] = String.format("%02d", (first + i) % 100);
		}
		wheel.setItems(items);
		value = items[0];
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// The wheel's values start at 0, so the new value is an index into items.
		value = items[newValue];
	}
}
