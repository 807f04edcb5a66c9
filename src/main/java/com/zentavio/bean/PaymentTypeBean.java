/*
 * Adds a selection flag and three text fields to SelectionBean; toString also prints id and
 * selectionText, which this class inherits rather than declares.
 */
package com.zentavio.bean;

/**
 * 付款方式信息
 * 
 */

public class PaymentTypeBean extends SelectionBean {
	private static final long serialVersionUID = 1L;
	public boolean selected;
	public String desc;
	public String payText;
	public String activeInfo;
	@Override
	public String toString() {
		return "PaymentTypeBean{" +
				"selected=" + selected +
				", desc='" + desc + '\'' +
				", payText='" + payText + '\'' +
				", id='" + id + '\'' +
				", selectionText='" + selectionText + '\'' +
				", activeInfo='" + activeInfo + '\'' +
				'}';
	}
}
