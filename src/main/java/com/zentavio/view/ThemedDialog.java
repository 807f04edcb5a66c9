/*
 * The theme goes to the Dialog constructor before the layout is set, so the layout inflates with
 * that theme's attributes.
 */
package com.zentavio.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog showing one layout in the given theme.
 */
public class ThemedDialog extends Dialog {

	public ThemedDialog(Context context, int layoutId, int themeId) {
		super(context, themeId);
		setContentView(layoutId);
	}
}
