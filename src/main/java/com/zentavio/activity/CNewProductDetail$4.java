/*
 * Same launch as the other recommendation listener minus the view-path step: logs "1045", then
 * starts a new CNewProductDetail with the tapped endBuyRecommend entry's id, name and picture,
 * fromPageId "106000" and the full list.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.zentavio.bean.BaseProductBean;

class CNewProductDetail$4 implements AdapterView.OnItemClickListener {
	final CNewProductDetail activity;

	CNewProductDetail$4(CNewProductDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		//友盟统计
		 MobclickAgent.onEvent(activity, "1045");
		Intent endbuy = new Intent(activity,CNewProductDetail.class);
		// position is used directly as the list index, so the adapter must show endBuyRecommend in
		// its own order.
		BaseProductBean baseProductBean = activity.endBuyRecommend.get(position);
		endbuy.putExtra("product_id", baseProductBean.id);
		endbuy.putExtra("product_name", baseProductBean.name);
		endbuy.putExtra("fromPageId", "106000");
		endbuy.putExtra("productUrl",baseProductBean.pic);
		endbuy.putExtra("productlist",activity.endBuyRecommend);
		activity.startActivity(endbuy);
	}
}
