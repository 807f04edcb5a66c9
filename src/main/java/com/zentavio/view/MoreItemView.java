package com.zentavio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentavio.R;

/**
 * A row of the "more" pages: an icon and a text, both from the MoreItem attributes.
 */
public class MoreItemView extends LinearLayout {

	private final ImageView iconView;
	private final TextView textView;
	private Drawable icon;
	private CharSequence text;

	public MoreItemView(Context context) {
		this(context, null);
	}

	public MoreItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MoreItem);
		icon = a.getDrawable(R.styleable.MoreItem_image);
		text = a.getText(R.styleable.MoreItem_text);
		a.recycle();
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		iconView = new ImageView(context);
		textView = new TextView(context);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		textView.setTextColor(Color.parseColor("#333333"));
		textView.setPadding(pad, 0, pad, 0);
		addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(textView, 1, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		initView();
	}

	/** Shows the icon and text the attributes gave. */
	public void initView() {
		iconView.setImageDrawable(icon);
		iconView.setVisibility(icon == null ? GONE : VISIBLE);
		if (text != null) {
			textView.setText(text);
		}
	}

	public TextView getTextView() {
		return textView;
	}
}
