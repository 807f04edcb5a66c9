/*
 * Serializable consignee name and mobile phone string, read through getters.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class OrderConsignee implements Serializable {
	public String userName;
	public String mobilePhone;

	public String getUserName() { return userName; }
	public String getMobilePhone() { return mobilePhone; }
}
