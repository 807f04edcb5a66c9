/*
 * View that receives a UBuyListBean together with the tab it belongs to.
 */
package com.zentavio.activity.view;

import com.zentavio.bean.UBuyListBean;

public interface BrandSeckillView extends BaseView {
	void setListAdapter(UBuyListBean bean, int currentTab);
}
