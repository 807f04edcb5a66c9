/*
 * Toggles a clear icon's visibility from the text length. It never registers itself, so the caller
 * must add it to the EditText with addTextChangedListener.
 */
package com.dorrafen.micropay.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Shows a field's clear icon while the field holds text.
 */
public class TextClearUtil implements TextWatcher {
	private final ImageView clear;

	public TextClearUtil(EditText edit, ImageView clear) {
		this.clear = clear;
		// Sets the starting state, because afterTextChanged fires only on later edits; INVISIBLE
		// keeps the icon's layout space so the field does not shift.
		clear.setVisibility(edit.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every edit, so clearing the field by any means hides the icon.
		clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}
