/*
 * Draws an on-screen keypad in code, collects keystrokes in a private buffer and echoes them only
 * as stars. setInputText must come before setType, which reads the field's tag for the title and
 * builds the keys. On OK the buffer goes either to the shared PIN buffer, with a starred field, or
 * straight into the field, and the buffer is then cleared.
 */
package com.unionpay.upomp.lthj.plugin.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unionpay.upomp.lthj.link.PluginLink;

import unnamed.AppState;
import unnamed.PinTag;

/**
 * The plug-in's own keypad for secret input, so no system keyboard sees it. Type 0 is a card PIN,
 * 1 a password (letters and digits), 2 a CVN2, 3 a saved card's PIN, 4 a saved card's number. A
 * PIN goes to AppState.pinBuffer and the field shows only stars; everything else is typed into
 * the field.
 */
public class KeyboardDialog extends Dialog implements View.OnClickListener {
	/**
	 * Length limits indexed by type, so type must be 0 to 4; for example a CVN2 (type 2) stops
	 * taking digits after 3.
	 */
	private static final int[] MAX = { 6, 20, 3, 6, 19 };
	private final StringBuffer typed = new StringBuffer();
	private EditText inputText;
	private TextView shown;
	private int type;

	public KeyboardDialog(Context context, int style) {
		super(context, style);
	}

	public void setInputText(EditText inputText) {
		this.inputText = inputText;
	}

	public void setType(int type) {
		this.type = type;
		Context context = getContext();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xFFFFFFFF);
		TextView title = new TextView(context);
		Object tag = inputText.getTag();
		// The title comes from a PinTag's resource ID or a plain Integer tag; any other tag leaves
		// the title empty.
		int titleId = tag instanceof PinTag ? ((PinTag) tag).titleResId : tag instanceof Integer ? (Integer) tag : 0;
		if (titleId != 0) {
			title.setText(titleId);
		}
		root.addView(title);
		shown = new TextView(context);
		root.addView(shown);
		String keys = type == 1 ? "1234567890qwertyuiopasdfghjklzxcvbnm" : "1234567890";
		LinearLayout row = null;
		for (int i = 0; i < keys.length(); i++) {
			// Ten keys per row: digits fill one row, and the letter keypad's 36 keys fill four
			// rows, the last with six.
			if (i % 10 == 0) {
				row = new LinearLayout(context);
				root.addView(row);
			}
			row.addView(key(String.valueOf(keys.charAt(i))));
		}
		row = new LinearLayout(context);
		row.addView(key(context.getString(PluginLink.getStringupomp_lthj_key_delete())));
		row.addView(key(context.getString(PluginLink.getStringupomp_lthj_str_ok())));
		root.addView(row);
		setContentView(root);
	}

	private Button key(String text) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		button.setOnClickListener(this);
		return button;
	}

	@Override
	public void onClick(View v) {
		String key = ((Button) v).getText().toString();
		if (key.equals(getContext().getString(PluginLink.getStringupomp_lthj_str_ok()))) {
			if (type == 0 || type == 3) {
				AppState.getInstance().pinBuffer.setLength(0);
				AppState.getInstance().pinBuffer.append(typed);
				// Each character becomes a star, so 123456 shows as ******.
				inputText.setText(typed.toString().replaceAll(".", "*"));
			} else {
				inputText.setText(typed);
			}
			typed.setLength(0);
			dismiss();
			return;
		}
		// The OK label was matched above, so any other label longer than one character is the
		// delete key.
		if (key.length() > 1) {
			if (typed.length() > 0) {
				typed.setLength(typed.length() - 1);
			}
		} else if (typed.length() < MAX[type]) {
			typed.append(key);
		}
		shown.setText(typed.toString().replaceAll(".", "*"));
	}
}
