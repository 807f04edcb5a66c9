/*
 * Popup dismiss listener with an empty onDismiss(), so closing the popup it is attached to
 * triggers no further action.
 */
package com.zentavio.activity;

import android.widget.PopupWindow;

class CNewProductDetail$22 implements PopupWindow.OnDismissListener{
	final CNewProductDetail activity;

	CNewProductDetail$22(CNewProductDetail activity) {
		this.activity = activity;
	}
	@Override
	public void onDismiss() {
	}
}
