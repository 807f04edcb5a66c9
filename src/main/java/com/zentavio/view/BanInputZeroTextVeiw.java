/*
 * Appends an input filter that strips zeros from the start of any text inserted at offset 0,
 * leaving other insertions alone.
 */
package com.zentavio.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Count field that will not take a 0 as its first digit, so the count can't read 0 or 05.
 */
public class BanInputZeroTextVeiw extends EditText {

	public BanInputZeroTextVeiw(Context context) {
		super(context);
		init();
	}

	public BanInputZeroTextVeiw(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		InputFilter[] old = getFilters();
		// Appending keeps filters that are already set, such as a length limit from XML
		// attributes.
		InputFilter[] filters = java.util.Arrays.copyOf(old, old.length + 1);
		filters[old.length] = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// Only text inserted at the front can start the value, and returning null keeps an
				// insertion unchanged. Typing 0 into an empty field yields an empty string and is
				// dropped; pasting 007 there leaves 7.
				if (dstart == 0) {
					int i = start;
					while (i < end && source.charAt(i) == '0') {
						i++;
					}
					if (i > start) {
						return source.subSequence(i, end);
					}
				}
				return null;
			}
		};
		setFilters(filters);
	}
}
