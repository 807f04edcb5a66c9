/*
 * Reply with a code, an error description and a data part; DataBean holds a phone number string
 * and a list of reason strings.
 */
package com.zentavio.bean;

import java.util.List;

public class DestroyBean {
	private String code;
	private String errorDesc;
	private DataBean data;

	public String getCode() { return code; }
	public String getErrorDesc() { return errorDesc; }
	public DataBean getData() { return data; }

	public static class DataBean {
		private String mobilePhoneNum;
		private List<String> reasonsList;

		public String getMobilePhoneNum() { return mobilePhoneNum; }
		public List<String> getReasonsList() { return reasonsList; }
	}
}
