/*
 * Carries an update reply's value and pending-payment count, both as strings.
 */
package com.zentavio.bean;

public class UpdateBean {

	public String value;
	public String nopaynum;

	@Override
	public String toString() {
		return "UpdateBean [value=" + value + ", nopaynum=" + nopaynum + "]";
	}

}
