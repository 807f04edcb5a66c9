/*
 * Two product lists, both null until assigned.
 */
package com.zentavio.bean;

import java.util.ArrayList;

/**
 * 商品推荐bean
 *
 */
public class RecommendBean {

	public ArrayList<BaseProductBean> sameRecommend;
	public ArrayList<BaseProductBean> endBuyRecommend;
	
}
