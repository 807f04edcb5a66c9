/*
 * Flash group-buy response holding counts, a raw response string and a list of stock entries. The
 * constructor creates that list empty, so it starts non-null. LeftOverStocks is an inner class, so
 * its instances need an enclosing QuickGrouponBean.
 */
package com.zentavio.bean;

import java.util.ArrayList;
import java.util.List;

public class QuickGrouponBean {

	public int account;
	public int totalpage;
	public String response;
	public List<LeftOverStocks> leftOverStocks;

	public QuickGrouponBean() {
		leftOverStocks = new ArrayList<LeftOverStocks>();
	}

	public class LeftOverStocks {

		public String topicsid;
		public String adspic;
		public String discount;
		public String title;
		public String logo;
		public String start_time;
		public String end_time;
		public String leftsecond;

	}
}
