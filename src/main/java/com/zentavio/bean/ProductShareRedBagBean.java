/*
 * Reply with a response string, a primitive isSuccess flag and a success message string.
 */
package com.zentavio.bean;

public class ProductShareRedBagBean {
	public String response;
	public boolean isSuccess;
	public String succmsg;

	public void setResponse(String response) { this.response = response; }
}
