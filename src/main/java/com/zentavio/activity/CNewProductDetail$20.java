/*
 * Click listener that forwards every click to the activity's requestVerifyData() without
 * inspecting the clicked view.
 */
package com.zentavio.activity;

import android.view.View;

class CNewProductDetail$20 implements View.OnClickListener {
	final CNewProductDetail activity;

	CNewProductDetail$20(CNewProductDetail activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.requestVerifyData();
	}
}
