/*
 * Click listener that dismisses the activity's alert when one exists; the null check makes a click
 * before the alert is built do nothing.
 */
package com.zentavio.activity;

import android.view.View;

class CNewProductDetail$12 implements View.OnClickListener {
	final CNewProductDetail activity;

	CNewProductDetail$12(CNewProductDetail activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.alert != null){
			activity.alert.dismiss();
		}
	}
}
