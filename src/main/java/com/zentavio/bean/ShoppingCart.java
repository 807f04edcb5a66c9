/*
 * Serializable cart reply: a ShoppingCartBean plus Module and RecommendsBean lists, with only the
 * cart exposed by a getter.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.List;

public class ShoppingCart implements Serializable {
	public String response;
	public ShoppingCartBean shoppingcart;
	public List<Module> module;
	public List<RecommendsBean> recommends;

	public ShoppingCartBean getShoppingcart() { return shoppingcart; }
}
