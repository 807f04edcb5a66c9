/*
 * Click listener that clears isShowAllComment and shows listShineBean: a null list resets
 * shinePage to 1 and calls requestCommentShine, otherwise the cached list is rebound through
 * setCommentAdapter and setCommentView with no request.
 */
package com.zentavio.activity;

import android.view.View;

class CNewProductDetail$10 implements View.OnClickListener {
	final CNewProductDetail activity;

	CNewProductDetail$10(CNewProductDetail activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.isShowAllComment = false;
	 	if(activity.listShineBean == null){
			activity.shinePage=1;
			activity.requestCommentShine(activity.shinePage);
		}else{
			activity.setCommentAdapter(activity.listShineBean);
		    activity.setCommentView();
		}
	}
}
