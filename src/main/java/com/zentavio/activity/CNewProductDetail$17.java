/*
 * Share-result callback that stores the chosen type in shareType first and only then calls
 * getShareContent() on the same activity.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;

import com.zentavio.tools.ShareDialogUtils;

class CNewProductDetail$17 implements ShareDialogUtils.ShareResultListener {
	final CNewProductDetail activity;

	CNewProductDetail$17(CNewProductDetail activity) {
		this.activity = activity;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void result(final int type) {
		activity.shareType = type;
		activity.getShareContent();
	}
}
