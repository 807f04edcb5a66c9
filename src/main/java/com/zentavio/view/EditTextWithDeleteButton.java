/*
 * Combines an EditText and a clear button side by side in a horizontal layout. The field shows its
 * clear button only while it is focused and holds text. A focus listener and a text watcher both
 * update that visibility. The text watcher also forwards every callback to an optional
 * userWatcher. The two- and three-argument constructors build the inner EditText from the same
 * attrs and then call initViews to restyle it and add both children.
 */
package com.zentavio.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;

public class EditTextWithDeleteButton extends LinearLayout {
	protected EditText editText;
	protected ImageButton clearButton;

	/**
	 * Set by setUserWatcher and read again at each callback, so it can be set or replaced at any
	 * time after construction. While it is null, callbacks are not forwarded.
	 */
	TextWatcher userWatcher = null;

	/**
	 * Builds no children, so editText and clearButton stay null here. This is why getText, setText
	 * and focusEditText check editText for null.
	 */
	public EditTextWithDeleteButton(Context context) {
		super(context);
	}

	public EditTextWithDeleteButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The inner EditText is given the same attrs as this layout, so text attributes from XML
		// reach it before initViews restyles it.
		editText = new EditText(context, attrs);
		initViews(context, attrs);
	}

	public EditTextWithDeleteButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		editText = new EditText(context, attrs, defStyle);
		initViews(context, attrs);
	}

	@SuppressLint("NewApi")
	private EditText createEditText(Context context, String text) {
		TableLayout.LayoutParams lP = new TableLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1f);
		lP.bottomMargin = 0;
		lP.topMargin = 0;
		lP.leftMargin = 0;
		lP.rightMargin = 0;

		editText.setLayoutParams(lP);
		editText.setPadding(0, 0, 0, 0);
		editText.setHorizontallyScrolling(false);
		editText.setVerticalScrollBarEnabled(false); 
		editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		editText.setBackground(null);

		return editText;
	}

	private ImageButton createClearButton(Context context, int iconResId) {

		clearButton = new ImageButton(context);
		LinearLayout.LayoutParams lP = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		lP.gravity = Gravity.CENTER;
		clearButton.setLayoutParams(lP);
		clearButton.setScaleType(ImageView.ScaleType.CENTER);
		clearButton.setPadding(30, 0, 30, 0);
		clearButton.setImageResource(iconResId);
		clearButton.setBackgroundColor(Color.TRANSPARENT);
		// The button starts hidden, and only the focus and text listeners make it visible.
		clearButton.setVisibility(View.GONE);
		return clearButton;
	}

	private void initViews(Context context, AttributeSet attrs) {
		int iconResId = 0;    
		int icon;
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.EditTextWithDeleteButton, 0, 0);   
		try {
			// Index 0 of the styleable is the icon. When it is not set, the default clear drawable
			// is used instead, and recycle runs in finally even if the lookup throws.
			icon = a.getResourceId(0, R.drawable.text_field_clear_btn);

			if (icon != 0) {
				iconResId = icon;
			}
		} finally {
			a.recycle();
		}
  
		editText = createEditText(context, null);
		editText.setId(1000);
		clearButton = createClearButton(context, iconResId);
		clearButton.setId(10001);

		// The order of these calls sets the layout: the text field comes first and the button sits
		// at the right end.
		this.addView(editText);
		this.addView(clearButton);

		editText.addTextChangedListener(createTextWatcher());
 
		// 有焦点且有内容时才显示清除按钮
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {
 
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
 
				if (hasFocus && (editText.getText().toString().length() > 0)) {
 
					clearButton.setVisibility(View.VISIBLE);
				} else {
					clearButton.setVisibility(View.GONE);
				}
			}
		});
  
		clearButton.setOnClickListener(new OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Clearing the text fires the watcher below, which passes the change on to
				// userWatcher and then hides this button because the field is now empty.
				editText.setText("");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}
 
	public void setUserWatcher(TextWatcher watcher) {
		this.userWatcher = watcher;
	}

	public EditText getEditText() {
		return editText;
	}

	public Editable getText() {
		if (editText != null) {
			return editText.getText();
		} else {
			return null;
		}
	}

	public void focusEditText() {
		if (editText != null) {
			// Makes the field focusable before asking for focus, so the request can succeed even
			// on a field that was not focusable. Once it gains focus, the focus listener shows the
			// button if the field has text.
			editText.setFocusable(true);
			editText.setFocusableInTouchMode(true);
			editText.requestFocus();   
			editText.requestFocusFromTouch();
		}
	}

	public void setText(CharSequence value) {
		if (editText != null) {
			editText.setText(value);
		}
	}

	public TextWatcher createTextWatcher() {
		return new TextWatcher() {
 
			@Override
			public void afterTextChanged(Editable s) {
				// userWatcher is called before the button update, and all three callbacks keep the
				// order in which the framework calls them.
				if (userWatcher != null) {
					userWatcher.afterTextChanged(s);
				}

				// When there is text but no focus, the button is left as it was, while empty text
				// always hides it. For example, setText with a non-empty value while unfocused
				// does not show the button.
				if (editText.getText().toString().length() > 0) {
					if (editText.isFocused()) {
						clearButton.setVisibility(View.VISIBLE);
					}
				} else {
					clearButton.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if (userWatcher != null) {
					userWatcher.beforeTextChanged(s, start, count, after);
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (userWatcher != null) {
					userWatcher.onTextChanged(s, start, before, count);
				}
			}
		};
	}

}
