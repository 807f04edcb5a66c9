/*
 * Callbacks for a page: failure, a loaded HomePageBean, or a synced seckill Module.
 */
package com.zentavio.activity.view;

import com.zentavio.bean.HomePageBean;
import com.zentavio.bean.Module;

public interface PagerFragmentView extends BaseView {
	void fail();
	void responseChangel(HomePageBean homePageBean);
	void responseSyncSeckill(Module model);
}
