/*
 * Serializable page of flash-sale products with rules text and a page count that starts at zero;
 * toString labels the product list as currentBean.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * == 秒杀专用的Bean ==
 */
public class SeckillActivityBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public int totalpage = 0;// 总页数
	public String listSkillRules;
	public ArrayList<SeckillProductBean> skillBeanList;
	
	@Override
	public String toString() {
		return "SeckillBean [currentBean=" + skillBeanList
				+ ", listSkillRules=" + listSkillRules +"]";
	}
}
