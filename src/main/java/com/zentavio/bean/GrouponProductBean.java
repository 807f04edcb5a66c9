/*
 * Group-buy product that adds a third price pair, ids, a time range, a participant count and
 * remaining seconds to BaseProductBean. Its toString only delegates to the parent.
 */
package com.zentavio.bean;

public class GrouponProductBean extends BaseProductBean {

	private static final long serialVersionUID = 1L;
	public String price3Value;
	public String price3Name;
	public String productid;
	public String groupid;
	public String startTime;
	public String endTime;
	public String number; // 参与人数
	public Long leftsecond; // 剩余时间，秒

	@Override
	public String toString() {
		return super.toString();
	}

}
