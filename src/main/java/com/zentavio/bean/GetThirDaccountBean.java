/*
 * Lists BindListBean entries, each with a style, unionid and openid and a primitive bindStatus
 * flag that is false unless set.
 */
package com.zentavio.bean;

import java.util.List;

public class GetThirDaccountBean {
	private List<BindListBean> bindList;

	public List<BindListBean> getBindList() { return bindList; }

	public static class BindListBean {
		private String style;
		private String unionid;
		private String openid;
		private boolean bindStatus;

		public String getStyle() { return style; }
		public String getUnionid() { return unionid; }
		public String getOpenid() { return openid; }
		public boolean isBindStatus() { return bindStatus; }
	}
}
