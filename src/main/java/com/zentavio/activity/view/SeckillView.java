/*
 * Callbacks delivering a loaded UBuyListBean, or reporting failure without details.
 */
package com.zentavio.activity.view;

import com.zentavio.bean.UBuyListBean;

public interface SeckillView extends BaseView {
	void onFail();
	void responseSeckill(UBuyListBean ubuyListBean);
}
