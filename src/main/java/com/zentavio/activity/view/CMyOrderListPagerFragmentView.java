/*
 * Callbacks delivering raw order or sale-apply response strings, or a failure type.
 */
package com.zentavio.activity.view;

public interface CMyOrderListPagerFragmentView extends BaseView {
	void fail(int type);
	void sendServerOrdersSuccess(String response);
	void sendServerMySaleApplysSuccess(String response);
}
