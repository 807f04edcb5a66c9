/*
 * Serializable group-buy listing with an overall page count and rule text. It also keeps a
 * separate page count and product list for today and for the next session.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GrouponListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public int totalpage;
	public int todayTotalpage;
	public ArrayList<GrouponProductBean> todayProductList;
	public int nextTotalpage;
	public ArrayList<GrouponProductBean> nextProductList;
	public String ruleinfo; // 参团规则

}
