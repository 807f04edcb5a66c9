/*
 * Plain result holder: a success flag, a message and a raw response string, with accessors over
 * public fields.
 */
package com.zentavio.bean;

public class AppInvoiceBean {
	public String response;
	public boolean success;
	public String message;

	public void setResponse(String response) { this.response = response; }
	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
	public boolean isSuccess() { return success; }
	public void setSuccess(boolean success) { this.success = success; }
}
