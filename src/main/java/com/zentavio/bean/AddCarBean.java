/*
 * Carries an add-to-cart result: state, total item count and the raw response text.
 */
package com.zentavio.bean;

public class AddCarBean {
	public String state;
	public String total_count;
	public String response;
}
