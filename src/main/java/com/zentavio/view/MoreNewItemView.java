package com.zentavio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentavio.R;

/**
 * A settings row: title (MoreItem text attribute), content on the right, an optional value
 * (shown by showValue) and an arrow (hidden by hideArrow).
 */
public class MoreNewItemView extends LinearLayout {

	private final TextView titleView, contentView, valueView, arrowView;

	public MoreNewItemView(Context context) {
		this(context, null);
	}

	public MoreNewItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		titleView = label(context, "#333333", Gravity.LEFT);
		contentView = label(context, "#999999", Gravity.RIGHT);
		valueView = label(context, "#999999", Gravity.RIGHT);
		arrowView = label(context, "#999999", Gravity.RIGHT);
		arrowView.setText(">");
		valueView.setVisibility(GONE);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MoreItem);
		titleView.setText(a.getText(R.styleable.MoreItem_text));
		a.recycle();
		addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	private TextView label(Context context, String color, int gravity) {
		TextView tv = new TextView(context);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tv.setTextColor(Color.parseColor(color));
		tv.setGravity(gravity);
		tv.setPadding(8, 0, 8, 0);
		return tv;
	}

	public TextView getTitleView() {
		return titleView;
	}

	public TextView getContentView() {
		return contentView;
	}

	public TextView getValueTextView() {
		return valueView;
	}

	public void hideArrow() {
		arrowView.setVisibility(GONE);
	}

	public void showValue() {
		valueView.setVisibility(VISIBLE);
	}
}
