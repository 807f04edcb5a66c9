/*
 * Shows the user agreement text from a string resource in its own layout; the cancel button
 * finishes the activity and returns to the previous screen.
 */
package com.unionpay.upomp.lthj.plugin.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.unionpay.upomp.lthj.link.PluginLink;

/** The user agreement; its button closes it. */
public class UserProtocalActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(PluginLink.getLayoutupomp_lthj_protocol_info());
		((TextView) findViewById(PluginLink.getIdupomp_lthj_textview_pro())).setText(PluginLink.getStringupomp_lthj_user_protocol());
		findViewById(PluginLink.getIdupomp_lthj_button_cancel()).setOnClickListener(v -> finish());
	}
}
