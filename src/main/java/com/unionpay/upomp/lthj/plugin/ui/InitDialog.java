/*
 * A non-cancelable alert that holds a start-up message, with OK and No buttons whose listeners are
 * given this dialog.
 */
package com.unionpay.upomp.lthj.plugin.ui;

import android.app.AlertDialog;
import android.content.Context;

import com.unionpay.upomp.lthj.link.PluginLink;

import unnamed.InitDialogClickListener;
import unnamed.InitDialogOkListener;

/** Warning shown when the plug-in cannot start; OK closes it. */
public class InitDialog extends AlertDialog {
	public InitDialog(Context context, String message) {
		super(context);
		setMessage(message);
		// The back key cannot close it, so the user must choose a button.
		setCancelable(false);
		setButton(BUTTON_POSITIVE, context.getString(PluginLink.getStringupomp_lthj_str_ok()), new InitDialogOkListener(this));
		setButton(BUTTON_NEGATIVE, context.getString(PluginLink.getStringupomp_lthj_str_no()), new InitDialogClickListener(this));
	}
}
