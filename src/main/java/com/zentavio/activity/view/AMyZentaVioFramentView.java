/*
 * View a screen implements to receive the loaded personal-info bean.
 */
package com.zentavio.activity.view;

import com.zentavio.bean.MyZentaVioBean;

public interface AMyZentaVioFramentView extends BaseView {
	void serverMyInfoSuccess(MyZentaVioBean bean);
}
