/*
 * Serializable selection state of flag, price and cart type strings, set through setters and read
 * through the public fields.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class ShoppingCartSelectStatusBean implements Serializable {
	public String flag;
	public String price;
	public String shoppingCartType;

	public void setFlag(String flag) { this.flag = flag; }
	public void setPrice(String price) { this.price = price; }
	public void setShoppingCartType(String shoppingCartType) { this.shoppingCartType = shoppingCartType; }
}
