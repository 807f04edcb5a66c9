/*
 * Seckill product detail with two extra count strings, which toString appends after the parent's
 * text.
 */
package com.zentavio.bean;

public class GrouponProductDetailBean extends SeckillProductDetailBean {

	public String haveNumber;
	public String mixNumber;

	@Override
	public String toString() {
		return super.toString() + " haveNumber = " + haveNumber + ", mixNumber=" + mixNumber;
	}
}
