/*
 * Click listener that opens CContactCustomerActivity with an explicit Intent built from the
 * activity as context; no extras are passed.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.view.View;

/**
	 * 联系客服
	 */
class CNewProductDetail$6 implements View.OnClickListener {
	final CNewProductDetail activity;

	CNewProductDetail$6(CNewProductDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity,CContactCustomerActivity.class));	
	}

}
