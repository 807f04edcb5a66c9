/*
 * Item-click listener that ignores which item was tapped and always calls startBigImage() on the
 * activity, so any position leads to the same call.
 */
package com.zentavio.activity;

import android.view.View;
import android.widget.AdapterView;

class CNewProductDetail$2 implements AdapterView.OnItemClickListener {
	final CNewProductDetail activity;
	
	CNewProductDetail$2(CNewProductDetail activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.startBigImage();
	}
}
