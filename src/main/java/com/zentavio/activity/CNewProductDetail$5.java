/*
 * Item-click listener with an empty onItemClick, so taps on the list it is attached to produce no
 * action.
 */
package com.zentavio.activity;

import android.view.View;
import android.widget.AdapterView;

class CNewProductDetail$5 implements AdapterView.OnItemClickListener {
	final CNewProductDetail activity;

	CNewProductDetail$5(CNewProductDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
	}
}
