/*
 * Item-click listener on the endBuyRecommend list that records event "1045", may save a view-path
 * node for the tapped product, and opens a new CNewProductDetail with its id, name and picture,
 * fromPageId "106000" and the whole list as extras.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.zentavio.bean.BaseProductBean;
import com.zentavio.tools.ViewPathUtils;

/**
	 * 原价买监听 ，跳转至详情
	 */
class CNewProductDetail$3 implements AdapterView.OnItemClickListener {
	final CNewProductDetail activity;

	CNewProductDetail$3(CNewProductDetail activity) {
		this.activity = activity;
	}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			//友盟统计
			MobclickAgent.onEvent(activity, "1045");
			Intent endbuy = new Intent(activity,CNewProductDetail.class);
			// position indexes endBuyRecommend directly, so the adapter must show that list in its
			// own order.
			String evnoliaProductId = activity.endBuyRecommend.get(position).id;
			// The node is saved only when ref_productId is non-empty; e.g. product id "88" gives
			// code "C_TJ_88" and path cachedViewPath + "+C_TJ_88".
			if(activity.ref_productId != null && !activity.ref_productId.equals("")){
               String evnoliaCode = "C_TJ_" + evnoliaProductId;
               ViewPathUtils.saveTopicInfo(evnoliaCode, ViewPathUtils.cachedViewPath+"+"+evnoliaCode, evnoliaProductId);
             }
			BaseProductBean baseProductBean = activity.endBuyRecommend.get(position);
			endbuy.putExtra("product_id", baseProductBean.id);
			endbuy.putExtra("product_name", baseProductBean.name);
			endbuy.putExtra("fromPageId", "106000");
			endbuy.putExtra("productUrl",baseProductBean.pic);
			endbuy.putExtra("productlist",activity.endBuyRecommend);
			activity.startActivity(endbuy);
		}
	}
