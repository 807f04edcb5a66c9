/*
 * Dialog button listener whose only effect is recording event "1034" through MobclickAgent.onEvent
 * with the activity as context; the dialog itself is not touched here.
 */
package com.zentavio.activity;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

class CNewProductDetail$19 implements DialogInterface.OnClickListener {
	final CNewProductDetail activity;

	CNewProductDetail$19(CNewProductDetail activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		MobclickAgent.onEvent(activity, "1034");
	}
}
