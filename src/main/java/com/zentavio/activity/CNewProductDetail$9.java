/*
 * Click listener that sets isShowAllComment and shows listBean: a null listBean resets page to 1
 * and calls requestComment, otherwise the cached list is rebound with setCommentAdapter and
 * setCommentView without a request.
 */
package com.zentavio.activity;

import android.view.View;

class CNewProductDetail$9 implements View.OnClickListener {
	final CNewProductDetail activity;

	CNewProductDetail$9(CNewProductDetail activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.isShowAllComment = true;
		if(activity.listBean == null){
			activity.page = 1;
			activity.requestComment(activity.page);
		}else{
			activity.setCommentAdapter(activity.listBean);
		    activity.setCommentView();
		}
	}

}
