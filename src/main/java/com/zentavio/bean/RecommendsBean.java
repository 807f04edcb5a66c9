/*
 * Serializable recommended product: id, name, picture and a price2 whose type is shared with
 * ShopcargroupBean.CarProductlistBean.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class RecommendsBean implements Serializable {
	public String id;
	public String name;
	public String pic;
	public ShopcargroupBean.CarProductlistBean.Price2Bean price2;

	public String getId() { return id; }
	public String getName() { return name; }
	public String getPic() { return pic; }
	public ShopcargroupBean.CarProductlistBean.Price2Bean getPrice2() { return price2; }
}
