/*
 * View that receives loaded ShoppingCart data, plus two no-argument callbacks for other requests.
 */
package com.zentavio.activity.view;

import com.zentavio.bean.ShoppingCart;

public interface AshopcarFragmentView extends BaseView {
	void loadAshopcarData(ShoppingCart shoppingCart);
	void sendColleTion();
	void sendSlectedStatusRequestFila();
}
