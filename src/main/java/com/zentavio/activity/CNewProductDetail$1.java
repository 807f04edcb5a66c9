/*
 * Click listener holding the owning CNewProductDetail; every click ends in onBackPressed(), so
 * comefromEvnolia only decides whether an extra launch with an empty Intent comes first.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.view.View;

class CNewProductDetail$1 implements View.OnClickListener {
	final CNewProductDetail activity;
	
	CNewProductDetail$1(CNewProductDetail activity) {
		this.activity = activity;
	}
	
@Override
public void onClick(View v) {
	// When comefromEvnolia is set, page "100000" is started before going back.
	if (activity.comefromEvnolia){
        Intent intent = new Intent();
		activity.startActivity("100000", 0, intent);
		activity.onBackPressed();	
	}else {
		activity.onBackPressed();
	}
}
}
