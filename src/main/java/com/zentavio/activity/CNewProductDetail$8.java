/*
 * Dialog callback where positive() does nothing and negative() hands an empty Intent to the
 * activity's startActivity overload with code "201413", so only the negative choice triggers a
 * launch.
 */
package com.zentavio.activity;

import android.content.Intent;

class CNewProductDetail$8 implements BaseActivity.MyDialogCallBack {
	final CNewProductDetail activity;

	CNewProductDetail$8(CNewProductDetail activity) {
		this.activity = activity;
	}

	@Override
	public void positive() {
	}

	@Override
	public void negative() {
		Intent intent = new Intent();
		activity.startActivity("201413", 0, intent);
	}

}
