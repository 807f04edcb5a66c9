/*
 * Pull-to-refresh listener that hands every refresh of the ListView it is registered on straight
 * to the activity's requestCommentPageData(); it keeps no state of its own.
 */
package com.zentavio.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CNewProductDetail$11 implements PullToRefreshBase.OnRefreshListener<ListView> {
	final CNewProductDetail activity;

	CNewProductDetail$11(CNewProductDetail activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.requestCommentPageData();
	}
}
