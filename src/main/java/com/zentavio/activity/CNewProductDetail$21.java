/*
 * Click listener that delegates each click to the activity's GotoYuyue() and keeps no state of its
 * own.
 */
package com.zentavio.activity;

import android.view.View;

class CNewProductDetail$21 implements View.OnClickListener {
	final CNewProductDetail activity;

	CNewProductDetail$21(CNewProductDetail activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.GotoYuyue();
	}
}
