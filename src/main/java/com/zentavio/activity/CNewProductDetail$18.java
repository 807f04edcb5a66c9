/*
 * Dialog button listener that sets FLAG_ACTIVITY_REORDER_TO_FRONT on a fresh Intent, hands it to
 * the activity's startActivity overload with code "103000", and calls
 * ViewPathUtils.clearViewPaths() after that launch.
 */
package com.zentavio.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.zentavio.tools.ViewPathUtils;

class CNewProductDetail$18 implements DialogInterface.OnClickListener {
	final CNewProductDetail activity;

	CNewProductDetail$18(CNewProductDetail activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity("103000", 0, intent);
		ViewPathUtils.clearViewPaths();
	}
}
