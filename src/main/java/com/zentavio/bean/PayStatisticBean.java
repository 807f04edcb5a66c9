/*
 * Serializable row of name, value, unit, int style and tip; style starts at 0, and toString prints
 * all five fields.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class PayStatisticBean implements Serializable{
	
	
	public String name;    //内容
	public String value;   //金额
	public String unit;
	public int style;
	public String tip;
	@Override
	public String toString() {
		return "PayStatisticBean [name=" + name + ", value=" + value + ", unit="
				+ unit + ", style=" + style + ", tip=" + tip + "]";
	}
	
	
	
}
