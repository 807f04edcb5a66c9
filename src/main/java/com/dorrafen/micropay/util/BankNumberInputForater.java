package com.dorrafen.micropay.util;

import android.text.Editable;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Groups a card number in fours ("6222 0212 3456") and shows the clear icon while there is text.
 */
public class BankNumberInputForater extends TextClearUtil {
	private final EditText edit;
	private boolean busy;

	public BankNumberInputForater(EditText edit, ImageView clear) {
		super(edit, clear);
		this.edit = edit;
	}

	@Override
	public void afterTextChanged(Editable s) {
		super.afterTextChanged(s);
		if (busy)
			return;
		String digits = s.toString().replace(" ", "");
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < digits.length(); i++)
			b.append(i > 0 && i % 4 == 0 ? " " : "").append(digits.charAt(i));
		if (!b.toString().equals(s.toString())) {
			busy = true;
			edit.setText(b);
			edit.setSelection(b.length());
			busy = false;
		}
	}
}
