/*
 * Click listener that dismisses coloralert if it has been created; with no dialog yet the click
 * does nothing.
 */
package com.zentavio.activity;

import android.view.View;

class CNewProductDetail$14 implements View.OnClickListener {
	final CNewProductDetail activity;

	CNewProductDetail$14(CNewProductDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.coloralert != null) {
			activity.coloralert.dismiss();
		}
	}
}
